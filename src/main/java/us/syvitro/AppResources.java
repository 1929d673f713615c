/*
 * Maps descriptive constant names onto the app's generated resource ids, grouped in nested holder
 * classes by kind: strings, layouts and drawables, view ids, colours, arrays, preference XML,
 * styleable attributes and styles. Code that needs a resource reads a constant from here instead
 * of from R, so pointing a name at another resource changes every user at once. Several names
 * share one id, so two constants can look distinct while resolving to the same resource. Each
 * field is a static final int or int array, and nothing here holds state.
 */
package us.syvitro;

import com.kopet.aresmp3.R;

/**
 * Descriptive names for the app's resources, as the base layer uses them. Each member points at
 * the generated R entry of the resource.
 */
public final class AppResources {

    /**
     * Private so the class serves only as a namespace for its nested holders.
     */
    private AppResources() {
    }

    /**
     * String resource ids. The tabN titles run from 0 to 6 in the order playlists, recent, genres,
     * artists, albums, songs, folders, so a tab index picks its title by the number in the name.
     */
    public static final class StringRes {
        public static final int tab0Title = R.string.playlists;
        public static final int tab1Title = R.string.recent;
        public static final int tab2Title = R.string.genres;
        public static final int tab3Title = R.string.artists;
        public static final int tab4Title = R.string.albums;
        public static final int tab5Title = R.string.songs;
        public static final int tab6Title = R.string.folders;
        /** One argument: the song title. */
        public static final int songIgnoredMessage = R.string.song_ignored;
        /** One argument: the folder path. */
        public static final int folderExcludedMessage = R.string.folder_excluded;
        public static final int colorDialogTitle = R.string.select_color;
        public static final int proColorAction = R.string.more_colors;
        /**
         * Shares R.string.ok with dialogPositive, so changing that string relabels the seek-bar
         * button and the dialog's positive button together.
         */
        public static final int seekBarAction = R.string.ok;
        public static final int dialogTitle = R.string.app_name;
        /** One argument: the message, shown as it is. */
        public static final int dialogMessage = R.string.dialog_message;
        public static final int dialogPositive = R.string.ok;
        public static final int dialogNegative = R.string.cancel;
        /** Arguments: hours, minutes, seconds. */
        public static final int durationFormatShort = R.string.duration_short;
        /** Arguments: hours, minutes, seconds. */
        public static final int durationFormatLong = R.string.duration_long;
        /**
         * Labels taken from the playlist_* strings: favourites, recently played, most played and
         * top rated.
         */
        public static final int favouritesLabel = R.string.playlist_favorites;
        public static final int recentSongsLabel = R.string.playlist_recently_played;
        public static final int mostPlayedLabel = R.string.playlist_most_played;
        public static final int topRatedLabel = R.string.playlist_top_rated;
        /**
         * Texts for the permission request: title, message, grant and deny buttons, the denial
         * notice and the settings hint.
         */
        public static final int permissionDeniedMessage = R.string.permission_denied;
        public static final int permissionTitle = R.string.permission_title;
        public static final int permissionMessage = R.string.permission_message;
        public static final int permissionGrant = R.string.grant;
        public static final int permissionDeny = R.string.deny;
        public static final int permissionSettingsHint = R.string.permission_settings_hint;
        public static final int launchFailed = R.string.launch_failed;
        public static final int marketNotFound = R.string.market_not_found;
        public static final int themeSettings = R.string.theme;
    }

    /**
     * Despite the holder's name, this also carries drawable ids: the tab-state icons below are
     * R.drawable entries, not layouts.
     */
    public static final class LayoutIds {
        public static final int activity_drawer = R.layout.activity_drawer;
        public static final int activityLayout = R.layout.activity_settings;
        public static final int colorDialog = R.layout.dialog_color;
        public static final int proColorDialog = R.layout.dialog_pro_color;
        public static final int seekBarDialog = R.layout.dialog_seekbar;
        /**
         * drawerList is the _light drawer layout and drawerListAlt the _dark one; the same
         * plain/Alt pairing is used for the tab icons and for the ThemeRes backgrounds.
         */
        public static final int drawerList = R.layout.fragment_navigation_drawer_light;
        public static final int drawerListAlt = R.layout.fragment_navigation_drawer_dark;
        public static final int recyclerFragment = R.layout.fragment_list;
        public static final int tabsFragment = R.layout.fragment_viewpager_tab;
        // Tab icons (drawables) for the tab states 0 to 5, normal and alternate palette.
        public static final int tabState0Icon = R.drawable.tab_state_0;
        public static final int tabState0IconAlt = R.drawable.tab_state_0_alt;
        public static final int tabState1Icon = R.drawable.tab_state_1;
        public static final int tabState1IconAlt = R.drawable.tab_state_1_alt;
        public static final int tabState2Icon = R.drawable.tab_state_2;
        public static final int tabState2IconAlt = R.drawable.tab_state_2_alt;
        public static final int tabState3Icon = R.drawable.tab_state_3;
        public static final int tabState3IconAlt = R.drawable.tab_state_3_alt;
        public static final int tabState4Icon = R.drawable.tab_state_4;
        public static final int tabState4IconAlt = R.drawable.tab_state_4_alt;
        public static final int tabState5Icon = R.drawable.tab_state_5;
        public static final int tabState5IconAlt = R.drawable.tab_state_5_alt;
    }

