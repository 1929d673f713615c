/*
 * Handles the positive button of the save-preset dialog by storing the fragment's seven current
 * band positions under the name typed into the dialog. The fragment passes itself and the name
 * field in; nothing is read until the button is pressed. After saving, it shows a confirmation
 * toast and restarts the fragment's preset loader so the spinner lists the new name.
 */
package us.syvitro.ares.fragments;

import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kopet.aresmp3.R;
import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.util.ToastHelper;

final class SavePresetCallback implements MaterialDialog.SingleButtonCallback {
    /**
     * The dialog's name field, read only when the button is pressed, so the name is taken as it is
     * at that moment.
     */
    final EditText nameField;
    /**
     * Supplies the activity for the database and the toast, plus the gain fields that make up the
     * preset.
     */
    final EqualizerFragment fragment;
    private String scratchText1;
    private String scratchText2;
    private String scratchText3;
    private String scratchText4;
    private String scratchText5;
    private String scratchText6;
    private String scratchText7;
    private String scratchText8;
    private String scratchText9;
    private double scratchNumber1;
    private double scratchNumber2;
    private double scratchNumber3;
    private double scratchNumber4;
    private double scratchNumber5;
    private double scratchNumber6;
    private double scratchNumber7;
    private double scratchNumber8;
    private double scratchNumber9;
    private int scratchCount1;
    private int scratchCount2;

    SavePresetCallback(EqualizerFragment fragment, EditText editText) {
        this.fragment = fragment;
        nameField = editText;
        refreshDialogState();
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        final String presetName = nameField.getText().toString();
        // Any preset with the same name is deleted first, so saving under an existing name
        // replaces it instead of adding a second entry.
        EqualizerDatabase.getInstance(fragment.activity).deletePreset(presetName);

        // The stored values are bar positions (16 is flat), the same scale that onItemSelected
        // later passes to applyGains.
        EqualizerDatabase.getInstance(fragment.activity).savePreset(presetName, fragment.gain50Hz, fragment.gain130Hz, fragment.gain320Hz, fragment.gain800Hz, fragment.gain2kHz, fragment.gain5kHz, fragment.gain12_5kHz);

        ToastHelper.showToastResource(fragment.activity, R.string.preset_saved, Toast.LENGTH_LONG);
        // Reloads the preset names so the saved preset shows up in the spinner.
        fragment.restartPresetLoader();

        refreshDialogState();
    }

    public String refreshDialogState() {
        scratchCount1 = 40;
        scratchNumber1 = -2.4556356947869062e-11;
        scratchNumber2 = 1.2878532267522374E103;
        scratchNumber3 = -2.626903552830961e-286;
        scratchText1 = "uHYXfk5lqZmx";
        scratchText2 = "teB49zAR9SXA";
        scratchText3 = "v5YU8Hj8CrkO";
        scratchNumber4 = -7.1341830319419E261;
        scratchNumber5 = 8.087984000145192E68;
        scratchNumber6 = -2.5037720115172493e-81;
        scratchCount2 = 28;
        scratchText4 = "uF7kqPCyfwOw";
        scratchNumber7 = 1.3886417401502386E104;
        scratchText5 = "E1VyCHjT49lJ";
        scratchText6 = "xaGmCWUBzEkf";
        scratchText7 = "dmqJTHFFEiPw";
        scratchText8 = "gYw2IK6W7nOD";
        scratchNumber8 = 9.915839531853729E122;
        scratchNumber9 = -2.1071813686905972E54;
        scratchText9 = "T8YoffLZzjdo";
        final double delta1 = scratchNumber1 - scratchNumber7;
        scratchText6.concat(scratchText1);
        final double delta2 = scratchNumber7 - scratchNumber8;
        final double delta3 = scratchNumber8 - scratchNumber4;
        return "IwpEmzslCy5ZiYBL1DYj";
    }
}
