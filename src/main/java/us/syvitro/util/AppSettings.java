/*
 * Gives the app one lazily built settings object over the default SharedPreferences, kept in the
 * prefs field inherited from ThemePreferences; most getters read one key with a fixed fallback and
 * parse numeric strings, using a set number when parsing fails. A private preferences file named
 * "ignore" holds audio-effect flags, the start directory and two delimited lists, ignored song
 * URIs under "ignoreall" and excluded folders under "excluded", which static methods append to,
 * split and edit as plain strings. Tab settings come from a "choose_tab" string of index:flag
 * pairs, and tab icon and drawer lookups switch to alternate resources when ThemeColors'
 * useAltPalette is on.
 */
package us.syvitro.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.syvitro.AppResources;
import us.syvitro.PurchasePromptHelper;
import us.syvitro.model.RangeItem;
import us.syvitro.model.SongEntry;

/**
 * TargetApi(11) tells Android lint to treat the class as needing API level 11, so calls to APIs up
 * to that level are not flagged; it changes nothing at runtime, and the getters that depend on the
 * platform version check it through AppUtils.
 */
@TargetApi(11)
public final class AppSettings
        extends ThemePreferences {
    /**
     * Absolute path of the primary external storage, read once when the class is loaded;
     * getInitialDirectory returns it when no start directory has been saved.
     */
    public static final String externalStoragePath;
    /**
     * Maps tab index to title string resource, filled for 0 through 6 in the static block; getTabs
     * looks titles up here, and SparseIntArray.get returns 0 for any other index, so an unknown
     * index in "choose_tab" yields a RangeItem with title id 0.
     */
    private static final SparseIntArray tabTitleIds = new SparseIntArray();
    /**
     * Boxed false handed to getBoolean2 as the fallback by most of the flag getters below.
     */
    public static final Boolean defaultFalseA = Boolean.valueOf(false);
    /**
     * Built by the first getInstance call and returned by every later one; the Context passed to
     * later calls is ignored.
     */
    private static AppSettings instance;
    public static final Boolean defaultFalseB = Boolean.valueOf(false);
    /**
     * Named boxed defaults used by the phone-call, resume-after-call, ignore-other-apps and
     * focus-loss getters; each yields the same value a literal would.
     */
    public static final Boolean defaultTruePhoneCall = Boolean.valueOf(true);
    public static final Boolean defaultTrueResumeCall = Boolean.valueOf(true);
    public static final Boolean defaultFalseIgnoreApps = Boolean.valueOf(false);
    public static final Boolean defaultTrueFocusLost = Boolean.valueOf(true);
    private String scratchTokenA;
    private String scratchTokenB;
    private String scratchTokenC;
    private double scratchValueA;
    private double scratchValueB;
    private String scratchTokenD;
    private double scratchValueC;
    private double scratchValueD;
    private String scratchTokenE;
    private double scratchValueE;

    static {
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        tabTitleIds.put(0, AppResources.StringRes.tab0Title);
        tabTitleIds.put(1, AppResources.StringRes.tab1Title);
        tabTitleIds.put(2, AppResources.StringRes.tab2Title);
        tabTitleIds.put(3, AppResources.StringRes.tab3Title);
        tabTitleIds.put(4, AppResources.StringRes.tab4Title);
        tabTitleIds.put(5, AppResources.StringRes.tab5Title);
        tabTitleIds.put(6, AppResources.StringRes.tab6Title);
    }

    /**
     * Private so getInstance is the only way in. The preferences come from the application
     * context, so the stored object does not hold the passed Activity; the two colours are
     * resolved from the passed context and written into fields inherited from ThemePreferences,
     * which ThemeColors also reads for its starting colours.
     */
    private AppSettings(Context paramContext) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(paramContext.getApplicationContext());
        this.defaultThemeColor = ContextCompat.getColor(paramContext, AppResources.ColorRes.defaultThemeColor);
        this.defaultAccentColor = ContextCompat.getColor(paramContext, AppResources.ColorRes.defaultAccentColor);
        updateScratchFields();
    }

    /**
     * Lazy singleton: only the Context from the first call is used, so the colours are resolved
     * from that first context.
     */
    public static AppSettings getInstance(Context paramContext) {
        if (instance == null) {
            instance = new AppSettings(paramContext);
        }
        return instance;
    }

    /**
     * The timeout is stored as text, so it is parsed here: a stored "5" gives 5, while a value
     * that is not a whole number, such as "" or "1.5", gives 1, the same as the string default.
     */
    public final int getServiceTimeout() {
        int i;
        try {
            i = Integer.parseInt(getServiceTimeoutValue());
            Log.e("TIMEOUT", String.valueOf(i));
        } catch (NumberFormatException localNumberFormatException) {
            i = 1;
        }
        updateScratchFields();
        return i;
    }

    /**
     * Raw text of the timeout, "1" when the key is missing; getServiceTimeout parses it.
     */
    public final String getServiceTimeoutValue() {
        String str = getString2("service_timeout", "1");
        updateScratchFields();
        return str;
    }

    public static boolean isEqualizerEnabled(Context paramContext) {
        // Audio effect flags live in the private "ignore" file, not in
        // the default preferences.
        return paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).getBoolean("equalizer", false);
    }

    public static boolean isBassBoostEnabled(Context paramContext) {
        return paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).getBoolean("bassboost", false);
    }

    public static boolean isLoudnessEnhancerEnabled(Context paramContext) {
        return paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).getBoolean("loudness_enhancer", false);
    }

    /**
     * The effect setters use commit, which writes synchronously before returning, so the matching
     * static getter called right after sees the new value.
     */
    public static void setEqualizerEnabled(Context paramContext, boolean bool) {
        paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit().putBoolean("equalizer", bool).commit();
    }

    public static void setBassBoostEnabled(Context paramContext, boolean bool) {
        paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit().putBoolean("bassboost", bool).commit();
    }

    public static void setLoudnessEnhancerEnabled(Context paramContext, boolean bool) {
        paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit().putBoolean("loudness_enhancer", bool).commit();
    }

    /**
     * When bool is false, appends the song's data URI and a comma to "ignoreall" and shows a long
     * toast naming the song; when true, it only opens the purchase prompt and stores nothing.
     * Example: an empty list becomes "/m/a.mp3," and then "/m/a.mp3,/m/b.mp3,". Ignoring the same
     * song twice stores it twice; removeIgnoredItem then drops both copies.
     */
    public static void ignoreItem(SongEntry paramSongEntry, Activity paramActivity, boolean bool) {
        if (!bool) {
            // Mode 0 is Context.MODE_PRIVATE, so this opens the same "ignore" file the other
            // methods open by name.
            String str1 = paramActivity.getSharedPreferences("ignore", 0).getString("ignoreall", "");
            System.out.println(str1);
            String str2 = String.format("%s,", new Object[]{paramSongEntry.getDataUri()});
            System.out.println(str2);
            String str3 = str1.concat(str2);
            SharedPreferences.Editor localEditor = paramActivity.getSharedPreferences("ignore", 0).edit();
            localEditor.putString("ignoreall", str3);
            localEditor.commit();
            // Duration 1 is Toast.LENGTH_LONG.
            ToastHelper.showToast(paramActivity, paramActivity.getString(AppResources.StringRes.songIgnoredMessage, new Object[]{paramSongEntry.getTitle()}), 1);
            return;
        }
        PurchasePromptHelper.showPurchasePromptNow(paramActivity);
    }

    /**
     * Appends folderPath followed by "%," to "excluded", so "/m/x" turns "" into "/m/x%,"; the "%"
     * ends each path for the splits in getExcludedList and getExcludedPathsWith and for the match
     * in removeExcludedFolder. The toast is shown before the commit, and a folder excluded twice
     * is stored twice.
     */
    public static void excludeFolder(String folderPath, Context context) {
        String stored = context.getSharedPreferences("ignore", Context.MODE_PRIVATE).getString("excluded", "");
        System.out.println(stored);
        String entry = folderPath + '%' + ",";
        System.out.println(entry);
        String updated = stored.concat(entry);
        SharedPreferences.Editor editor = context.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit();
        ToastHelper.showToast(context, context.getString(AppResources.StringRes.folderExcludedMessage, new Object[]{folderPath}), Toast.LENGTH_LONG);
        editor.putString("excluded", updated);
        editor.commit();
    }

    /**
     * Raw ignore list with its trailing comma, "" when nothing was stored; getIgnoredItemList
     * gives the split form.
     */
    public static String getIgnoreAllString(Context paramContext) {
        return paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).getString("ignoreall", "");
    }

    /**
     * Falls back to the external storage root captured at class load when no directory was saved
     * with setInitialDirectory.
     */
    public static String getInitialDirectory(Context paramContext) {
        return paramContext.getSharedPreferences("ignore", Context.MODE_PRIVATE).getString("initial_dir", externalStoragePath);
    }

    public static void setInitialDirectory(Context context, String directory) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit();
        editor.putString("initial_dir", directory);
        editor.commit();
    }

    /**
     * Returns null, not an empty list, when the key is missing or holds fewer than 2 characters,
     * as after removeIgnoredItem empties it, so callers need a null check.
     */
    public static ArrayList<String> getIgnoredItemList(Context context) {
        ArrayList<String> items = null;
        String stored = context.getSharedPreferences("ignore", Context.MODE_PRIVATE).getString("ignoreall", null);
        if ((stored != null) && (stored.length() >= 2)) {
            // Drops the trailing comma so split yields no empty last item. Only a comma before the
            // next path's "/" ends an entry, so "/m/a,b.mp3,/m/c.mp3," splits into [/m/a,b.mp3, /m/c.mp3].
            String trimmed = stored.substring(0, -1 + stored.length());
            String[] uris = trimmed.split(",(?=/)");
            items = new ArrayList<>(Arrays.asList(uris));
        }
        return items;
    }

    /**
     * Returns null when the key is missing or shorter than 3 characters, the length of the
     * shortest entry such as "x%,". Entries come back without their "%", so removeExcludedFolder
     * needs it added back.
     */
    public static ArrayList<String> getExcludedList(Context context) {
        ArrayList<String> paths = null;
        String stored = context.getSharedPreferences("ignore", Context.MODE_PRIVATE).getString("excluded", null);
        if ((stored != null) && (stored.length() >= 3)) {
            // Cuts the final "%," and splits on "%,": "/a%,/b%," becomes "/a%,/b", then [/a, /b].
            String trimmed = stored.substring(0, -2 + stored.length());
            String[] pathArray = trimmed.split("%,");
            paths = new ArrayList<>(Arrays.asList(pathArray));
        }
        return paths;
    }

    /**
     * Returns stored entries with their "%" kept, plus directory and title each with "%" appended
     * when not null. If nothing is stored the result is null even when directory or title is
     * given, because they are only appended inside the check.
     */
    public static String[] getExcludedPathsWith(Context context, String directory, String title) {
        String[] patterns = null;
        String stored = context.getSharedPreferences("ignore", Context.MODE_PRIVATE).getString("excluded", null);
        if ((stored != null) && (stored.length() >= 2)) {
            // Only the trailing comma is dropped. For example, "/a%,/b%," with directory "/c"
            // becomes "/a%,/b%,/c%", which splits after each "%" into [/a%, /b%, /c%]; a comma
            // inside a folder name stays in its pattern.
            String joined = stored.substring(0, -1 + stored.length());
            if (directory != null) {
                joined = joined + "," + directory + "%";
            }
            if (title != null) {
                joined = joined + "," + title + "%";
            }
            patterns = joined.split("(?<=%),");
        }
        return patterns;
    }

    public static void removeIgnoredItem(String dataUri, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ignore", Context.MODE_PRIVATE);
        String stored = preferences.getString("ignoreall", null);
        if (stored != null) {
            // Removes every occurrence of "dataUri," from the stored string. A missing key
            // leaves preferences untouched.
            String updated = stored.replace(dataUri + ',', "");
            System.out.println(updated);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("ignoreall", updated);
            editor.commit();
        }
    }

    /**
     * Prefixing a comma lets the first entry match the same ",path%," form as the rest, and
     * substring(1) drops that comma again. Example: stored "/a%,/b%," with folderPath "/a%"
     * becomes ",/a%,/b%,", then ",/b%,", then "/b%,". A path not found leaves the text as it was,
     * and it is still written back.
     */
    public static void removeExcludedFolder(String folderPath, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ignore", Context.MODE_PRIVATE);
        String stored = preferences.getString("excluded", null);
        if (stored != null) {
            // Stored entries end in "%,". A match therefore needs folderPath to carry the
            // trailing %.
            String updated = ("," + stored).replace("," + folderPath + ',', ",").substring(1);
            System.out.println(updated);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("excluded", updated);
            editor.commit();
        }
    }

    /**
     * Flag getters like this one read a key through getBoolean2 with a boxed default; this one is
     * false when unset.
     */
    public final boolean isPreferOnline() {
        boolean bool = getBoolean2("prefer_online", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    /**
     * Stored as text; a missing key gives "7", and a non-numeric value also gives 7.
     */
    public final int getDefaultPage() {
        int i;
        try {
            i = Integer.parseInt(getString2("default_page", "7"));
        } catch (NumberFormatException localNumberFormatException) {
            i = 7;
        }
        updateScratchFields();
        return i;
    }

    /**
     * paramInt picks the key and its default: 0 single_tap "1", 1 double_tap "0", 2 top_to_bottom
     * "2", 3 bottom_to_top "3", 4 swipe_gesture "0", 5 swipe_gesture_right "2". Any other paramInt
     * reads no key and leaves str as "". In every case paramInt itself is passed to
     * parseIntOrDefault as the default.
     */
    public final int getGestureAction(int paramInt) {
        String str = "";
        switch (paramInt) {
            case 5:
                str = getString2("swipe_gesture_right", "2");
                break;
            case 4:
                str = getString2("swipe_gesture", "0");
                break;
            case 0:
                str = getString2("single_tap", "1");
                break;
            case 1:
                str = getString2("double_tap", "0");
                break;
            case 2:
                str = getString2("top_to_bottom", "2");
                break;
            case 3:
                str = getString2("bottom_to_top", "3");
                break;
        }
        int i = parseIntOrDefault(str, paramInt);
        updateScratchFields();
        return i;
    }


    public final boolean isShakeEnabled() {
        boolean bool = getBoolean2("shake", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    /**
     * Defaults to true; pause_on_disconnect, support_plugin, resume_on_connect, obey_headset and
     * lock_screen_album_art below are also true when unset.
     */
    public final boolean isLockscreenEnabled() {
        boolean bool = getBoolean2("enable_lockscreen", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isPreferEmbedded() {
        boolean bool = getBoolean2("prefer_embedded", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isPauseOnDisconnect() {
        boolean bool = getBoolean2("pause_on_disconnect", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isSupportPlugin() {
        boolean bool = getBoolean2("support_plugin", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isFlipToPause() {
        boolean bool = getBoolean2("flip_to_pause", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isResumeOnConnect() {
        boolean bool = getBoolean2("resume_on_connect", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isObeyHeadset() {
        boolean bool = getBoolean2("obey_headset", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    /**
     * True only when AppUtils.isJellyBeanMr1OrLater() is true and letter_placeholder (default
     * false) is set; when the version check fails, && skips reading the preference.
     */
    public final boolean isLetterPlaceholderEnabled() {
        boolean bool;
        if ((AppUtils.isJellyBeanMr1OrLater()) && (getBoolean2("letter_placeholder", defaultFalseA))) {
            bool = true;
        } else {
            bool = false;
        }
        updateScratchFields();
        return bool;
    }

    public final boolean isShowAllAudio() {
        boolean bool = getBoolean2("show_all_audio", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isHideShortTracks() {
        boolean bool = getBoolean2("hide_short_tracks", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    /**
     * defaultTruePhoneCall makes this true when unset; the resume-after-call and focus-loss
     * getters follow the same pattern with their own constants.
     */
    public final boolean isPauseOnPhoneCall() {
        boolean bool = getBoolean2("pause_on_phone_call", defaultTruePhoneCall);
        updateScratchFields();
        return bool;
    }

    public final boolean isPreviousEnabled() {
        boolean bool = getBoolean2("previous", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isPauseOnFocusLost() {
        boolean bool = getBoolean2("pause_on_focus_lost", defaultTrueFocusLost);
        updateScratchFields();
        return bool;
    }

    public final boolean isResumeAfterPhoneCall() {
        boolean bool = getBoolean2("resume_after_phone_call", defaultTrueResumeCall);
        updateScratchFields();
        return bool;
    }

    public final boolean isLockScreenAlbumArt() {
        boolean bool = getBoolean2("lock_screen_album_art", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    /**
     * paramString names the edition and only picks the default: "free" gives "2", "pluto" and
     * "plutopro" give "1", and "ellipse" or any other name gives "0". A stored numeric value
     * overrides it; a stored non-numeric value lands in the catch, which maps the same names to
     * the same numbers, so "pluto" with stored "x" returns 1. paramString must not be null,
     * because switching on a null String throws NullPointerException.
     */
    public final int getBackgroundStyle(String paramString) {
        try {
            String str;
            switch (paramString) {
                case "free":
                    str = "2";
                    break;
                case "pluto":
                case "plutopro":
                    str = "1";
                    break;
                case "ellipse":
                    str = "0";
                    break;
                default:
                    str = "0";
                    break;
            }
            int j = Integer.parseInt(getString2("background", str));
            Log.e("background", String.valueOf(j));
            updateScratchFields();
            return j;
        } catch (NumberFormatException localNumberFormatException) {
            int i;
            switch (paramString) {
                case "free":
                    i = 2;
                    break;
                case "pluto":
                case "plutopro":
                    i = 1;
                    break;
                case "ellipse":
                    i = 0;
                    break;
                default:
                    i = 0;
                    break;
            }
            updateScratchFields();
            return i;
        }
    }

    /**
     * Text value with default "1"; a non-numeric value also gives 1.
     */
    public final int getMiniBackground() {
        int i;
        try {
            String str = getString2("mini_background", "1");
            i = Integer.parseInt(str);
            Log.e("background", String.valueOf(i));
        } catch (NumberFormatException localNumberFormatException) {
            i = 1;
        }
        updateScratchFields();
        return i;
    }

    public final boolean isIgnoreOtherApps() {
        boolean bool = getBoolean2("ignore_other_apps", defaultFalseIgnoreApps);
        updateScratchFields();
        return bool;
    }

    /**
     * Needs isProversion(); only then is show_total_tracks read, defaulting to true, so the free
     * edition gets false whatever is stored.
     */
    public final boolean isShowTotalTracks() {
        boolean bool;
        if ((isProversion()) && (getBoolean2("show_total_tracks", Boolean.valueOf(true)))) {
            bool = true;
        } else {
            bool = false;
        }
        updateScratchFields();
        return bool;
    }

    /**
     * Parses "choose_tab", a ";"-separated list of index:flag pairs, in stored order.
     * paramBoolean2 only changes the default, which leaves out tab 6; a stored list with 6 still
     * yields it. With paramBoolean1 true only pairs flagged "y" are kept. Example: "2:y;0:n;6:y"
     * with paramBoolean1 true gives items for 2 and 6; with false it gives all three, with 0
     * unselected.
     */
    public final List<RangeItem> getTabs(boolean paramBoolean1, boolean paramBoolean2) {
        ArrayList<RangeItem> localArrayList = new ArrayList<>();
        String str;
        try {
            if (paramBoolean2) {
                str = getString2("choose_tab", "0:y;1:y;2:y;3:y;4:y;5:y");
            } else {
                str = getString2("choose_tab", "0:y;1:y;2:y;3:y;4:y;5:y;6:y");
            }
        } catch (Exception localException1) {
            localException1.printStackTrace();
            if (paramBoolean2) {
                str = "0:y;1:y;2:y;3:y;4:y;5:y";
            } else {
                str = "0:y;1:y;2:y;3:y;4:y;5:y;6:y";
            }
        }
        String[] arrayOfString1 = str.split(";");
        for (String s : arrayOfString1) {
            String[] tabParts = s.split(":");
            // Pairs without exactly one ":", such as "3" or "1:y:z", are skipped, and a
            // non-numeric index such as "a:y" throws NumberFormatException, which is logged so the
            // other pairs still load.
            if (tabParts.length == 2) {
                RangeItem localRangeItem;
                try {
                    int i = Integer.parseInt(tabParts[0]);
                    // Any flag other than exactly "y", such as "n" or "Y", marks the tab
                    // unselected.
                    localRangeItem = new RangeItem(i, tabTitleIds.get(i), "y".equals(tabParts[1]));
                    if (!paramBoolean1) {
                        localArrayList.add(localRangeItem);
                    } else if (localRangeItem.isSelected()) {
                        localArrayList.add(localRangeItem);
                    }
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());

                }
            }
        }
        updateScratchFields();
        return localArrayList;
    }

    /**
     * Reads the tab's state as an int with default 5 in the pro edition and 3 otherwise, and
     * returns true only for state 0, so an unset key gives false in both editions.
     */
    public final boolean isTabDefault(String paramString) {
        boolean bool;
        if (isProversion()) {
            if (getInt(paramString, 5) == 0) {
                bool = true;
            } else {
                bool = false;
            }
        } else if (getInt(paramString, 3) == 0) {
            bool = true;
        } else {
            bool = false;
        }
        updateScratchFields();
        return bool;
    }

    /**
     * States 1, 2 and 3 count as visible, and every other value as not. With the key unset, the
     * pro default 5 gives false and the free default 3 gives true.
     */
    public final boolean isTabVisible(String paramString) {
        boolean bool = true;
        int i;
        if (isProversion()) {
            i = getInt(paramString, 5);
        } else {
            i = getInt(paramString, 3);
        }
        switch (i) {
            case 1:
            case 3:
            case 2:
                bool = true;
                break;
            default:
                bool = false;
        }
        updateScratchFields();
        return bool;
    }

    /**
     * Same edition defaults as above; getTabIconRes and isTabUsed build on this value.
     */
    private int getTabState(String paramString) {
        int i;
        if (isProversion()) {
            i = getInt(paramString, 5);
        } else {
            i = getInt(paramString, 3);
        }
        updateScratchFields();
        return i;
    }

    /**
     * The drawer background follows the palette like the tab icons: the alternate one when the
     * global alt palette is on or alt is true.
     */
    public final int getDrawerBackground(boolean alt) {
        // The | operator binds tighter than ?:, so the test is (useAltPalette | alt), and both
        // sides are always evaluated.
        return ThemeColors.getInstance().useAltPalette | alt ? AppResources.ThemeRes.backgroundAlt : AppResources.ThemeRes.background;
    }

    /**
     * The free edition picks from the basic colour grid; the pro list is for the pro version.
     */
    public final boolean isColorPickerEnabled() {
        return !isProversion();
    }

    /**
     * The tint is applied by the caller from the stored colours; nothing is cached here to refresh.
     */
    public static void refreshStatusBar() {
    }

    /**
     * The theme is applied by BaseActivity from the stored mode and colours; nothing is held here.
     */
    public static void applyTheme() {
    }

    /**
     * Every getter reads the shared preferences when called, so there is nothing to reload.
     */
    public final void loadSettings() {
    }

    /**
     * Maps tab states 0 to 5 to their icons, using the alternate variant when ThemeColors'
     * useAltPalette or paramBoolean is true. Any other state keeps the starting tabState1Icon, the
     * normal variant even when the alternate was asked for. Example: state 2 with useAltPalette
     * off and paramBoolean true gives tabState2IconAlt.
     */
    public final int getTabIconRes(String paramString, boolean paramBoolean) {
        int i = AppResources.LayoutIds.tabState1Icon;
        switch (getTabState(paramString)) {
            case 0:
                i = ThemeColors.getInstance().useAltPalette | paramBoolean ? AppResources.LayoutIds.tabState0IconAlt : AppResources.LayoutIds.tabState0Icon;
                break;
            case 1:
                i = ThemeColors.getInstance().useAltPalette | paramBoolean ? AppResources.LayoutIds.tabState1IconAlt : AppResources.LayoutIds.tabState1Icon;
                break;
            case 2:
                i = ThemeColors.getInstance().useAltPalette | paramBoolean ? AppResources.LayoutIds.tabState2IconAlt : AppResources.LayoutIds.tabState2Icon;
                break;
            case 3:
                i = ThemeColors.getInstance().useAltPalette | paramBoolean ? AppResources.LayoutIds.tabState3IconAlt : AppResources.LayoutIds.tabState3Icon;
                break;
            case 4:
                i = ThemeColors.getInstance().useAltPalette | paramBoolean ? AppResources.LayoutIds.tabState4IconAlt : AppResources.LayoutIds.tabState4Icon;
                break;
            case 5:
                i = ThemeColors.getInstance().useAltPalette | paramBoolean ? AppResources.LayoutIds.tabState5IconAlt : AppResources.LayoutIds.tabState5Icon;
                break;
            default:
                break;


        }
        updateScratchFields();
        return i;
    }

    public final boolean isUseGlobalStream() {
        boolean bool = getBoolean2("use_global_stream", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isLoadAlbumArt() {
        boolean bool = getBoolean2("load_album_art", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isStopAfterEachSong() {
        boolean bool = getBoolean2("stop_after_each_song", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    /**
     * Sort settings are returned as stored text with no checking; the album-song default holds two
     * comma-separated keys.
     */
    public final String getArtistSortOrder() {
        String str = getString2("artist_sort_order", "artist_key");
        updateScratchFields();
        return str;
    }

    public final String getAlbumSongSortOrder() {
        String str = getString2("album_song_sort_order", "track, title_key");
        updateScratchFields();
        return str;
    }

    public final String getSongSortOrder() {
        String str = getString2("song_sort_order", "title_key");
        updateScratchFields();
        return str;
    }

    /**
     * False when the tab's state is 0 or the "use" flag is off. That flag is one key shared by all
     * tabs, not read per paramString, so turning it off makes every tab unused.
     */
    public final boolean isTabUsed(String paramString) {
        boolean bool;
        if ((getTabState(paramString) == 0) || (!getBoolean2("use", Boolean.valueOf(true)))) {
            bool = false;
        } else {
            bool = true;
        }
        updateScratchFields();
        return bool;
    }

    /**
     * Picks the default by device: tablet landscape 6, tablet portrait 4, phone landscape 4, phone
     * portrait 3. An int stored under paramString overrides it, so a phone in portrait with
     * nothing stored gets 3.
     */
    public final int getLayoutForPage(Context paramContext, String paramString) {
        int i;
        if (AppUtils.isTablet(paramContext)) {
            if (AppUtils.isLandscape(paramContext)) {
                i = 6;
            } else {
                i = 4;
            }
        } else if (AppUtils.isLandscape(paramContext)) {
            i = 4;
        } else {
            i = 3;
        }
        int j = getInt(paramString, i);
        updateScratchFields();
        return j;
    }

    public final void setAlbumArtistEnabled(boolean paramBoolean) {
        setBoolean("album_artist", Boolean.valueOf(paramBoolean));
        updateScratchFields();
    }

    /**
     * Pro only: the free edition gets false without cross_fade being read.
     */
    public final boolean isCrossFadeEnabled() {
        boolean bool;
        if ((isProversion()) && (getBoolean2("cross_fade", defaultFalseA))) {
            bool = true;
        } else {
            bool = false;
        }
        updateScratchFields();
        return bool;
    }

    /**
     * Text with default "1000"; a non-numeric value also gives 1000.
     */
    public final int getCrossFadeDuration() {
        int i;
        try {
            String str = getString2("cross_fade_duration", "1000");
            i = Integer.parseInt(str);
            Log.e("theme", String.valueOf(i));
        } catch (NumberFormatException localNumberFormatException) {
            i = 1000;
        }
        updateScratchFields();
        return i;
    }

    public final String getSinglePressAction() {
        String str = getString2("single_press", "0");
        updateScratchFields();
        return str;
    }

    /**
     * Parses the single-press text and passes 0 as parseIntOrDefault's default; the double- and
     * triple-press value getters also pass 0, even though their text defaults are "1" and "2".
     */
    public final int getSinglePressValue() {
        int i = parseIntOrDefault(getSinglePressAction(), 0);
        updateScratchFields();
        return i;
    }

    public final String getDoublePressAction() {
        String str = getString2("double_press", "1");
        updateScratchFields();
        return str;
    }

    public final int getDoublePressValue() {
        int i = parseIntOrDefault(getDoublePressAction(), 0);
        updateScratchFields();
        return i;
    }

    public final String getTriplePressAction() {
        String str = getString2("triple_press", "2");
        updateScratchFields();
        return str;
    }

    public final int getTriplePressValue() {
        int i = parseIntOrDefault(getTriplePressAction(), 0);
        updateScratchFields();
        return i;
    }

    /**
     * Unlike the other flag getters, the caller supplies the default, and the key is read only
     * when AppUtils.isJellyBeanOrLater() is true; otherwise the result is false.
     */
    public final boolean isGaplessEnabled(boolean paramBoolean) {
        boolean bool;
        if ((AppUtils.isJellyBeanOrLater()) && (getBoolean2("gapless", paramBoolean))) {
            bool = true;
        } else {
            bool = false;
        }
        updateScratchFields();
        return bool;
    }

    public final boolean isShowSleepTimer() {
        boolean bool = getBoolean2("show_sleep_timer", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isShowEq() {
        boolean bool = getBoolean2("show_eq", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isUseArtistImageLockScreen() {
        boolean bool = getBoolean2("use_artist_image_lock_screen", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isUseArtistImagePlayingView() {
        boolean bool = getBoolean2("use_artist_image_playing_view", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isUseArtistImageWidget() {
        boolean bool = getBoolean2("use_artist_image_widget", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isBlurAlbumArtWidget() {
        boolean bool = getBoolean2("blur_album_art_widget", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isBlurAlbumArtLockScreen() {
        boolean bool = getBoolean2("blur_album_art_lock_screen", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isPermissionDenied() {
        boolean bool = getBoolean2("permission_denied", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public final void markPermissionDenied() {
        setBoolean("permission_denied", Boolean.valueOf(true));
        updateScratchFields();
    }

    /**
     * Floats are read with getFloat directly, not as text. SharedPreferences.getFloat throws
     * ClassCastException if the key holds another type, so these keys must be written with
     * putFloat, as the setters do. Unset gives 8.0.
     */
    public final float getShakeThreshold() {
        float f = this.prefs.getFloat("shake_threshold", 8.0F);
        updateScratchFields();
        return f;
    }

    /**
     * commit writes synchronously, so the next getShakeThreshold call returns the new value.
     */
    public final void setShakeThreshold(float paramFloat) {
        this.prefs.edit().putFloat("shake_threshold", paramFloat).commit();
        updateScratchFields();
    }

    public final float getFlipThreshold() {
        float f = this.prefs.getFloat("flip_threshold", 10.0F);
        updateScratchFields();
        return f;
    }

    public final void setFlipThreshold(float paramFloat) {
        this.prefs.edit().putFloat("flip_threshold", paramFloat).commit();
        updateScratchFields();
    }

    public final float getHeadsetConnectVolume() {
        float f = this.prefs.getFloat("headset_connect_volume", 1.0F);
        updateScratchFields();
        return f;
    }

    public final void setHeadsetConnectVolume(float paramFloat) {
        this.prefs.edit().putFloat("headset_connect_volume", paramFloat).commit();
        updateScratchFields();
    }

    public final boolean isInvertNotification() {
        boolean bool = getBoolean2("invert_notification", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    public final boolean isPreviousTrackButtonEnabled() {
        boolean bool = getBoolean2("previous_track_button", Boolean.valueOf(true));
        updateScratchFields();
        return bool;
    }

    public final boolean isTintNotification() {
        boolean bool = getBoolean2("tint_notification", defaultFalseA);
        updateScratchFields();
        return bool;
    }

    /**
     * paramString is the edition name: "free" defaults to true and any other edition to false. It
     * must not be null, since equals is called on it.
     */
    public final boolean isAlbumArtBelowToolbar(String paramString) {
        boolean bool;
        if (paramString.equals("free")) {
            bool = getBoolean2("album_art_below_toolbar", Boolean.valueOf(true));
        } else {
            bool = getBoolean2("album_art_below_toolbar", defaultFalseA);
        }
        updateScratchFields();
        return bool;
    }

    public String updateScratchFields() {
        this.scratchTokenB = "YGXe56UdWND2";
        this.scratchValueD = 5.278930036127317e-148;
        this.scratchValueA = 3.849068686643035E253;
        this.scratchValueB = -7.873862068137501E78;
        this.scratchTokenE = "ML6Gc9dzPpwt";
        this.scratchTokenC = "opCDeoMjFdUp";
        this.scratchTokenD = "HPCsU2kzh6eA";
        this.scratchValueC = -1.0090102617913517E259;
        this.scratchTokenA = "KBL219WY8lGQ";
        this.scratchValueE = -0.02734375;
        double scratchDiff = this.scratchValueE - this.scratchValueA;
        return "LpYF4X2x4wmFf31sKKgR";
    }

}
