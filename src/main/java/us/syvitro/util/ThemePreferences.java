package us.syvitro.util;

import android.content.SharedPreferences;
import android.util.Log;

import us.syvitro.AppResources;

/**
 * Manages theme-related preferences.
 */
public class ThemePreferences extends DefaultsHolder {

    /**
     * May be null. Every getter then returns its default, and every setter skips the write.
     */
    protected SharedPreferences prefs;

    /**
     * Creates Theme Preferences
     */
    protected ThemePreferences() {
        resetState();
    }

    /**
     * Default theme color
     */
    public static int defaultThemeColor = 0xff0000ff;
    /**
     * Default accent color
     */
    public static int defaultAccentColor = 0xff00ffff;

    /**
     * Reading RandomColorPicker.instance runs that class's static block first, so the field is
     * non-null here.
     */
    private static RandomColorPicker colorPicker = RandomColorPicker.instance;
    private int layoutSlotA;
    private int layoutSlotB;
    private int layoutSlotC;
    private int layoutSlotD;

    /**
     * Sets String
     *
     * @param key        the key
     * @param value      the value to store
     */
    public final void setString(String key, String value) {
        if (prefs != null) {
            // commit() writes synchronously, so each setter blocks until the value is persisted.
            prefs.edit().putString(key, value).commit();
        }
        resetState();
    }

    /**
     * Computes Next color
     *
     * @return the int
     */
    public static int nextColor() {
        return colorPicker.nextColor();
    }

