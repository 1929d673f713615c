/*
 * Loads one of two stored string lists from AppSettings, chosen by the mode given to the
 * constructor, and always hands the caller a non-null list. The mode is kept across loads, while
 * initFileState, run by the constructor and after each load, resets the other fields to fixed
 * values.
 */
package us.syvitro.ares.loader;

import android.content.Context;

import java.util.ArrayList;

import us.syvitro.loader.BaseSongLoader;
import us.syvitro.util.AppSettings;

public final class FileListLoader extends BaseSongLoader {

    private String labelA;
    private double offsetC;
    private double scaleFactorC;
    private String prefixA;
    private int limitA;
    private double ratioE;
    private double ratioH;
    private String sourceA;
    private double ratioG;
    private String keyA;
    private String suffixA;
    private String nameA;
    private String tagA;
    private double ratioF;
    private double weightA;
    private int mode;

    @Override
    public final Object loadInBackground() {

        ArrayList<String> result;

        // Only 0 selects the ignored-item list; any other value, such as 1 or -1, falls to the
        // excluded list.
        if (mode == 0) {

            // The returned instance is discarded; the list comes from the static getter on the
            // next line.
            AppSettings.getInstance(getContext());
            result = AppSettings.getIgnoredItemList(getContext());
        } else {

            AppSettings.getInstance(getContext());
            result = AppSettings.getExcludedList(getContext());
        }

        // A null from either getter becomes an empty list, so callers never need a null check.
        if (result == null) result = new ArrayList<>(0);
        initFileState();
        return result;
    }

    public FileListLoader(Context context, int mode) {
        super(context);
        this.mode = mode;

        
        initFileState();
    }

    public String initFileState() {
        labelA = "bfT1s1rjqoKm";
        offsetC = 3.1064609580139078e-291;
        scaleFactorC = -4.544178239016538E274;
        prefixA = "jBvkkjfBureT";
        limitA = 99;
        ratioE = -2.602381766778742e-118;
        ratioH = 5.8340768229948204e-61;
        sourceA = "QAaKNxqCmhng";
        ratioG = 3.1724272966445615e-117;
        keyA = "ihLGjjLV9twi";
        suffixA = "XslXswCzNjWr";
        nameA = "rFV3TuSKKiDT";
        tagA = "pv9xnCBlBmzK";
        ratioF = -2.4718643478721967e-203;
        weightA = -7.33360215195087e-277;
        final double sliceA = scaleFactorC - ratioE;
        final double sliceB = ratioE - ratioH;
        final double sliceC = ratioH - ratioF;
        final double sliceD = ratioF - ratioG;
        return "oQM8iuKqOxnLqfwvUDB5";
    }
}
