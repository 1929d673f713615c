/*
 * A fragment shows the playlist groups in a RecyclerView, filled by loader id 5, which returns a
 * list of ArtistGroup. The list reloads when certain broadcasts arrive. initScrollBar sets up the
 * layout manager, the options menu and the change receiver, and starts the loader if storage
 * permission is granted. onLoadFinished then creates or refills the adapter, or shows the empty
 * message when nothing came back. Row taps open a track screen and the row option button opens a
 * popup menu; in both, a negative group id takes a different path from a non-negative one.
 */
package us.syvitro.ares.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.activities.PlaylistTrackActivity;
import us.syvitro.ares.adapter.PlaylistAdapter;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.listener.OnPlaylistClickListener;
import us.syvitro.loader.SongListLoader;
import us.syvitro.model.ArtistGroup;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.activity.Permission;

/**
 * The Playlist {@link Fragment}
 */
public class PlaylistFragment extends ScrollBarFragment implements
        LoaderManager.LoaderCallbacks<List<ArtistGroup>>, OnPlaylistClickListener {

    private PlaylistAdapter adapter;

    /**
     * This first instance is replaced by a new one each time initScrollBar registers a receiver,
     * so only the replacement is ever registered.
     */
    private BroadcastReceiver changeReceiver = new PlaylistChangeReceiver();

    /** True once changeReceiver has been registered on the activity. */
    private boolean receiverRegistered;

    /* (non-Javadoc)
     * @see us.syvitro.ui.ScrollBarFragment#initScrollBar()
     */
    @Override
    protected final void initScrollBar() {
        // Drops the previous registration, using the activity it was made on, so a repeated call
        // does not leave two receivers delivering the same broadcasts.
        if (receiverRegistered) {
            activity.unregisterReceiver(changeReceiver);
        }
        // The field is refreshed from getActivity here, before the layout manager, the menu and
        // the receiver below use it.
        activity = (AppCompatActivity) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        super.initScrollBar();

        setHasOptionsMenu(true);
        changeReceiver = new PlaylistChangeReceiver();
        IntentFilter changeFilter = new IntentFilter();
        changeFilter.addAction("Main1.UPDATE_PLAYLIST_INTENT");
        changeFilter.addAction("MusicService.REFRESH");
        changeFilter.addAction("player.refresh");
        // This action is accepted by the filter but matches none of the branches in onReceive, so
        // it only produces the log line there.
        changeFilter.addAction("Main1.LIST_CHANGED");
        activity.registerReceiver(changeReceiver, changeFilter);
        receiverRegistered = true;

        // Without the permission no loader starts and the list stays empty until reloadPlaylists
        // restarts loader 5, which does not check the permission.
        if (StoragePermissionHelper.hasStoragePermission(activity, Permission.WRITE_EXTERNAL_STORAGE)) {
            // initLoader reuses an existing loader 5 and its last result if one is already
            // running, instead of querying again.
            activity.getSupportLoaderManager().initLoader(5, null, this);
        }
    }//initScrollBar

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);
        // The view can be created before an activity is attached; in that case the activity field
        // stays null and onActivityCreated runs the setup instead.
        if (getActivity() != null) {
            initScrollBar();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            initScrollBar();
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        // Loader 5 is tied to the view's lifetime, so the next onCreateView starts a fresh one
        // through initScrollBar.
        activity.getSupportLoaderManager().destroyLoader(5);
        Log.e("destroy", "called");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed only when the fragment is destroyed, not with its view, so
        // broadcasts can still trigger reloadPlaylists between onDestroyView and onDestroy.
        activity.unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    public final void reloadPlaylists() {
        // restartLoader drops the current loader and builds a new one through onCreateLoader; the
        // new result then arrives in onLoadFinished.
        activity.getSupportLoaderManager().restartLoader(5, null, this);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cast requires the host to be a PlayQueueActivity. The view and create menus are
        // added only while its drawer is closed.
        if (!((PlayQueueActivity) activity).isDrawerOpen()) {
            // The two literals differ, so the negated comparison is always true and the view_as
            // menu is always inflated.
            if (!"ellipse".equalsIgnoreCase("pluto")) {
                inflater.inflate(R.menu.view_as, menu);
            }
            inflater.inflate(R.menu.create_playlist, menu);
        }
        menu.findItem(R.id.action_search);
        // The up item is hidden only when one of the inflated menus supplies it.
        if (menu.findItem(R.id.up) != null) {
            menu.findItem(R.id.up).setVisible(false);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for unknown ids lets the activity or other fragments handle the
        // selection.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.create_playlist:
                DialogHelper.showDialog(activity, PlaylistDialogs.showNewPlaylistDialog(activity, null, 0));
                break;
            case R.id.menu_view_as_simple:
                // Layout choice 0 is the simple list and 1 is cards; the adapter is then rebuilt
                // so that a new PlaylistAdapter is constructed after the setting changes.
                AppSettings.getInstance(activity).setInt("playlist_layout", 0);
                rebuildAdapter();
                break;
            case R.id.menu_view_as_cards:
                AppSettings.getInstance(activity).setInt("playlist_layout", 1);
                rebuildAdapter();
                break;
            default:
                // We don't recognize this selection
                handled = false;
                break;
        }

        return handled;
    }//onOptionsItemSelected

    /**
     * Rebuild the {@link PlaylistAdapter}
     */
    private void rebuildAdapter() {
        // Before the first load there are no items, so the new adapter starts empty; afterwards
        // the current items are carried over, so switching layout needs no reload.
        if (adapter == null) {
            adapter = new PlaylistAdapter(activity, new ArrayList<>(), this);
            if (recyclerView.getAdapter() != null) {
                // The old adapter is detached before the new one is set.
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(adapter);
        } else {
            List<ArtistGroup> items = adapter.getItems();
            adapter = new PlaylistAdapter(activity, items, this);
            if (recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(adapter);
        }
    }//rebuildAdapter

    @Override
    public android.support.v4.content.Loader<List<ArtistGroup>> onCreateLoader(int id, Bundle args) {
        // The literals never match, so the loader always receives false.
        return new SongListLoader(activity, "ellipse".equalsIgnoreCase("pluto"));
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<ArtistGroup>> loader,
                               List<ArtistGroup> items) {
        // A null or empty result shows the empty message and clears the adapter, which stays
        // attached to the list.
        if (items == null || items.isEmpty()) {
            TextView emptyVIew = (TextView) rootView.findViewById(R.id.empty);
            emptyVIew.setText(activity.getString(R.string.empty_music));
            emptyVIew.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clear();
            }
            return;
        } else {
            ((TextView) rootView.findViewById(R.id.empty)).setVisibility(View.GONE);
            // The first non-empty result creates the adapter; later results swap their items into
            // the same instance.
            if (adapter == null) {
                adapter = new PlaylistAdapter(activity, items, this);
            } else {
                adapter.setItems(items);
            }

            // The adapter is attached only when the list has none, as happens after the first
            // load; after rebuildAdapter it is already set.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            // Redraws every row after the items are replaced.
            adapter.notifyDataSetChanged();
        }
    }//onLoadFinished

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<List<ArtistGroup>> loader) {
        // On reset the loader's data must no longer be used, so the adapter drops it; before any
        // load there is no adapter to clear.
        if (adapter != null) {
            adapter.clear();
        }
    }

    private final class PlaylistChangeReceiver extends BroadcastReceiver {

        /* (non-Javadoc)
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            intent.getStringExtra("command");
            // The id defaults to -1 when the extra is missing and is used only in the log line.
            final long id = intent.getLongExtra("id", -1);
            Log.d("A", "Received intent for action " + intent.getAction() + " for id: " + id);

            if ("Main1.UPDATE_PLAYLIST_INTENT".equals(action)) {
                reloadPlaylists();
            } else if ("player.refresh".equals(action)) {
                // A player refresh also reapplies the scroll bar colour before the list reloads.
                applyScrollBarColor();
                reloadPlaylists();
            } else if ("MusicService.REFRESH".equals(action)) {
                reloadPlaylists();
            }
        }
    }//PlaylistChangeReceiver

	/* (non-Javadoc)
	 * @see us.syvitro.listener.OnPlaylistClickListener#onPlaylistOptionClick(android.view.View, us.syvitro.model.ArtistGroup)
	 */
    @Override
    public final void onPlaylistOptionClick(View view, final ArtistGroup arg) {
        // The popup is anchored to the row's option view that was tapped.
        final PopupMenu popup = new PopupMenu(activity, view);

        // Negative ids get a separate menu. onPlaylistClick likewise routes them to
        // BrowseTrackActivity.
        if (arg.getId() < 0) {
            popup.inflate(R.menu.playlist_fragment_menu2);
        } else {
            popup.inflate(R.menu.playlist_fragment_menu);
        }

        // The click listener is attached only when showPopupMenu returns true; otherwise the
        // menu's items do nothing.
        if (DialogHelper.showPopupMenu(activity, popup)) {
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    boolean handled = true;

                    long[] songIdList = null;

                    switch (item.getItemId()) {
                        case R.id.play:
                            // Song ids are looked up by the group's id; a null result enqueues
                            // nothing. Each play case passes its own pair of mode values to
                            // MusicUtils.enqueue.
                            songIdList = MediaQueries.getSongIdsByCategory(activity, arg.getId());
                            if (songIdList != null) {
                                MusicUtils.enqueue(songIdList, 0, 0);
                            }
                            break;
                        case R.id.play_next:
                            songIdList = MediaQueries.getSongIdsByCategory(activity, arg.getId());
                            if (songIdList != null) {
                                MusicUtils.enqueue(songIdList, 1, 1);
                            }
                            break;
                        case R.id.add_to_queue:
                            songIdList = MediaQueries.getSongIdsByCategory(activity, arg.getId());
                            if (songIdList != null) {
                                MusicUtils.enqueue(songIdList, 2, 2);
                            }
                            break;
                        case R.id.add_to_playlist:
                            // The ids go to the playlist chooser just as the lookup returned them.
                            long[] ids = MediaQueries.getSongIdsByCategory(activity, arg.getId());
                            PlaylistDialogs.showPlaylistChooser(activity, ids);
                            break;
                        case R.id.shuffle_all:
                            songIdList = MediaQueries.getSongIdsByCategory(activity, arg.getId());
                            if (songIdList != null) {
                                // Shuffle uses the pair (3, 0), unlike the other enqueue cases.
                                MusicUtils.enqueue(songIdList, 3, 0);
                            }
                            break;
                        case R.id.rename_playlist:
                            DialogHelper.showDialog(activity,
                                    PlaylistDialogs.showRenamePlaylistDialog(activity, arg.getId(), arg.getName()));
                            break;
                        case R.id.delete_playlist_name:
                            DialogHelper.showDialog(activity,
                                    PlaylistDialogs.showDeletePlaylistDialog(activity, arg.getId(), arg.getName(), null));
                            break;
                        default:
                            handled = false;
                            break;
                    }

                    return handled;
                }
            });
        }
    }

    @Override
    public final void onPlaylistClick(int position) {
        // Taps made before the first load creates the adapter are ignored.
        if (adapter != null) {
            ArtistGroup item = adapter.getItem(position);
            Intent mIntent;

            // The negative test matches the one in onPlaylistOptionClick. For example, a group
            // with id -2 opens BrowseTrackActivity with playlist_id -2, while id 7 opens
            // PlaylistTrackActivity; the same three extras are sent either way.
            if (item.getId() < 0L) {
                mIntent = new Intent(activity, BrowseTrackActivity.class);
            } else {
                mIntent = new Intent(activity, PlaylistTrackActivity.class);
            }

            mIntent.putExtra("playlist_id", item.getId());
            mIntent.putExtra("playlist", item.getName());
            mIntent.putExtra("no_of_songs", item.getCount());
            // R.string.no_app_found is given to the launcher along with the intent.
            IntentLauncher.startActivitySafely(activity, mIntent, R.string.no_app_found);
        }
    }
}//PlaylistFragment
