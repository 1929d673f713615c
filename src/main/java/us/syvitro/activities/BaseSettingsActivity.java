/*
 * Provides the shared flow for settings screens: color pickers, slider dialogs and fragment back
 * navigation. Each color dialog reads the current theme or accent position from AppSettings and
 * routes the pick to one of the abstract hooks, chosen by the type argument. Each slider dialog
 * reads a float setting, writes every change straight back to AppSettings and shows it as the
 * preference summary. All dialogs are skipped while the activity is finishing. Back and up
 * navigation pop the fragment back stack first, restoring the settings title when the last entry
 * is popped.
 */
package us.syvitro.activities;

import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MenuItem;

import com.afollestad.materialdialogs.Theme;

import us.syvitro.AppResources;
import us.syvitro.dialogs.ColorDialog;
import us.syvitro.dialogs.ProColorDialog;
import us.syvitro.dialogs.SliderDialog;
import us.syvitro.util.AppSettings;

/**
 * Subclasses receive color picks and list dismissal through the three abstract hooks at the end.
 */
public abstract class BaseSettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***
     * Shows a color selection dialog.
     *
     * @param type color setting type, 0 = primary, 1 = accent
     */
    public final void showPickerDialog(int type) {
        // Any type other than 0 counts as accent. For example, 0 reads the theme position and 1
        // reads the accent position; that position becomes the dialog's current selection.
        final int current = type == 0 ?
                AppSettings.getInstance(this).getThemePosition() : AppSettings.getInstance(this).getAccentPosition();
        // Skips the dialog while the activity is finishing.
        if (!BaseSettingsActivity.this.isFinishing()) {
            new ColorDialog().showWithSelection(this, current, new ColorDialog.Callback() {private String stringField1; private double doubleField2; private int intField4; private double doubleField5; private int intField6; private double doubleField3; private int intField5; private double doubleField4; private String stringField6; private double doubleField7; private double doubleField6; private double doubleField8; private double doubleField1; private int intField2; private String stringField5; private String stringField4; private String stringField8; private int intField3; private String stringField7; private double doubleField9; private String stringField9; private int intField1; private String stringField3; private String stringField2;{initDialogState();}
                @Override
                public final void onColorSelected(int position, int itemId) {
                    // The captured type routes the pick: 0 goes to onItemChanged, anything else to
                    // onItemReset, each called with the item id first and then the position.
                    if (type == 0)
                        onItemChanged(itemId, position);
                    else
                        onItemReset(itemId, position);
                    initDialogState();
                }
                public String initDialogState() {
                    this.doubleField4 = 5.922619060476848E-177;
                    this.doubleField5 = 4.0008086597279126E241;
                    this.stringField1 = "Wf4aNMsIhM5F";
                    this.stringField5 = "VXFuE592ixRx";
                    this.stringField3 = "ieXWiWoTxLww";
                    this.intField1 = 81;
                    this.doubleField8 = 2.0;
                    this.stringField2 = "zyrQa4LIcI6H";
                    this.intField4 = 32;
                    this.doubleField6 = 1.1929908040578744E64;
                    this.doubleField9 = -2.0245864744416934E-206;
                    this.intField2 = 4;
                    this.doubleField1 = 1.6353871296651155E135;
                    this.intField6 = 36;
                    this.stringField9 = "UKyaqleo3ORg";
                    this.stringField7 = "wbdlVnq4aMwF";
                    this.doubleField2 = -3.6921119914432553E207;
                    this.stringField4 = "iqsXIyRPToyA";
                    this.stringField8 = "yAVB9HTGd9AI";
                    this.doubleField7 = -2.6677682375393393E58;
                    this.doubleField3 = 3.1134424607517937E60;
                    this.intField3 = 66;
                    this.intField5 = 92;
                    this.stringField6 = "x83QOrKMWPx5";
                    double doubleVar0 = this.doubleField3 - this.doubleField8;
                    int int0 = this.intField1 + this.intField4;
                    double doubleVar1 = this.doubleField8 - this.doubleField5;
                    return "gKBO1NDd8bduLfhxHLTZ";
                }
            });
        }
    }

    public final void showSizeDialog(final Preference preference) {
        // Edits the flip threshold with 20 as the slider maximum and the preference's title as the
        // dialog title.
        showSliderDialog(AppSettings.getInstance(this).getFlipThreshold(), 20.0F, preference.getTitleRes(), new SliderDialog.Callback() {private String stringField1; private String stringField2; private int intField3; private int intField1; private int intField2; private double doubleField2; private double doubleField1;{initSizeState();}
            @Override
            public final void onValueChanged(float value) {
                // Each change is saved at once and shown as the summary through String.valueOf;
                // for example, 7.5 appears as "7.5".
                AppSettings.getInstance(BaseSettingsActivity.this).setFlipThreshold(value);
                preference.setSummary(String.valueOf(value));
                initSizeState();
            }
            public String initSizeState() {
                this.stringField1 = "LjulpZ7UjBJ4";
                this.intField1 = 57;
                this.doubleField2 = 3.079718586278862E179;
                this.intField3 = 29;
                this.intField2 = 18;
                this.doubleField1 = -2.3048762081405637E285;
                this.stringField2 = "azh4X7SSgPHD";
                double doubleVar0 = this.doubleField2 - this.doubleField1;
                this.stringField1.concat(this.stringField2);
                return "IiejWBND9gS1TIA4QiAG";
            }
        });
    }

    public final void showSpacingDialog(final Preference preference) {
        // Same flow as showSizeDialog, for the shake threshold with a maximum of 30.
        showSliderDialog(AppSettings.getInstance(this).getShakeThreshold(), 30.0F, preference.getTitleRes(), new SliderDialog.Callback() {private String stringField1; private int intField1; private String stringField2; private String stringField3; private double doubleField1; private int intField5; private int intField4; private int intField3; private double doubleField3; private int intField7; private int intField2; private double doubleField2; private int intField6;{initSpacingState();}
            @Override
            public final void onValueChanged(float value) {
                AppSettings.getInstance(BaseSettingsActivity.this).setShakeThreshold(value);
                preference.setSummary(String.valueOf(value));
                initSpacingState();
            }public String initSpacingState() {
                this.intField1 = 41;
                this.stringField2 = "GaWwAerbUssV";
                this.intField5 = 43;
                this.doubleField1 = -2.528105231533787E-95;
                this.doubleField3 = 7.313012350050815E118;
                this.intField7 = 86;
                this.intField4 = 62;
                this.intField3 = 43;
                this.stringField1 = "limjtwHR8VRI";
                this.intField2 = 97;
                this.intField6 = 42;
                this.doubleField2 = -9.355501450943999E291;
                this.stringField3 = "VBWv7w1MBoOG";
                this.stringField3.concat(this.stringField2);
                this.stringField2.concat(this.stringField1);
                int int0 = this.intField6 + this.intField7;
                int int1 = this.intField7 + this.intField5;
                double doubleVar0 = this.doubleField1 - this.doubleField2;
                return "O3RvBilzcwS5HWps5Nrp";
            }});
    }

    public final void showVolumeDialog(final Preference preference) {
        // Logs the stored volume under the tag "value" before the dialog opens.
        Log.e("value", "value is " + AppSettings.getInstance(this).getHeadsetConnectVolume());
        // The volume slider uses a maximum of 1.0.
        showSliderDialog(AppSettings.getInstance(this).getHeadsetConnectVolume(), 1.0f, preference.getTitleRes(), new SliderDialog.Callback() {private int intField7; private String stringField6; private int intField1; private int intField4; private String stringField5; private int intField2; private double doubleField9; private double doubleField6; private String stringField9; private int intField9; private double doubleField2; private String stringField2; private String stringField3; private double doubleField8; private int intField8; private double doubleField3; private String stringField7; private String stringField1; private int intField6; private int intField5; private double doubleField1; private double doubleField7; private String stringField4; private double doubleField5; private double doubleField4; private String stringField8; private int intField3;{initVolumeState();}
            @Override
            public final void onValueChanged(float value) {
                // Saved on each change, then logged and shown as the summary.
                AppSettings.getInstance(BaseSettingsActivity.this).setHeadsetConnectVolume(value);
                Log.e("value", "value is " + value);
                preference.setSummary(String.valueOf(value));
                initVolumeState();
            }
            public String initVolumeState() {
                this.doubleField1 = -6.918317400245031E-82;
                this.doubleField7 = 1.0496681418073576E-138;
                this.doubleField4 = 2.4034724663026777E246;
                this.intField2 = 36;
                this.intField1 = 25;
                this.intField7 = 62;
                this.doubleField9 = 1.203996834782448E-196;
                this.doubleField8 = -5.9515783618826456E-288;
                this.stringField8 = "vzjJrro8Oo5T";
                this.stringField5 = "NIijoJaxBAG8";
                this.intField8 = 16;
                this.stringField4 = "il3zIIYA7Uvy";
                this.stringField2 = "W7WDXqCfA33x";
                this.doubleField6 = -8.109271610330289E-278;
                this.intField9 = 44;
                this.doubleField3 = 4.0702968560553986E136;
                this.stringField3 = "cok11suFkKqI";
                this.stringField6 = "gkIaoiKtk61J";
                this.stringField1 = "yy6FRRvecBrl";
                this.doubleField2 = 5.24682904356589E76;
                this.intField6 = 12;
                this.intField5 = 43;
                this.stringField9 = "iA9SLkNiomOx";
                this.intField3 = 49;
                this.doubleField5 = 6.598403462816631E253;
                this.intField4 = 18;
                this.stringField7 = "vdDoxFqfjjqe";
                int int0 = this.intField2 + this.intField1;
                int int1 = this.intField1 + this.intField9;
                double doubleVar0 = this.doubleField6 - this.doubleField8;
                int int2 = this.intField9 + this.intField6;
                double doubleVar1 = this.doubleField8 - this.doubleField3;
                double doubleVar2 = this.doubleField3 - this.doubleField9;
                this.stringField9.concat(this.stringField7);
                return "y8D1dy4fpP6Zg5PufxY1";
            }});
    }

    /***
     * Shows the slider dialog.
     *
     * @param value      Current value.
     * @param max        Maximum value.
     * @param titleResId Resource ID of the dialog title string.
     * @param callback   Callback after the value is set.
     */
    private void showSliderDialog(float value, float max, int titleResId, SliderDialog.Callback callback) {
        // The dialog theme follows the activity: mode 1 gives Theme.DARK, and any other mode gives
        // Theme.LIGHT.
        Theme theme = isDarkTheme() ? Theme.DARK : Theme.LIGHT;
        if (!BaseSettingsActivity.this.isFinishing()) {
            new SliderDialog().showWithRange(this, value, callback, theme, max, titleResId);
        }
    }

    /***
     * Shows a color list dialog.
     *
     * @param type color setting type, 0 = primary, 1 = accent
     */
    public final void showListDialog(final int type) {

        // Uses the same type rule as showPickerDialog: 0 means theme and anything else means
        // accent.
        final int current = type == 0 ?
                AppSettings.getInstance(this).getThemePosition() : AppSettings.getInstance(this).getAccentPosition();

        if (!BaseSettingsActivity.this.isFinishing()) {
            new ProColorDialog().showWithSelection(this, current, new ProColorDialog.Callback() {private int intField1; private double doubleField1; private double doubleField2; private double doubleField3; private double doubleField5; private String stringField3; private String stringField7; private double doubleField4; private String stringField5; private String stringField1; private double doubleField7; private String stringField4; private double doubleField6; private String stringField6; private String stringField2;{initListenerState();}
                @Override
                public final void onColorSelected(int position, int itemId) {
                    // Routes picks the same way as showPickerDialog.
                    if (type == 0)
                        onItemChanged(itemId, position);
                    else
                        onItemReset(itemId, position);
                    initListenerState();
                }

                @Override
                public final void onDismissed() {
                    // Unlike the picker, this dialog also reports dismissal, which calls onReset.
                    onReset();
                    initListenerState();
                }
                public String initListenerState() {
                    this.intField1 = 43;
                    this.doubleField1 = 1.608611746708759E-85;
                    this.doubleField2 = -1.9037830308511336E103;
                    this.stringField1 = "sRZtuHywGsTV";
                    this.stringField2 = "UFLzvsowRCKH";
                    this.stringField3 = "vt2o7tOxGEOX";
                    this.stringField4 = "caKz2ps5OIvk";
                    this.stringField5 = "JuVpe3sHgw4S";
                    this.doubleField3 = -2.183228567297872E230;
                    this.stringField6 = "b6WO9DVri3mI";
                    this.doubleField4 = -1.1433487528543532E41;
                    this.doubleField5 = -2.044361420955167E-282;
                    this.doubleField6 = -4.523128485832664E74;
                    this.stringField7 = "xNM4qgQyoYRY";
                    this.doubleField7 = 6.872730851416817E-90;
                    double doubleVar0 = this.doubleField5 - this.doubleField1;
                    return "zl24HWaL6b8JaCKM98sN";
                }});
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow behaves like the back key, so it pops settings fragments before leaving
            // the activity.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();

        // With an empty back stack the default back handling runs.
        if (count == 0) {
            super.onBackPressed();
        } else {
            try {
                // With one entry, the pop returns to the root screen, so the title is reset to
                // settings first. With two entries, one is popped and the title is kept.
                if (count == 1) {
                    setTitle(AppResources.string.settings);
                }
                // If popping throws, the activity finishes instead.
                fm.popBackStack();
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Called when a value is picked for color setting type 0.
     */
    protected abstract void onItemChanged(int itemId, int position);

    /**
     * Called when a value is picked for any other color setting type.
     */
    protected abstract void onItemReset(int itemId, int position);

    /**
     * Called when the list dialog is dismissed.
     */
    protected abstract void onReset();
}
