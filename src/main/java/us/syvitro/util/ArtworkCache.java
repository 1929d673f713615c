/*
 * Resolves artwork bitmaps from several sources: cached image files under the "PlayerImagesCaches"
 * directory, MediaStore album art, tags embedded in audio files, video thumbnails and images
 * downloaded from remote artist and album lookups. Cache files are named "<type>_<name>", and the
 * same naming is shared by the readers (loadBitmapOrFetch, loadCachedArtworkById, getCacheFile),
 * the downloader (downloadToFile) and the clear methods, which delete files by the first character
 * of their name. loadBitmapOrFetch reads the cache first, then looks up a remote URL, downloads it
 * into the cache and decodes it with subsampling. loadCustomBitmap sends "custom:" keys to local
 * sources, and several of those paths merge up to four album covers into a 2x2 collage.
 */
package us.syvitro.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import us.syvitro.model.Track;
import us.syvitro.model.SongEntry;
import us.syvitro.api.AlbumInfo;
import us.syvitro.api.ArtistInfo;
import us.syvitro.api.BaseItem;
import us.syvitro.api.ImageSize;
import us.syvitro.storage.CacheDirs;

public final class ArtworkCache {

    /**
     * Created lazily by getInstance. The public constructor can still make other instances. The
     * static methods call getInstance only to make sure this one exists and ignore what it
     * returns.
     */
    private static ArtworkCache instance;

    public ArtworkCache() {
        initState();
    }

    public static ArtworkCache getInstance() {
        if (instance == null) {
            instance = new ArtworkCache();
        }
        return instance;
    }

    /**
     * Parses a cache-type field from a key. A null field maps to 2 and an unparseable one to 0.
     * For example "3" gives 3, null gives 2 and "x" gives 0. A result of 0 matches no case in the
     * switches below.
     */
    private static int parseIntSafe(String text) {
        int parsed = 0;
        try {
            parsed = text == null ? 2 : Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
        }
        return parsed;
    }

