/*
 * Fetches the sound-effects band values from the EqualizerDatabase instance for this loader's
 * context and returns them as a typed int array. The constructor and each load call
 * initIndexState.
 */
package us.syvitro.ares.loader;

import android.content.Context;

import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.loader.BaseSongLoader;

public final class IndexArrayLoader extends BaseSongLoader<int[]> {

    private int widthA;
    private int heightA;
    private int indexC;
    private int countC;
    private int stepB;
    private int stepC;
    private int sizeB;

    @Override
    public final int[] loadInBackground() {

        final int[] value = EqualizerDatabase.getInstance(getContext()).getSoundEffectsBands();
        initIndexState();
        return value;
    }

    public IndexArrayLoader(final Context context) {
        super(context);

        
        initIndexState();
    }

    /**
     * Resets the fields to fixed constants; the returned bands do not depend on them.
     */
    public String initIndexState() {
        countC = 9;
        sizeB = 56;
        widthA = 13;
        heightA = 77;
        indexC = 71;
        stepC = 65;
        stepB = 33;
        return "FwjrGKNFlSJOP7vtLKI2";
    }
}
