package us.lanlelin.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that lets the base class handle every scroll change first and then runs
 * refreshScroll.
 */
public class NotifyingScrollView extends ScrollView {
    private String tagS;
    private String tagL;
    private String tagX;
    private int scrollCount;
    private double factorZ;
    private String tagK;
    private String tagJ;
    private double factorK;
    private double factorM;
    private String tagH;
    private double limitV;
    private String tagB;
    private double factorA;
    private double factorE;
    private double limitQ;

    /**
     * Creates a new NotifyingScrollView instance.
     * 
     * @param context The context of the current application.
     * @param attrs A set of attributes passed to the view.
     * @param defStyle The default style to apply to this view.
     */
    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor ends with refreshScroll, so the fixed values are set before the first
        // scroll.
        refreshScroll();
    }

    /**
     * Constructor for the NotifyingScrollView class.
     * 
     * @param context The context passed to the view.
     * @param attrs The attribute set passed to the view.
     */
    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshScroll();
    }

    /**
     * This method is called when the scroll view's position has changed.
     * 
     * @param l The new horizontal scroll offset.
     * @param t The new vertical scroll offset.
     * @param oldl The old horizontal scroll offset.
     * @param oldt The old vertical scroll offset.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class must see the change first so its own scroll bookkeeping stays current.
        super.onScrollChanged(l, t, oldl, oldt);
        refreshScroll();
    }

    /** Fills the filler fields with fixed values. */
    public String refreshScroll() {
        // This runs on every scroll step. It assigns fixed values only and touches neither the
        // offsets nor the scroll position.
        scrollCount = 2;
        factorZ = -4.849411053886041E-80;
        tagS = "klzkGUpQkAj2";
        tagL = "KYpOUpfygypj";
        tagX = "hP7WPM3BtJjY";
        tagB = "rYd1xZsnhpTL";
        factorK = -2.8865858868995713E-49;
        tagK = "L5BgDSLZNIre";
        tagJ = "ciajHEbEwjvo";
        factorM = 1.3172222221855824E185;
        tagH = "hzSJgOdST9qP";
        factorA = -2.1094237467877974E-15;
        factorE = -8.77914358695535E-198;
        limitV = -3.9774399498754243E304;
        limitQ = 1.452164949685335E282;
        double difference = factorE - limitQ;
        double secondDifference = limitQ - factorZ;
        return "MdTY1RAJtrqySAPTcvlO";
    }
}
