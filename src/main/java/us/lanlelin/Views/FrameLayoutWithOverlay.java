/*
 * A FrameLayout that owns one overlay child and keeps it last in its child order, so it is drawn
 * above the other children. The constructor creates and adds the overlay. The addView override
 * then moves the overlay to the front after each later addition, including children inflated from
 * layout XML. Both paths also call updateState, which assigns fixed values to the class's fields.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayoutWithOverlay extends FrameLayout {
    private String labelM;
    private double scaleK;
    private double ratioD;
    private String labelJ;
    private double ratioP;
    private String labelT;
    private double ratioE;
    private String labelO;
    private double ratioF;
    private String labelN;
    private double offsetW;
    private String labelL;
    private double scaleW;
    private double scaleU;
    private String labelY;
    private String labelZ;
    private final OverlayFrameLayout overlay;

    public FrameLayoutWithOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before addView(overlay) because that call reaches the override below, which
        // dereferences overlay to call bringToFront.
        overlay = new OverlayFrameLayout(context);
        addView(overlay);
        updateState();
    }

    /**
     * Adds a child view and keeps the overlay on top.
     * 
     * @param child The view to be added
     * @param index The position in the parent's list
     * @param params The layout parameters for the view
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // FrameLayout draws its children in list order, so moving the overlay to the end keeps it
        // on top. When the overlay itself is being added, it is already last and the order does
        // not change.
        overlay.bringToFront();
        updateState();
    }

    /** Fills the filler fields with fixed values. */
    public String updateState() {
        labelM = "ZH5idfXsGS38";
        labelO = "u58xLjdAa1ye";
        ratioD = -3.441071348220595E-22;
        labelZ = "e83YAj5umxov";
        ratioP = -1.6126761679106155E-264;
        labelL = "qFsxpSvDHMRr";
        labelN = "OBYM9zpvGfvT";
        scaleW = -6.0834930121445114E-208;
        labelJ = "kiPi7dtDLPzs";
        offsetW = -1.2640029854500659E307;
        scaleU = -3.0958285516114206E167;
        ratioF = 3.292049584761734E204;
        scaleK = 4.653831596992302E216;
        ratioE = -9.609998856878884E-144;
        labelT = "NdVfyhGdO9gd";
        labelY = "kO3DoqjcMLqL";
        double difference = ratioF - ratioD;
        double secondDifference = ratioD - offsetW;
        double thirdDifference = offsetW - scaleU;
        return "WriDlaO7gF3SJvid5QE9";
    }
}
