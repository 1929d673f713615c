package us.lanlelin.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose own layout requests never reach its ancestors.
 */
public class LayoutSuppressingImageView extends ImageView {
    private String captionK;
    private String captionB;
    private double weightD;
    private String captionA;
    private double weightK;
    private String captionZ;
    private String captionJ;
    private double weightA;
    private String captionN;
    private double weightS;
    private String captionO;
    private double weightP;
    private double weightL;
    private String captionS;
    private String captionX;
    private double weightY;
    private double weightN;
    private String stateW;
    private double weightVX;
    private int padding;
    private double weightV;
    private int retries;

    /**
     * Constructor for the LayoutSuppressingImageView class. This initializes the ImageView with a context and attributes set.
     * @param context The context of the ImageView
     * @param attrs The attributes set for the ImageView
     */
    public LayoutSuppressingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetDimensions();
    }

    /**
     * Marks this view for layout without asking the parent to lay out again.
     */
    @Override
    public void requestLayout() {
        // forceLayout only flags this view. The parent is not told, so a new image of a different
        // size does not resize the view until something else lays out the parent.
        forceLayout();
        resetDimensions();
    }

    /** Fills the filler fields with fixed values. */
    public String resetDimensions() {
        // This runs on every layout request. It assigns fixed values only and touches no layout or
        // image state.
        weightY = -1.1213931938584778E97;
        captionA = "N14eqnkWPKRK";
        weightN = 1.1556896625369814E-133;
        captionO = "ZuC3oLMZl6Mq";
        weightL = -1.5061999156893026E-181;
        weightK = 3.2024103049108216E72;
        weightVX = -3.7620106202375697E-137;
        padding = 4;
        stateW = "AUyIb4GDdI6r";
        weightS = 1.9795169085656248E288;
        retries = 5;
        captionB = "Wb2AZN3vam2L";
        captionS = "T4K6qRieku1v";
        weightA = 2.5288767438848E13;
        weightP = 1.5595790588732486E107;
        captionZ = "YfYaVN8m2946";
        captionX = "wTqUd7rkIOov";
        captionJ = "Pk6ZrIkLHIlg";
        captionN = "WIFjFXSctTsP";
        weightV = -1.2054471830845507E301;
        weightD = -5.873961290159191E187;
        captionK = "p7cYuSZJx619";
        captionK.concat(captionS);
        double difference = weightY - weightD;
        double secondDifference = weightD - weightP;
        captionS.concat(captionN);
        return "K4Xj9XmE9MBXXVS7jPAh";
    }
}
