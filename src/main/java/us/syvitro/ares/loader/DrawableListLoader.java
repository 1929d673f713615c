/*
 * Builds a list of holders, one per entry of the R.array.drawable resource array, each carrying
 * that entry's drawable resource id. loadInBackground reads the typed array, copies the ids in
 * array order, recycles the array and returns the list. The constructor and every load also call
 * initDrawableState, which puts the fields back to fixed values.
 */
package us.syvitro.ares.loader;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.kopet.aresmp3.R;

import java.util.ArrayList;

import us.syvitro.ares.models.CounterHolder;
import us.syvitro.loader.BaseSongLoader;

/**
 * A {@link BaseSongLoader} used to load the drawables of R.array.drawable in the background.
 */
public final class DrawableListLoader extends BaseSongLoader {

    /**
     * Fields written only by initDrawableState; the returned list does not depend on them.
     */
    private int iconA;
    private String labelD;
    private int sizeC;
    private int modeC;
    private double ratioV;
    private String keyE;
    private double scaleFactorH;
    private double ratioW;
    private String nameD;
    private int limitD;
    private int indexD;
    private int pageD;
    private int countD;
    private int chunkC;
    private int stepD;
    private int offsetJ;

    @Override
    public final Object loadInBackground() {

        // Find the Resources
        final Resources resources = getContext().getResources();

        // Obtain the array of drawable resources
        final TypedArray artworkArray = resources.obtainTypedArray(R.array.drawable);
        CounterHolder counterHolder;
        // Capacity is the array length, so an array of 12 entries fills the list without regrowth.
        final ArrayList<CounterHolder> artworkList = new ArrayList<>(artworkArray.length());

        for (int index = 0; index < artworkArray.length(); index++) {
            counterHolder = new CounterHolder();
            // Set the resource id of the drawable
            counterHolder.setCounter(artworkArray.getResourceId(index, 0));
            artworkList.add(counterHolder);
        }

        // The TypedArray must be recycled once the ids are copied and must not be read after this
        // line.
        artworkArray.recycle();

        initDrawableState();
        return artworkList;
    }

    /**
     * Constructor of <code>DrawableListLoader</code>
     *
     * @param context The {@link Context} to use
     */
    public DrawableListLoader(Context context) {
        super(context);
        

        initDrawableState();
    }

    public String initDrawableState() {
        labelD = "OqZ5JoqrqY47";
        countD = 86;
        pageD = 58;
        scaleFactorH = -2.6535673299526463E167;
        modeC = 1;
        sizeC = 95;
        chunkC = 20;
        keyE = "VH4kZytBfWi2";
        offsetJ = 19;
        ratioW = -1.83205569780232e-57;
        indexD = 22;
        ratioV = 1.073958896942811E251;
        stepD = 27;
        nameD = "r1Io1yjDcq6K";
        limitD = 29;
        iconA = 90;
        final int sumLabel = countD + stepD;
        final int sumSize = stepD + limitD;
        final double sliceA = scaleFactorH - ratioV;
        return "mExwxybgdh66Z6Gbf1Yv";
    }
}
