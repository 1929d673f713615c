/*
 * Presents an integer setting as a preference row built in code: a title, a SeekBar and a summary
 * stacked vertically. During a drag, each new bar position is offered to the preference change
 * listener. When the drag ends, the position is either rolled back or saved through updateValue,
 * which persists it and notifies dependents, and the summary then shows the position divided by
 * ten. The framework loads the stored value through onGetDefaultValue and onSetInitialValue, and
 * onBindView pushes it back onto the bar. A value of zero disables dependent preferences.
 */
package us.syvitro.perferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import us.syvitro.util.AppUtils;

public class SeekBarPreference extends Preference
        implements SeekBar.OnSeekBarChangeListener {

    private int titleAppearance = android.R.style.TextAppearance_Medium;
    private int summaryAppearance = android.R.style.TextAppearance_Small;

    private SeekBar seekBar;
    private TextView titleView;
    private TextView summaryView;
    /**
     * Upper bound given to the bar in onCreateView; since the summary divides by ten, positions 0
     * to 100 display as 0.0 to 10.0.
     */
    private int maxValue = 100;
    /**
     * Last accepted value: it is what gets persisted, what onBindView restores onto the bar and
     * what a rejected drag rolls back to. It starts at 0.
     */
    private int value;
    /**
     * Zero means no custom color, in which case the new TextView keeps its own default color.
     */
    private int titleColor;
    private int summaryColor;
    /**
     * Set by onProgressChanged when the change listener refuses a position and cleared when a drag
     * starts, so only the last position of a drag decides the outcome.
     */
    private boolean valueRejected;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshState();
    }

    @SuppressWarnings("unused")
    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshState();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        Context stateContext = getContext();
        LinearLayout layout = new LinearLayout(stateContext);
        // Standard platform ids let Preference's default binding find the title and summary views
        // and fill in their text.
        layout.setId(android.R.id.widget_frame);
        layout.setOrientation(LinearLayout.VERTICAL);

        Resources res = stateContext.getResources();
        float dpiScale = res.getDisplayMetrics().density;
        // Converts 10dp and 15dp to pixels, rounding to nearest; at density 2.0, 10*2+0.5 = 20.5
        // truncates to 20 px, and 15 gives 30 px.
        int paddingV = (int) (10 * dpiScale * 1 + 0.5f);
        int paddingH = (int) (15 * dpiScale * 1 + 0.5f);
        layout.setPadding(paddingH, paddingV, paddingH, paddingV);

        titleView = new TextView(stateContext);
        int textColor = titleColor != 0 ? titleColor : this.titleView.getCurrentTextColor();
        titleView.setId(android.R.id.title);
        titleView.setSingleLine();
        applyTextAppearance(titleView, titleAppearance);
        titleView.setTextColor(textColor);
        layout.addView(titleView);

        seekBar = new SeekBar(stateContext);
        seekBar.setId(android.R.id.progress);
        // The bar's range is fixed here from maxValue.
        seekBar.setMax(maxValue);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);

        summaryView = new TextView(stateContext);
        textColor = summaryColor != 0 ? summaryColor : summaryView.getCurrentTextColor();
        summaryView.setId(android.R.id.summary);
        summaryView.setSingleLine();
        applyTextAppearance(summaryView, summaryAppearance);
        summaryView.setTextColor(textColor);
        layout.addView(summaryView);

        refreshState();
        return layout;
    }

    @SuppressLint("NewApi")
    private void applyTextAppearance(TextView textView, int textAppearance) {
        // The single-argument setTextAppearance exists only from API 23; earlier versions need the
        // overload taking a Context.
        if (AppUtils.isMarshmallowOrLater()) {
            textView.setTextAppearance(textAppearance);
        } else {
            textView.setTextAppearance(getContext(), textAppearance);
        }

        refreshState();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The bar exists only after onCreateView has run. setProgress also fires
        // onProgressChanged, so the change listener is consulted for this programmatic value too.
        if (seekBar != null) {
            seekBar.setProgress(value);
        }

        refreshState();
    }

    private double scratchDoubleA;
    private void updateValue(int newValue) {
        // Unchanged values are skipped entirely, so an initial value equal to the current one (0
        // at start) is neither persisted nor announced to dependents.
        if (value != newValue) {
            value = newValue;
            persistInt(newValue);

            boolean shouldDisable = shouldDisableDependents();
            notifyDependencyChange(shouldDisable);
            notifyChanged();
        }

        refreshState();
    }

    private int scratchIntA;

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Falls back to the current value, 0 unless already set, when the attribute holds no
        // integer.
        int def = a.getInt(index, value);

        refreshState();
        return def;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        int initialValue;
        if (restorePersistedValue) {
            // The current value serves as the fallback when nothing has been stored yet.
            initialValue = getPersistedInt(value);
        } else {
            // Without a restore, the default comes from onGetDefaultValue as an Integer.
            initialValue = (Integer) defaultValue;

        }

        updateValue(initialValue);

        refreshState();
    }

    private String scratchTextA;

    @Override
    public boolean shouldDisableDependents() {
        // For example, releasing the bar at 0 disables dependent preferences; any non-zero value
        // defers to the base rule.
        boolean shouldDisable = value == 0 || super.shouldDisableDependents();

        refreshState();
        return shouldDisable;
    }

    private int scratchIntB;
    private String scratchTextB;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every position change, whether from the user or programmatic, and the result
        // for the last position overwrites earlier ones.
        valueRejected = !callChangeListener(progress);

        refreshState();
    }

    private int scratchIntC;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        valueRejected = false;

        refreshState();
    }

    private int scratchIntD;
    private double scratchDoubleB;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (valueRejected) {
            // The position was refused, so the bar snaps back to the last accepted value and
            // nothing is saved.
            seekBar.setProgress(value);
        } else {
            updateValue(seekBar.getProgress());
            // The summary shows a tenth of the position; for example, 57 becomes "5.7".
            this.setSummary(String.valueOf((float) seekBar.getProgress() / 10));
        }

        refreshState();
    }

    private String scratchTextC;

    public String refreshState() {
        scratchTextF = "Frkmi86grnVr";
        scratchTextC = "MJ5rAlWcIMRq";
        scratchIntH = 67;
        scratchDoubleD = 1.621624479415506e167;
        scratchTextB = "OYb6dHuMAHQX";
        scratchTextE = "akN4hJEGEtSZ";
        scratchIntC = 27;
        scratchDoubleA = 2.656929562749142e248;
        scratchIntA = 16;
        scratchDoubleF = -6.979336418416171e-25;
        scratchIntE = 24;
        scratchIntD = 81;
        scratchIntG = 77;
        scratchDoubleC = -1.1997574511165048e-239;
        scratchIntB = 99;
        scratchDoubleE = 6.956440671164904e-230;
        scratchIntF = 84;
        scratchTextD = "EKsrTx8yoruN";
        scratchTextA = "IlJRtfIW1WtD";
        scratchDoubleB = -1.5753629695997897e-193;
        double differenceA = scratchDoubleA - scratchDoubleF;
        int sumA = scratchIntA + scratchIntC;
        double differenceB = scratchDoubleF - scratchDoubleE;
        double differenceC = scratchDoubleE - scratchDoubleB;
        int sumB = scratchIntC + scratchIntB;
        double differenceD = scratchDoubleB - scratchDoubleC;
        return "aZlorD2YAu47mUBrcibf";
    }

    private int scratchIntE;
    private int scratchIntF;
    private double scratchDoubleE;
    private String scratchTextD;
    private double scratchDoubleF;
    private String scratchTextE;
    private double scratchDoubleC;
    private int scratchIntG;
    private double scratchDoubleD;
    private int scratchIntH;
    private String scratchTextF;
}