    public static final class ContainerIds {
        public static final int toolbar = R.id.toolbar;
        public static final int container = R.id.container;
        /**
         * container, content_frame and fragmentContainer are three names for R.id.container, and
         * the nested id class repeats it once more, so renaming that view id means checking all of
         * them.
         */
        public static final int content_frame = R.id.container;
        public static final int fragmentContainer = R.id.container;
        public static final int drawer_frame = R.id.drawer_frame;
        /**
         * Both status-bar names resolve to R.id.dummy.
         */
        public static final int status_bar = R.id.dummy;
        public static final int statusBarView = R.id.dummy;
        public static final int colorGrid = R.id.color_grid;
        public static final int seekBar = R.id.seek_bar;
        public static final int seekBarValue = R.id.seek_bar_value;
        /**
         * emptyText and emptyView both resolve to R.id.empty.
         */
        public static final int emptyText = R.id.empty;
        public static final int emptyView = R.id.empty;
        public static final int recyclerView = R.id.recycler_view;
        public static final int fab = R.id.fab;
        public static final int dragScrollBar = R.id.drag_scroll_bar;
        public static final int viewPager = R.id.viewpager;
        public static final int tabLayout = R.id.tabs;
        /**
         * header points at R.id.line, not at a view id with a matching name.
         */
        public static final int header = R.id.line;
    }

    /**
     * Mixes colour resources with a literal colour value and two drawable ids, so not every member
     * can be passed to a colour lookup.
     */
    public static final class ColorRes {
        public static final int defaultThemeColor = R.color.theme_default;
        public static final int defaultAccentColor = R.color.accent_default;
        /** The value (not a resource id) of R.color.theme_default. */
        public static final int primaryDefault = 0xFF3F51B5;
        /**
         * drawerShadow and homeIndicator are R.drawable ids and must be loaded as drawables.
         */
        public static final int drawerShadow = R.drawable.drawer_shadow;
        public static final int homeIndicator = R.drawable.ic_menu;
    }

    /**
     * Colours that follow the light or dark theme: background maps to background_light and
     * backgroundAlt to background_dark.
     */
    public static final class ThemeRes {
        public static final int tabTextUnselected = R.color.tab_text_unselected;
        public static final int background = R.color.background_light;
        public static final int backgroundAlt = R.color.background_dark;
    }

    public static final class ArrayRes {
        public static final int basicColors = R.array.basic_colors;
        public static final int proColors = R.array.pro_colors;
    }

    public static final class PreferenceRes {
        public static final int themePreferences = R.xml.theme_settings;
    }

    /**
     * circleButton and verticalSeekBarAttrs are the attribute arrays passed to
     * obtainStyledAttributes. The int members are indexes into the TypedArray that call returns,
     * so each index only makes sense with its own array.
     */
    public static final class Styleable {
        public static final int[] circleButton = R.styleable.CircleButton;
        public static final int circleButtonColor = R.styleable.CircleButton_cb_color;
        public static final int circleButtonStrokeWidth = R.styleable.CircleButton_cb_strokeWidth;
        public static final int[] verticalSeekBarAttrs = R.styleable.VerticalSeekBar;
        public static final int verticalSeekBarRotation = R.styleable.VerticalSeekBar_vsb_rotation;
    }

    /**
     * The lower-case holders style, string, drawable and id use R's own nested class names.
     * string.app_name repeats StringRes.dialogTitle, and id.container repeats
     * ContainerIds.container.
     */
    public static final class style {
        public static final int app_theme_light = R.style.app_theme_light;
        public static final int app_theme_dark = R.style.app_theme_dark;
        public static final int popup_theme_light = R.style.popup_theme_light;
        public static final int popup_theme_dark = R.style.popup_theme_dark;
    }

    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int settings = R.string.menu_setting;
    }

    public static final class drawable {
        public static final int app_icon = R.drawable.ic_launcher_music_player;
    }

    public static final class id {
        public static final int container = R.id.container;
    }

    /**
     * Row layouts for lists: the album/artist row uses list_item_simple, and the theme picker row
     * reuses list_item_drawer.
     */
    public static final class Layouts {
        public static final int VIEW_LIST_ARTIST_OR_ALBUM_IMAGE_TEXT = R.layout.list_item_simple;
        public static final int VIEW_LIST_THEME_PICKER = R.layout.list_item_drawer;
    }

    public static final class Containers {
        /**
         * Both TEXTVIEW constants resolve to R.id.line_one; which row's view is found depends on
         * the layout it is looked up in.
         */
        public static final int TEXTVIEW_LIST_ARTIST_IMAGE_TEXT_ALBUM_ARTIST = R.id.line_one;
        public static final int VIEW_LIST_THEME_PICKER = R.id.drawer_row;
        public static final int TEXTVIEW_LIST_THEME_PICKER_THEME_STRING = R.id.line_one;
        public static final int IMAGEVIEW_LIST_THEME_PICKER_THEME_ICON = R.id.image;
    }

    public static final class Color {
        /**
         * Colour resources used by the theme picker rows for the main text, the secondary text and
         * the selected row background.
         */
        public static final int THEME_PRIMARY_COLOR = R.color.theme_picker_primary;
        public static final int THEME_TEXT_SECONDARY_COLOR = R.color.theme_picker_secondary;
        public static final int THEME_SELECTED_BACKGROUND_COLOR = R.color.theme_picker_selected;
    }
}
