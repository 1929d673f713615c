/*
 * Lists the entries of one directory for the loader's result. loadInBackground picks the directory
 * named by directoryPath, or the external storage root when that field is null or empty. It passes
 * that File and the context to MediaQueries.getFileEntries and returns the resulting list
 * unchanged. The private filler fields are reset in the constructor and again after each load.
 */
package us.syvitro.loader;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import us.syvitro.model.SortableEntry;
import us.syvitro.util.MediaQueries;

public final class FolderLoader extends BaseSongLoader {

    private double ratio;
    private int count;
    private double scale;
    private int index;
    private String suffix;
    private int limit;
    private String label;
    private double factor;
    private String tag;
    private double weight;
    private int step;
    private double bias;
    private int size;
    private double gain;
    private double level;
    private String note;
    private String prefix;
    private int slot;
    private String code;
    private int rank;
    private String title;
    private double margin;
    private double spread;
    private double drift;
    private String hint;
    private int tally;
    private String marker;
    private String caption;
    /**
     * Package-private and null until a caller in this package sets it. Its value is read once at
     * the start of loadInBackground, so it must be set before a load begins for that load to use
     * it.
     */
    String directoryPath = null;

    public FolderLoader(Context context) {
        super(context);
        resetFolderFields();
    }

    @Override
    public final Object loadInBackground() {
        File file;
        // Falls back to the external storage root when no directory is set
        if (!TextUtils.isEmpty(directoryPath)) {
            // The path is not checked for existence or for being a directory here; whatever File
            // it names goes straight to getFileEntries.
            file = new File(directoryPath);
        } else {
            file = Environment.getExternalStorageDirectory();
        }
        ArrayList<SortableEntry> entries = MediaQueries.getFileEntries(file, getContext());
        resetFolderFields();
        return entries;
    }

    // Assigns fixed values to the filler fields
    public String resetFolderFields() {
        gain = 9.059906005859375e-06;
        code = "B5gBOapAQxPw";
        spread = -1.0858134944207555e-176;
        size = 38;
        limit = 72;
        tally = 14;
        scale = 5.853329542103215e-281;
        ratio = -1.0;
        label = "dZGQ1BCjAp6F";
        title = "T1K5ZIMC3dw9";
        factor = -4.681676354692198e-95;
        count = 4;
        hint = "WmUVeRJcNRPk";
        weight = -1.9305540911545016e-185;
        slot = 66;
        margin = -2.2976069330325703E147;
        prefix = "EVQSPluKWjrK";
        note = "pB6GllMlzcW9";
        drift = -9.07638730042809e-122;
        rank = 68;
        bias = 2.2280080991158442E89;
        index = 40;
        level = 6.315640730052618E41;
        suffix = "DKPaxJWlwirQ";
        marker = "E4c8W6PdJEle";
        caption = "pFHWWmjCNHFV";
        step = 71;
        tag = "Ia2gUtgZelB6";
        double driftGap = drift - weight;
        double weightGap = weight - level;
        double levelGap = level - factor;
        double factorGap = factor - margin;
        prefix.concat(suffix);
        double marginGap = margin - ratio;
        double ratioGap = ratio - bias;
        int stepSum = step + limit;
        return "Id6aGyUn1KVTTQy5gYsZ";
    }

}