    /**
     * Sets Int
     *
     * @param key        the key
     * @param value      the value to store
     */
    public final void setInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        }
        resetState();
    }

    /**
     * Sets Long
     *
     * @param key        the key
     * @param value      the value to store
     */
    public final void setLong(String key, long value) {
        if (prefs != null) {
            prefs.edit().putLong(key, value).commit();
        }
        resetState();
    }

    /**
     * Returns the value of Long
     *
     * @param key the key
     * @return the long
     */
    public final long getLong(String key) {
        // A missing key and a null prefs both yield 0.
        long result = prefs != null ? prefs.getLong(key, 0L) : 0L;
        resetState();
        return result;
    }

    /**
     * Returns the value of Int
     *
     * @param key        the key
     * @param defaultVal the default val
     * @return the int
     */
    public final int getInt(String key, int defaultVal) {
        int result = prefs != null ? prefs.getInt(key, defaultVal) : defaultVal;
        resetState();
        return result;
    }

    /**
     * Parses an int, falling back to a default
     *
     * @param value    the value
     * @param default_ the default
     * @return the int
     */
    protected static int parseIntOrDefault(String value, int default_) {
        int result = default_;
        try {
            // A null or non-numeric value throws NumberFormatException, so both return default_.
            result = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * Returns the value of Color
     *
     * @param reset whether the resource default is used
     * @return the int
     */
    public final int getThemeColor(boolean reset) {
        // The flag only picks the default used when no color is stored. A stored theme_color_new
        // wins either way, and the value is also pushed into ThemeColors.
        int color = (reset
                ? ThemeColors.getInstance().setPrimaryColor(getInt("theme_color_new", AppResources.ColorRes.primaryDefault))
                : ThemeColors.getInstance().setPrimaryColor(getInt("theme_color_new", defaultThemeColor)));
        resetState();
        return color;
    }

    /**
     * Checks isProversion
     *
     * @return the boolean
     */
    public final boolean isProversion() {
        // False when never set or when prefs is null.
        boolean result = getBoolean2("proversion", Boolean.valueOf(false));
        resetState();
        return result;
    }

    /**
     * Checks isSupported
     *
     * @return the boolean
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Returns the value of String2
     *
     * @param key        the key
     * @param defaultVal the default val
     * @return the string
     */
    public final String getString2(String key, String defaultVal) {
        String result = (prefs != null ? prefs.getString(key, defaultVal) : defaultVal);
        resetState();
        return result;
    }

    /**
     * Sets Boolean
     *
     * @param key        the key
     * @param value      the value to store
     */
    public final void setBoolean(String key, Boolean value) {
        if (prefs != null) {
            // putBoolean takes a primitive, so a null Boolean throws NullPointerException on
            // unboxing.
            prefs.edit().putBoolean(key, value).commit();
        }
        resetState();
    }

    /**
     * Returns the value of Boolean2
     *
     * @param key        the key
     * @param defaultVal the default val
     * @return the boolean
     */
    public final boolean getBoolean2(String key, Boolean defaultVal) {
        // A null defaultVal throws NullPointerException on unboxing, whether or not prefs is null.
        boolean result = prefs == null ? defaultVal : prefs.getBoolean(key, defaultVal);
        resetState();
        return result;
    }

    /**
     * Sets Theme Color
     *
     * @param themeColor the themeColor
     */
    public final void setThemeColor(int themeColor) {
        // Persists first, then updates the in-memory ThemeColors, so both hold the same color.
        setInt("theme_color_new", themeColor);
        ThemeColors.getInstance().setPrimaryColor(themeColor);
        resetState();
    }

    /**
     * Returns the value of AccentColor
     *
     * @return the int
     */
    public final int getAccentColor() {
        int result = ThemeColors.getInstance().setAccentColor(getInt("accent_color", defaultAccentColor));
        resetState();
        return result;
    }

    /**
     * Sets Accent Color
     *
     * @param accentColor the accentColor
     */
    public final void setAccentColor(int accentColor) {
        setInt("accent_color", accentColor);
        ThemeColors.getInstance().setAccentColor(accentColor);
        resetState();
    }

    /**
     * Returns the value of Position
     *
     * @return the int
     */
    public final int getThemePosition() {
        // Defaults to 2 when unset.
        final int result = getInt("theme_color_position", 2);
        resetState();
        return result;
    }

    /**
     * Sets Theme Position
     *
     * @param position the position
     */
    public final void setThemePosition(int position) {
        setInt("theme_color_position", position);
        resetState();
    }

    /**
     * Returns the value of Position
     *
     * @return the int
     */
    public final int getAccentPosition() {
        // Defaults to 5 when unset.
        final int result = getInt("accent_color_position", 5);
        resetState();
        return result;
    }

    /**
     * Sets Accent Position
     *
     * @param position the position
     */
    public final void setAccentPosition(int position) {
        setInt("accent_color_position", position);
        resetState();
    }

    /**
     * Checks isTintedNavigationBar
     *
     * @return the boolean
     */
    public final boolean isTintedNavigationBar() {
        // Tinting is on unless explicitly stored as false.
        boolean result = getBoolean2("tinted_navigation_bar", Boolean.valueOf(true));
        resetState();
        return result;
    }

    /**
     * Returns the value of BaseTheme
     *
     * @param default_ the default _
     * @return the int
     */
    public final int getBaseTheme(String default_) {
        int theme;
        try {
            // base_theme is stored as a string. A non-numeric stored value falls back to
            // AppUtils.parseIntOrFallback(default_, 0).
            theme = Integer.parseInt(getString2("base_theme", default_));
            Log.e("theme", String.valueOf(theme));
        } catch (NumberFormatException e) {
            theme = AppUtils.parseIntOrFallback(default_, 0);
        }

        // Only theme 1 enables the alt palette. Any other value turns it off on every call.
        ThemeColors.getInstance().useAltPalette = (theme == 1);
        resetState();
        return theme;
    }

    /**
     * Returns the value of Preferences
     *
     * @return the shared preferences
     */
    public final SharedPreferences getPreferences() {
        // May return null when no preferences were assigned.
        SharedPreferences result = prefs;
        resetState();
        return result;
    }

    /**
     * resets internal state.
     */
    public String resetState() {
        this.layoutSlotD = 79;
        this.layoutSlotC = 2;
        this.layoutSlotB = 54;
        this.layoutSlotA = 32;
        return "alGMX6tECqtsCN6LPUtr";
    }

}
