/*
 * Shows a rate-this-app dialog after a set number of launches and acts on the answer. showAfter
 * counts its calls in the SharedPreferences file named after the package. Once the count reaches
 * the threshold, show builds the dialog unless the disabled flag is set. On Ok, a rating below
 * upperBound opens an email to the support address, and a higher one opens the store listing. Ok
 * and Never both set the disabled flag; Not Now resets the count to zero. The setters return this,
 * so they can be chained before showAfter.
 */
package us.syvitro.ares.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.kopet.aresmp3.R;

public class Estrellitas implements android.content.DialogInterface.OnClickListener {
    private final Context context;
    /**
     * Opened once, with the package name as the file name. disable opens the same file by name, so
     * both see the same keys.
     */
    SharedPreferences sharedPrefs;

    private static final String TAG = Estrellitas.class.getSimpleName();

    /**
     * Keys in that file: a flag that stops the prompt for good, and the launch counter.
     */
    private static final String SP_DISABLED = "disabled";
    private static final String SP_NUM_OF_ACCESS = "numOfAccess";

    private static final String DEFAULT_TITLE = "Rate this app";
    private static final String DEFAULT_TEXT = "How much do you love our app?";

    private static final String DEFAULT_NEGATIVE = "Not Now";
    private static final String DEFAULT_POSITIVE = "Ok";
    private static final String DEFAULT_NEVER = "Never";

    private int scratchCounter1;
    private int scratchCounter2;
    private int scratchCounter3;
    private int scratchCounter4;

    private String title = null;
    private String rateText = null;
    private View dialogView;
    private TextView contentTextView;
    private RatingBar ratingBar;
    private AlertDialog alertDialog;
    private boolean isForceMode = false;

    /**
     * A rating counts as high when it is at or above this value. The listener tests v >=
     * upperBound and onClick tests getRating() < upperBound, so with the default 4 a rating of 4
     * goes to the store and 3 goes to email.
     */
    private int upperBound = 4;
    private int starColor = -1;

    private String supportEmail;

    public Estrellitas(Context context, String supportEmail) {
        this.context = context;
        this.sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.supportEmail = supportEmail;
        resetScratchState();
    }

    @SuppressLint("InflateParams")
    private void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Inflated with a null parent, hence the InflateParams suppression. The AlertDialog
        // supplies the parent once the view is set on it.
        dialogView = LayoutInflater.from(context).inflate(R.layout.estrellas, null);

        // A null title or text means the setter was never called, and the English defaults are
        // used.
        final String titleToShow = title == null ? DEFAULT_TITLE : title;
        final String textToShow = rateText == null ? DEFAULT_TEXT : rateText;
        // Get references to Views
        contentTextView = (TextView) dialogView.findViewById(R.id.textovotar);
        contentTextView.setText(textToShow);

        ratingBar = (RatingBar) dialogView.findViewById(R.id.barraestrellas);
        // The listener reads isForceMode and upperBound when the rating changes, not when it is
        // attached, so the current field values always apply.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // The listener's scratch fields are touched only by resetListenerScratchState.
            private String scratchLabel1;
            private String scratchLabel2;
            private String scratchLabel3;
            private String scratchLabel4;
            private String scratchLabel5;
            private String scratchLabel6;
            private String scratchLabel7;
            private String scratchLabel8;
            private double scratchLevel1;
            private double scratchLevel2;
            private double scratchLevel3;
            private double scratchLevel4;
            private double scratchLevel5;
            private double scratchLevel6;
            private double scratchLevel7;
            private double scratchLevel8;
            private int scratchIndex1;
            private int scratchIndex2;
            private int scratchIndex3;
            private int scratchIndex4;
            private int scratchIndex5;
            private int scratchIndex6;
            private int scratchIndex7;
            private int scratchIndex8;
            private int scratchIndex9;

