/*
 * Builds semicolon-separated message strings that all begin with "custom:;", then a type number
 * from 1 to 5, then the fields for that type, taken from SongEntry, Track, MediaEntry or plain
 * arguments. The static format methods share no state and each just concatenates its inputs. The
 * instance fields are set only by initValues, and none of the static methods read them.
 */
package us.syvitro.util;

import us.syvitro.model.MediaEntry;
import us.syvitro.model.SongEntry;
import us.syvitro.model.Track;

public final class CustomFormatter {
    private double rateOffset;
    private int minLevel;
    private String aliasName;
    private double baseRate;
    private String nameTag;
    private String codeTag;
    private double bias;
    private String tokenSuffix;
    private String tokenBase;
    private String thirdLabel;
    private double scaleBase;
    private int capacity;
    private int maxLevel;
    private int slotCount;
    private double gainOffset;
    private double decayRate;

    /**
     * Type 1 carries duration, artist, album and data URI, and type 2 carries file path, artist
     * and album. Values go in as they are, so a null artist becomes the text "null". Example:
     * isFull false, path "/m/a.mp3", artist "A", album "B" gives "custom:;2;/m/a.mp3;A;B".
     */
    public static String formatTrackInfo(boolean isFull, SongEntry song) {
        String prefix = "custom:;";
        if (isFull) {
            return prefix + "1;" + Long.toString(song.getDuration()) + ";" + song.getArtist() + ";" + song.getAlbum() + ";" + song.getDataUri();
        }
        return prefix + "2;" + song.getFilePath() + ";" + song.getArtist() + ";" + song.getAlbum();
    }

    /**
     * Same layout as formatTrackInfo, but type 1 puts the id and title where that method puts
     * duration and data URI. The title is used only when isPlay is true, and the path only when it
     * is false.
     */
    public static String formatTokenMessage(boolean isPlay, long id, String artist, String album, String title, String path) {
        String prefix = "custom:;";
        if (isPlay) {
            return prefix + "1;" + id + ";" + artist + ";" + album + ";" + title;
        }
        return prefix + "2;" + path + ";" + artist + ";" + album;
    }

    /**
     * Type 2 message with the genre in the first field, the position where formatTokenMessage puts
     * the path.
     */
    public static String formatTrackRef(Track track) {
        return "custom:;2;" + track.getGenre() + ";" + track.getArtist() + ";" + track.getAlbum();
    }

    /**
     * The arguments are not written in parameter order: third comes before second. Example: ("a",
     * "b", "c") gives "custom:;2;a;c;b".
     */
    public static String formatPair(String first, String second, String third) {
        return "custom:;2;" + first + ";" + third + ";" + second;
    }

    /**
     * Gives the same text as formatLongString(media.getId(), media.getArtist()).
     */
    public static String formatTrackToken(MediaEntry media) {
        return "custom:;3;" + Long.toString(media.getId()) + ";" + media.getArtist();
    }

    public static String formatLongString(long value, String text) {
        return "custom:;3;" + value + ";" + text;
    }

    /**
     * Types 4 and 5 carry only the number. For example, formatLongCode(7) gives "custom:;4;7".
     */
    public static String formatLongCode(long value) {
        return "custom:;4;" + value;
    }

    public static String formatCodeFive(long value) {
        return "custom:;5;" + value;
    }

    /**
     * Assigns fixed values to all sixteen instance fields and returns a constant string. The
     * locals use values assigned above: total is 88 + 83 = 171.
     */
    public String initValues() {
        this.baseRate = 1.2212453270876722E-15d;
        this.aliasName = "BclStt3i8sDQ";
        this.nameTag = "LQJ1j2l7lhyA";
        this.rateOffset = -1.6971076785759219E-96d;
        this.decayRate = 2.0225309240038716E-108d;
        this.capacity = 40;
        this.slotCount = 83;
        this.scaleBase = -9.688730833507261E66d;
        this.codeTag = "k9Cb4W3WX2ov";
        this.tokenSuffix = "wwNsRoi13GWs";
        this.bias = -1.0053823416929744E-86d;
        this.thirdLabel = "FGwbifBVUErf";
        this.gainOffset = 2.441684490654274E-104d;
        this.minLevel = 37;
        this.tokenBase = "yBfkEDpxAK1z";
        this.maxLevel = 88;
        double gapOne = this.baseRate - this.scaleBase;
        // String.concat returns a new string, so these calls leave the fields holding the values
        // assigned above.
        this.tokenSuffix.concat(this.nameTag);
        this.nameTag.concat(this.tokenBase);
        this.tokenBase.concat(this.codeTag);
        this.codeTag.concat(this.thirdLabel);
        this.thirdLabel.concat(this.aliasName);
        int total = this.maxLevel + this.slotCount;
        return "Xe9LcQtPZ4NoNELCQAgE";
    }
}
