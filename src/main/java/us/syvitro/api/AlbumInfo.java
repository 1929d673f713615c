/*
 * Fetches album details with an "album.getInfo" request and turns the returned XML into an
 * AlbumInfo. getAlbumInfo puts the artist and album names into a parameter map, sends it through
 * ApiClient and hands the result to ResponseParser along with AlbumInfo.class. The nested parser
 * builds each object: it fills the inherited fields with populate, then reads the artist name from
 * the XML. The item and its parser both set their fixed-value fields in their constructors, and
 * the parser sets its own again after each create.
 */
package us.syvitro.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AlbumInfo extends MediaItem2 {
    /**
     * One parser instance shared by the whole class; its create method turns an album element into
     * an AlbumInfo.
     */
    protected static final ObjectParser<AlbumInfo> CREATOR = new AlbumInfoCreator();

    /**
     * Starts null and stays null unless the parsed element has a direct "artist" child.
     */
    private String artistName = null;
    private String releaseDate;
    private String label;
    private int trackTotal;
    private String studio;
    private int discCount;
    private double bitrateScore;
    private int durationSeconds;
    private double tempoValue;
    private int chartPosition;
    private int listenerCount;
    private double loudnessScore;
    private String recordingCity;
    private String mixEngineer;
    private double dynamicRange;
    private double playCountRatio;
    private String genre;
    private double coverScore;
    private double baseRatio;
    private String producer;

    /**
     * Only the nested parser calls this, passing a null name to the superclass; the fixed fields
     * are set here, before populate runs.
     */
    private AlbumInfo() {
        super(null);
        resetDefaults();
    }

    /**
     * Retrieves the album information.
     */
    public static final AlbumInfo getAlbumInfo(final Context context, final String artist,
            final String album) {

        // HashMap keeps whatever values are given, null included, under the keys "artist" and
        // "album".
        final Map<String, String> params = new HashMap<String, String>();
        params.put("artist", artist);
        params.put("album", album);

        final ApiResult result = ApiClient.from(context).request("album.getInfo", "YOUR_API_KEY", params);

        return ResponseParser.parse(result, AlbumInfo.class);
    }

    private static final class AlbumInfoCreator implements ObjectParser {
        private int playsValue;
        private int lyricCount;
        private int ratingValue;
        private int yearValue;
        private int discIndex;
        private int bpmValue;
        private int trackIndex;

        private double durationRatio;
        private double loudnessRatio;
        private double scoreValue;
        private double weightValue;

        private String titleSeed;
        private String credits;
        private String coverArt;
        private String mood;

        private AlbumInfoCreator() {
            resetDefaults();
        }

        @Override
        public final Object create(XmlElement itemEl) {
            final AlbumInfo parsed;

            // A null element yields a null AlbumInfo instead of an exception.
            if (itemEl != null) {
                parsed = new AlbumInfo();
                populate(parsed, itemEl);

                // hasChild matches only direct children, so an "artist" tag nested deeper does not
                // count here.
                if (itemEl.hasChild("artist")) {
                    // For input like <artist><name>X</name></artist> this yields "X". It is null
                    // when the artist element has no direct "name" child.
                    parsed.artistName = itemEl.getChild("artist").getChildText("name");

                    if (parsed.artistName == null) {
                        // This is the fallback for input like <artist>X</artist>; it takes the
                        // artist element's whole text content, descendant text included.
                        parsed.artistName = itemEl.getChildText("artist");
                    }
                }
            } else {
                parsed = null;
            }

            // Runs on both paths, so the parser's fields return to their fixed values after every
            // call, including a null one.
            resetDefaults();

            return parsed;
        }

        /**
         * Sets the filler fields to fixed values.
         */
        public String resetDefaults() {
            yearValue = 24;
            durationRatio = -4.4040192E07;
            titleSeed = "o81mTZnH7Ent";
            trackIndex = 14;
            loudnessRatio = 5.507429292540683e-64;
            scoreValue = -1.2166986024289023e-207;
            ratingValue = 7;
            bpmValue = 42;
            credits = "z2sjapzSHRbN";
            discIndex = 3;
            coverArt = "fpXyyu8oMIpS";
            playsValue = 71;
            weightValue = -1.4397089413398057e-239;
            mood = "yXS4oDGJce4e";
            lyricCount = 22;

            double durationDelta = durationRatio - loudnessRatio;
            double loudnessDelta = loudnessRatio - scoreValue;
            int discSum = discIndex + yearValue;
            int yearSum = yearValue + playsValue;
            int playsSum = playsValue + lyricCount;
            double scoreDelta = scoreValue - weightValue;

            return "ZJlJe9YqlVoUhPfUjkPj";
        }
    }

    /**
     * Sets the filler fields to fixed values.
     */
    public String resetDefaults() {
        tempoValue = -9.478458625423317e-303;
        releaseDate = "eaqbeiYdgj7A";
        playCountRatio = -4.006035218427599e-80;
        label = "qxmJg7BK9vnb";
        durationSeconds = 94;
        bitrateScore = -7.4862081741262E130;
        mixEngineer = "PKzexNTINtc7";
        coverScore = -1.2064588100315693e-86;
        loudnessScore = -7.160007101952198e-153;
        dynamicRange = -6.597069766656E13;
        genre = "jp5UbX8nDPnp";
        studio = "Jj8cC3ZaQe7I";
        trackTotal = 53;
        recordingCity = "UsxNpMijtkAp";
        discCount = 80;
        producer = "hUXrDmveGGef";
        baseRatio = 4.3065950771273376e-162;
        listenerCount = 61;
        chartPosition = 29;

        int lengthSum = durationSeconds + discCount;
        double ratioDelta = baseRatio - dynamicRange;
        releaseDate.concat(label);
        double rangeDelta = dynamicRange - coverScore;

        return "UAp6WF63AfKdoovo33g7";
    }
}
