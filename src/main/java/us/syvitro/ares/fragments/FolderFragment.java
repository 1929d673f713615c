/*
 * Shows music folders in a RecyclerView and lets the user browse, play, queue or exclude them.
 * initScrollBar sets up the list and reads the starting directory from AppSettings. If
 * write-storage permission is held, it starts a FolderLoader under loader id 4; it also registers
 * a receiver for refresh broadcasts. onCreateLoader shows a progress bar, and onLoadFinished swaps
 * that bar for the list or an empty message. Row taps open BrowseTrackActivity, while the row
 * popup and options menu send actions to MusicUtils, PlaylistDialogs and AppSettings. The receiver
 * is released in onDestroy and the loader in onDestroyView, so setup must run once per view.
 */
package us.syvitro.ares.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.syvitro.ares.activities.BrowseTrackActivity;
import us.syvitro.ares.activities.PlayQueueActivity;
import us.syvitro.ares.adapter.TrackAdapter2;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.ui.ScrollBarFragment;
import us.syvitro.listener.OnItemSelectListener;
import us.syvitro.loader.FolderLoader;
import us.syvitro.model.SortableEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;
import us.syvitro.activity.Permission;

@SuppressLint("SdCardPath")
public class FolderFragment extends ScrollBarFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, OnItemSelectListener {

    private double fadeLevel;
    private int maxItems;
    private String headerText;
    private String sortKey;
    private int columnCount;
    private int spanSize;
    private double zoomFactor;
    private String footerText;
    private double volumeLevel;
    private String hintText;
    private double ratioValue;
    TrackAdapter2 adapter;
    private int padding;
    private double scrollRatio;
    private double limitValue;
    private double offsetValue;
    private String emptyText2;
    private LinearLayout progressLayout;
    private String iconTint;
    private String folderTitle;
    /**
     * Made with the fragment so the same instance is registered in initScrollBar and unregistered
     * in onDestroy; Android throws IllegalArgumentException when unregistering a receiver that was
     * never registered.
     */
    private AudioPlayerReceiver receiver = new AudioPlayerReceiver();
    /**
     * Starts empty and gets the saved initial directory in initScrollBar; navigateUp then moves it
     * one parent at a time toward the root.
     */
    private String currentPath = "";

    public FolderFragment() {
		resetState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.songslist);

        // Setup needs the host activity; if it is not attached yet, onActivityCreated runs
        // initScrollBar instead, because activity is still null there.
        if(getActivity() != null)
        {
            initScrollBar();
        }