    /**
     * Parses an id field. Both null and unparseable text yield 0, so callers receive id 0 rather
     * than an exception.
     */
    private static long parseLongSafe(String text) {
        long parsed = 0L;
        if (text != null) {
            try {
                parsed = Long.parseLong(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return parsed;
    }

    /**
     * Builds the same "2_<id>" path that loadCachedArtworkById reads for type 2, so id 15 maps to
     * "2_15" in the cache directory. The file may not exist yet.
     */
    public static File getCacheFile(Context context, long songId) {
        File cacheDir = CacheDirs.getDir(context, "PlayerImagesCaches");
        return new File(cacheDir, "2_" + songId);
    }

    /**
     * Reads from the cache only: allowNetwork is false, and the network step is skipped whenever
     * AppUtils.isNetworkUsable returns false.
     */
    public static Bitmap loadBitmap(Context context, String cacheKey) {
        return loadBitmapOrFetch(context, cacheKey, false);
    }

    /**
     * Deletes every cache file whose name starts with '2' and returns the number actually deleted.
     * Any other name beginning with that character also matches, not just "2_" files.
     */
    public final int clearType2Files(Context context) {
        int deleted = deleteMatching(context, new FilenameFilter() {
            private int levelA;
            private int levelD;
            private int levelC;
            private int levelB;
            private String keyword;
            private double scoreE;
            private double scoreD;
            private double scoreH;
            private double scoreG;
            private double scoreF;
            private double scoreC;
            private double scoreB;
            private double scoreA;
            private double weightA;
            private String token;
            private String codeLabel;
            private String suffixTag;
            private String note;
            private String title;
            private String marker;
            private String prefixTag;
            private String hint;
            private int sortKey;

            {
                resetPrefixFilter();
            }

            @Override
            public final boolean accept(File dir, String name) {
                boolean matches = false;
                // Only the first character is checked, and a null name is rejected.
                if (name != null && name.startsWith("2")) {
                    matches = true;
                }
                resetPrefixFilter();
                return matches;
            }

            public String resetPrefixFilter() {
                prefixTag = "dCscTgx6ccAl";
                suffixTag = "zhKKIE3G296w";
                marker = "t8FYW2ndRYDD";
                token = "RVMqcqeMcOUm";
                weightA = 1.2209499083642311E238;
                codeLabel = "YI968xF8wnY1";
                sortKey = 29;
                scoreA = 1.5784217683173752E50;
                scoreB = -1.2505545637630149E79;
                scoreC = 3.9857126852986714E129;
                scoreD = 2.333805051507949E241;
                keyword = "XQYjiAOekhuk";
                scoreE = -1.2094621607760143E104;
                hint = "m6JHgrUkL4eo";
                levelA = 71;
                levelB = 90;
                levelC = 39;
                scoreF = 7.029552803973744E160;
                note = "ZOKoAHqI2o7g";
                levelD = 49;
                scoreG = 7.070523713055666E152;
                title = "hZVNOBL4sRn5";
                scoreH = 6.808824016220525E104;
                int levelSum = levelC + levelD;
                double weightDiff = weightA - scoreH;
                return "I8L5yafod4eZaxPkm5jt";
            }
        });
        // Runs after the deletion, so it does not change the returned count.
        initState();
        return deleted;
    }

    /**
     * Same as clearType2Files, but it removes names whose first character is '3', the files
     * written for artist images.
     */
    public final int clearType3Files(Context context) {
        int deleted = deleteMatching(context, new FilenameFilter() {
            private double ratioA;
            private int countB;
            private int countA;
            private String textE;
            private String textD;
            private int countC;
            private double ratioD;
            private int countD;
            private String textC;
            private double ratioE;
            private double ratioC;
            private int countG;
            private int countH;
            private int countI;
            private String textB;
            private int countE;
            private String textA;
            private double ratioB;
            private int countF;

            {
                resetType3Filter();
            }

            @Override
            public final boolean accept(File dir, String name) {
                boolean matches = false;
                if (name != null && name.startsWith("3")) {
                    matches = true;
                }
                resetType3Filter();
                return matches;
            }

            public String resetType3Filter() {
                ratioC = -5.3534710630876976e-117;
                countI = 85;
                textC = "sLVyE4JzcJjl";
                countF = 72;
                countD = 18;
                countB = 13;
                countE = 64;
                ratioB = -2.324825401872512e-173;
                ratioA = -6.521557777124079E157;
                countH = 85;
                countG = 1;
                ratioD = 2.7555376824600344E179;
                textA = "x4Fk79pi6kXa";
                textB = "PFgQwVGVyiex";
                textD = "FZxTm828uJCp";
                countC = 60;
                countA = 8;
                ratioE = 2.0530355591029185E171;
                textE = "qbN2lGRwcuSo";
                int sumGC = countG + countC;
                int sumCB = countC + countB;
                double ratioDiff = ratioA - ratioE;
                int sumBF = countB + countF;
                return "scSvxnxQXEcYIXH9s22D";
            }
        });
        initState();
        return deleted;
    }

    /**
     * The filter accepts every name, so the whole cache directory is emptied. Subdirectories are
     * listed too, but File.delete fails on one that is not empty, and a failed delete is not
     * counted.
     */
    public final int clearAllFiles(Context context) {
        int deleted = deleteMatching(context, new FilenameFilter() {
            private int flagA;
            private int flagC;
            private int flagB;
            private int flagE;
            private int flagD;
            private int flagG;
            private int flagF;
            private int flagI;
            private int flagH;

            {
                resetAcceptAllFilter();
            }

            @Override
            public final boolean accept(File dir, String name) {
                resetAcceptAllFilter();
                return true;
            }

            public String resetAcceptAllFilter() {
                flagG = 67;
                flagB = 88;
                flagF = 92;
                flagI = 54;
                flagC = 81;
                flagE = 15;
                flagD = 44;
                flagA = 46;
                flagH = 54;
                return "xb62B1gyIYublPU8uNUn";
            }
        });
        initState();
        return deleted;
    }

    /**
     * Shared deletion step for the three clear methods. It returns 0 when the directory is
     * missing. listFiles can return null on an I/O error, which the null check covers.
     */
    private static int deleteMatching(Context context, FilenameFilter filter) {
        int count = 0;
        File cacheDir = CacheDirs.getDir(context, "PlayerImagesCaches");
        if (cacheDir.exists()) {
            File[] cacheFiles = cacheDir.listFiles(filter);
            if (cacheFiles != null) {
                for (int i = cacheFiles.length - 1; i >= 0; i--) {
                    // Only successful deletions add to the count. A file that cannot be removed is
                    // skipped silently.
                    count += cacheFiles[i].delete() ? 1 : 0;
                }
            }
        }
        return count;
    }

    /**
     * Expects a key of at least three ';'-separated fields, with parts[3] as artist and parts[4]
     * as album for the network step. Types 1 and 2 need five fields and type 3 needs four, or the
     * array access throws. allowNetwork is forwarded to AppUtils.isNetworkUsable.
     */
    public static Bitmap loadBitmapOrFetch(Context context, String cacheKey, boolean allowNetwork) {
        // parts[1] selects the cache type, parts[2] names the cached file
        String[] parts = cacheKey.split(";");
        File cacheDir = CacheDirs.getDir(context, "PlayerImagesCaches");
        String fileName = MediaQueries.toFileName(parts[2]);
        // For the key "k;2;abc;Artist;Album" the file is "2_" plus MediaQueries.toFileName("abc").
        // downloadToFile later writes to exactly this name.
        File cacheFile = new File(cacheDir, parts[1] + "_" + fileName);

        Bitmap bitmap;
        // A cache file that exists but cannot be decoded falls through to the download path rather
        // than returning null.
        if (cacheFile.exists()) {
            bitmap = decodeBitmapFile(cacheFile.toString());
            if (bitmap != null) {
                return bitmap;
            }
        }

        // When the network may not be used, a cache miss ends here with null.
        if (!AppUtils.isNetworkUsable(context, allowNetwork)) {
            return null;
        }

        String remoteUrl = null;
        // Any type other than 1, 2 or 3, including the 0 from an unparseable field, leaves
        // remoteUrl null, so the method returns null.
        int cacheType = parseIntSafe(parts[1]);
        switch (cacheType) {
            case 1:
                // Type 1 keys name the album like type 2, so the album lookup serves them too.
                remoteUrl = fetchRemoteArtUrl(context, parts[3], parts[4], 2);
                break;
            case 2:
                // Here parseIntSafe(parts[1]) is 2, so this is the album lookup with both artist
                // and album names.
                remoteUrl = fetchRemoteArtUrl(context, parts[3], parts[4], parseIntSafe(parts[1]));
                break;
            case 3:
                // Type 3 passes no album, which makes fetchRemoteArtUrl use the artist-image
                // lookup.
                remoteUrl = fetchRemoteArtUrl(context, parts[3], null, parseIntSafe(parts[1]));
                break;
        }

        if (remoteUrl != null) {
            Log.e("url", remoteUrl);
            String cacheTypeKey = parts[1];
            // Downloads under the same "<type>_<fileName>" name checked above, so the next call
            // for this key is answered from the cache without the network.
            File downloaded = downloadToFile(context, remoteUrl, fileName, cacheTypeKey);
            if (downloaded != null) {
                bitmap = decodeBitmapFile(downloaded.toString());
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }

        return null;
    }

    /**
     * Tries sizes from largest to smallest and returns the first non-null URL. It returns null
     * only when no size has a URL.
     */
    private static String pickArtworkUrl(BaseItem mediaItem) {
        ImageSize[] preferredSizes = new ImageSize[]{
                ImageSize.EXTRALARGE,
                ImageSize.LARGE,
                ImageSize.MEDIUM,
                ImageSize.SMALL,
                ImageSize.UNKNOWN
        };

        for (ImageSize size : preferredSizes) {
            String url = mediaItem.getImageUrl(size);
            if (url != null) {
                return url;
            }
        }

        return null;
    }

    /**
     * Only types 2 and 3 are handled; any other type returns null. Each lookup is also gated by a
     * user setting that defaults to true, so switching it off stops the remote query entirely.
     */
    private static String fetchRemoteArtUrl(Context context, String artistName, String albumName, int cacheType) {
        String url = null;
        switch (cacheType) {
            case 2:
                if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(albumName)
                        && AppSettings.getInstance(context).getBoolean2("download_missing_artwork", true)) {
                    // Resolves the artist name first, and the album query uses the name from that
                    // result rather than the one passed in.
                    ArtistInfo artist = ArtistInfo.getCorrectedArtist(context, artistName);
                    if (artist != null) {
                        AlbumInfo artwork = AlbumInfo.getAlbumInfo(context, artist.getName(), albumName);
                        if (artwork != null) {
                            url = pickArtworkUrl(artwork);
                        }
                    }
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(artistName)
                        && AppSettings.getInstance(context).getBoolean2("download_missing_artist_images", true)) {
                    ArtistInfo artist = ArtistInfo.getArtistInfo(context, artistName);
                    if (artist != null) {
                        url = pickArtworkUrl(artist);
                    }
                }
                break;
        }
        return url;
    }

    // Scales toward 1024 px and keeps the decoded image at most 2097152 pixels.
    private static int computeSampleSize(BitmapFactory.Options options) {
        int sampleSize = 1;
        if (options.outHeight > 1024 || options.outWidth > 1024) {
            // Uses the shorter side. For 2000x1100, the width is larger, so round(1100/1024) = 1.
            // For 3000x2000, round(2000/1024) = 2, leaving 1500x1000.
            sampleSize = options.outWidth > options.outHeight
                    ? Math.round((float) options.outHeight / 1024.0F)
                    : Math.round((float) options.outWidth / 1024.0F);
            float totalPixels = options.outHeight * options.outWidth;
            // Raises the sample size until the pixel count fits. In the 2000x1100 example,
            // 2,200,000 > 2,097,152 raises it to 2, giving 550,000. If rounding gave 0, the float
            // division yields Infinity, so the loop steps up to at least 1.
            while ((totalPixels / (sampleSize * sampleSize)) > 2097152.0F) {
                sampleSize++;
            }
        }
        return sampleSize;
    }

    /**
     * Saves the response body as "<cacheTypeKey>_<fileName>" in the cache directory and returns
     * that File. It returns null on a non-200 status or an IOException. The finally block
     * disconnects and closes the output on every exit path.
     */
    private static File downloadToFile(Context context, String url, String fileName, String cacheTypeKey) {
        HttpURLConnection connection = null;
        BufferedOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            File cacheDir = CacheDirs.getDir(context, "PlayerImagesCaches");
            if (!cacheDir.exists()) {
                // mkdir creates only the last directory level. Its result is not checked; a
                // failure shows up as an IOException when the file is opened.
                cacheDir.mkdir();
            }

            File outputFile = new File(cacheDir, cacheTypeKey + "_" + fileName);
            Log.e("filepath", outputFile.getPath() + "  " + outputFile.getName());
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects and errors both count as failure here, because anything but 200 returns
            // null before the file is opened.
            if (connection.getResponseCode() != 200) {
                return null;
            }

            inputStream = new BufferedInputStream(connection.getInputStream(), 1024);
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), 1024);
            int value;
            // Copies one byte per call. The 1024-byte buffers on both streams keep this from
            // becoming one system call per byte.
            while ((value = inputStream.read()) != -1) {
                outputStream.write(value);
            }

            return outputFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with the
     * sample size derived from them. Returns null if the file cannot be decoded or decoding runs
     * out of memory.
     */
    private static Bitmap decodeBitmapFile(String path) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // On the bounds-only pass, outWidth and outHeight are -1 when the file is not an
            // image, so computeSampleSize keeps 1 and the second decode returns null.
            options.inSampleSize = computeSampleSize(options);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError error) {
            bitmap = null;
            error.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Handles keys starting with "custom:"; any other key returns null at once. parts[1] picks the
     * source and parts[2] carries a URI, id or path. Types 3 to 6 build bitmaps sized to 150 dp,
     * types 1 and 2 decode at full size, and unknown types return null.
     */
    public static Bitmap loadCustomBitmap(Context context, String cacheKey) {
        Bitmap bitmap = null;
        if (!cacheKey.startsWith("custom:")) {
            return bitmap;
        }

        String[] parts = cacheKey.split(";");
        getInstance();
        // Converts with dpToPx. At densityDpi 480, 150 dp becomes 450 px, so collages are 450x450.
        int artworkSize = (int) dpToPx(context, 150.0F);
        switch (parseIntSafe(parts[1])) {
            case 1:
                // With six or more fields, parts[5] is a file path for embedded art and parts[2]
                // is the album id used as fallback. Otherwise parts[2] is read as a content URI.
                if (parts.length > 5) {
                    getInstance();
                    bitmap = loadEmbeddedArt(context, parseLongSafe(parts[2]), parts[5]);
                } else {
                    getInstance();
                    bitmap = decodeContentUri(context, parts[2]);
                }
                break;
            case 3:
                if (parts.length > 2) {
                    getInstance();
                    bitmap = loadCollageForAlbum(parseLongSafe(parts[2]), context, artworkSize, artworkSize);
                }
                break;
            case 4:
                if (parts.length > 2) {
                    getInstance();
                    // Passing -1 as the second id means only the first id's query applies. Case 5
                    // swaps the positions to use the other query.
                    bitmap = loadBitmapForIds(parseLongSafe(parts[2]), -1L, context, artworkSize, artworkSize);
                }
                break;
            case 5:
                if (parts.length > 2) {
                    getInstance();
                    bitmap = loadBitmapForIds(-1L, parseLongSafe(parts[2]), context, artworkSize, artworkSize);
                }
                break;
            case 6:
                getInstance();
                String songPath = parts[2];
                if (songPath != null) {
                    bitmap = collageFromSongs(MediaQueries.getSongsByPathPrefix(context, songPath), context, artworkSize, artworkSize);
                }
                break;
            case 7:
                String videoId = parts[2];
                // Kind 1 is the mini thumbnail size, and parts[2] is used as the video file path.
                // A null result is retried once with the same arguments.
                bitmap = ThumbnailUtils.createVideoThumbnail(videoId, 1);
                if (bitmap == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoId, 1);
                }
                break;
            case 2:
                getInstance();
                bitmap = decodeContentUri(context, parts[2]);
                break;
        }

        return bitmap;
    }

    /**
     * A positive albumId selects MediaQueries.getSongsByGenreId. Otherwise folderId goes to
     * getSongsByCategory, so a non-positive albumId always falls back to the second query.
     */
    public static Bitmap loadBitmapForIds(long albumId, long folderId, Context context, int width, int height) {
        List<SongEntry> songs = albumId > 0
                ? MediaQueries.getSongsByGenreId(context, albumId)
                : MediaQueries.getSongsByCategory(context, folderId);
        return collageFromSongs(songs, context, width, height);
    }

    /**
     * Builds a width x height collage from the songs' album art. A null or empty list gives null,
     * and a single song gives its cover unscaled. With two or more songs, up to four covers are
     * merged into a 2x2 grid.
     */
    private static Bitmap collageFromSongs(List<SongEntry> songs, Context context, int width, int height) {
        Bitmap collage;
        if (songs == null) {
            collage = null;
        } else {
            Long lastAlbumId = -1L;
            int total = songs.size();
            Bitmap[] bitmaps = null;
            int count = 0;
            // The array holds min(total, 4) slots. Each song adds at most one cover, so count
            // never exceeds the array length.
            if (total > 1) {
                if (total < 4) {
                    bitmaps = new Bitmap[total];
                } else {
                    bitmaps = new Bitmap[4];
                }

                // Up to four covers, skipping consecutive songs of the same album
                for (SongEntry song : songs) {
                    // After four covers the loop keeps iterating but does no more work. A song is
                    // skipped when its album id equals the previous one, so only consecutive
                    // repeats are filtered.
                    if (count >= 4 || lastAlbumId == song.getAlbumId()) continue;
                    lastAlbumId = song.getAlbumId();
                    Bitmap cover = loadAlbumArt(context, lastAlbumId);
                    // A missing cover uses no slot. If every song's art is missing, count stays 0
                    // and the default case returns null.
                    if (cover != null) {
                        bitmaps[count] = cover;
                        count++;
                    }
                }

                switch (count) {
                    case 1:
                        collage = bitmaps[0];
                        break;
                    case 2:
                        // With two covers, both rows show the same pair, filling all four cells.
                        collage = stackBitmapsVertical(
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                width,
                                height);
                        break;
                    case 3:
                        // With three covers, the fourth cell repeats the first cover so the grid
                        // has no blank cell.
                        collage = stackBitmapsVertical(
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                sideBySideBitmaps(bitmaps[2], bitmaps[0], width, height),
                                width,
                                height);
                        break;
                    case 4:
                        collage = stackBitmapsVertical(
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                sideBySideBitmaps(bitmaps[2], bitmaps[3], width, height),
                                width,
                                height);
                        break;
                    default:
                        collage = null;
                        break;
                }
            } else if (songs.size() > 0) {
                // Reached for exactly one song. The cover is returned as decoded, without scaling
                // to width and height.
                collage = loadAlbumArt(context, songs.get(0).getAlbumId());
            } else {
                collage = null;
            }
        }

        return collage;
    }

    /**
     * The isPreferOnline setting decides the order. When it is set, the downloaded "2_<id>" cache
     * file is tried before MediaStore art; otherwise the order is reversed. Neither path touches
     * the network.
     */
    public static Bitmap loadAlbumArtFirst(Context context, long albumId) {
        Bitmap bitmap;
        if (AppSettings.getInstance(context).isPreferOnline()) {
            getInstance();
            bitmap = loadCachedArtworkById(context, 2, albumId);
            if (bitmap == null) {
                getInstance();
                bitmap = loadAlbumArt(context, albumId);
            }
        } else {
            getInstance();
            bitmap = loadAlbumArt(context, albumId);
            if (bitmap == null) {
                getInstance();
                bitmap = loadCachedArtworkById(context, 2, albumId);
            }
        }

        return bitmap;
    }

    /**
     * Reads only the "3_<id>" cache file, the naming used for artist images. It returns null on a
     * miss and never downloads.
     */
    public static Bitmap loadCachedArtwork(Context context, long albumId) {
        getInstance();
        return loadCachedArtworkById(context, 3, albumId);
    }

    /**
     * Cache-only lookup of "<cacheType>_<id>". A missing or undecodable file gives null.
     */
    private static Bitmap loadCachedArtworkById(Context context, int cacheType, long artworkId) {
        String idText = String.valueOf(artworkId);
        Bitmap bitmap = null;
        File cacheDir = CacheDirs.getDir(context, "PlayerImagesCaches");
        File cacheFile = new File(cacheDir, cacheType + "_" + idText);
        if (cacheFile.exists()) {
            bitmap = decodeBitmapFile(cacheFile.toString());
            if (bitmap != null) {
                return bitmap;
            }
        }

        return null;
    }

    public static Bitmap loadAlbumArt(Context context, Long albumId) {
        Uri albumArtUri = ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"),
                albumId);
        return decodeContentUri(context, albumArtUri.toString());
    }

