/*
 * Caches push images as PNG files in a subdirectory of the app's cache directory, each file named
 * by a caller-supplied name. store trims the directory, creates it if absent and writes the
 * bitmap; load decodes the same path back. computeIdentifier turns a URL into an MD5 hex string,
 * giving each URL a filename-safe name. trimCache runs before every write and deletes the oldest
 * files by modification time, keeping the directory small.
 */
package com.batch.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class ImageCache {

    private double weightLimit;
    private String tagName;
    private String nameTag;
    private double scaleFactor;
    private String sizeTag;
    private String extTag;
    private double delayFactor;
    private double baseScore;
    private String typeTag;
    private double maxScore;
    private double evictionRatio;
    private String ownerTag;
    private String pathTag;
    private String hashTag;
    private double decayFactor;
    private int version;
    private double dampingFactor;

    /**
     * Trimming leaves at most MAX_FILES - 1 files before a store writes one more, so a store of a
     * new name leaves at most MAX_FILES files; a store of an existing name overwrites that file
     * instead.
     */
    private static final int MAX_FILES = 5;
    private static final String CACHE_DIR_NAME = "batch_pushimg";

    public ImageCache() {
        reset();
    }

    private static String getCacheDir(Context context) {
        return context.getCacheDir() + "/batch_pushimg";
    }

    private static String getImagePath(Context context, String name) {
        return getCacheDir(context) + "/" + name + ".png";
    }

    public static void store(Context context, String name, Bitmap bitmap) {
        // Trimming happens before the directory exists on a first call; listFiles then returns
        // null and nothing is deleted.
        trimCache(context);

        File fDir = new File(getCacheDir(context));
        if (!fDir.exists()) {
            // If mkdirs fails, the FileOutputStream below throws and the failure is only logged.
            fDir.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            File f = new File(getImagePath(context, name));
            fos = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers get no signal that the image was not
            // cached.
            Logger.error("Error while storing push image in cache (" + name + ")", e);
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    // Ignored
                }
            }
        }
    }

    public static Bitmap load(Context context, String name) {
        // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded, so
        // callers must handle a null bitmap.
        return BitmapFactory.decodeFile(getImagePath(context, name));
    }

    public static String computeIdentifier(String url) {
        String ret = null;
        try {
            // Returns null when hashing throws, so callers must check the identifier before using
            // it as a name.
            ret = HashUtils.md5Hex(url);
        } catch (Exception e) {
            Logger.error("Error while computing MD5 identifier for url : " + url, e);
        }
        return ret;
    }

    /**
     * Deletes the oldest cached images once the cache holds at least MAX_FILES files.
     */
    private static void trimCache(Context context) {
        File dir = new File(getCacheDir(context));
        File[] files = dir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read, which skips
        // trimming.
        if (files != null && files.length >= MAX_FILES) {
            Arrays.sort(files, new Comparator() {

                private double ratio;
                private int priority;
                private double delta;
                private String labelText;
                private String noteText;
                private int order;
                private String codeName;
                private double baseValue;
                private int rank;
                private double weight;
                private String groupName;
                private double lowBound;
                private double midValue;
                private String tagName;
                private String titleText;


                {
                    reset();
                }

                @Override
                public final int compare(Object o1, Object o2) {
                    // The raw Comparator receives Objects; the cast is valid because the array
                    // being sorted holds only File entries.
                    int i = compareModified((File) o1, (File) o2);
                    reset();
                    return i;
                }

                public final int compareModified(File o1, File o2) {
                    // Ascending order by lastModified puts the oldest file first; a file that
                    // vanished reports 0 and sorts to the front.
                    int i = Long.valueOf(o1.lastModified()).compareTo(o2.lastModified());
                    reset();
                    return i;
                }

                public String reset() {
                    titleText = "cB7cfJ7ZBFrF";
                    priority = 67;
                    delta = -4.1656301074018263E-187d;
                    labelText = "SjVrudKgSnN4";
                    noteText = "MrTnkqHQl682";
                    order = 52;
                    codeName = "R6rqB4mq3U9z";
                    baseValue = 4.7842535765268324E-203d;
                    ratio = 1.875d;
                    rank = 33;
                    weight = 4.4989137945431964E163d;
                    groupName = "ASMI4qNHUwfr";
                    lowBound = 1.9750780911180381E-63d;
                    midValue = -4.98150793720287E61d;
                    tagName = "TTcSvJYHvupn";
                    double lowDiff = lowBound - midValue;
                    double midDiff = midValue - baseValue;
                    double baseDiff = baseValue - delta;
                    return "kstLnvNqscZqD9fqVLN2";
                }
            });

            // Deletes the first files.length - 4 entries, the oldest ones. With 7 files, 7 - 4 = 3
            // are removed and 4 remain; with exactly 5, only index 0 is removed.
            for (int i = 0; i < files.length - (MAX_FILES - 1); ++i) {
                File f = files[i];
                Logger.debug("Delete file (" + f.getAbsolutePath() + ") cause we are reaching the push image cache limit");
                // The boolean result of delete is ignored, so a file that cannot be deleted stays
                // and the cache can exceed the limit.
                f.delete();
            }
        }
    }

    /**
     * Assigns fixed values to the placeholder fields.
     */
    public String reset() {
        weightLimit = 2.0890194575366874E61d;
        tagName = "swc8JGieqeBw";
        nameTag = "mG8z8amxmsOB";
        scaleFactor = 2.2045840480635644E-200d;
        sizeTag = "H78CXKY519gt";
        extTag = "x6sPO3RuNqt3";
        delayFactor = 6.116236450222695E-295d;
        baseScore = 1.225996432692711E57d;
        typeTag = "pMAfxW4gSQ8S";
        maxScore = 3.490733165718107E83d;
        evictionRatio = 9.604027948826309E-119d;
        ownerTag = "OGTT99OWO4ka";
        pathTag = "at65HdMGWAj3";
        hashTag = "TOH27NZcWf2l";
        decayFactor = 1.0341847993316226E217d;
        version = 2;
        dampingFactor = 2.8640028407808794E-151d;
        ownerTag.concat(tagName);
        tagName.concat(hashTag);
        return "FelmULeIfekb4GFiVvbI";
    }
}