        View root = rootView;
        resetState();
        return root;
    }

	@Override
	protected void initScrollBar()
	{
		// Every later use of activity, including the menus, the popup and the receiver, depends on
		// this cached host reference.
		this.activity = (AppCompatActivity) getActivity();

		setHasOptionsMenu(true);

        // The list needs a layout manager before the adapter from onLoadFinished or toggleLayout
        // can show any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

		super.initScrollBar();

		AppSettings.getInstance(activity);
		currentPath = AppSettings.getInitialDirectory(activity);

		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.linlaHeaderProgress);

		// Without write-storage permission no loader starts, so the progress bar is never shown
		// and the list stays empty.
		if (StoragePermissionHelper.hasStoragePermission(activity, Permission.WRITE_EXTERNAL_STORAGE)) {
			// Id 4 names this fragment's folder loader; reloadFolders, navigateUp and
			// onDestroyView use the same id, so they all act on this one loader.
			activity.getSupportLoaderManager().initLoader(4, null, (android.support.v4.app.LoaderManager.LoaderCallbacks<Object>) this);
		}

		// These three actions are the ones AudioPlayerReceiver.onReceive tells apart; any other
		// action is never delivered.
		IntentFilter filter = new IntentFilter("player.refresh");
		filter.addAction("MusicService.REFRESH");
		filter.addAction("Main1.LIST_CHANGED");

		activity.registerReceiver(receiver, filter);
		resetState();
	}

    public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// This runs setup only when onCreateView skipped it, which keeps the receiver from being
		// registered twice.
		if(activity == null)
		{
			initScrollBar();
		}
		resetState();
	}

	@Override
	public final void onViewItemAction(View sharedView, final SortableEntry sortableEntry, final int position) {
		PopupMenu popupMenu = new PopupMenu(activity, sharedView);
		// Rank 0 rows get folder_fragment_menu and all other rows get folder_fragment_menu2;
		// onMenuItemClick branches on the same rank test.
		if (sortableEntry.getRank() == 0)
			popupMenu.inflate(R.menu.folder_fragment_menu);
		else
			popupMenu.inflate(R.menu.folder_fragment_menu2);
		
		// The click listener is attached only when DialogHelper.showPopupMenu returns true;
		// otherwise the menu items have no handler here.
		if(DialogHelper.showPopupMenu(activity, popupMenu))
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				private String labelC;
				private String labelD;
				private double factorA;
				private String labelA;
				private double factorC;
				private double scaleA;
				private String labelB;
				private double factorB;

				{
					initState();
				}
				
				@Override
				public final boolean onMenuItemClick(MenuItem item) {
					boolean consumed = true;
					// folder entries are handled in the first branch, single files in the second
					boolean handled = false;
					SortableEntry sortableEntry1 = sortableEntry;
					String songPath = sortableEntry1.getTitle();
					if (sortableEntry1.getRank() == 0) {
						handled = true;
						// For a folder row the title holds its path. If no song ids are found
						// under that prefix, every action stops with a toast, including
						// set_as_initial and exclude_folder.
						long[] entries = MediaQueries.getSongIdsByPathPrefix(activity, sortableEntry1.getTitle());
						if (entries == null || entries.length == 0) {
							ToastHelper.showToastResource(activity, R.string.no_audio_files_in_folder, Toast.LENGTH_LONG);
						}
						else {
							// The play actions call onNamedValue with format 0 for play and 3 for
							// shuffle_all. The queue actions call enqueueFolder with 2,2 for
							// add_to_queue and 1,1 for play_next. In this folder branch consumed
							// stays true even for an unmatched id.
							switch (item.getItemId()) {
								case R.id.play:
									onNamedValue(songPath, 0);
									break;
								case R.id.set_as_initial:
									AppSettings.getInstance(activity);
									AppSettings.setInitialDirectory(activity, songPath);
									break;
								case R.id.add_to_playlist:
									PlaylistDialogs.showPlaylistChooser(activity, entries);
									break;
								case R.id.add_to_queue:
									enqueueFolder(songPath, 2, 2);
									break;
								case R.id.play_next:
									enqueueFolder(songPath, 1, 1);
									break;
								case R.id.shuffle_all:
									onNamedValue(songPath, 3);
									break;
								case R.id.exclude_folder:
									AppSettings.getInstance(activity);
									// Saves the exclusion and removes the row at the position
									// captured when the popup was opened. The .FOLDER_EXCLUDED
									// broadcast is not in this fragment's own filter, so the row
									// is removed directly on the adapter.
									AppSettings.excludeFolder(songPath, activity);
									adapter.removeTrack(position);
									activity.sendBroadcast(new Intent(
											".FOLDER_EXCLUDED"));
									break;
							}
						}
					}

					if (!handled) {
						// A file row must match a known song by exact path; an id of zero or below
						// shows a toast and runs no action.
						long audioId = MediaQueries.findSongIdByPath(activity, sortableEntry.getTitle());
						if (audioId <= 0) {
							ToastHelper.showToastResource(activity, R.string.not_a_audio_file, Toast.LENGTH_LONG);
						}
						else
							switch (item.getItemId()) {
								case R.id.play:
									onNamedValue(sortableEntry.getTitle(), 0);
									break;
								case R.id.add_to_playlist:
									long[] entries = MediaQueries.getSongIdsByPathPrefix(activity, sortableEntry.getTitle());
									if (entries == null || entries.length == 0)
										ToastHelper.showToastResource(activity, R.string.not_a_audio_file, Toast.LENGTH_LONG);
									else
										PlaylistDialogs.showPlaylistChooser(activity, entries);
									break;
								case R.id.add_to_queue:
									enqueueFolder(sortableEntry.getTitle(), 2, 2);
									break;
								case R.id.play_next:
									enqueueFolder(sortableEntry.getTitle(), 1, 1);
									break;
								case R.id.shuffle_all:
									onNamedValue(sortableEntry.getTitle(), 3);
									break;
								// Unlike the folder branch, the file branch returns false for menu
								// ids it does not handle.
								default:
									consumed = false;
									break;
							}
					}
					initState();
					return consumed;
				}

				public String initState() {
					this.factorC = 1.2247208276643356E202;
					this.labelC = "EviYiYbb75Hk";
					this.factorB = 2.6846604888346942E-92;
					this.labelB = "sqG1w1ES9EBi";
					this.labelD = "mzKUgXKNdgdk";
					this.factorA = 3.207966059265606E191;
					this.labelA = "i2WUlRGyIjkD";
					this.scaleA = 6.92640585219101E-289;
					double diff = factorA - factorC;
					return "IEJdOuBopojLwp8kkbOW";
				}

			});
		resetState();
	}

	@Override
	public void onDestroy()
	{
		activity.unregisterReceiver(receiver);
		super.onDestroy();
		resetState();
	}

	public final void reloadFolders() {
		// This drops the current result and makes the LoaderManager call onCreateLoader again; it
		// runs when the receiver gets MusicService.REFRESH.
		activity.getSupportLoaderManager().restartLoader(4, null, (android.support.v4.app.LoaderManager.LoaderCallbacks<Object>) this);
		resetState();
	}

	@Override
	public final void onIndexSelected(int position)
	{
		// The title holds the folder path and goes out as folder_path; the sort key and label go
		// out as folder and count.
		final SortableEntry selectedFolder = adapter.getTrack(position);
		Intent intent = new Intent(activity, BrowseTrackActivity.class);
		intent.putExtra("folder_path", selectedFolder.getTitle());
		intent.putExtra("folder", selectedFolder.getSortKey());
		intent.putExtra("count", selectedFolder.getLabel());
		IntentLauncher.startActivityWithFlags(activity, intent);
		resetState();
	}

	@Override
	public final void onNamedValue(String name, int format) {
		// Callers pass format 0 to play in order and 3 to shuffle.
		MusicUtils.playFolder(activity, name, format);
		resetState();
	}

	final void enqueueFolder(String folderPath, int flags, int format) {
		// Takes the row path and passes flags and format unchanged; callers pass 2,2 for
		// add_to_queue and 1,1 for play_next.
		MusicUtils.enqueueFolder(activity, folderPath, flags, format);
		resetState();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// The cast requires the host to be a PlayQueueActivity, or it throws ClassCastException.
		// The two literals never match case-insensitively, so view_as is inflated whenever the
		// drawer is closed.
		if (!((PlayQueueActivity) activity).isDrawerOpen())
		{
			if (!"ellipse".equalsIgnoreCase("pluto")) {
				inflater.inflate(R.menu.view_as, menu);
			}
		}
		
		menu.findItem(R.id.action_search);
		
		// The up item is hidden whenever it is present, so navigateUp is reached through onClick
		// rather than this menu.
		if (menu.findItem(R.id.up) != null) {
			MenuItem up = menu.findItem(R.id.up);
			up.setVisible(false);
		}

		new Object() {
			private String secondaryLabel;
			private int maxWidth;
			private int minWidth;
			private String tertiaryLabel;
			private int initialCount;
			private int stepSize;
			private double lowerBound;
			private int startIndex;
			private int iconSize;
			private int baseOffset;
			private double upperBound;
			private int margin;
			private int rowHeight;
			private double epsilon;
			private String primaryLabel;

			{
				initState();
			}

			public String initState() {
				initialCount = 36;
				primaryLabel = "JBTpXDl5a1Uh";
				baseOffset = 58;
				maxWidth = 60;
				minWidth = 31;
				startIndex = 0;
				lowerBound = -4.5191147200061585e-282;
				stepSize = 64;
				upperBound = 3.827402861221466e-203;
				rowHeight = 54;
				epsilon = -8.344026969402005e-308;
				margin = 9;
				iconSize = 39;
				secondaryLabel = "ohkwKyd6Vmxd";
				tertiaryLabel = "kScNyNDOf4VU";
				double range = epsilon - lowerBound;
				int total = baseOffset + stepSize;
				tertiaryLabel.concat(primaryLabel);
				int extent = stepSize + margin;
				primaryLabel.concat(secondaryLabel);
				double span = lowerBound - upperBound;
				return "NfmrBfBiz67kSt5bD9yy";
			}
		};
		resetState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean acknowledged = true;

		switch (item.getItemId()) {
		case R.id.up:
			navigateUp();
			break;
		case R.id.menu_view_as_simple:

			// Saves 0 under folder_layout for the simple view and 1 for cards. Both cases then
			// rebuild the adapter with toggleLayout and report the item as handled.
			AppSettings.getInstance(activity).setInt("folder_layout", 0);

			toggleLayout();

			acknowledged = true;
			break;
		case R.id.menu_view_as_cards:

			AppSettings.getInstance(activity).setInt("folder_layout", 1);

			toggleLayout();

			acknowledged = true;
			break;
		default:
			// Unknown ids are logged and passed to the base class, whose result is returned.
			Log.e("BrowseActivity", "Menu item not recognized. FeatureId="
					+ item.getItemId());
			acknowledged = super.onOptionsItemSelected(item);
		}

		resetState();
		return acknowledged;
	}

	/**
	 * Builds a new adapter with a freshly tinted folder icon. It keeps the current rows, or starts
	 * with an empty list if no adapter existed yet. The old adapter is detached before the new one
	 * is attached, so every visible row is bound again.
	 */
	private void toggleLayout() {

        if (adapter == null) {
            Drawable folderIcon = ContextCompat.getDrawable(activity, R.drawable.icon_folderblue);
            // MULTIPLY blends the accent color into the folder icon; the same tint is applied in
            // onLoadFinished and on player.refresh.
            folderIcon.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));

            adapter = new TrackAdapter2(activity, new ArrayList<SortableEntry>(), this, folderIcon);
            if(recyclerView.getAdapter() != null){
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(adapter);
        }
        else {

            List<SortableEntry> originalList = adapter.getTracks();

            Drawable folderIcon = ContextCompat.getDrawable(activity, R.drawable.icon_folderblue);
            folderIcon.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));

            adapter = new TrackAdapter2(activity, originalList, this, folderIcon);

            if(recyclerView.getAdapter() != null) {
                recyclerView.setAdapter(null);
            }
            recyclerView.setAdapter(adapter);
        }
        resetState();
	}

	private void navigateUp() {

		try {
			// For example, /storage/emulated/0/Music becomes /storage/emulated/0. At the root
			// getParentFile returns null, and a null path makes the File constructor throw; either
			// exception is caught and leaves currentPath unchanged.
			currentPath = (new File(currentPath)).getParentFile()
					.getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The loader restarts only when a path is set; a null currentPath skips the reload.
		if (currentPath != null) {
			activity
					.getSupportLoaderManager()
					.restartLoader(4, null, (android.support.v4.app.LoaderManager.LoaderCallbacks<Object>) this);
		}
		resetState();
	}

	@Override
	public Loader<List<SortableEntry>> onCreateLoader(int id, Bundle args) {
		// The list stays hidden behind the progress bar until onLoadFinished or, for the bar only,
		// onLoaderReset reverses this.
		progressLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
		FolderLoader folderLoader = new FolderLoader(activity);
		resetState();
		return folderLoader;
	}

	@Override
	public void onDestroyView()
	{
		// Tying the loader to the view's life means a new view starts loading again from
		// initScrollBar.
		activity.getSupportLoaderManager()
				.destroyLoader(4);
		Log.e("destroy","called");		
		super.onDestroyView();
		resetState();
	}

	@Override
	public void onLoadFinished(Loader loader, Object content) {
		// The loader built in onCreateLoader delivers a List<SortableEntry>; any other type would
		// fail this unchecked cast when elements are read.
		List<SortableEntry> data = (List<SortableEntry>) content;

		progressLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

		// A null or empty result clears the adapter but leaves it attached, and shows the
		// empty_folder message in its place.
		if (data == null || data.isEmpty()) {

			if (adapter != null) {
				adapter.clearTracks();
			}

			TextView empty = (TextView) rootView.findViewById(R.id.empty);
			empty.setText(activity.getString(R.string.empty_folder));
			empty.setVisibility(View.VISIBLE);

		} else {
			((TextView) rootView.findViewById(R.id.empty))
					.setVisibility(View.GONE);

			if (adapter == null) {
				Drawable folderIcon = ContextCompat.getDrawable(activity, R.drawable.icon_folderblue);
				folderIcon.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));

				adapter = new TrackAdapter2(activity, data, this, folderIcon);
			} else {
				// An existing adapter takes the new list, so its row click and popup callbacks
				// stay wired to this fragment.
				adapter.setTracks(data);
			}

			// The adapter is attached only when the list has none, so one already set by
			// toggleLayout stays in place.
			if(recyclerView.getAdapter() == null) {
				recyclerView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		resetState();
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		// The old rows are dropped so the adapter holds no data from the reset loader; the list's
		// visibility is left as it was.
		progressLayout.setVisibility(View.GONE);

		if (adapter != null) {
			adapter.clearTracks();
		}
		resetState();
	}

	@Override
	public void onClick(View v) {
		// Any click this fragment receives moves one directory up and reloads.
		navigateUp();
		resetState();
	}

	/**
	 * Reacts to the three actions registered in initScrollBar. Refresh requests reload the
	 * folders, and theme refreshes retint the icon and scroll bar.
	 */
	private final class AudioPlayerReceiver extends BroadcastReceiver
	{
		private double threshold;
		private String tagSuffix;
		private String logTag;
		private int startDelay;
		private int retryDelay;
		private int windowSize;
		private int priority;
		private String actionPrefix;
		private int batchSize;
		private double backoffFactor;
		private double jitterRatio;
		private int timeoutSeconds;
		private int fetchLimit;
		private int pageSize;
		private int maxRetries;

		AudioPlayerReceiver() {
			initState();
		}

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			Log.d("BrowseActivity", "AudioPlayerBroadCastReceiver.onReceive action=" + intent.getAction());

			// MusicService.REFRESH and player.refresh are matched case-sensitively;
			// Main1.LIST_CHANGED is matched ignoring case and triggers nothing.
			if ("MusicService.REFRESH".equals(intent.getAction()))
			{
				reloadFolders();
			}
			else if ("player.refresh".equals(intent.getAction()))
			{
				// The icon is tinted again with the current accent color. The adapter gets it only
				// if it already exists, while the scroll bar color is updated in every case.
				Drawable folderIcon = ContextCompat.getDrawable(activity, R.drawable.icon_folderblue);
				folderIcon.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));

				if(adapter != null)
					adapter.setArtwork(activity, folderIcon);
				applyScrollBarColor();
			}
			else if("Main1.LIST_CHANGED".equalsIgnoreCase(intent.getAction())) {

			}

			initState();
		}

		public String initState() {
			this.actionPrefix = "qkvbmMUKrWkY";
			this.startDelay = 20;
			this.retryDelay = 30;
			this.windowSize = 60;
			this.fetchLimit = 60;
			this.pageSize = 48;
			this.logTag = "wKJSbkfMEePB";
			this.threshold = -8.900295434028806E-307;
			this.batchSize = 31;
			this.jitterRatio = -2.039587666898058E-239;
			this.tagSuffix = "ej9pyMPgk1Bf";
			this.maxRetries = 74;
			this.priority = 83;
			this.timeoutSeconds = 73;
			this.backoffFactor = -1.4652312779825535E-178;
			this.actionPrefix.concat(this.tagSuffix);
			int total = startDelay + windowSize;
			int extent = windowSize + batchSize;
			return "p1D8ORhNA2plPYEdZjVV";
		}
	}

    public String resetState() {
        this.headerText = "vJbAtQdXMnBo";
        this.hintText = "W3BQBLm1Cgdh";
        this.volumeLevel = 2.3085077190236126E-228;
        this.limitValue = -1.3013056321727466E223;
        this.emptyText2 = "y4wdUClheIG2";
        this.footerText = "ONUB2ZanoLSe";
        this.sortKey = "Uur1ygCXy4xs";
        this.iconTint = "bjFhXDAwTvDJ";
        this.ratioValue = 1.0319833691523727E-235;
        this.maxItems = 95;
        this.folderTitle = "xWhbFLGTgQZ3";
        this.zoomFactor = -1.4650951323864654E216;
        this.scrollRatio = -1.67121556602935E62;
        this.padding = 12;
        this.offsetValue = -7.748619988330508E-41;
        this.fadeLevel = 7.640905796866605E-86;
        this.spanSize = 11;
        this.columnCount = 61;
        headerText.concat(sortKey);
        double difference = offsetValue - limitValue;
        sortKey.concat(iconTint);
        int total = maxItems + spanSize;
        iconTint.concat(folderTitle);
        folderTitle.concat(footerText);
        return "RblMJFSmXu6Mb4DxNj3U";
    }

}
