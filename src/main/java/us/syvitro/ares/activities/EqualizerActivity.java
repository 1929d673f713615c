/*
 * Hosts the equalizer screen: a toolbar and view-pager activity whose content fragment is an
 * EqualizerPagesFragment, coloured with the shared primary colour. Its menu has an entry that
 * passes the current audio session to whatever app handles the standard audio-effect control panel
 * intent. Preference, permission and offer callbacks from the base class are accepted and do
 * nothing. Most methods end by calling resetScratchState, which only rewrites this class's own
 * scratch fields.
 */
package us.syvitro.ares.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.batch.android.Offer;
import com.kopet.aresmp3.R;

import us.syvitro.activities.ToolbarViewPagerFragmentActivity;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.ThemeUtils;
import us.syvitro.ares.fragments.EqualizerPagesFragment;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;

public class EqualizerActivity extends ToolbarViewPagerFragmentActivity
{
    /**
     * The scratch fields are read and written only inside resetScratchState.
     */
    private int scratchIndex1;
    private String scratchLabel1;
    private int scratchIndex2;
    private double scratchLevel1;
    private String scratchLabel2;
    private double scratchLevel2;
    private String scratchLabel3;
    private int scratchIndex3;
    private double scratchLevel3;
    private String scratchLabel4;
    private double scratchLevel4;
    private String scratchLabel5;
    private double scratchLevel5;
    private String scratchLabel6;
    private double scratchLevel6;
    private String scratchLabel7;
    private double scratchLevel7;
    private String scratchLabel8;
    private double scratchLevel8;
    private String scratchLabel9;
    private double scratchLevel9;
    private String scratchLabel10;
    private double scratchLevel10;

    /**
     * Runs resetScratchState during construction, so the scratch fields hold their fixed values
     * from the start.
     */
    public EqualizerActivity()
    {
        resetScratchState();
    }

    @Override
    protected final Fragment createFragment()
    {
        final EqualizerPagesFragment equalizerFragment = new EqualizerPagesFragment();
        resetScratchState();
        return equalizerFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passes the primary theme colour as the accent, so the system bars match the toolbar
        // background set just below.
        setAccentColor(ThemeColors.getInstance().getPrimaryColor());
        getSupportActionBar().setTitle(R.string.equalizer);

        // Paints the action bar and the view with id background in the same primary colour.
        ThemeUtils.setBackgroundWithBar(getSupportActionBar(), findViewById(R.id.background),
                ThemeColors.getInstance().getPrimaryColor());
        resetScratchState();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // The equalizer menu is inflated before the base call, so its custom equalizer entry is
        // present whatever the base adds.
        getMenuInflater().inflate(R.menu.equalizer_menu, menu);
        final boolean result = super.onCreateOptionsMenu(menu);
        resetScratchState();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        boolean result;
        switch (menuItem.getItemId())
        {
            // Opens an external equalizer panel. EXTRA_AUDIO_SESSION tells that panel which audio
            // session's effects to control.
            case R.id.custom_eq:
                try
                {
                    final Intent equalizerIntent = new Intent(
                            AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                    equalizerIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION,
                            MusicUtils.getAudioSessionId());
                    // startActivitySafely receives the message to show when no activity handles
                    // the intent.
                    IntentLauncher.startActivitySafely(this, equalizerIntent,
                            R.string.no_custom_equalizer_found);
                    result = true;
                }
                catch (SecurityException e)
                {
                    // A SecurityException raised while launching the panel gets the same message
                    // as a missing equalizer, and the item still counts as handled.
                    ToastHelper.showToastResource(this, R.string.no_custom_equalizer_found,
                            Toast.LENGTH_LONG);
                    result = true;
                }
                break;

            default:
                // Any other item is left to the base class.
                result = super.onOptionsItemSelected(menuItem);
                break;
        }
        resetScratchState();
        return result;
    }

    // The base registers this screen for preference changes, storage-permission results and Batch
    // offers; none of them changes what the equalizer pages show.
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key)
    {
    }

    @Override
    public void onPermissionGranted()
    {
    }

    @Override
    public void onPermissionDenied()
    {
    }

    @Override
    public void onRedeemAutomaticOffer(final Offer offer)
    {
    }

    // Assigns fixed values to scratch fields; the computed values are not used.
    public String resetScratchState() {
        scratchLabel3 = "Z8cL3tR5IYPW";
        scratchIndex2 = 45;
        scratchLabel1 = "yQwkrLJnx2Cb";
        scratchLevel4 = -1.0322835639606463E256;
        scratchLabel8 = "rE68533lk1L3";
        scratchLevel7 = -1.9475049595785164E274;
        scratchLabel7 = "ESUkXalgRTYe";
        scratchLabel2 = "qWZ2JmBZpby9";
        scratchLevel2 = -4.199686283264485e-301;
        scratchLevel5 = -6.880495847970215E105;
        scratchIndex3 = 3;
        scratchLabel5 = "xfsiCpDX9vK7";
        scratchLevel6 = 4.959231395678879e-53;
        scratchLevel9 = 1.0566305486052401e-132;
        scratchLevel10 = -7.344692339087769E294;
        scratchIndex1 = 47;
        scratchLabel4 = "dE8odXQf2rNA";
        scratchLabel6 = "iBhKLglrmrXZ";
        scratchLabel9 = "t5ktVV7SCvax";
        scratchLevel3 = -1.5061999156893026e-182;
        scratchLabel10 = "U7ZkkVsvW3Pi";
        scratchLevel1 = -3.8108778367857007e-261;
        scratchLevel8 = -1.255974694980609E172;
        // String.concat returns a new string and leaves both operands unchanged, so this line
        // changes no field.
        scratchLabel8.concat(scratchLabel6);
        final double diff1 = scratchLevel5 - scratchLevel7;
        final double diff2 = scratchLevel7 - scratchLevel10;
        final double diff3 = scratchLevel10 - scratchLevel9;
        final double diff4 = scratchLevel9 - scratchLevel4;
        final int sum1 = scratchIndex3 + scratchIndex1;
        final int sum2 = scratchIndex1 + scratchIndex2;
        final double diff5 = scratchLevel4 - scratchLevel2;
        final double diff6 = scratchLevel2 - scratchLevel6;
        // Every caller in this class ignores the returned string.
        return "Pu6BnUDbHC1BRcen1Fzz";
    }
}
