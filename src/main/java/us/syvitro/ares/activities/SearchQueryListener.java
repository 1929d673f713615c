/*
 * Search-box listener for the play queue screen. Submitting a query starts a search activity with
 * the text and closes the search action view, while typing is left to the SearchView. The
 * "use_old_search" setting picks which of the two search activities opens. initCache runs from the
 * constructor and after each callback.
 */
package us.syvitro.ares.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import us.syvitro.util.AppSettings;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private double rateB;
    private String textD;
    private String nameD;
    private double factorF;
    private String hintB;
    private int depth;
    private String hintC;
    private String textE;
    private double rateA;
    private int offsetA;
    private String keyB;
    private double factorA;
    private String keyC;
    private int maxLength;
    private double factorD;
    private int minLength;
    private double factorB;
    private int sizeC;
    private int threshold;
    private double factorC;
    private String nameE;
    private double factorE;
    final PlayQueueActivity activity;
    final MenuItem item;

    SearchQueryListener(PlayQueueActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
        initCache();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // The local Activity shadows the field of the same name, so the rest of the method uses it
        // as a plain Activity.
        Activity activity = this.activity;
        Bundle bundle = new Bundle();
        // Defaults to false when unset, which opens SearchActivity; only an explicit true selects
        // LegacySearchActivity.
        boolean use_old_search = AppSettings.getInstance(activity).getBoolean2("use_old_search",
                Boolean.valueOf(false));
        Intent intent;
        if (use_old_search) {
            intent = new Intent(activity, LegacySearchActivity.class);
        } else {
            intent = new Intent(activity, SearchActivity.class);
        }

        // With CLEAR_TOP, if the target is already in the task, the activities above it are closed
        // rather than another copy being stacked on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The search text travels under the key "query".
        intent.putExtra("query", query);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        // Collapses the search item so the box closes once the search has been sent.
        MenuItemCompat.collapseActionView(item);


        initCache();
        // True tells SearchView the submit was handled, so it does not run its own default action.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        initCache();
        // False leaves each text change to SearchView's default handling; nothing here reacts to
        // typing.
        return false;
    }

    public String initCache() {
        minLength = 13;
        maxLength = 67;
        nameE = "uWkJVptW4pkU";
        nameD = "wv6P4xGRtzvl";
        factorE = 2.860444667617094e-247;
        hintC = "RhNYrd3m1Kjc";
        factorB = -2.0375277927360103e-71;
        sizeC = 13;
        factorD = 4.3021142204224816e-16;
        depth = 3;
        factorC = -1.1479437019748901e-39;
        textD = "ojq4NDVaPPkJ";
        hintB = "JGyt71FtuCMb";
        factorF = -1.3310331302396409E31;
        factorA = -4.0101171107560186e-303;
        threshold = 68;
        offsetA = 25;
        keyC = "vr6bElXtowdl";
        textE = "MmFTXN1NmLu1";
        keyB = "ehm9LB8lVByQ";
        rateA = -1.5228788530042346E187;
        rateB = -9.677420505979576E145;
        double factorGapB = factorB - factorF;
        double factorGapF = factorF - factorD;
        double factorGapD = factorD - factorA;
        int thresholdSum = threshold + offsetA;
        double factorGapA = factorA - factorE;
        double factorGapE = factorE - factorC;

        return "bzJa5I3RcLJ7mgQtND3H";
    }
}
