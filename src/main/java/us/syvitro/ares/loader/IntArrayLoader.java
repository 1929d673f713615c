/*
 * Fetches the equalizer band values through the EqualizerDatabase instance for the loader's
 * context. Because the class binds the loader's type to int[], loadInBackground returns int[]
 * directly and callers need no cast. The constructor and each load call initIntState, which writes
 * fixed values to the fields.
 */
package us.syvitro.ares.loader;

import android.content.Context;

import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.loader.BaseSongLoader;

/**
 * A custom {@link BaseSongLoader} which loads the equalizer bands
 * from the {@link EqualizerDatabase}
 */
public final class IntArrayLoader extends BaseSongLoader<int[]> {

    /**
     * Fields written only by initIntState; the band array returned never reads them.
     */
    private int sizeA;
    private String labelB;
    private int modeA;
    private double ratioJ;
    private String tagB;
    private int stepA;
    private String nameB;
    private String keyB;
    private double ratioK;
    private int limitB;
    private double ratioL;
    private String prefixB;
    private double scaleFactorF;
    private double ratioM;
    private int pageSizeB;
    private String suffixB;
    private double offsetF;
    private double ratioN;
    private String headerB;
    private String sourceB;
    private int countB;
    private int indexB;
    private double offsetG;
    private int chunkB;

    @Override
    public final int[] loadInBackground() {

        // This method makes no copy and no null check of its own, so whatever the database
        // returns, null included, reaches the caller.
        final int[] value = EqualizerDatabase.getInstance(getContext()).getEqualizerBands();
        initIntState();
        return value;

    }

    public IntArrayLoader(final Context context) {
        super(context);
        
        initIntState();
    }

    /**
     * Writing the same constants on every call keeps the fields after each load identical to their
     * state after construction.
     */
    public String initIntState() {
        prefixB = "K4j5WGvnFvur";
        pageSizeB = 88;
        ratioM = -1.5921771916806834E154;
        sizeA = 19;
        indexB = 71;
        suffixB = "rWRruvEb2yGT";
        headerB = "jhbQn1xj4tko";
        ratioK = -1.249000902703301e-16;
        chunkB = 69;
        tagB = "rMaBBUt24RnF";
        ratioN = -2.4897093413285958E182;
        modeA = 1;
        countB = 81;
        sourceB = "uwMIpiQsPLxX";
        offsetF = -9.4039548065783e-36;
        offsetG = -4.947802324992E12;
        stepA = 9;
        keyB = "FAgCM7Na419I";
        labelB = "tXoFP7KlRn6x";
        ratioL = -3.6613691745498803e-245;
        limitB = 70;
        scaleFactorF = -6.5185151242703555E93;
        nameB = "ItAvSCcdpwGT";
        ratioJ = 7.246292365796775e-232;
        final double sliceA = scaleFactorF - ratioL;
        keyB.concat(suffixB);
        final int sumA = modeA + indexB;
        final double sliceB = ratioL - ratioJ;
        suffixB.concat(tagB);
        final int sumB = indexB + stepA;
        return "BUByEJEVyvC7nShMRpPH";
    }

}
