/*
 * Hosts a ThemeDrawableFragment for choosing a color, reusing the settings layout inside the
 * BaseMusicActivity frame. onCreate applies the edition's theme colors, paints the background with
 * the primary color, sets up the toolbar and action bar, titles it, then swaps the fragment into
 * the container. The Up button is routed to back navigation.
 */
package us.syvitro.ares.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.fragments.ThemeDrawableFragment;
import us.syvitro.util.ThemeColors;

public class ThemeDrawableActivity extends BaseMusicActivity {
//region Variables
    private String previewLabel;
    private String themeKey;
    private int paletteSize;
    private int themeIndex;
    private String accentName;
    private String tintName;
    private double glowRatio;
    private double accentRatio;
    private double tintRatio;
    private int swatchCount;
    private double shadowRatio;
    private double dimRatio;
    private String swatchName;
    private double highlightRatio;
    private double borderRatio;
    private String themeSubtitle;
    private String themeTitle;
    //endregion

    public ThemeDrawableActivity() {
        initThemeState();
    }

    //region Superclass Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The background reads its primary color from the ThemeColors singleton only after the
        // edition's theme colors have been applied.
        applyThemeColors(EditionInfo.isPlutoEdition());
        findViewById(R.id.background).setBackgroundColor(ThemeColors.getInstance().getPrimaryColor());

        // getSupportActionBar() is dereferenced below, so the toolbar and action bar setup must
        // come before the title is set.
        setupToolbar();
        setAccentColor(0);
        setupActionBar(0);

        getSupportActionBar().setTitle(R.string.select_color);
        // replace() swaps out whatever fragment is in the container for a new picker instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ThemeDrawableFragment()).commit();
        initThemeState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow behaves like Back, but the value returned still comes from the
            // superclass for every item, including home.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        boolean handled = super.onOptionsItemSelected(item);
        initThemeState();
        return handled;
    }
//endregion

    public String initThemeState() {
        previewLabel = "EqfWsr8C6yjq";
        glowRatio = 4.0323576717212745E253;
        themeKey = "HIufWWL5YZWf";
        accentName = "KMPvrOtABVqK";
        paletteSize = 87;
        borderRatio = -1.2900535612436482E83;
        tintName = "Q6fy6iF6Ym6H";
        highlightRatio = 2.029136557705395E145;
        accentRatio = -3.392346364374498E75;
        tintRatio = 1.910522504832138e-31;
        swatchName = "OlD6QTB1NNZ8";
        shadowRatio = -1.0434229541035287E207;
        themeSubtitle = "Y1O7IMUb5gY5";
        dimRatio = 1.8491034600591703e-132;
        swatchCount = 73;
        themeTitle = "LRciI3o7sqR9";
        themeIndex = 92;
        int indexSum = this.themeIndex + this.paletteSize;
        return "fzPFgxuzUM4Im7yY9dSS";
    }
}
