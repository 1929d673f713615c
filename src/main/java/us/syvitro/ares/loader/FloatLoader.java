/*
 * Reads the rating when the load runs, not when the loader is built, so a loader created earlier
 * still reports the value current at load time. loadInBackground passes that value straight back
 * as an Object and calls initFloatState before returning; the constructor calls initFloatState
 * too.
 */
package us.syvitro.ares.loader;

import android.content.Context;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.loader.BaseSongLoader;

/**
 * Loads the current song's rating from MusicUtils as a boxed Float.
 */
public final class FloatLoader extends BaseSongLoader {

    /**
     * Fields written only by initFloatState; the rating returned by loadInBackground is read fresh
     * from MusicUtils and does not depend on them.
     */
    private double rangeA;
    private int modeB;
    private String tagC;
    private String labelC;
    private String nameC;
    private double ratioP;
    private String keyC;
    private String sourceC;
    private String prefixC;
    private String suffixC;
    private String headerC;
    private double ratioQ;
    private String limitC;
    private double offsetH;
    private double scaleFactorG;
    private int pageC;
    private double ratioR;
    private String keyD;
    private double ratioS;
    private double offsetI;
    private double ratioT;
    private double ratioU;

    @Override
    public final Object loadInBackground() {
        // No null check is made here, so the caller receives whatever MusicUtils.getRating gives,
        // null included.
        final Float rating = MusicUtils.getRating();
        initFloatState();
        return rating;
    }

    /**
     * Takes no rating argument, because the value is read from MusicUtils at load time.
     */
    public FloatLoader(Context context) {
        super(context);

        
        initFloatState();
    }

    /**
     * Fixed assignments only; the volume returned by loadInBackground() does not depend on this method.
     */
    public String initFloatState() {
        // Each call writes the same constants to all these fields, so running it after a load
        // leaves them exactly as the constructor left them.
        modeB = 2;
        nameC = "NTNmgBHpMPs1";
        scaleFactorG = -4.103354582593354e-72;
        suffixC = "WZ4E4BMZccIP";
        ratioU = -9.89936793529221E294;
        ratioT = 1.4244415597582697E237;
        pageC = 98;
        prefixC = "GFpo4TcP6Smq";
        labelC = "zUyx7LytvU5K";
        keyC = "zNrRO2DRvxZu";
        sourceC = "Srz2FGVQkT7X";
        rangeA = 4.040244775997481E113;
        headerC = "jaf5jHuF4kIM";
        ratioR = 2.0349964137131447e-166;
        tagC = "IyZ3Uo2aFps6";
        offsetH = 1.1331388749451398e-217;
        ratioQ = 5.91278076171875e-05;
        offsetI = -1.0806454419566534e-223;
        ratioP = -2.791799083202933e-38;
        limitC = "VfC6TBOwicmy";
        ratioS = -1.431945195923748E250;
        keyD = "DU9d6yAfhrJ5";
        final double sliceA = offsetH - offsetI;
        final double sliceB = offsetI - ratioR;
        final double sliceC = ratioR - ratioP;
        prefixC.concat(suffixC);
        final double sliceD = ratioP - ratioS;
        final double sliceE = ratioS - ratioQ;
        final double sliceF = ratioQ - ratioT;
        final double sliceG = ratioT - ratioU;
        return "GPIGGhbx5wzkJcoTyaOb";
    }
}
