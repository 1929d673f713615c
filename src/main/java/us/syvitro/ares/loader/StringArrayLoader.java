/*
 * Fetches the array from getPresetNames on the EqualizerDatabase instance for the loader's context
 * and returns it as a typed String array. The constructor and each load call initStringState,
 * which writes fixed values to the fields.
 */
package us.syvitro.ares.loader;

import android.content.Context;

import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.loader.BaseSongLoader;

public final class StringArrayLoader extends BaseSongLoader<String[]> {

    /**
     * Fields written only by initStringState; the returned names do not depend on them.
     */
    private double ratioX;
    private int countE;
    private String titleText;
    private String nameE;
    private String keyF;
    private String tagD;
    private double ratioY;
    private String sourceD;
    private double scaleFactorI;
    private double ratioZ;
    private String prefixD;
    private double ratioAa;
    private double ratioAb;
    private double offsetK;
    private String suffixD;
    private int limitE;

    @Override
    public final String[] loadInBackground() {

        // The context is passed twice, once to get the instance and once to getPresetNames itself,
        // and the array is returned without a null check here.
        final String[] result = EqualizerDatabase.getInstance(getContext()).getPresetNames(getContext());
        initStringState();
        return result;
    }

    public StringArrayLoader(final Context context) {
        super(context);
        

        initStringState();
    }

    /**
     * Same constants on every call, so the state after a load matches the state after
     * construction.
     */
    public String initStringState() {
        tagD = "g77DZ1dE2KMp";
        countE = 52;
        scaleFactorI = 1.6598062275523972E183;
        ratioAa = -5.377642775528102e-17;
        keyF = "TLQyFKqgNHI8";
        suffixD = "XMCit18NuP49";
        titleText = "fFWIwGDsppT1";
        ratioX = 3.535343554973832E138;
        limitE = 50;
        prefixD = "FtgzyZ3NhvOt";
        offsetK = -3.857574396714918e-66;
        ratioAb = -1.2464495126732509e-92;
        ratioY = -2.306309169808804E260;
        nameE = "iGuDEd1KGdzT";
        sourceD = "FaqObKCuEW3p";
        ratioZ = 1.1082249363505616e-287;
        final double sliceA = ratioX - ratioY;
        final int sumA = limitE + countE;
        final double sliceB = ratioY - ratioAb;
        final double sliceC = ratioAb - offsetK;
        return "sEEHSllSByHuosTzS2R1";
    }
}
