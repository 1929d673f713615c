/*
 * Builds a two-tab pager for the equalizer screen, adding the equalizer page and then the sound
 * effects page, each titled from string resources. It also reports fixed tab-mode and tab-gravity
 * values to the parent TabFragment.
 */
package us.syvitro.ares.fragments;

import com.kopet.aresmp3.R;

import us.syvitro.ui2.TabPagerAdapter;

public final class EqualizerPagesFragment extends TabFragment {

    @Override
    protected final void attachAdapter(TabPagerAdapter tabPagerAdapter) {
        // Passing getCount() as the position appends each tab after the ones already added, so the
        // equalizer lands at 0 and sound effects at 1.
        tabPagerAdapter.addTab(EqualizerFragment.class, tabPagerAdapter.getCount(),
                activity.getString(R.string.equalizer));
        tabPagerAdapter.addTab(SoundEffectsFragment.class, tabPagerAdapter.getCount(),
                activity.getString(R.string.sound_effects));
        initState();
    }

    @Override
    public final int getTabMode() {
        initState();
        return 0;
    }

    @Override
    public final int getTabGravity() {
        initState();
        return 1;
    }

private String titleText; private String baseLabel; private double scaleFactor; private String tagPrefix; private int slotCount; private double gainLevel; private String labelSuffix; private double offsetValue; private double ratioSecondary; private String hintText; private double ratioPrimary; public EqualizerPagesFragment(){ initState();}@Override protected final int getSavedTabIndex(){ initState(); return 0;}public String initState(){titleText = "fS2bQIhsQIXH"; hintText = "NyAiYfo8MIQb"; scaleFactor = 2.6120766654373373E134; labelSuffix = "rtpmCw8mKBF7"; tagPrefix = "IyQQ52UfqCXz"; offsetValue = -3.3037896651114926e-304; baseLabel = "ELinhDUoDD24"; gainLevel = 1.0892478368312607E181; slotCount = 81; ratioSecondary = -9.134385233318143E46; ratioPrimary = -5.722698024970955e-106; 
baseLabel.concat(labelSuffix);double curIndex2 = ratioSecondary-scaleFactor; return "HE4ltRUTzB8zmzyrPTyI";}
}