            {
                // Runs once when the anonymous listener is created.
                resetListenerScratchState();
            }

            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // In force mode the store opens as soon as the stars reach upperBound. The
                // fromUser flag b is not checked, so a rating set from code takes this path as
                // well.
                if (isForceMode && v >= upperBound) {
                    openMarket();
                }
                resetListenerScratchState();
            }

            // Assigns fixed values to scratch fields; the computed values are not used.
            public String resetListenerScratchState() {
                scratchIndex1 = 43;
                scratchIndex2 = 5;
                scratchIndex3 = 59;
                scratchIndex4 = 94;
                scratchLabel1 = "RbuOWekb7mVU";
                scratchLabel2 = "PH1NbRe6dR8f";
                scratchLabel3 = "hZi13YrnROQl";
                scratchIndex5 = 64;
                scratchLevel1 = -7.40327382559606e-178;
                scratchIndex6 = 45;
                scratchLabel4 = "jWzDvtTULr9E";
                scratchIndex7 = 41;
                scratchLevel2 = -1.197793307860192E132;
                scratchLevel3 = 1.6303894442810198E157;
                scratchLabel5 = "g46O56sa9o7m";
                scratchLevel4 = 1.5694542800437951e-43;
                scratchLevel5 = -3.623035501650765e-254;
                scratchLabel6 = "vlWshqYdYo7E";
                scratchLabel7 = "mKDHFb68FBK6";
                scratchIndex8 = 72;
                scratchLevel6 = 1.5407439555097887e-33;
                scratchLevel7 = 2.7194265232218475E185;
                scratchLevel8 = 6.061763817357551e-81;
                scratchIndex9 = 58;
                scratchLabel8 = "XlSE5iTL4LWU";
                final double diff1 = scratchLevel8 - scratchLevel5;
                final int sum1 = scratchIndex6 + scratchIndex9;
                final double diff2 = scratchLevel5 - scratchLevel6;
                final double diff3 = scratchLevel6 - scratchLevel4;
                final int sum2 = scratchIndex9 + scratchIndex4;
                final int sum3 = scratchIndex4 + scratchIndex2;
                return "scvUIO1mstpAXvZEoYt9";
            }
        });
        // This object handles all three buttons, and onClick tells them apart by the button
        // constant.
        builder.setTitle(titleToShow)
                .setView(dialogView)
                .setNegativeButton(DEFAULT_NEGATIVE, this)
                .setPositiveButton(DEFAULT_POSITIVE, this)
                .setNeutralButton(DEFAULT_NEVER, this);
        // Each build replaces the previous dialog and its views; onClick and show work on
        // whichever was built last.
        this.alertDialog = builder.create();
        resetScratchState();
    }

    private void disable() {
        // Reopens the same file as sharedPrefs. apply updates the in-memory preferences at once,
        // so show reads the flag immediately; the disk write happens in the background.
        SharedPreferences s = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = s.edit();
        edit.putBoolean(SP_DISABLED, true);
        edit.apply();
        resetScratchState();
    }

    private void openMarket() {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The market scheme opens the Play Store app. When no activity handles it, the web
            // listing is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                    ".com/store/apps/details?id=" + appPackageName)));
        }
        resetScratchState();
    }

    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("text/email");
        // EXTRA_EMAIL takes an array of addresses; here it holds only the support address.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{supportEmail});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

        // The chooser lets the user pick the mail app.
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        resetScratchState();
    }

    private void show() {
        // The flag is read on every show, so once it is set the dialog stays hidden whatever the
        // counter holds.
        boolean THIS_VERSION_DISABLED = sharedPrefs.getBoolean(SP_DISABLED, false);
        if (!THIS_VERSION_DISABLED) {
            build();
            alertDialog.show();
        }
        resetScratchState();
    }

    public void showAfter(int number) {
        // build runs on every call, even when the dialog is not shown, so ratingBar and
        // alertDialog exist before any click arrives.
        build();
        SharedPreferences.Editor edit = sharedPrefs.edit();
        // Trace with number 3: the first call stores 1 and stays quiet, the second stores 2, the
        // third stores 3 and shows the dialog. Later calls keep showing it until it is disabled or
        // Not Now resets the count.
        int num_times_launched = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0);

        edit.putInt(SP_NUM_OF_ACCESS, num_times_launched + 1);
        edit.apply();

        if (num_times_launched + 1 >= number) {
            show();
        }
        resetScratchState();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // With the default bound of 4, a rating of 3 sends an email. A rating of 4 or 5 opens
            // the store here only outside force mode, because in force mode the listener has
            // already opened it.
            if (ratingBar.getRating() < upperBound) {
                sendEmail();
            } else if (!isForceMode) {
                openMarket();
            }
            // Ok disables the prompt whichever branch ran.
            disable();
        }
        if (i == DialogInterface.BUTTON_NEUTRAL) {
            disable();
        }
        if (i == DialogInterface.BUTTON_NEGATIVE) {
            SharedPreferences.Editor edit = sharedPrefs.edit();
            // Resetting to 0 restarts the count, so the dialog returns after number more calls of
            // showAfter.
            edit.putInt(SP_NUM_OF_ACCESS, 0);
            edit.apply();
        }
        // hide only hides the window and keeps the dialog object; it does not dismiss it.
        alertDialog.hide();
        resetScratchState();
    }

    /**
     * The setters change fields read at the next build or click, so they take effect when called
     * before showAfter.
     */
    public Estrellitas setTitle(String title) {
        this.title = title;
        resetScratchState();
        return this;
    }

    public Estrellitas setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        resetScratchState();
        return this;
    }

    public Estrellitas setRateText(String rateText) {
        this.rateText = rateText;
        resetScratchState();
        return this;
    }

    public Estrellitas setStarColor(int starColor) {
        this.starColor = starColor;
        resetScratchState();
        return this;
    }

    public Estrellitas setForceMode(boolean forceMode) {
        isForceMode = forceMode;
        resetScratchState();
        return this;
    }

    public Estrellitas setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        resetScratchState();
        return this;
    }

    // Assigns fixed values to scratch fields.
    public String resetScratchState() {
        // Only these four counters change, and callers ignore the returned string.
        scratchCounter1 = 63;
        scratchCounter2 = 16;
        scratchCounter3 = 22;
        scratchCounter4 = 21;
        return "eIbofrvqWv1rCAP4dHb9";
    }
}
