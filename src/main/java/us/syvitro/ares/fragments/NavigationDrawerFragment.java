package us.syvitro.ares.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import de.hdodenhof.circleimageview.CircleImageView;
import us.syvitro.adapter.ThemePickerAdapter;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment implements
        DrawerLayout.DrawerListener {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * The drawer is shown on launch until the user has opened it once.
     * This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;
    
    /**
     * The drawer list view
     */
    private ListView drawerList;
    
    /**
     * The background image of the drawer
     */
    private ImageView albumArt;
    
    /**
     * The artist image of the drawer
     */
    private CircleImageView artistArt;
    
    /**
     * The track name textview
     */
    private TextView trackName;
    
    /**
     * The artist name textview
     */
    private TextView artistName;
    
    /**
     * The DrawerLayout containing this fragment's UI.
     */
    private DrawerLayout drawerLayout;
    
    /**
     * The {@link ThemePickerAdapter} used to display the list
     */
    public ThemePickerAdapter drawerAdapter;
    
    /**
     * The current selected item position
     */
    private int currentPosition = 0;

    /**
     * If <code>true</code> then the drawer is restored from a state change,
     * otherwise its not
     */
    private boolean fromRestoredState;

    /**
     * A flag which tells if the user has learned about the drawer
     */
    private boolean userLearnedDrawer;

    /**
     * The current {@link Activity}
     */
    private Activity activity;

    /**
     * Constructor of the class
     */
    public NavigationDrawerFragment() {
        refreshState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the default shared preferences; set to true on the first open in
        // onDrawerOpened.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // On restore the saved position is reused. fromRestoredState stops setUp from opening the
        // drawer again.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromRestoredState = true;
        }

        refreshState();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // onCreateView normally sets activity through initDrawerBackground; this is the second
        // chance when it had no activity then.
        if (activity == null) {
            initDrawerBackground();
        }
        
        // Tell the fragment that we actually want an options menu.
        setHasOptionsMenu(true);
        
        refreshState();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // Depending on the current palette, inflate a different list layout
        if (ThemeColors.getInstance().useAltPalette) {
          // The layout root must be a ListView, or the cast throws.
          drawerList = (ListView)inflater.inflate(R.layout.fragment_navigation_drawer_dark, container, false);
        } else {
          drawerList = (ListView)inflater.inflate(R.layout.fragment_navigation_drawer_light, container, false);
        }

        // The background setting needs an attached activity.
        if (getActivity() != null) {
            initDrawerBackground();
        }

        // On item click take action depending on the position
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    private int scratchInt1;
                    private int scratchInt2;
                    private String scratchText1;
                    private double scratchDouble1;

                    {
                        refreshState();
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is the ListView position, which counts the header row added
                        // below.
                        currentPosition = position;
                        if (drawerList != null) {
                            drawerList.setItemChecked(position, true);
                        }
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawers();
                        }
                        if (callbacks != null) {
                            callbacks.onNavigationDrawerItemSelected(position);
                        }
                        if (drawerAdapter != null) {
                            drawerAdapter.setSelectedPosition(position);
                        }
                        refreshState();
                    }

                    public String refreshState() {
                        scratchInt1 = 48;
                        scratchInt2 = 71;
                        scratchText1 = "pdpGiZzJ8DHs";
                        scratchDouble1 = 2.919961995278205E194;
                        return "r1AtrQUsfgn5Wz88uiGA";
                    }
                });
        
        // Create the adapter
        drawerAdapter = new ThemePickerAdapter(
          getActivity(),
          new String[0], new int[0],
          EditionInfo.isPlutoEdition()
        );
        
        // Inflate the header view
        View headerView = inflater.inflate(R.layout.navigation_view_header, drawerList, false);
        
        // Set up views
        albumArt = (ImageView)headerView.findViewById(R.id.albumart);
        artistArt = (CircleImageView)headerView.findViewById(R.id.artist_art);
        trackName = (TextView)headerView.findViewById(R.id.txt_track_name);
        artistName = (TextView)headerView.findViewById(R.id.txt_artist_name);

        // Add the header view (always show one header view)
        drawerList.addHeaderView(headerView);
        
        // Update the list adapter
        drawerList.setAdapter(drawerAdapter);
        
        // Reset the header
        resetHeader();
        
        // Select the stored item
        drawerList.setItemChecked(currentPosition, true);
        
        // The list itself is the fragment's root view.
        final ListView result = drawerList;

        refreshState();

        return result;
    }

    /**
     * Method that initializes the background of the fragment depending if we're
     * using the pluto edition or the normal edition
     */
    private void initDrawerBackground() {
        // Set the activity
        activity = getActivity();

        // Check to see if we are using the plutos edition
        if (EditionInfo.isPlutoEdition()) {
            // Only the Pluto edition gets a background resource; the normal edition keeps the
            // layout's background.
            final int selectedRes = AppSettings.getInstance(activity)
                    .getDrawerBackground(EditionInfo.isPlutoEdition());
            drawerList.setBackgroundResource(selectedRes);
        }

        refreshState();
    }

    /**
     * Check if the drawer is open
     * 
     * @return True if its open, false otherwise
     */
    public final boolean isDrawerOpen() {

        final boolean result;
        
        // Reports closed until setUp has supplied the layout.
        if (drawerLayout == null) {
            result = false;
        } else {
          result = drawerLayout.isDrawerOpen(GravityCompat.START);
        }

        refreshState();

        return result;
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     * 
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param drawerImages The images of the drawer items
     * @param drawerTitles The titles of the drawer items
     */
    public final void setUp(DrawerLayout drawerLayout, int[] drawerImages, String[] drawerTitles) {
      
        // Must be called after onCreateView, because the adapter is created there and is null before.
        this.drawerLayout = drawerLayout;

        drawerAdapter.setData(drawerTitles, drawerImages);
        // The highlighted item is always 2 here, whatever currentPosition holds.
        drawerAdapter.setSelectedPosition(2);
        drawerAdapter.notifyDataSetChanged();

        ActionBar actionBar;
        if (getActivity() == null) {
            actionBar = null;
        } else {
            // The host activity must be an AppCompatActivity, or the cast throws.
            actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        }
        
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        // Show the drawer until the user has learned about it, unless
        // restored from a state change
        if (!userLearnedDrawer && !fromRestoredState) {
            this.drawerLayout.openDrawer(GravityCompat.START);
        }

        this.drawerLayout.addDrawerListener(this);

        refreshState();
    }
    
    /**
     * Method that resets the header mData
     */
    public final void resetHeader() {
        // Set the default values
        albumArt.setImageDrawable(new ColorDrawable(ThemeColors.getInstance().getAccentColor()));
        // Needs onCreateView to have run; the header views are null before.
        trackName.setText("");
        artistName.setText("");
        artistArt.setImageResource(R.drawable.default_artwork);

        // Update the static views
        refreshState();
    }

    /**
     * Method that sets the header mData
     *
     * @param albumArtwork The bitmap of the album
     * @param url The url used to load the other image
     * @param track The name of the track
     * @param artist The name of the track artist
     */
    public final void setHeader(final Bitmap albumArtwork, final String url, final String track,
                                final String artist, final boolean showArtistArt) {
        // If we show the artist art, set the pictures the opposite side
        if (showArtistArt) {
            // With artist art shown, the targets swap: the bitmap goes to the round view and the
            // URL loads into the background. A null bitmap leaves the previous image in place.
            if (albumArtwork != null) {
                artistArt.setImageBitmap(albumArtwork);
            }
            ArtworkLoader.getInstance(activity).loadArtworkWithVisibility(albumArt, url, artist);
        } else {
            if (albumArtwork != null) {
                albumArt.setImageBitmap(albumArtwork);
            }
            ArtworkLoader.getInstance(activity).loadArtworkWithVisibility(artistArt, url, artist);
        }

        // Update the strings
        trackName.setText(track);
        artistName.setText(artist);

        // Update the static views
        refreshState();
    }

    /**
     * Method that sets the header mData from a URL
     *
     * @param url The url to use so we can get the image data
     * @param trackName The name of the track
     * @param artistName The name of the artist
     */
    public final void setHeaderText(String url, String trackName, String artistName) {
        // Set the default values
        this.albumArt.setImageDrawable(new ColorDrawable(ThemeColors.getInstance().getAccentColor()));
        // Only the artist image is loaded; the background stays a plain color.
        this.artistName.setText(artistName);
        this.trackName.setText(trackName);

        // Asynchronously load the artist art
        ArtworkLoader.getInstance(activity).loadArtworkWithVisibility(artistArt, url, artistName);

        // Update the static views
        refreshState();
    }
    
    /**
     * Method that resets the image used in the header
     */
    public final void updateTheme() {
        // Only refresh the default color when no artwork is shown
        if (albumArt.getDrawable() instanceof ColorDrawable) {
            // Reset the image
            albumArt.setImageDrawable(new ColorDrawable(ThemeColors.getInstance().getAccentColor()));
        }

        // Update the static views
        refreshState();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the callbacks. Otherwise attaching fails with this
            // message.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }

        refreshState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so item clicks after detach skip the callback.
        callbacks = null;

        refreshState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate.
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);

        refreshState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        refreshState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = false;

        // Assumes setUp has already set drawerLayout.
        if (id == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        refreshState();

        return result;
    }

    /**
     * As the drawer is sliding open or closed
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        refreshState();
    }

    /**
     * Callback when a drawer is opened
     *
     * @param view The view of the drawer being opened
     */
    @Override
    public void onDrawerOpened(View view) {
        // Events can still arrive after detach, when getActivity is null.
        if (!isAdded()) {
            refreshState();
            return;
        }

        if (!userLearnedDrawer) {
            // Written only on the first open; commit writes synchronously.
            userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).commit();
        }

        // Rebuilds the options menu for the new drawer state.
        getActivity().supportInvalidateOptionsMenu();
        refreshState();
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     *
     * @param view The view of the drawer being closed
     */
    @Override
    public void onDrawerClosed(View view) {
        if (!isAdded()) {
            refreshState();
            return;
        }

        // Rebuilds the options menu for the new drawer state.
        getActivity().supportInvalidateOptionsMenu();

        refreshState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
      refreshState();
    }

    /**
     * Method that closes the drawer passed in
     */
    public final void closeDrawer() {
        // Does nothing before setUp.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }

        refreshState();
    }

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    public String refreshState() {

        scratchInt3 = 19;
        scratchInt4 = 1;
        scratchInt2 = 71;
        scratchInt1 = 17;
        scratchInt6 = 10;
        scratchInt5 = 56;
        scratchInt7 = 62;
        String res0 = "g335oQGqAMOxnfnJm7IB";
        return res0;
    }

    private int scratchInt1;
    private int scratchInt2;
    private int scratchInt3;
    private int scratchInt4;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;
}
