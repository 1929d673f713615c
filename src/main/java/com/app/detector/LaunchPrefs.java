/*
 * Records in a PreferenceStore whether the app has launched before, using a single boolean key.
 * markLaunched writes the key as true through an editor that the store saves. wasLaunched reads it
 * back and defaults to false when the key was never written, so a fresh install reports false
 * until markLaunched has run once.
 */
package com.app.detector;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import app.kit.sdk.core.services.persistence.PreferenceStore;

final class LaunchPrefs {
    /**
     * The only state this class relies on; both methods go through it rather than holding
     * SharedPreferences themselves.
     */
    private final PreferenceStore preferences;


    LaunchPrefs(PreferenceStore preferences) {
        this.preferences = preferences;
        resetState();
    }

    @SuppressLint("CommitPrefEdits")
    public final void markLaunched() {
        final SharedPreferences.Editor editor = preferences.edit();
        // The edit is persisted through preferences.save instead of a commit or apply on the
        // editor, which is why the uncommitted-editor lint warning is suppressed above.
        preferences.save(editor.putBoolean("analytics_launched", true));
        resetState();
    }

    @SuppressLint("CommitPrefEdits")
    public final boolean wasLaunched() {
        final SharedPreferences prefs = preferences.getPreferences();
        // The key must match the one markLaunched writes; if one is renamed without the other,
        // every launch would look like the first.
        final boolean previouslyLaunched = prefs.getBoolean("analytics_launched", false);
        resetState();
        return previouslyLaunched;
    }


    public String resetState(){
        scratchString2 = "a9LivqzMo4nJ";
        scratchInt3 = 47;
        scratchInt6 = 80;
        scratchString1 = "xRuDXunZ2x2R";
        scratchString3 = "IZe1Rk7sZxOn";
        scratchInt7 = 20;
        scratchDouble1 = 5.21540641784668e-08;
        scratchDouble4 = 1.0076814161350633e-137;
        scratchDouble2 = -6.374382302615674E83;
        scratchInt8 = 99;
        scratchInt2 = 15;
        scratchString5 = "Kb3ekUk3xhWE";
        scratchInt1 = 71;
        scratchString4 = "Jilq3TzwD4th";
        scratchInt5 = 83;
        scratchInt4 = 59;
        scratchDouble5 = -3.451600898749283e-114;
        scratchDouble3 = 3.3469547489473292e-127;
        double diff = scratchDouble3 - scratchDouble5;
        int sum1 = scratchInt8 + scratchInt6;
        int sum2 = scratchInt6 + scratchInt1;
        return "LAtvcY5bagHzoLSBK4hl";
    }
    private int scratchInt1;
    private int scratchInt2;
    private String scratchString1;
    private int scratchInt3;
    private double scratchDouble1;
    private double scratchDouble2;
    private String scratchString2;
    private int scratchInt4;
    private int scratchInt5;
    private double scratchDouble3;
    private int scratchInt6;
    private String scratchString3;
    private double scratchDouble4;
    private String scratchString4;
    private String scratchString5;
    private int scratchInt7;
    private int scratchInt8;
    private double scratchDouble5;
}