    /**
     * Opens the URI through the ContentResolver and decodes it as RGB_565. Any exception or
     * OutOfMemoryError is printed and turns into a null result. A null URI string returns null.
     */
    private static Bitmap decodeContentUri(Context context, String contentUri) {
        Bitmap bitmap = null;
        if (contentUri != null) {
            Uri uri = Uri.parse(contentUri);
            Log.e("tag", uri.toString());
            ContentResolver resolver = context.getContentResolver();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap.Config config = Bitmap.Config.RGB_565;
                // Before Marshmallow, dithering and the quality-over-speed decode are also turned
                // off. From Marshmallow on, only the preferred config is set.
                if (!AppUtils.isMarshmallowOrLater()) {
                    options.inDither = false;
                    options.inPreferQualityOverSpeed = false;
                }

                options.inPreferredConfig = config;
                InputStream inputStream = resolver.openInputStream(uri);
                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    // A decoded bitmap whose config is unknown is copied into a mutable RGB_565
                    // bitmap, so later canvas drawing sees a known format.
                    if (bitmap != null && bitmap.getConfig() == null) {
                        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Builds the same 2x2 collage as collageFromSongs, from the list that
     * MediaQueries.getAlbumsByArtistId returns for this id. Each entry's getId() is used as the
     * album-art id. Unlike collageFromSongs, repeated ids are not skipped. An empty or null list
     * gives null.
     */
    public static Bitmap loadCollageForAlbum(long albumId, Context context, int width, int height) {
        Log.e("urlrec", String.valueOf(albumId));
        Bitmap collage = null;
        List<Track> tracks = MediaQueries.getAlbumsByArtistId(context, albumId, null);
        if (tracks != null) {
            int total = tracks.size();
            Bitmap[] bitmaps;
            int count;
            if (total > 1) {
                if (total < 4) {
                    bitmaps = new Bitmap[total];
                } else {
                    bitmaps = new Bitmap[4];
                }

                count = 0;
                for (Track track : tracks) {
                    // After four covers the remaining entries are skipped without loading art.
                    if (count >= 4) continue;
                    Bitmap cover = loadAlbumArt(context, track.getId());
                    if (cover != null) {
                        bitmaps[count] = cover;
                        count++;
                    }
                }

                switch (count) {
                    case 1:
                        collage = bitmaps[0];
                        break;
                    case 2:
                        collage = stackBitmapsVertical(
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                width,
                                height);
                        break;
                    case 3:
                        collage = stackBitmapsVertical(
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                sideBySideBitmaps(bitmaps[2], bitmaps[0], width, height),
                                width,
                                height);
                        break;
                    case 4:
                        collage = stackBitmapsVertical(
                                sideBySideBitmaps(bitmaps[0], bitmaps[1], width, height),
                                sideBySideBitmaps(bitmaps[2], bitmaps[3], width, height),
                                width,
                                height);
                        break;
                    default:
                        collage = null;
                        break;
                }
            } else if (tracks.size() > 0) {
                collage = loadAlbumArt(context, tracks.get(0).getId());
            }
        }

        return collage;
    }

    /**
     * Scales by densityDpi relative to the 160 dpi baseline. For example, 150 dp at 320 dpi is 300
     * px.
     */
    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = ((float) metrics.densityDpi / 160.0F) * dp;
        return px;
    }

    /**
     * Draws two full-size row bitmaps; the bottom one is offset by half the height. That covers
     * the blank lower half of the top row with the cells of the bottom row, and the canvas clips
     * the rest.
     */
    private static Bitmap stackBitmapsVertical(Bitmap top, Bitmap bottom, int width, int height) {
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(top, 0.0F, 0.0F, null);
        canvas.drawBitmap(bottom, 0.0F, (float) (height / 2), null);
        return merged;
    }

    /**
     * Returns a full width x height bitmap with the two images scaled to half size in its top
     * half; the bottom half stays blank for stackBitmapsVertical to cover. With 450x450, each
     * image becomes 225x225, placed at x = 0 and x = 225.
     */
    private static Bitmap sideBySideBitmaps(Bitmap left, Bitmap right, int width, int height) {
        // Scaling ignores aspect ratio, and the false filter flag selects nearest-neighbour
        // sampling.
        Bitmap scaledLeft = Bitmap.createScaledBitmap(left, width / 2, height / 2, false);
        Bitmap scaledRight = Bitmap.createScaledBitmap(right, width / 2, height / 2, false);
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(scaledLeft, 0.0F, 0.0F, null);
        canvas.drawBitmap(scaledRight, (float) (width / 2), 0.0F, null);
        return merged;
    }

    /**
     * Prefers the picture embedded in the audio file at trackPath and falls back to MediaStore
     * album art. The retriever is released in the finally block on every exit, including the early
     * returns.
     */
    public static Bitmap loadEmbeddedArt(Context context, long albumId, String trackPath) {
        byte[] pictureData;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A null or empty path skips the retriever and goes straight to MediaStore art.
            if (trackPath == null || trackPath.equalsIgnoreCase("")) {
                return loadAlbumArt(context, albumId);
            }

            retriever.setDataSource(trackPath);
            pictureData = retriever.getEmbeddedPicture();
            if (pictureData != null) {
                // When embedded bytes exist, the decode result is returned directly. If those
                // bytes cannot be decoded, the result is null and the MediaStore fallback is not
                // tried.
                return BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        // Reached when there is no embedded picture or setDataSource or getEmbeddedPicture threw.
        return loadAlbumArt(context, albumId);
    }

    // Fills the instance fields with fixed values.
    public String initState() {
        tagName = "UNnuIlYEkXP7";
        retries = 55;
        batchSize = 68;
        prefix = "cgcsewy12CRt";
        separator = "Sccuyntk4CUB";
        limit = 25;
        mimeType = "xxoDROYf1NOQ";
        columns = 37;
        suffix = "jeMv5UsXQblr";
        scale = -2.9615307401803137E125;
        timeoutMs = 78;
        gain = -1.5730432551765786e-94;
        folderName = "qDZJp3ww9CAH";
        margin = -1.2492534068858368E225;
        threshold = -2.604693137843693E238;
        offset = 4.146072293388427E143;
        quality = 77;
        bias = -1.3760991695940429E107;
        ceiling = 6.387416864671073E193;
        label = "b6DdnMUivVsU";
        suffix.concat(tagName);
        double biasGain = bias - gain;
        tagName.concat(label);
        label.concat(separator);
        double gainThreshold = gain - threshold;
        int batchSum = batchSize + retries;
        double thresholdCeiling = threshold - ceiling;
        return "pFVuGONXiwHoV5YTvjcF";
    }

    private String tagName;
    private int retries;
    private int batchSize;
    private String prefix;
    private String separator;
    private int limit;
    private String mimeType;
    private int columns;
    private String suffix;
    private double scale;
    private int timeoutMs;
    private double gain;
    private String folderName;
    private double margin;
    private double threshold;
    private double offset;
    private int quality;
    private double bias;
    private double ceiling;
    private String label;
}
