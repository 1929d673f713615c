/*
 * Shows the FAQ as a full-screen WebView. onCreateView builds the WebView from the inflater's
 * context, keeps it in faqView and sets the activity title. onViewCreated runs afterwards: it
 * configures the scrollbars and loads either a light or a dark bundled HTML page, chosen by the
 * current theme palette.
 */
package us.syvitro.ares.preferences;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.kopet.aresmp3.R;

import us.syvitro.util.ThemeColors;

/**
 * A {@link Fragment} to hold the FAQ WebView
 */
public final class FaqFragment extends Fragment {
    /**
     * Assigned in onCreateView; onViewCreated relies on that assignment having happened first.
     */
    private WebView faqView;

    public FaqFragment() {
        initState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The WebView is returned as the whole view, so no layout resource is inflated and
        // container goes unused.
        faqView = new WebView(inflater.getContext());
        getActivity().setTitle(R.string.faq);

        initState();
        return faqView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scrollbars are drawn over the content at the outer edge and stay visible instead of
        // fading out.
        faqView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        faqView.setScrollbarFadingEnabled(false);

        // When useAltPalette is set, Faq_dark.html is loaded; otherwise Faq.html is loaded. Both
        // pages come from bundled assets.
        if (!ThemeColors.getInstance().useAltPalette) {
            faqView.loadUrl("file:///android_asset/Faq.html");
        } else {
            faqView.loadUrl("file:///android_asset/Faq_dark.html");
        }
        initState();
    }
    
    private int scratchInt1;
	private String scratchText1;
	private String scratchText2;
	private double scratchValue1;
	private String scratchText3;
	private String scratchText4;
	private String scratchText5;
	private String scratchText6;
	private double scratchValue2;
	private String scratchText7;
	private double scratchValue3;
	private double scratchValue4;
	private double scratchValue5;
	private int scratchInt2;
	private double scratchValue6;
	private String scratchText8;
	private double scratchValue7;
	private double scratchValue8;
	
    /**
     * Sets the scratch fields to fixed values and returns a fixed string that callers discard.
     */
    public String initState() {
	  	scratchValue5 = -4.847931590510746e-188;
	  	scratchValue6 = 7.428486744350037e-73;
	  	scratchText7 = "ukr3l9ieP4DB";
	  	scratchText2 = "pNmac8jqvROo";
	  	scratchValue8 = 0.265625;
	  	scratchText4 = "S3hHGV46FyI9";
	  	scratchValue1 = -2.0749942391327062E80;
	  	scratchText8 = "zivwvTgTPKEV";
	  	scratchText6 = "YDSdzQ9AHHJX";
	  	scratchText5 = "Wf3ctlhL2XLb";
	  	scratchValue7 = 5.8312175818192515e-86;
	  	scratchValue2 = 3.0860675634038315e-190;
	  	scratchValue4 = 2.0559446048497863e-247;
	  	scratchValue3 = 5.4016479403798164E109;
	  	scratchInt1 = 44;
	  	scratchInt2 = 28;
	  	scratchText3 = "XjMKdEvaDo7t";
	  	scratchText1 = "nuEYbQrvnqlp";
	  	double initResVar0 = scratchValue3 - scratchValue7;
	  	int initResVar1 = scratchInt1 + scratchInt2;  	
	  	return "GI5zeoqkxBiWlI6IE4g8";
	}
}
