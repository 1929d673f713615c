/*
 * Runs the app's main screen, built around a sliding now-playing panel. It binds to the music
 * service, then fills the mini player, full player, album art pager and a reorderable, swipeable
 * play queue from MusicUtils calls. Service broadcasts registered in onCreate route to
 * loadPlayQueue, the icon updaters and updateNowPlayingInfo, while a self-rescheduling handler
 * message keeps the time text and progress slider current. Loaders fetch the queue, lyrics, rating
 * and blurred art on demand and write their results into the shared view fields. Neither bindViews
 * nor initSlidingPanel is called from this class's lifecycle methods, yet service callbacks
 * dereference the views they set.
 */
package us.syvitro.ares.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.Slider;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.kopet.aresmp3.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.a.log.CrashReporter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import us.lanlelin.Views.RepeatingImageButton;
import us.syvitro.ares.adapter.AlbumArtPagerAdapter;
import us.syvitro.ares.adapter.QueueAdapter;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.dialogs.SleepTimerDialog;
import us.syvitro.ares.effects.EqualizerDatabase;
import us.syvitro.ares.fragments.LibraryFragment;
import us.syvitro.ares.fragments.NavigationDrawerFragment;
import us.syvitro.ares.fragments.PersonalizedFragment;
import us.syvitro.ares.loader.FloatLoader;
import us.syvitro.ares.loader.LyricsLoader;
import us.syvitro.ares.loader.SongLoader;
import us.syvitro.ares.models.DrawableTransition;
import us.syvitro.ares.models.ItemGroups;
import us.syvitro.ares.models.NamedPair;
import us.syvitro.ares.service.IMusicService;
import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.utils.BackgroundUtils;
import us.syvitro.ares.app.EditionInfo;
import us.syvitro.ares.app.IntentLauncher;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.app.PlaylistDialogs;
import us.syvitro.gesture.GestureTouchListener;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ArtworkCache;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.FormatUtils;
import us.syvitro.util.FragmentHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.PackageOpener;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ToastHelper;
import us.syvitro.util.ViewUtils;

/**
 * The activity implements many listener interfaces itself, so the one instance is passed to the
 * seek bars, rating bar, pager, slider, drawer and click targets. onClick, onProgressChanged and
 * the tracking callbacks therefore switch on the view id to tell their sources apart.
 */
@SuppressLint("InlinedApi")
public class PlayQueueActivity extends BaseMusicServiceActivity
		implements ServiceConnection,
		SharedPreferences.OnSharedPreferenceChangeListener, ViewPager.OnPageChangeListener,
		View.OnClickListener, RatingBar.OnRatingBarChangeListener,
		SeekBar.OnSeekBarChangeListener, Slider.OnValueChangedListener,
		AlbumArtPagerAdapter.AlbumArtListener, NavigationDrawerFragment.NavigationDrawerCallbacks {
	private TextView currentArtistText;
	private double scratchDoubleA;
	private TextView songTitleText;
	TextView currentDurationText;
	private TextView totalDurationText;
	private TextView songCountText;
	private TextView extraInfoText;
	private TextView lyricsText;
	private TextView miniSongTitleText;
	private TextView panelSongTitleText;
	private TextView miniArtistText;
	private ScrollView lyricsScroll;
	private View playQueueContainer;
	private View backgroundView;
	private View headerBackground;
	private View dragTopView;
	private View dragHandle;
	private int scratchIntA;
	private View ratingContainer;
	private View headerView;
	private AppCompatRatingBar songRatingBar;
	private SeekBar volumeSeekBar;
	private int scratchIntB;
	/**
	 * This is the unwrapped queue adapter. Every list edit (move, remove, setItems, clear) goes
	 * through it, while the RecyclerView holds the drag-and-swipe wrapped chain kept in
	 * wrappedAdapter. Both are nulled in onDestroy, so callers check playQueueAdapter for null.
	 */
	QueueAdapter playQueueAdapter;
	private Drawable defaultArtwork;
	private RecyclerView.Adapter wrappedAdapter;
	private String scratchStringA;
	private RecyclerViewDragDropManager dragDropManager;
	private RecyclerViewSwipeManager swipeManager;
	private RecyclerViewTouchActionGuardManager touchGuardManager;
	private int scratchIntC;
	private int scratchIntD;
	/**
	 * Created in onCreate before the service is bound, because onServiceConnected starts the
	 * progress loop through scheduleProgressUpdate, which dereferences this handler.
	 */
	private PlayHandler messageHandler;
	protected NavigationDrawerFragment navigationDrawer;
	private int scratchIntE;
	protected BroadcastReceiver playerReceiver;
	private String scratchStringB;
	protected SlidingUpPanelLayout slidingPanel;
	protected RecyclerView playQueueView;
	private double scratchDoubleB;
	private int scratchIntF;
	/**
	 * This is not a playback position. It holds the scaled seek offset at which a repeat listener
	 * last issued a seek. It is reset to 0 at the start of each button hold, so the 250 ms
	 * threshold is measured within one hold.
	 */
	private long lastSeekPosition;
	private ImageButton repeatButton;
	private ImageButton shuffleButton;
	private ImageButton playButton;
	private ImageButton playlistButton;
	private ImageButton miniPlayButton;
	private ImageView miniArtView;
	private ViewPager songImagePager;
	private ImageView blurImageView;
	Slider progressSlider;
	private int scratchIntG;
	private int scratchIntH;
	/**
	 * Actions for the album-art gestures, loaded by loadGestureActions from settings slots 0 to 3.
	 * Single tap reads index 0 and double tap reads index 1; onSwipe indexes it with whatever
	 * position the pager adapter passes. Each value is an action code handled by
	 * dispatchGestureAction.
	 */
	private int[] gestureActions = new int[4];
	/**
	 * Player background style read from settings. In this class, 0 colors the player from the
	 * album-art palette, 1 shows the art with a blurred backdrop and optional margin, and 2 and 3
	 * use fixed primary or black/white colors.
	 */
	private int artStyle = 0;
	/**
	 * Mini player background style. 0 follows the palette or neutral colors of the full player, 1
	 * uses the primary color, and 2 uses black or white by theme with accent text.
	 */
	private int miniStyle = 1;
	/**
	 * Set while either seek bar is being dragged. While it is set, updateProgress still writes the
	 * time text and slider value but skips the blink and delay logic.
	 */
	private boolean seekTracking = false;
	/**
	 * Shared by both repeat listeners: the playback position captured when a previous/next hold
	 * starts, from which each repeat offsets. It is shifted by a song's duration when the scrub
	 * crosses into another song.
	 */
	private long playPosition = 0L;
	/**
	 * Setting read in onCreate and on its preference key. It decides whether the header gets a
	 * real background and whether the art pager is laid out below the header.
	 */
	private boolean albumArtBelowToolbar = false;
	private boolean useArtistImage = false;
	private boolean showSleepTimer = false;
	private boolean showEqualizer = false;
	/**
	 * The last ViewPager scroll state seen by onPageScrollStateChanged. It starts at -1 so the
	 * first transition cannot match either check.
	 */
	private int pagerScrollState = -1;
	/**
	 * True only between a user drag settling and the pager becoming idle. It lets the idle handler
	 * change the queue position for user swipes but not for programmatic page moves.
	 */
	private boolean pagerUserScrolled = false;
	/**
	 * Per-row callbacks given to the queue adapter. Only the overflow button does real work: it
	 * builds a popup of track actions and hands clicks, with the row's song and position, to
	 * SongMenuListener.
	 */
	private TrackListener queueItemListener = new TrackListener() {
		private int intValue1;
		private double doubleValue1;
		private String stringValue1;
		private double doubleValue2;
		private int intValue2;
		private int intValue3;
		private String stringValue2;

		{
			updateState();
		}

		@Override
		public final void showTrackMenu(View view, final SongEntry song, final int position) {
			PlayQueueActivity activity = PlayQueueActivity.this;
			PopupMenu menu = new PopupMenu(activity, view);
			// Each item uses its string resource id as both item id and title, so the click
			// listener can switch on resource ids.
			menu.getMenu().add(0, R.string.play, 1, R.string.play);
			menu.getMenu().add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist);
			menu.getMenu().add(0, R.string.share, 1, R.string.share);
			menu.getMenu().add(0, R.string.delete, 1, R.string.delete);
			menu.getMenu().add(0, R.string.go_album, 1, R.string.go_album);
			menu.getMenu().add(0, R.string.go_artist, 1, R.string.go_artist);
			menu.getMenu().add(0, R.string.remove, 1, R.string.remove);
			DialogHelper.showPopupMenu(activity, menu);
			menu.setOnMenuItemClickListener(new SongMenuListener(activity, song, position));
			updateState();
		}

		@Override
		public final void onItemClick(int position) {
			updateState();
		}

		@Override
		public final boolean onItemLongClick(int position) {
			updateState();
			return false;
		}

		public String updateState() {
			stringValue1 = "lWJdfYgq2tr6";
			intValue3 = 64;
			intValue1 = 11;
			intValue2 = 81;
			doubleValue2 = -1.3093562431584567E152;
			doubleValue1 = -3.3554432E09;
			stringValue2 = "nQos9H1JgBc9";
			int sum = intValue1 + intValue3;
			return "XdalZbd4otKA7NPbYypB";
		}
	};
	/**
	 * Fast-rewind while the previous button is held. Each repeat moves back from the position
	 * captured at the hold's start by a scaled amount, stepping into the previous song when the
	 * scrub passes zero.
	 */
	private final RepeatingImageButton.RepeatListener previousRepeatListener = new RepeatingImageButton.RepeatListener() {
		private int intValue1;
		private int intValue2;
		private int intValue3;
		private double doubleValue1;
		private int intValue4;
		private int intValue5;
		private double doubleValue2;
		private double doubleValue3;
		private int intValue6;
		private int intValue7;
		private int intValue8;
		private int intValue9;
		private String stringValue1;
		private int intValue10;
		private String stringValue2;
		private String stringValue3;

		{
			updateState();
		}

		@Override
		public final void onRepeat(long howlong, int repcnt) {
			if (musicService != null) {
				// A repeat count of 0 marks the first callback of a hold. Only the starting
				// position is captured here, and no seek happens yet.
				if (repcnt == 0) {
					// Scrubbing.
					playPosition = MusicUtils.getPosition();
					lastSeekPosition = 0;
				} else {
					long delta = howlong;
					// Worked example: a 3000 ms hold gives 30000 ms of rewind. A 7000 ms hold
					// gives 5000*10 + 2000*40 = 130000 ms.
					if (delta < 5000) {
						// seek at 10x speed for the first 5 seconds
						delta = delta * 10;
					} else {
						// seek at 40x after that
						delta = 5000 * 10 + (delta - 5000) * 40;
					}
					long currentPlayPosition = playPosition - delta;
					// Example: the hold started at 20000 ms and the scaled offset is 30000, which
					// gives -10000. After previous(), if the new song lasts 180000 ms, both values
					// move up by that duration, so the seek lands at 170000 ms and later repeats
					// keep counting back from the new song's end.
					if (currentPlayPosition < 0) {
						// switch to the previous song and continue from its
						// end
						MusicUtils.previous();
						long duration = MusicUtils.getDurationMs();
						playPosition += duration;
						currentPlayPosition += duration;
					}

					// only reset the SeekBar if the time since the last seek
					// exceeds a threshold
					if (delta - lastSeekPosition > 250 || repcnt < 0) {
						MusicUtils.seek((int) currentPlayPosition);
						lastSeekPosition = delta;

					}
					// Update the progress immediately so user gets immediate
					// feedback
					updateProgress();
				}
			}
			updateState();
		}

		public String updateState() {
			doubleValue2 = 1.4023479815872621E143;
			intValue1 = 16;
			intValue5 = 73;
			intValue7 = 42;
			stringValue3 = "WdZEKC5jHe3R";
			intValue3 = 75;
			intValue6 = 65;
			stringValue2 = "kETKfWL9nEoI";
			intValue9 = 24;
			intValue4 = 76;
			intValue8 = 25;
			stringValue1 = "iftSyXAm7Trw";
			doubleValue3 = 4.3799429929173074E194;
			intValue2 = 17;
			doubleValue1 = -5.050305969996851E112;
			intValue10 = 44;
			stringValue2.concat(stringValue3);
			int sum1 = intValue4 + intValue7;
			int sum2 = intValue7 + intValue6;
			stringValue3.concat(stringValue1);
			return "Uzjqf6bCmy5MLavqW25m";
		}
	};
	/**
	 * Fast-forward counterpart of the previous-button listener, with the same scaling and
	 * throttling. It adds the offset instead of subtracting it and steps into the next song when
	 * the scrub reaches the current duration.
	 */
	private final RepeatingImageButton.RepeatListener nextRepeatListener = new RepeatingImageButton.RepeatListener() {
		private int intValue1;
		private int intValue2;
		private int intValue3;
		private double doubleValue1;
		private int intValue4;
		private double doubleValue2;
		private String stringValue1;
		private String stringValue2;
		private String stringValue3;
		private int intValue5;
		private double doubleValue3;
		private String stringValue4;
		private int intValue6;
		private double doubleValue4;
		private String stringValue5;
		private double doubleValue5;

		{
			updateState();
		}

		@Override
		public final void onRepeat(long howlong, int repcnt) {
			if (musicService != null) {
				if (repcnt == 0) {
					// Scrubbing.
					playPosition = MusicUtils.getPosition();
					lastSeekPosition = 0;
				} else {
					long delta = howlong;
					if (delta < 5000) {
						// seek at 10x speed for the first 5 seconds
						delta = delta * 10;
					} else {
						// seek at 40x after that
						delta = 5000 * 10 + (delta - 5000) * 40;
					}
					long currentPlayPosition = playPosition + delta;
					long duration = MusicUtils.getDurationMs();
					// Example: the song lasts 200000 ms, the start was 190000 ms and the offset is
					// 30000, which gives 220000. After next(), both values drop by 200000, so the
					// seek lands at 20000 ms into the new song. The old song's duration is read
					// before next() is called.
					if (currentPlayPosition >= duration) {
						// switch to next song and rewind to the new song's
						// start
						MusicUtils.next();
						playPosition -= duration;
						currentPlayPosition -= duration;
					}

					// only reset the SeekBar if the time since the last seek
					// exceeds a threshold
					if (delta - lastSeekPosition > 250 || repcnt < 0) {
						MusicUtils.seek((int) currentPlayPosition);
						lastSeekPosition = delta;

					}
					// Update the progress immediately so user gets immediate
					// feedback
					updateProgress();
				}
			}
			updateState();
		}

		public String updateState() {
			stringValue2 = "gQVulr73pOvO";
			stringValue5 = "x5wPVFoChRun";
			stringValue3 = "ikngONbr33gq";
			intValue4 = 97;
			doubleValue2 = 1.646234587080699E143;
			stringValue1 = "rC9ktGRqNnCO";
			doubleValue4 = -2.084193935577609E56;
			intValue6 = 78;
			doubleValue3 = 4.498913794543196E162;
			intValue2 = 57;
			intValue3 = 87;
			doubleValue1 = -1.463023860841312e-96;
			intValue5 = 54;
			stringValue4 = "doZXa1fhcjwv";
			intValue1 = 82;
			doubleValue5 = 1.113370175519179e-120;
			int sum1 = intValue5 + intValue3;
			int sum2 = intValue3 + intValue1;
			double difference = doubleValue5 - doubleValue4;
			return "yuV44rLnBZBQt1qwFxLU";
		}
	};

	public PlayQueueActivity() {
		updateStateScratch();
	}

	/**
	 * Click handler for a queue row. getChildAdapterPosition returns -1 when the view no longer
	 * maps to an adapter item, for example during a removal animation, and such clicks are
	 * ignored.
	 */
	void playQueueItem(View view) {
		int position = playQueueView.getChildAdapterPosition(view);
		if (position != -1) {
			MusicUtils.setQueuePosition(position);
		}
	}

	private void goToAlbum() {
		openAlbumTracks(MusicUtils.getAlbumId(), MusicUtils.getAlbumName(), MusicUtils.getArtistName());
	}

	private void goToArtist() {
		openArtistAlbums(MusicUtils.getArtistId(), MusicUtils.getArtistName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		updateStateScratch();
	}

	@Override
	public void onStart() {
		super.onStart();
		updateStateScratch();
	}

	public boolean isDrawerOpen() {
		boolean open = navigationDrawer != null && navigationDrawer.isDrawerOpen();
		updateStateScratch();
		return open;
	}

	protected void closeNavigationDrawer() {
		if (navigationDrawer != null)
			navigationDrawer.closeDrawer();
		updateStateScratch();
	}

	/**
	 * Re-applies the theme to this screen and pushes the current theme color and position into the
	 * service settings. It then refreshes the drawer and broadcasts player.refresh so receivers
	 * can redraw. The color argument itself is not read.
	 */
	public void applyThemeColor(int color) {

		applyTheme();
		MusicUtils.setSettingInt("theme_color_new", AppSettings.getInstance(
				this).getThemeColor(EditionInfo.isPlutoEdition()));
		MusicUtils.setSettingInt("theme_color_position", AppSettings
				.getInstance(this).getThemePosition());
		applyNavigationDrawerTheme();
		sendBroadcast(new Intent("player.refresh"));
		updateStateScratch();
	}

	/**
	 * Re-reads the background style and rebuilds the player for it. The margin is applied first
	 * because it depends on the new artStyle. Style 0 only reloads art, because palette callbacks
	 * color it. Style 1 reloads art and then falls through to the fixed color setup. Styles 2 and
	 * 3 only set colors.
	 */
	private void applyBackgroundStyle() {
		artStyle = AppSettings.getInstance(this).getBackgroundStyle("ellipse");
		applyAlbumArtMargin();
		switch (artStyle) {
		case 0:
			loadAlbumArt();
			break;
		case 1:
			loadAlbumArt();
		default:
			applyHeaderColors();
			applyPlayerColors();
			break;
		}
		updateStateScratch();
	}

	/**
	 * Header colors for the fixed styles. Style 1 gets a slightly transparent strip over the art,
	 * style 2 the primary color, and style 3 black or white by theme. Style 0 is colored later by
	 * the palette callbacks.
	 */
	private void applyHeaderColors() {
		switch (artStyle) {
		case 1:
			headerBackground.setBackgroundColor(ContextCompat.getColor(this,
					R.color.transparent_little));
			headerView.setBackgroundColor(ContextCompat.getColor(this,
					R.color.transparent));
			break;
		case 2:
			BackgroundUtils.setBackground(headerBackground, ThemeColors
					.getInstance().getPrimaryColor());
			applyViewBackground(headerView);
			break;
		case 3:
			headerBackground.setBackgroundColor(ContextCompat.getColor(this, (isDarkTheme() ? R.color.black : R.color.white)));
			applyViewBackground(headerView);
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Text colors of the player labels for the fixed styles: accent for 1 and 3, white for 2.
	 * Style 0 is left to applyPaletteColors or applyPlayerColorsNow.
	 */
	private void applyPlayerColors() {
		switch (artStyle) {
		case 1:
			setTextColors(ThemeColors.getInstance().getAccentColor(), currentDurationText,
					totalDurationText, extraInfoText, songTitleText,
					currentArtistText, panelSongTitleText, songCountText);
			break;
		case 2:
			setTextColors(ContextCompat.getColor(this, R.color.material_white),
					currentDurationText, totalDurationText, extraInfoText,
					songTitleText, currentArtistText, panelSongTitleText,
					songCountText);
			break;
		case 3:
			int color = ThemeColors.getInstance().getAccentColor();
			setTextColors(color, currentDurationText, totalDurationText, extraInfoText,
					songTitleText, currentArtistText, panelSongTitleText,
					songCountText);
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Applies one color to every view passed. The varargs let callers name any set of labels.
	 */
	private static void setTextColors(int color, TextView... views) {
		for (TextView view : views) {
			view.setTextColor(color);
		}
	}

	/**
	 * Only style 1 with margin_album_art enabled (default true) gets a 20 dp margin on every side
	 * of the art pager. Any other case resets the margins to 0.
	 */
	private void applyAlbumArtMargin() {
		int margin = 0;
		if (artStyle == 1
				&& AppSettings.getInstance(this).getBoolean2("margin_album_art", true)) {
			ArtworkCache.getInstance();
			margin = (int) ArtworkCache.dpToPx(this, 20.0F);
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) songImagePager
				.getLayoutParams();

		layoutParams.setMargins(margin, margin, margin, margin);

		// The pager is placed below the header when the setting asks for it, or when a margin is
		// present. Otherwise the BELOW rule is cleared so the art can sit under the header.
		if (albumArtBelowToolbar || margin > 0) {
			layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_header);
		} else {
			// RelativeLayout.removeRule exists only from API 17. Older versions clear the rule by
			// setting its anchor to 0.
			if (AppUtils.isJellyBeanMr1OrLater())
				layoutParams.removeRule(RelativeLayout.BELOW);
			else
				layoutParams.addRule(RelativeLayout.BELOW, 0);
		}

		songImagePager.requestLayout();
		updateStateScratch();
	}

	/**
	 * Looks up a MediaStore artist id by exact artist name. It returns 0 when the query yields no
	 * cursor or no rows. When several artists match, the first row's id is used. The cursor is
	 * closed on every path that opened one.
	 */
	public static long getArtistId(Activity context, String artistname) {
		long retval = 0;

		String[] projectionArtist = { MediaStore.Audio.Artists._ID };

		String whereArtist = MediaStore.Audio.Artists.ARTIST + " = ?";
		String[] whereVal = { artistname };

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projectionArtist,
				whereArtist, whereVal, null);

		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return retval;
		}

		cursor.moveToFirst();
		retval = cursor.getLong(cursor
				.getColumnIndex(MediaStore.Audio.Artists._ID));
		cursor.close();

		return retval;
	}

	/**
	 * Loads the current track's art into the mini player and uses the resulting palette to color
	 * the player. The request key is an artist-image key or an album-art key (embedded-art
	 * preference, album id, names, file path and art URI), depending on useArtistImage.
	 */
	private void loadAlbumArt() {
		String style;
		if (useArtistImage) {
			style = CustomFormatter.formatLongString(MusicUtils.getArtistId(),
					MusicUtils.getArtistName());
		} else {
			style = CustomFormatter.formatTokenMessage(
					AppSettings.getInstance(this).isPreferEmbedded(),
					MusicUtils.getAlbumId(),
					MusicUtils.getArtistName(),
					MusicUtils.getAlbumName(), MusicUtils.getFilePath(),
					MusicUtils.getAlbumArtUri());
		}

		// The art pager is moved to the queue position before the load, so the big art matches the
		// mini art. The move does not feed back into the queue because setPagerPosition detaches
		// the page listener.
		setPagerPosition(MusicUtils.getQueuePosition());
		ArtworkLoader.getInstance(this).loadArtworkWithPalette(
				miniArtView, style,
				new ArtworkLoader.PaletteListener() {
					private int intValue1;
					private double doubleValue1;
					private int intValue2;
					private String stringValue1;
					private int intValue3;
					private double doubleValue2;
					private int intValue4;
					private int intValue5;
					private int intValue6;
					private int intValue7;
					private int intValue8;
					private int intValue9;
					private String stringValue2;
					private int intValue10;

					{
						updateState();
					}

					@Override
					public final void onPaletteGenerated(Bitmap bitmap, Palette.Swatch swatch) {
						miniArtView.setImageBitmap(bitmap);
						applyPaletteColors(swatch, bitmap);
						if (navigationDrawer != null) {
							String artist = MusicUtils.getArtistName();
							String header;
							// The drawer header uses the opposite key from the mini art. When the
							// player shows artist images, the drawer gets album art, and the
							// reverse.
							if (useArtistImage)
								header = CustomFormatter
										.formatTokenMessage(AppSettings.getInstance(
												PlayQueueActivity.this).isPreferEmbedded(),
												MusicUtils.getAlbumId(),
												MusicUtils.getArtistName(),
												MusicUtils.getAlbumName(),
												MusicUtils.getFilePath(),
												MusicUtils.getAlbumArtUri());
							else
								header = CustomFormatter.formatLongString(MusicUtils.getArtistId(),
										MusicUtils.getArtistName());

							String footer = MusicUtils.getTrackName();
							navigationDrawer.setHeader(bitmap, header,
									footer, artist, useArtistImage);
						}
						updateState();
					}

					@Override
					public final void onPaletteFailed() {
						if (navigationDrawer != null) {
							String artist = MusicUtils.getArtistName();
							String footer = MusicUtils.getTrackName();
							String header = CustomFormatter.formatLongString(MusicUtils.getArtistId(),
									artist);

							navigationDrawer
									.setHeaderText(header, footer, artist);

						}
						// On failure the mini art shows a letter placeholder built from the track
						// name when placeholders are enabled, or else the default artwork. Any
						// leftover blurred backdrop is hidden and neutral colors are applied.
						if (ArtworkLoader.getInstance(PlayQueueActivity.this)
								.isPlaceholderEnabled()) {
							try {
								ImageView view = miniArtView;
								ArtworkLoader.getInstance(PlayQueueActivity.this);
								view.setImageDrawable(ArtworkLoader
										.letterDrawableFor(MusicUtils.getTrackName()));
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						} else {
							miniArtView.setImageDrawable(defaultArtwork);
						}
						if (blurImageView.getVisibility() == View.VISIBLE) {
							blurImageView.setVisibility(View.INVISIBLE);
						}
						applyPlayerColorsNow();
						updateState();
					}

					@Override
					public final void onPaletteLoading() {
						// While loading, a placeholder is set only if the view has no image yet,
						// so the previous track's art stays up until the new one arrives.
						if (miniArtView.getDrawable() == null) {
							if (ArtworkLoader.getInstance(PlayQueueActivity.this)
									.isPlaceholderEnabled()) {
								try {
									ImageView view = miniArtView;
									ArtworkLoader.getInstance(PlayQueueActivity.this);
									view.setImageDrawable(ArtworkLoader
											.letterDrawableFor(MusicUtils.getTrackName()));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								miniArtView.setImageDrawable(defaultArtwork);
							}
						}
						updateState();
					}

					public String updateState() {
						intValue9 = 12;
						intValue5 = 57;
						intValue1 = 79;
						intValue7 = 41;
						doubleValue2 = -1.9852334701272664e-22;
						intValue4 = 29;
						intValue6 = 9;
						intValue3 = 66;
						intValue2 = 2;
						stringValue1 = "VhJJiNAswqM5";
						stringValue2 = "PeOsfWsL8co3";
						intValue8 = 8;
						intValue10 = 26;
						doubleValue1 = 1.6944749051504654e-182;
						int sum = intValue10 + intValue1;
						double difference = doubleValue2 - doubleValue1;
						stringValue2.concat(stringValue1);
						return "eiaFsEkwwasriP7ky8EM";
					}
				});
		updateStateScratch();
	}


	/**
	 * Neutral coloring for style 0 when no palette is available: header and header strip black or
	 * white by theme, with accent-colored labels. The mini player follows only when its own style
	 * is 0, and then the navigation bar is tinted too.
	 */
	protected final void applyPlayerColorsNow() {
		switch (artStyle) {
		case 0:
			int colors = ContextCompat.getColor(this, (isDarkTheme() ? R.color.black : R.color.white));
			if (albumArtBelowToolbar) {
				headerView.setBackgroundColor(colors);
			}else{
				applyViewBackground(headerView);
			}
			
			headerBackground.setBackgroundColor(colors);
			switch (miniStyle) {
			case 0:
				backgroundView.setBackgroundColor(colors);
				int textPrimary = ThemeColors.getInstance().getAccentColor();
				miniArtistText.setTextColor(textPrimary);
				miniSongTitleText.setTextColor(textPrimary);
				applyNavigationBarColor(colors);
				break;
			default:
				break;
			}
			int dominantColor = ThemeColors.getInstance().getAccentColor();
			currentDurationText.setTextColor(dominantColor);
			totalDurationText.setTextColor(dominantColor);
			extraInfoText.setTextColor(dominantColor);
			songTitleText.setTextColor(dominantColor);
			currentArtistText.setTextColor(dominantColor);
			songCountText.setTextColor(dominantColor);
			break;

		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Brings the panel in line with the queue. With songs queued, an expanded panel gets its
	 * playlist icon state and a transparent status bar, and a collapsed one is shown. With an
	 * empty queue and a bound service, the panel is hidden after the next layout pass.
	 */
	final void updatePanelState() {
		if (MusicUtils.getQueueSize() > 0) {
			if (slidingPanel.isPanelExpanded()) {
				if (playQueueContainer.getVisibility() == View.VISIBLE)
					setButtonIcon(playlistButton, R.drawable.btn_playlist,
							new PorterDuffColorFilter(ThemeColors
									.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));
				else
					playlistButton.setImageResource(R.drawable.btn_playlist);
				// The tint manager is created lazily here and in setStatusBarAlpha, so whichever
				// runs first creates it.
				if (tintManager == null)
					tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarAlpha(0.0F);
			} else {
				showPanel();
			}
		} else {
			if (musicService != null) {
				// Hiding must wait for layout, so a one-shot layout listener is used. It removes
				// itself first, so it runs once.
				slidingPanel.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							private int intValue1;
							private int intValue2;
							private int intValue3;
							private int intValue4;
							private int intValue5;
							private int intValue6;
							private int intValue7;
							private int intValue8;
							private int intValue9;

							{
								updateState();
							}

							@Override
							public final void onGlobalLayout() {
								ViewTreeObserver obs = slidingPanel
										.getViewTreeObserver();
								// removeOnGlobalLayoutListener exists only from API 16. Older
								// versions use the deprecated method name.
								if (AppUtils.isJellyBeanOrLater()) {
									obs.removeOnGlobalLayoutListener(this);
								} else {
									obs.removeGlobalOnLayoutListener(this);
								}
								hidePanel();
								updateState();
							}

							public String updateState() {
								intValue5 = 38;
								intValue6 = 13;
								intValue2 = 94;
								intValue4 = 4;
								intValue9 = 7;
								intValue1 = 18;
								intValue3 = 98;
								intValue7 = 58;
								intValue8 = 74;
								return "mQPemyXwlB8eNzsvBGMl";
							}
						});

			}
		}
		updateStateScratch();
	}

	protected final void showPanel() {
		slidingPanel.showPanel();
		backgroundView.setVisibility(View.VISIBLE);
		updateStateScratch();
	}

	/**
	 * The background view is hidden even when slidingPanel is still null, so this can run before
	 * initSlidingPanel.
	 */
	public final void hidePanel() {
		if (slidingPanel != null)
			if (!slidingPanel.isPanelHidden())
				slidingPanel.hidePanel();

		backgroundView.setVisibility(View.GONE);
		updateStateScratch();
	}

	/**
	 * Refreshes every now-playing view from the service: titles, artist, duration, position count,
	 * art, play icon and queue highlight. The optional extra info, lyrics and rating are reloaded
	 * only if they are currently visible. Nothing changes when the queue is empty.
	 */
	final void updateNowPlayingInfo() {
		if (MusicUtils.getQueueSize() > 0) {
			String songName = MusicUtils.getTrackName();
			String duration = FormatUtils.formatDuration(MusicUtils.getDurationMs());
			// The slider range is the duration in milliseconds, matching the millisecond values
			// updateProgress and the seek handlers use.
			progressSlider.setMax(MusicUtils.getDurationMs());
			totalDurationText.setText("/" + duration);
			updateQueuePosition();
			if (extraInfoText.getVisibility() == View.VISIBLE)
				loadAudioInfo();

			songTitleText.setText(songName);
			String artistName = MusicUtils.getArtistName();
			currentArtistText.setText(artistName);
			miniSongTitleText.setText(songName);
			panelSongTitleText.setText(songName);
			miniArtistText.setText(artistName);

			if (lyricsScroll.getVisibility() == View.VISIBLE)
				showLyrics();

			loadAlbumArt();
			updatePlayPauseIcon();

			// With launch_player_view on (default off), each metadata change while playing expands
			// the full player.
			if (AppSettings.getInstance(this).getBoolean2("launch_player_view", false)
					&& MusicUtils.isPlaying())
				expandPanel();

			if (playQueueAdapter != null) {
				playQueueAdapter.updateNowPlaying(this, playQueueView);
			}
			if (ratingContainer.getVisibility() == View.VISIBLE)
				loadSongRating();
		}
		updateStateScratch();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		updateStateScratch();
	}

	@Override
	public void onPageSelected(int position) {
		updateStateScratch();
	}

	/**
	 * Turns user swipes on the art pager into queue jumps. A drag (1) followed by settling (2)
	 * sets pagerUserScrolled. The idle state (0) is handled in the switch before the flag update
	 * below, so the flag is still true when the settled page is sent to setQueuePosition. The
	 * following 2-to-0 transition then clears it.
	 */
	@Override
	public void onPageScrollStateChanged(int i) {

		switch (i) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (MusicUtils.getQueuePosition() != songImagePager.getCurrentItem()) {
				if (pagerUserScrolled)
					MusicUtils.setQueuePosition(songImagePager.getCurrentItem());
			}
			break;
		default:
			break;
		}
		// Example sequence for a swipe from page 3 to page 4: states 1, 2, 0. At 2 the flag turns
		// on. At 0 the switch sees page 4 differ from queue position 3 with the flag on, jumps the
		// queue, and then the flag turns off.
		if (pagerScrollState == 1 && i == 2) {
			pagerUserScrolled = true;
		} else if (pagerScrollState == 2 && i == 0) {
			pagerUserScrolled = false;
		}
		pagerScrollState = i;
		updateStateScratch();
	}

	/**
	 * Pager gesture callbacks map onto gesture slots: single tap uses slot 0, double tap slot 1,
	 * and a swipe the slot number passed in. onSwipe returns false, while the tap callbacks return
	 * true.
	 */
	@Override
	public final boolean onSwipe(int pos) {
		dispatchGestureAction(pos);
		updateStateScratch();
		return false;
	}

	@Override
	public final boolean onAlbumDoubleTap() {
		dispatchGestureAction(1);
		updateStateScratch();
		return true;
	}

	@Override
	public final boolean onAlbumSingleTap() {
		dispatchGestureAction(0);
		updateStateScratch();
		return true;
	}

	/**
	 * Loads the song rating for the currently playing song in a separate task
	 */
	private void loadSongRating() {
		// Loader id 30 is initialized the first time and restarted afterwards, so each call loads
		// the rating of the song playing at that moment. The result arrives in
		// RatingLoaderCallbacks.
		if (getSupportLoaderManager().getLoader(30) == null) {
			getSupportLoaderManager().initLoader(30,
					null, new RatingLoaderCallbacks());
		} else {
			getSupportLoaderManager().restartLoader(
					30, null,
					new RatingLoaderCallbacks());
		}
		updateStateScratch();
	}

	/**
	 * Keeps at most one pending progress tick. The message is obtained before removeMessages, so
	 * it is not yet queued and survives the removal. Any older tick is dropped and this one is
	 * sent after the delay.
	 */
	private void scheduleProgressUpdate(long delay) {
		Message msg = messageHandler.obtainMessage(1);
		messageHandler.removeMessages(1);
		messageHandler.sendMessageDelayed(msg, delay);
		updateStateScratch();
	}

	/**
	 * Updates the progress views of the player.
	 * 
	 * @return delay in milliseconds until the next update
	 */
	public final long updateProgress() {
		// The default 500 ms is returned unchanged when the service is unbound, while a seek bar
		// is being dragged, while paused, or if an exception occurs before the delay is computed.
		long delay = 500;
		progress: {
			if (musicService != null) {
				try {
					long currentPlayPosition = MusicUtils.getPosition();
					if (currentPlayPosition >= 0
							&& MusicUtils.getDurationMs() > 0) {
						currentDurationText.setText(MediaQueries.formatDuration(
										this, currentPlayPosition / 1000));
						progressSlider.setValue((int) MusicUtils.getPosition());
						if (seekTracking) {
							break progress;
						}
						// While paused, each tick flips the time text between visible and
						// invisible, and ticks keep coming every 500 ms.
						if (!MusicUtils.isPlaying()) {
							final boolean flashFlag = currentDurationText
									.getVisibility() != View.INVISIBLE;
							currentDurationText
									.setVisibility(flashFlag ? View.INVISIBLE
											: View.VISIBLE);
							break progress;
						}
						currentDurationText.setVisibility(View.VISIBLE);
					} else {
						currentDurationText.setText("--:--");
						progressSlider.setValue(1000);
					}
					// Example: a 240000 ms song on a 480 px slider gives 500 ms per pixel. At
					// 12300 ms, 700 ms remain to the next whole second, so the delay stays 500.
					// With width 0 the fallback gives 240000/320 = 750, which is capped to 700. A
					// very short song gives a value below 20, which is raised to 20.
					long remaining = 1000 - (currentPlayPosition % 1000);
					int width = progressSlider.getWidth();
					if (width == 0) {
						width = 320; // Arbitrary number
					}
					delay = MusicUtils.getDurationMs() / width;

					if (delay > remaining) {
						delay = remaining;
					} else if (delay < 20) {
						delay = 20;
					}
				} catch (Exception ignored) {
				}
			}
		}
		updateStateScratch();
		return delay;
	}

	/**
	 * Seeks, then posts a progress refresh so the time text follows the touch without waiting for
	 * the next handler tick.
	 */
	private void seekTo(final int position) {
		MusicUtils.seek(position);
		// Try and make the progressBar more responsive:
		// Since we got a touch event in the UI thread, assume that we want to
		// see
		// an update in the UI thread as well.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlayQueueActivity.this.updateProgress();
			}
		});
		updateStateScratch();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromuser) {
		// Only user changes with a bound service act. Volume progress is turned into a 0 to 1
		// fraction of the bar's max, or rescaled to the system music stream when the global-stream
		// setting is on.
		if (fromuser && musicService != null) {
			switch (seekBar.getId()) {
			case R.id.songProgressBar:
				seekTo(progress);
				break;
			case R.id.volume_seek_bar:
				final float normalized = (float) progress
						/ seekBar.getMax();
				Log.e("volume", "" + normalized);
				int max = seekBar.getMax();
				if (AppSettings.getInstance(this).isUseGlobalStream()) {
					setSystemVolume(progress, max);
				} else {
					MusicUtils.setVolume((float) progress / max);
				}
				break;
			default:
				break;
			}
		}
		updateStateScratch();
	}

	/**
	 * Dragging either bar suspends the blink and delay logic in updateProgress. For the song bar,
	 * the time text is also forced visible so it doesn't stay hidden mid-blink.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.songProgressBar:
			seekTracking = true;
			currentDurationText.setVisibility(View.VISIBLE);
			break;
		case R.id.volume_seek_bar:
			seekTracking = true;
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.songProgressBar:
			seekTracking = false; // allow updates again to the progress
			break;
		case R.id.volume_seek_bar:
			seekTracking = false; // allow updates again to the progress
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Repeat mode 0 shows the plain icon chosen by theme, without a tint. Mode 1 shows the repeat
	 * icon tinted with the accent color, and mode 2 the repeat-one icon tinted the same way. Other
	 * values leave the button as is.
	 */
	private void updateRepeatIcon(int mode) {
		switch (mode) {
		case 0:
			setButtonIconTinted(repeatButton, R.drawable.btn_repeat_dark,
					R.drawable.btn_repeat_light);
			break;
		case 1:
			setButtonIcon(repeatButton, R.drawable.btn_repeat_light,
					new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));
			break;
		case 2:
			setButtonIcon(repeatButton,
					R.drawable.btn_repeat_one_light,
					new PorterDuffColorFilter(ThemeColors.getInstance()
							.getAccentColor(), PorterDuff.Mode.MULTIPLY));
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Loader id 20 reloads the queue through SongLoader. It runs only with a bound service, since
	 * the loaded data comes from the service's queue.
	 */
	public final void loadPlayQueue() {

		if (musicService != null) {
			if (getSupportLoaderManager().getLoader(20) == null) {
				getSupportLoaderManager().initLoader(20, null,
						new SongsLoaderCallbacks());
			} else {
				getSupportLoaderManager().restartLoader(20, null,
						new SongsLoaderCallbacks());
			}

		}
		updateStateScratch();
	}

	public final void updateShuffleIcon(int mode) {
		switch (mode) {
		case 0:
			setButtonIconTinted(shuffleButton, R.drawable.btn_shuffle_dark,
					R.drawable.btn_shuffle_light);
			break;
		case 1:
			setButtonIcon(shuffleButton, R.drawable.btn_shuffle_light,
					new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * The order matters: the service reference is stored first because every update below reads
	 * through MusicUtils. Then come panel state, now-playing views, mode icons, the queue load and
	 * the volume bar, and finally an immediate progress tick that starts the self-rescheduling
	 * loop.
	 */
	@Override
	public void onServiceConnected(ComponentName tochoose, IBinder chosen) {
		Log.d("PlayQueueActivity", "MusicUtilsServiceConnection: Service connected");
		musicService = IMusicService.Stub.asInterface(chosen);
		updatePanelState();
		updateNowPlayingInfo();
		updateShuffleIcon(MusicUtils.getShuffleMode());
		updateRepeatIcon(MusicUtils.getRepeatMode());
		loadPlayQueue();
		updateVolumeBar();
		scheduleProgressUpdate(1);
		updateStateScratch();
	}

	/**
	 * Sets the volume bar from the system music stream (current level over stream max) or from the
	 * player's own 0 to 1 volume. Example: stream at 9 of 15 on a 100-step bar gives 60.
	 */
	private void updateVolumeBar() {
		if (AppSettings.getInstance(this).isUseGlobalStream()) {
			SeekBar seekBar = volumeSeekBar;
			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			float maxStreamVolume = (float) audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			int sysVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float ratio = maxStreamVolume / sysVolume;
			int currentVolume = (int) (ratio * volumeSeekBar.getMax());

			seekBar.setProgress(currentVolume);
		} else {
			int volume = (int) (MusicUtils.getVolume() * volumeSeekBar.getMax());
			volumeSeekBar.setProgress(volume);
		}
		updateStateScratch();
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		Log.d("PlayQueueActivity", "MusicUtilsServiceConnection: Service disconnected");
		// Only the reference is cleared. The progress loop keeps ticking, but updateProgress and
		// the click handlers check musicService and do nothing while it is null.
		musicService = null;
		updateStateScratch();
	}

	/**
	 * Looks up and wires every player view, then builds the queue list. The volume bar must be
	 * bound before applyVolumeControls, and the text fields before applyTheme, because both
	 * dereference them.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void bindViews() {
		defaultArtwork = ContextCompat.getDrawable(this,
				R.drawable.default_artwork_small);
		songTitleText = (TextView) findViewById(R.id.songTitle);
		currentDurationText = (TextView) findViewById(R.id.songCurrentDuration);
		totalDurationText = (TextView) findViewById(R.id.songTotalDuration);
		songCountText = (TextView) findViewById(R.id.total_song_count);
		extraInfoText = (TextView) findViewById(R.id.txt_extra_info);
		ImageView imgVolumeDown = (ImageView) findViewById(R.id.img_volume_down);
		ImageView imgVolumeUp = (ImageView) findViewById(R.id.img_volume_up);
		imgVolumeDown.setOnClickListener(this);
		imgVolumeUp.setOnClickListener(this);
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
		if(AppUtils.isJellyBeanOrLater()){
			// On API 16 and up, the volume thumb is made fully transparent. mutate() keeps the
			// change from reaching other users of the same drawable.
			volumeSeekBar.getThumb().mutate().setAlpha(0);
		}
		applyVolumeControls();
		extraInfoText = (TextView) findViewById(R.id.txt_extra_info);
		updateExtraInfoVisibility();
		miniSongTitleText = (TextView) findViewById(R.id.mini_songTitle);
		panelSongTitleText = (TextView) findViewById(R.id.asongTitle);
		lyricsText = (TextView) findViewById(R.id.lyrics);
		lyricsScroll = (ScrollView) findViewById(R.id.lyrics_scroll);
		playQueueView = (RecyclerView) findViewById(R.id.play_queue);
		dragHandle = findViewById(R.id.drag);
		repeatButton = (ImageButton) findViewById(R.id.btnRepeat);
		shuffleButton = (ImageButton) findViewById(R.id.btnShuffle);
		playButton = (ImageButton) findViewById(R.id.btnPlay);
		playlistButton = (ImageButton) findViewById(R.id.btnPlaylist);
		miniPlayButton = (ImageButton) findViewById(R.id.mini_btnPlay);
		ViewUtils.setBackgroundCompat(shuffleButton,
				AppUtils.createSelectorDrawable(ContextCompat.getColor(this,
						R.color.transparent_40)));
		ViewUtils.setBackgroundCompat(repeatButton,
				AppUtils.createSelectorDrawable(ContextCompat.getColor(this,
						R.color.transparent_40)));
		ViewUtils.setBackgroundCompat(miniPlayButton,
				AppUtils.createSelectorDrawable(ContextCompat.getColor(this,
						R.color.transparent_40)));
		ViewUtils.setBackgroundCompat(imgVolumeDown,
				AppUtils.createSelectorDrawable(ContextCompat.getColor(this,
						R.color.transparent_40)));
		ViewUtils.setBackgroundCompat(imgVolumeUp,
				AppUtils.createSelectorDrawable(ContextCompat.getColor(this,
						R.color.transparent_40)));
		songImagePager = (ViewPager) findViewById(R.id.songimage);
		songImagePager.setAdapter(new AlbumArtPagerAdapter(this,
				new ArrayList<NamedPair>(0), this));
		blurImageView = (ImageView) findViewById(R.id.blurimage);
		backgroundView = findViewById(R.id.bg);
		dragTopView = findViewById(R.id.drag1);
		headerBackground = findViewById(R.id.player_header_bg);
		ImageButton popupMenuButton = (ImageButton) findViewById(R.id.playoption);
		ImageView backArrow = (ImageView) findViewById(R.id.back_arrow);
		currentArtistText = (TextView) findViewById(R.id.curr_artist);
		miniArtView = (ImageView) findViewById(R.id.mini_curr_icon);
		songRatingBar = (AppCompatRatingBar) findViewById(R.id.songrating);
		songRatingBar.setMax(5);
		ratingContainer = findViewById(R.id.ll_song_rating);
		miniArtistText = (TextView) findViewById(R.id.mini_curr_artist);
		playQueueContainer = findViewById(R.id.playqueue_not_empty);
		RepeatingImageButton prevButton = (RepeatingImageButton) findViewById(R.id.btnPrevious);
		RepeatingImageButton nextButton = (RepeatingImageButton) findViewById(R.id.btnNext);
		progressSlider = (Slider) findViewById(R.id.songProgressBar);
		headerView = findViewById(R.id.ll_header);
		View dummyStatus = findViewById(R.id.dummy_status);
		// The spacer under a translucent status bar gets the status bar height on KitKat and
		// later, and 0 before. Layout errors are printed and ignored.
		try {
			if (AppUtils.isKitKatOrLater()) {
				if (dummyStatus.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) dummyStatus
							.getLayoutParams();
					p.height = AppUtils.getStatusBarHeight(this);
					dummyStatus.requestLayout();
				}
			} else {
				if (dummyStatus.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) dummyStatus
							.getLayoutParams();
					p.height = 0;
					dummyStatus.requestLayout();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		applyViewBackground(headerView);
		prevButton.setListener(previousRepeatListener);
		nextButton.setListener(nextRepeatListener);
		progressSlider.setOnValueChangedListener(this);
		miniPlayButton.setOnClickListener(this);
		popupMenuButton.setOnClickListener(this);
		backArrow.setOnClickListener(this);

		// Double-tapping the lyrics hides them. The detector is fed by LyricsTouchListener on the
		// lyrics scroll view.
		final GestureDetector gesture = new GestureDetector(this,
				new DoubleTapListener(), null, true);
		lyricsScroll.setOnTouchListener(new LyricsTouchListener(this, gesture));
		playQueueView.addOnScrollListener(new QueueScrollListener(this));

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		playlistButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		shuffleButton.setOnClickListener(this);
		songRatingBar.setOnRatingBarChangeListener(this);

		touchGuardManager = new RecyclerViewTouchActionGuardManager();
		touchGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
		touchGuardManager.setEnabled(true);

		dragDropManager = new RecyclerViewDragDropManager();
		dragDropManager.setDraggingItemShadowDrawable(
				(NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
		swipeManager = new RecyclerViewSwipeManager();

		// adapter
		final QueueAdapter myItemAdapter = new QueueAdapter(this,
				new ArrayList<SongEntry>(), queueItemListener);
		myItemAdapter.setOnItemClickListener(new QueueAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				playQueueItem(view);
			}
		});
		myItemAdapter.setListener(new QueueItemListener(this));
		myItemAdapter.initialize();
		playQueueAdapter = myItemAdapter;

		wrappedAdapter = dragDropManager
				.createWrappedAdapter(myItemAdapter);
		wrappedAdapter = swipeManager.createWrappedAdapter(wrappedAdapter);

		final GeneralItemAnimator animator = new SwipeDismissItemAnimator();

		// Change animations are turned off, so notifyItemChanged (used after a swipe in
		// performQueueAction) rebinds a row without a cross-fade.
		animator.setSupportsChangeAnimations(false);

		playQueueView.setLayoutManager(new LinearLayoutManager(this));
		playQueueView.setAdapter(wrappedAdapter);
		playQueueView.setItemAnimator(animator);

		// The managers attach in a fixed order: touch guard, then swipe, then drag, all to the
		// same RecyclerView.
		touchGuardManager.attachRecyclerView(playQueueView);
		swipeManager.attachRecyclerView(playQueueView);
		dragDropManager.attachRecyclerView(playQueueView);
		applyTheme();
		loadGestureActions();
		applyAlbumArtMargin();
		dragTopView.setOnClickListener(this);
		// The drag bar of the collapsed panel: a confirmed tap clicks it (onClick expands the
		// panel), a swipe up expands, a swipe right goes to the previous track and a swipe left to
		// the next.
		dragTopView.setOnTouchListener(new GestureTouchListener(this) {
			private double doubleValue1;
			private double doubleValue2;
			private double doubleValue3;
			private String stringValue1;
			private double doubleValue4;
			private String stringValue2;
			private String stringValue3;
			private double doubleValue5;
			private double doubleValue6;
			private double doubleValue7;
			private int intValue1;
			private String stringValue4;
			private String stringValue5;
			private String stringValue6;
			private int intValue2;
			private String stringValue7;
			private int intValue3;
			private int intValue4;
			private String stringValue8;
			private double doubleValue8;
			private double doubleValue9;
			private String stringValue9;

			{
				updateState();
			}

			@Override
			public final void onTapConfirmed() {
				super.onTapConfirmed();
				dragTopView.performClick();
				updateState();
			}

			@Override
			public final void swipeUp() {
				super.swipeUp();
				expandPanel();
				updateState();
			}

			@Override
			public final void swipeRight() {
				super.swipeRight();
				MusicUtils.previous();
				updateState();
			}

			@Override
			public final void swipeLeft() {
				super.swipeLeft();
				MusicUtils.next();
				updateState();
			}

			public String updateState() {
				doubleValue9 = -8.034690221294951E59;
				stringValue6 = "V9bpxcO1qzUE";
				doubleValue6 = -9.417906241979781e-70;
				doubleValue1 = 1.4768447965773021E208;
				doubleValue5 = -2.5424880226198045e-74;
				doubleValue8 = 1.0131807808265167E77;
				stringValue8 = "pgZrWfHxWjEC";
				stringValue7 = "dFBYrFoO3lFo";
				stringValue5 = "jCyuJI8Z3tDk";
				stringValue3 = "TgU6oDfm7JnF";
				stringValue4 = "uoLEUYwgyGTy";
				intValue3 = 87;
				stringValue9 = "bsxLbpqnwosV";
				stringValue2 = "Fm8b6KyEdoeB";
				doubleValue7 = 2.831149292782208E41;
				intValue4 = 84;
				intValue1 = 60;
				doubleValue4 = -2.2280080991158442E89;
				intValue2 = 94;
				doubleValue3 = -1.0265177795514592E171;
				stringValue1 = "OlrMC9CD1Pdz";
				doubleValue2 = 1.488879618345118e-45;
				int sum1 = intValue2 + intValue4;
				stringValue2.concat(stringValue1);
				double difference1 = doubleValue5 - doubleValue9;
				double difference2 = doubleValue9 - doubleValue1;
				stringValue1.concat(stringValue3);
				stringValue3.concat(stringValue8);
				double difference3 = doubleValue1 - doubleValue7;
				double difference4 = doubleValue7 - doubleValue4;
				int sum2 = intValue4 + intValue3;
				double difference5 = doubleValue4 - doubleValue2;
				return "yAMIxrxhJRBeQkzuO13W";
			}
		});
		// Hardware volume keys control the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		updateStateScratch();
	}

	/**
	 * Reads sample rate and bit rate from the first track of the current file and shows them in
	 * the extra-info line. Any failure, including a missing method or format key, blanks the line.
	 * The extractor is released in every case, and a null path leaves the old text in place.
	 */
	private void loadAudioInfo() {

		MediaExtractor extractor = null;
		try {
			extractor = new MediaExtractor();
			int bitRate = 0, sampleRate = 0;
			String path = MusicUtils.getFilePath();
			if (path != null) {

				extractor.setDataSource(path);
				MediaFormat format = extractor.getTrackFormat(0);
				bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
				sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
				extraInfoText.setText(FormatUtils.formatFrequency(sampleRate)
						+ " " + FormatUtils.formatBitRate(bitRate));
			}
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			extraInfoText.setText("");
		} catch (Exception e) {
			e.printStackTrace();
			extraInfoText.setText("");
		} catch (Throwable e) {
			e.printStackTrace();
			extraInfoText.setText("");
		} finally {
			if (extractor != null) {
				extractor.release();
			}
		}
		updateStateScratch();
	}

	/**
	 * Shows the 1-based position over the queue size. Example: index 4 of 10 shows "5/10". For an
	 * empty queue, the raw position is shown over 0.
	 */
	protected final void updateQueuePosition() {
		int size = MusicUtils.getQueueSize();
		if (size == 0) {
			songCountText.setText(MusicUtils.getQueuePosition() + "/" + size);
		} else {
			songCountText.setText((MusicUtils.getQueuePosition() + 1) + "/"
					+ size);
		}
		updateStateScratch();
	}

	/**
	 * The extra-info line shows only for the pro version with show_extra_info on (default true).
	 * It is INVISIBLE rather than GONE, so the layout keeps its space.
	 */
	private void updateExtraInfoVisibility() {
		AppSettings settings = AppSettings.getInstance(this);
		boolean flashFlag = settings.isProversion()
				&& settings.getBoolean2("show_extra_info", true) ? true : false;

		if (flashFlag) {
			extraInfoText.setVisibility(View.VISIBLE);
		} else {
			extraInfoText.setVisibility(View.INVISIBLE);
		}
		updateStateScratch();
	}

	/**
	 * The seek bar listener is attached only when volume controls are shown. Hiding them does not
	 * detach it, but the bar is gone from view.
	 */
	private void applyVolumeControls() {
		if (AppSettings.getInstance(this).getBoolean2("show_volume_controls", false)) {

			volumeSeekBar.setOnSeekBarChangeListener(this);
			findViewById(R.id.ll_volume).setVisibility(View.VISIBLE);
		} else {

			findViewById(R.id.ll_volume).setVisibility(View.GONE);
		}
		updateStateScratch();
	}

	/**
	 * Gives a header real color only when the art sits below the toolbar: primary for style 2,
	 * black or white by theme for style 3. Otherwise the header is transparent over the art.
	 */
	private void applyViewBackground(View view) {
		if (albumArtBelowToolbar)
			switch (artStyle) {
			case 2:
				BackgroundUtils.setBackground(view, ThemeColors.getInstance()
						.getPrimaryColor());
				break;
			case 3: 
				view.setBackgroundColor(ContextCompat.getColor(this, (isDarkTheme() ? R.color.material_black : R.color.material_white)));
				break;
			default:
				break;
			}
		else
			view.setBackgroundColor(ContextCompat.getColor(this,
					R.color.transparent));
		updateStateScratch();
	}

	/**
	 * A queue move is applied in this order: list adapter, service, art pager. The pager is then
	 * moved to the service's returned position, and the count text is refreshed.
	 */
	final void moveQueueItem(SongEntry song, int from, int to) {
		playQueueAdapter.moveItem(song, from, to);
		int newPosition = MusicUtils.moveQueueItem(from, to);
		((AlbumArtPagerAdapter) songImagePager.getAdapter()).moveAlbum(from, to);
		setPagerPosition(newPosition);
		updateQueuePosition();
		updateStateScratch();
	}

	/**
	 * The selection menus' delete action: deletes the selected songs of the list.
	 */
	public final void deleteSelectedSongs(int count, List<SongEntry> songs) {
		// With nothing selected, a toast is shown and nothing is deleted. Otherwise the songs are
		// resolved to ids, and a null id array also deletes nothing.
		if (count == 0) {
			ToastHelper.showToast(this, "Please select atLeast one Song", Toast.LENGTH_LONG);
		} else {
			long[] ids = MediaQueries.getSelectedSongIds(this, songs);
			if (ids != null) {
				MusicUtils.deleteSongs(this, ids);
			}
		}
		updateStateScratch();
	}

	public final void addSelectionToPlaylist(List<SongEntry> songs) {
		PlaylistDialogs.showPlaylistChooser(this, MediaQueries.getSelectedSongIds(this, songs));
		updateStateScratch();
	}

	public final void playSelection(int count, List<SongEntry> songs, int position, int mode) {
		if (count == 0) {
			ToastHelper.showToast(this, "Please select atLeast one Album", Toast.LENGTH_LONG);
		} else {
			long[] ids = MediaQueries.getSelectedSongIds(this, songs);
			if (ids != null) {
				MusicUtils.enqueueRangeAll(ids, mode, position);
			}
		}
		updateStateScratch();
	}

	/**
	 * A left swipe on a queue row runs the action stored in gesture slot 4. onQueueItemSwipeRight
	 * uses slot 5.
	 */
	public final void onQueueItemSwipeLeft(int position) {
		int actionID = AppSettings.getInstance(this).getGestureAction(4);
		performQueueAction(actionID, position);
		updateStateScratch();
	}

	/**
	 * Queue row actions: 0 removes the row, 1 moves it after the current song, 2 offers
	 * add-to-playlist, and 3 moves it to the end. Actions 1 and 3 leave the playing row alone.
	 */
	private void performQueueAction(int actionID, int position) {
		switch (actionID) {

		case 0:
			removeFromQueue(position);
			break;
		case 1:
			int queuePosition = MusicUtils.getQueuePosition();
			// Do nothing if it is currently playing song
			if (position != queuePosition) {
				// Example with song 3 playing: row 7 moves to 4, directly after it. Row 1 moves to
				// 3, because taking it out shifts the current song down to 2, so index 3 is again
				// directly after it.
				int to = position > queuePosition ? queuePosition + 1 : queuePosition;
				moveQueueItem(
						playQueueAdapter.getItem(position), position, to);
			}
			break;
		case 2:
			// The swiped row is rebound first, so it returns to its place before the playlist
			// chooser opens.
			playQueueAdapter.notifyItemChanged(position);
			PlaylistDialogs.showPlaylistChooser(this,
					playQueueAdapter.getItem(position).getId());
			break;
		case 3:
			// Do nothing if it is currently playing song
			if (position != MusicUtils.getQueuePosition()) {
				int toPosition = (MusicUtils.getQueueSize() - 1);
				moveQueueItem(
						playQueueAdapter.getItem(position), position,
						toPosition);
			}
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Removes a row from the service queue, the list and the art pager, in that order. If the list
	 * is then empty, onQueueEmpty resets the player; otherwise only the count text changes.
	 */
	void removeFromQueue(int position) {
		if (playQueueAdapter != null) {
			MusicUtils.removeSong(playQueueAdapter.getSongId(position), false);
			playQueueAdapter.removeItem(position);
			if (songImagePager.getAdapter() != null) {
				((AlbumArtPagerAdapter) songImagePager.getAdapter())
						.removeAt(position);
			}

			if (playQueueAdapter.getItemCount() == 0)
				onQueueEmpty();
			else
				updateQueuePosition();
		}
		updateStateScratch();
	}

	public final void onQueueItemSwipeRight(int position) {
		int actionID = AppSettings.getInstance(this).getGestureAction(5);
		performQueueAction(actionID, position);
		updateStateScratch();
	}

	/**
	 * Reloads the four art-gesture slots. It runs from bindViews and whenever one of the four
	 * gesture preference keys changes.
	 */
	private void loadGestureActions() {
		gestureActions[0] = AppSettings.getInstance(this).getGestureAction(0);
		gestureActions[1] = AppSettings.getInstance(this).getGestureAction(1);
		gestureActions[2] = AppSettings.getInstance(this).getGestureAction(2);
		gestureActions[3] = AppSettings.getInstance(this).getGestureAction(3);
		updateStateScratch();
	}

	/**
	 * Reapplies all theme-dependent styling: header, mini player and player colors, accent tints
	 * on the play button, slider and volume bar, the shuffle and repeat icons, the seek thumb
	 * setting and keep-screen-on. Lollipop and later tint the volume bar with a tint list, while
	 * older versions use a color filter.
	 */
	public final void applyTheme() {
		applyHeaderColors();
		applyMiniPlayerColors();
		applyPlayerColors();
		playButton.getBackground().mutate()
				.setColorFilter(new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(),
						PorterDuff.Mode.MULTIPLY));
		progressSlider.setBackgroundColor(ThemeColors.getInstance().getAccentColor());
		updateShuffleIcon(MusicUtils.getShuffleMode());
		updateRepeatIcon(MusicUtils.getRepeatMode());
		applySeekbarThumb();
		applyKeepScreenOn();
		SeekBar volumeSeekBar = this.volumeSeekBar;	
		if (AppUtils.isLollipopOrLater())
			volumeSeekBar.setProgressTintList(ColorStateList.valueOf(ThemeColors.getInstance()
					.getAccentColor()));
		else
			volumeSeekBar.getProgressDrawable().setColorFilter(
					new PorterDuffColorFilter(ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP));
		updateStateScratch();
	}

	/**
	 * Mini player colors for styles 1 and 2. Style 1 also updates the action bar color, and style
	 * 2 also tints the navigation bar. Style 0 is colored by the palette callbacks instead.
	 */
	public final void applyMiniPlayerColors() {
		int defaultTheme = R.color.material_white;
		int colorPrimary = ThemeColors.getInstance().getPrimaryColor();
		switch (miniStyle) {
		case 1:
			BackgroundUtils.setBackground(backgroundView, colorPrimary);
			miniSongTitleText.setTextColor(ContextCompat.getColor(this,
					R.color.material_white));
			miniArtistText.setTextColor(ContextCompat.getColor(this,
					R.color.white));
			updateActionBarColor();
			break;

		case 2:
			int bg = ContextCompat.getColor(this, (isDarkTheme() ? R.color.material_black : defaultTheme));
			backgroundView.setBackgroundColor(bg);
			setTextColors(ThemeColors.getInstance().getAccentColor(), miniSongTitleText, miniArtistText);
			applyNavigationBarColor(bg);
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	private void applyKeepScreenOn() {
		if (AppSettings.getInstance(this).getBoolean2("keep_screen_on", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		updateStateScratch();
	}

	private void applySeekbarThumb() {
		if (progressSlider != null) {
			// show_seekbar_thumb defaults to true and maps to VISIBLE; false maps to GONE. The
			// value is passed to the slider's c method.
			if (!AppSettings.getInstance(this).getBoolean2("show_seekbar_thumb", true)) {
				progressSlider.c(View.GONE);
			} else {
				progressSlider.c(View.VISIBLE);

			}
		}
		updateStateScratch();
	}

	/**
	 * Drawer entries: 1 library, 2 open the player (or toast if nothing is queued), 3 personalized
	 * screen, 4 launch the package named below or open its store page, 5 settings, 6 equalizer, 7
	 * a toast for pro users or else the pro store page, 8 sleep timer, 9 share the app, 10 rate
	 * it, 11 the developer's other apps, 12 feedback mail.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		switch (position) {

		case 1:
			FragmentHelper.replaceFragment(PlayQueueActivity.this,
					new LibraryFragment());
			break;
		case 2:
			if (MusicUtils.getQueueSize() > 0) {
				if (slidingPanel != null && slidingPanel.isPanelHidden())
					showPanel();
				expandPanel();
			} else {
				ToastHelper
						.showToastResource(
								PlayQueueActivity.this,
								R.string.nothing_is_playing_or_queued_play_songs_to_see_this,
								Toast.LENGTH_LONG);
			}

			break;
		case 3:
			FragmentHelper.replaceFragment(PlayQueueActivity.this,
					new PersonalizedFragment());
			break;

		case 4:
			PackageManager pm = getPackageManager();
			try {
				// getPackageInfo throws NameNotFoundException when the package is missing, which
				// sends control to the store page below. When it is present but has no launch
				// intent, an intent with the package name as its action is tried.
				pm.getPackageInfo("us.syvitro.musictagger",
						PackageManager.GET_ACTIVITIES);
				Intent in = getPackageManager().getLaunchIntentForPackage(
						"us.syvitro.musictagger");
				try {
					if (in != null)
						IntentLauncher.startActivitySafely(
								PlayQueueActivity.this, in, R.string.no_app_found);
					else
						IntentLauncher.startActivitySafely(
								PlayQueueActivity.this, new Intent(
										"us.syvitro.musictagger"),
								R.string.no_app_found);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(this, "Error launching app",
							Toast.LENGTH_SHORT).show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=us.syvitro.musictagger"));
				IntentLauncher.startActivitySafely(this, intent,
						R.string.no_app_found);
			}

			break;
		case 5:

			IntentLauncher.startActivitySafely(PlayQueueActivity.this,
					new Intent(PlayQueueActivity.this, SettingsActivity.class),
					R.string.no_app_found);
			break;
		case 6:
			IntentLauncher.openEqualizer(this);
			break;
		case 7:
				boolean instlaed = AppSettings.getInstance(this).isProversion();
				if (instlaed) {
					Toast.makeText(this, R.string.appturbo_popup,
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id="
							+ getString(R.string.pro_package_name)));
					IntentLauncher.startActivitySafely(this, intent,
							R.string.no_app_found);
				}
			break;
		case 8:
			showSleepTimerDialog();
			break;
		case 9:
			final String appPackageName = getPackageName();
			final String appname = getApplicationInfo()
					.loadLabel(getPackageManager()).toString();
			final String reference = "Recommend you download this app named "
					+ appname + " from link:" + "https://play.google.com/store/apps/details?id="
					+ appPackageName
					+ " or Google play link:market://details?id="
					+ appPackageName;
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(Intent.EXTRA_TEXT, reference);
			startActivity(Intent.createChooser(sharingIntent,
					getResources().getString(R.string.share_via)));
			break;
		case 10:
			Intent intentRateIt = new Intent(Intent.ACTION_VIEW);
			intentRateIt.setData(Uri.parse("market://details?id="
					+ getPackageName()));
			IntentLauncher.startActivitySafely(this, intentRateIt,
					R.string.no_app_found);
			break;
		case 11:
			Intent intentOthersApps = new Intent(Intent.ACTION_VIEW);
			intentOthersApps.setData(Uri.parse("market://search?q=pub:"
					+ getString(R.string.dev_name)));
			IntentLauncher.startActivitySafely(this, intentOthersApps,
					R.string.no_app_found);
			break;
		case 12:

			String feedbackMail = "Send mail";
			Intent feedback = new Intent(Intent.ACTION_SEND);
			feedback.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getString(R.string.dev_email) });
			feedback.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Music Player");
			feedback.setType("text/html");
			feedback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentLauncher.startActivitySafely(this,
					Intent.createChooser(feedback, feedbackMail),
					R.string.no_app_found);

			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Shares the lazily created tint manager with updatePanelState. 0 gives a transparent status
	 * bar and 255 an opaque one.
	 */
	public final void setStatusBarAlpha(int alpha) {
		if (tintManager == null)
			tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarAlpha(alpha);
		updateStateScratch();
	}

	/**
	 * Binds the sliding panel. When expanded, the status bar becomes transparent, the playlist
	 * icon shows whether the queue is open, and the title becomes the drag view. When collapsed,
	 * the status bar is opaque again and the small handle becomes the drag view.
	 */
	public final void initSlidingPanel() {
		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			private int intValue1;
			private int intValue2;
			private int intValue3;
			private int intValue4;
			private int intValue5;
			private int intValue6;

			{
				updateState();
			}

			@Override
			public final void onPanelSlide(View panel, float slideOffset) {
				Log.i("PlayQueueActivity", "onPanelSlide, offset " + slideOffset);
				updateState();
			}

			@Override
			public final void onPanelExpanded(View panel) {
				Log.i("PlayQueueActivity", "onPanelExpanded");

				setStatusBarAlpha(0);
				if (playQueueContainer.getVisibility() == View.VISIBLE)
					setButtonIcon(playlistButton, R.drawable.btn_playlist,
							new PorterDuffColorFilter(
									ThemeColors.getInstance().getAccentColor(), PorterDuff.Mode.MULTIPLY));

				else
					resetPlaylistButton(playlistButton);

				slidingPanel.setDragView(panelSongTitleText);
				updateState();
			}

			@Override
			public final void onPanelCollapsed(View panel) {
				Log.i("PlayQueueActivity", "onPanelCollapsed");
				setStatusBarAlpha(255);
				slidingPanel.setDragView(dragHandle);
				updateState();
			}

			@Override
			public final void onPanelAnchored(View panel) {
				Log.i("PlayQueueActivity", "onPanelAnchored");
				updateState();
			}

			@Override
			public final void onPanelHidden(View panel) {
				Log.i("PlayQueueActivity", "onPanelHidden");
				updateState();
			}

			public String updateState() {
				intValue3 = 4;
				intValue6 = 77;
				intValue4 = 82;
				intValue5 = 84;
				intValue2 = 30;
				intValue1 = 88;
				return "dp3TZrjxQAxQ1nIv8gsW";
			}
		});
		updateStateScratch();
	}

	/**
	 * Finds the drawer fragment and sets it up. This must run before the drawer-related helpers do
	 * anything, since they skip their work while navigationDrawer is null.
	 */
	public void onNavigationDrawerSetup(int[] icons, String[] titles) {
		navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(
						R.id.navigation_drawer);

		// Set up the drawer.
		navigationDrawer.setUp(
				(DrawerLayout) findViewById(R.id.drawer_layout), icons, titles);
		updateStateScratch();
	}

	/**
	 * Runs the action code stored for a gesture: 0 toggles lyrics, 1 toggles the rating, 2 toggles
	 * favourite, 3 adds to a playlist, 4 collapses an expanded panel, 5 toggles the queue view, 6
	 * toggles playback, 7 opens the equalizer, 8 the sleep timer, 9 settings and 10 sharing. The
	 * array index must be 0 to 3.
	 */
	private void dispatchGestureAction(int position) {
		switch (gestureActions[position]) {
		case 0:
			if (lyricsScroll.getVisibility() != View.VISIBLE) {
				showLyrics();
			} else {
				hideLyrics();
			}
			break;
		case 1:
			if (ratingContainer.getVisibility() != View.VISIBLE)
				loadSongRating();
			else
				ratingContainer.setVisibility(View.INVISIBLE);
			break;
		case 2:
			MusicUtils.toggleFavourite();
			break;
		case 3:
			PlaylistDialogs.showPlaylistChooser(this,
					MusicUtils.getCurrentSongId());
			break;
		case 4:
			if (slidingPanel != null) {
				if (slidingPanel.isPanelExpanded())
					slidingPanel.collapsePanel();
			}
			break;
		case 5:
			togglePlaylistPanel();
			break;
		case 6:
			MusicUtils.togglePlayback();
			updatePlayPauseIcon();
			break;
		case 7:
			IntentLauncher.openEqualizer(this);
			break;
		case 8:
			showSleepTimerDialog();
			break;
		case 9:
			startActivity(new Intent(this, SettingsActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP));

			break;
		case 10:
			shareNowPlaying();
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	/**
	 * Seeds the equalizer database with named presets, seven integers each, only when it holds
	 * none. A null cursor also counts as empty. Save errors are printed and stop the seeding at
	 * the failing preset. EqualizerPresetTask runs this off the main thread.
	 */
	public static void loadEqualizerPresets(EqualizerDatabase db) {
		boolean presetExists = false;
		Cursor c = db.getPresetCursor();
		if (c != null) {
			if (c.getCount() > 0) {
				presetExists = true;
			}
			c.close();
		}
		if (!presetExists) {
			try {
				db.savePreset("Flat", 0x10, 0x10, 0x10, 0x10, 0x10, 0x10, 0x10);
				db.savePreset("Bass Only", 0x1F, 0x1F, 0x1F, 0x0, 0x0, 0x0, 0x1F);
				db.savePreset("Treble Only", 0x0, 0x0, 0x0, 0x1F, 0x1F, 0x1F, 0x0);
				db.savePreset("Rock", 0x10, 0x12, 0x10, 0x11, 0x13, 0x14, 0x16);
				db.savePreset("Grunge", 0xD, 0x10, 0x12, 0x13, 0x14, 0x11, 0xD);
				db.savePreset("Metal", 0xC, 0x10, 0x10, 0x10, 0x14, 0x18, 0x10);
				db.savePreset("Dance", 0xE, 0x12, 0x14, 0x11, 0x10, 0x14, 0x17);
				db.savePreset("Country", 0x10, 0x10, 0x12, 0x14, 0x11, 0x13, 0x14);
				db.savePreset("Jazz", 0x10, 0x10, 0x12, 0x12, 0x12, 0x10, 0x14);
				db.savePreset("Speech", 0xE, 0x10, 0x11, 0xE, 0xD, 0xF, 0x10);
				db.savePreset("Classical", 0x10, 0x12, 0x12, 0x10, 0x10, 0x11, 0x12);
				db.savePreset("Blues", 0x10, 0x12, 0x13, 0x14, 0x11, 0x12, 0x10);
				db.savePreset("Opera", 0x10, 0x11, 0x13, 0x14, 0x10, 0x18, 0x12);
				db.savePreset("Swing", 0xF, 0x10, 0x12, 0x14, 0x12, 0x11, 0x10);
				db.savePreset("Acoustic", 0x11, 0x12, 0X10, 0x13, 0x11, 0x11, 0xE);
				db.savePreset("New Age", 0x10, 0x13, 0xF, 0x12, 0x10, 0x10, 0x12);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Style settings are read before bindMusicService, so the views built on service callbacks see
	 * them. The receiver registered here is unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle intent) {
		super.onCreate(intent);
		// Theme colors and light/dark mode are loaded before the style settings, because the view
		// setup reads isDarkTheme and the accent colors.
		applyThemeColors(EditionInfo.isPlutoEdition());
		loadThemeMode();
		// Must be created before bindMusicService, because onServiceConnected calls
		// scheduleProgressUpdate, which dereferences this handler.
		messageHandler = new PlayHandler(this);
		artStyle = AppSettings.getInstance(PlayQueueActivity.this).getBackgroundStyle(
				"ellipse");
		miniStyle = AppSettings.getInstance(PlayQueueActivity.this)
				.getMiniBackground();
		albumArtBelowToolbar = AppSettings.getInstance(PlayQueueActivity.this)
				.isAlbumArtBelowToolbar("ellipse");
		useArtistImage = AppSettings.getInstance(this).isUseArtistImagePlayingView();
		showEqualizer = AppSettings.getInstance(this).isShowEq();
		showSleepTimer = AppSettings.getInstance(this).isShowSleepTimer();
		bindMusicService();
		// The receiver handles the four service actions plus volume_change. onDestroy unregisters
		// it.
		playerReceiver = new QueueBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MusicService.QUEUE_CHANGED");
        filter.addAction("MusicService.MODE_CHANGED");
        filter.addAction("MusicService.META_CHANGED");
        filter.addAction("MusicService.PLAYSTATE_CHANGED");
        filter.addAction("volume_change");
        registerReceiver(playerReceiver, filter);
		updateStateScratch();
	}

	/**
	 * Inflates the main menu and hooks up search. The SearchView takes its searchable config from
	 * this component, and a submitted query is handled by SearchQueryListener with the menu item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setSubmitButtonEnabled(true);
		// A submitted query opens the search screen (the legacy one when use_old_search is set).
		searchView.setOnQueryTextListener(new SearchQueryListener(this, searchMenuItem));
		boolean created = super.onCreateOptionsMenu(menu);
		updateStateScratch();
		return created;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles the store link and play-all. Any other id goes to the superclass, whose result
		// is returned.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.freeapp:
			PackageOpener.openInMarket(this, getPackageName());
			break;
		case R.id.playall:
			playAll();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		updateStateScratch();
		return handled;
	}

	public final void applyNavigationDrawerTheme() {
		if (navigationDrawer != null) {
			if (navigationDrawer.drawerAdapter != null)
				navigationDrawer.drawerAdapter.notifyDataSetChanged();
			navigationDrawer.updateTheme();
		}
		updateStateScratch();
	}

	/**
	 * Expands only if the panel exists and is not already expanded, so repeated calls are
	 * harmless.
	 */
	public final void expandPanel() {
		if (slidingPanel != null)
			if (!slidingPanel.isPanelExpanded())
				slidingPanel.expandPanel();
		updateStateScratch();
	}

	/**
	 * With playRandom set, the expansion check is posted to run after the current message, once
	 * playback may have begun. It expands only if music is playing by then.
	 */
	public final void expandPanelWhenReady(boolean playRandom) {
		if (playRandom) {
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				private int intValue1;
				private double doubleValue1;
				private int intValue2;
				private int intValue3;
				private int intValue4;
				private String stringValue1;
				private int intValue5;
				private int intValue6;

				{
					updateState();
				}

				@Override
				public final void run() {
					if (slidingPanel != null)
						if (!slidingPanel.isPanelExpanded()) {
							if (MusicUtils.isPlaying())
								slidingPanel.expandPanel();
					
							handler.removeCallbacksAndMessages(null);
						}
					updateState();
				}

				public String updateState() {
					intValue4 = 86;
					stringValue1 = "FAPQqJFSATFC";
					intValue6 = 15;
					intValue1 = 31;
					intValue2 = 90;
					intValue5 = 67;
					doubleValue1 = -7.125569123322746e-119;
					intValue3 = 85;
					return "VQTAzheSuyNsPTKOqIgt";
				}
			});
		}
		updateStateScratch();
	}

	/**
	 * Replaces the queue with every song from the library and plays it from index 0.
	 */
	public final void playAll() {
		long[] toPlay = MediaQueries
				.getAllSongIds(PlayQueueActivity.this);
		MusicUtils.enqueueRangeAll(toPlay, MusicService.ACTION_NOW, 0);
		updateStateScratch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateStateScratch();
	}

	/**
	 * Binds only when no service token is held. bindMusicService, in contrast, binds again
	 * unconditionally.
	 */
	@Override
	public final void ensureServiceBound() {
		// Bind to Service
		if (serviceToken == null)
			bindMusicService();
		updateStateScratch();
	}

	@Override
	public final void bindMusicService() {
		// The current intent is passed along, so onNewIntent's setIntent must come first for the
		// new intent to reach the service.
		serviceToken = MusicUtils.bindPlayer(PlayQueueActivity.this, this,
				getIntent());
		updateStateScratch();
	}

	@Override
	protected void onPause() {

		// Cancels a queue drag in progress, so a row is not left lifted while the activity is
		// paused.
		if (dragDropManager != null) {
			dragDropManager.cancelDrag();
		}
		super.onPause();
		updateStateScratch();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		updateStateScratch();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateStateScratch();
	}

	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		bindMusicService();
		updateStateScratch();
	}

	@Override
	protected void onDestroy() {
		// The pending progress tick is dropped first, so no update runs against views that are
		// being torn down. The managers are released before the RecyclerView drops its adapter,
		// and the wrapped adapter chain after that.
		messageHandler.removeMessages(1);

		unregisterReceiver(playerReceiver);
		playerReceiver = null;

		if (dragDropManager != null) {
			dragDropManager.release();
			dragDropManager = null;
		}

		if (swipeManager != null) {
			swipeManager.release();
			swipeManager = null;
		}

		if (touchGuardManager != null) {
			touchGuardManager.release();
			touchGuardManager = null;
		}

		if (playQueueView != null) {
			playQueueView.setItemAnimator(null);
			playQueueView.setAdapter(null);
			playQueueView = null;
		}

		if (wrappedAdapter != null) {
			WrapperAdapterUtils.releaseAll(wrappedAdapter);
			wrappedAdapter = null;
		}
		playQueueAdapter = null;

		super.onDestroy();
		updateStateScratch();
	}

	/**
	 * Every settings change lands here. Display keys update this screen, service keys are
	 * forwarded through MusicUtils.setSetting*, and a few keys need a full recreate. Before
	 * Honeycomb, where recreate is missing, the activity finishes and restarts itself with its
	 * current intent.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		switch (key) {
		case "base_theme":
			loadThemeMode();
			if (AppUtils.isHoneycombOrLater())
				recreate();
			else {
				Intent intent = getIntent();
				finish();
				IntentLauncher.startActivitySafely(
						this, intent, R.string.no_app_found);
			}
			break;
		case "tint_notification":
			MusicUtils.setSettingBoolean("tint_notification",
					AppSettings.getInstance(this).isTintNotification());
			break;
		case "blur_album_art_lock_screen":
			MusicUtils.setSettingBoolean("blur_album_art_lock_screen",
					AppSettings.getInstance(this).isBlurAlbumArtLockScreen());
			break;
		case "high_priority_mode":
			MusicUtils.setSettingBoolean("high_priority_mode",
					AppSettings.getInstance(this).getBoolean2("high_priority_mode", true));
			break;
		case "blur_album_art_widget":
			MusicUtils.setSettingBoolean("blur_album_art_widget",
					AppSettings.getInstance(this).isBlurAlbumArtWidget());
			break;
		case "use_artist_image_widget":
			MusicUtils.setSettingBoolean("use_artist_image_widget",
					AppSettings.getInstance(this).isUseArtistImageWidget());
			break;
		case "use_muted_color":
		case "show_all_audio":
			// Both keys trigger the same refresh broadcast, with a "card" extra.
			sendBroadcast(new Intent("player.refresh").putExtra("card", true));
			break;
		case "tinted_navigation_bar":
			updateActionBarColor();
			break;
		case "tinted_status_bar":
			if (AppUtils.isHoneycombOrLater())
				recreate();
			else {
				Intent intent = getIntent();
				finish();
				IntentLauncher.startActivitySafely(
						this, intent, R.string.no_app_found);
			}
			break;
		case "show_seekbar_thumb":
			applySeekbarThumb();
			break;
		case "keep_screen_on":
			applyKeepScreenOn();
			break;

		case "prefer_embedded":
			sendBroadcast(new Intent("MusicService.META_CHANGED"));
			break;
		case "stop_after_each_song":
			MusicUtils.setSettingBoolean("stop_after_each_song",
					AppSettings.getInstance(this).isStopAfterEachSong());
			break;
		case "choose_tab":
			if (AppUtils.isHoneycombOrLater())
				recreate();
			else {
				Intent intent = getIntent();
				finish();
				IntentLauncher.startActivitySafely(
						this, intent, R.string.no_app_found);
			}
			break;
		case "pause_on_scroll":
			sendBroadcast(new Intent("Main1.LIST_CHANGED").putExtra("scroll",
					true));
			break;
		case "letter_placeholder":
			ArtworkLoader.getInstance(this).setPlaceholderEnabled(
					AppSettings.getInstance(this).isLetterPlaceholderEnabled());
			break;
		case "single_tap":
		case "double_tap":
		case "top_to_bottom":
		case "bottom_to_top":
			// Any of the four gesture keys reloads all four slots.
			loadGestureActions();
			break;
		// Changing the artist-image option reloads both the mini art and the queue, because both
		// choose their image key from it.
		case "use_artist_image_playing_view":
			useArtistImage = AppSettings.getInstance(this).isUseArtistImagePlayingView();
			loadAlbumArt();
			loadPlayQueue();
			break;
		case "use_artist_image_lock_screen":
			MusicUtils.setSettingBoolean("use_artist_image_lock_screen",
					AppSettings.getInstance(this).isUseArtistImageLockScreen());
			break;
		case "resume_after_phone_call":
			MusicUtils.setSettingBoolean("resume_after_phone_call",
					AppSettings.getInstance(this).isResumeAfterPhoneCall());
			break;
		case "pause_on_phone_call":
			MusicUtils.setSettingBoolean("pause_on_phone_call",
					AppSettings.getInstance(this).isPauseOnPhoneCall());
			break;
		case "ignore_other_apps":
			MusicUtils.setSettingBoolean("ignore_other_apps",
					AppSettings.getInstance(this).isIgnoreOtherApps());
			break;
		case "shake":
			MusicUtils.setSettingBoolean("shake",
					AppSettings.getInstance(this).isShakeEnabled());
			break;
		case "flip_to_pause":
			MusicUtils.setSettingBoolean("flip_to_pause",
					AppSettings.getInstance(this).isFlipToPause());
			break;
		case "lock_screen_album_art":
			MusicUtils.setSettingBoolean("lock_screen_album_art",
					AppSettings.getInstance(this).isLockScreenAlbumArt());
			break;
		case "enable_lockscreen":
			MusicUtils.setSettingBoolean("enable_lockscreen",
					AppSettings.getInstance(this).isLockscreenEnabled());
			break;
		case "resume_on_connect":
			MusicUtils.setSettingBoolean("resume_on_connect",
					AppSettings.getInstance(this).isResumeOnConnect());
			break;
		case "pause_on_bluetooth_disconnect":
			MusicUtils.setSettingBoolean("pause_on_bluetooth_disconnect",
					AppSettings.getInstance(this).getBoolean2("pause_on_bluetooth_disconnect", true));
			break;
		case "obey_headset":
			MusicUtils.setSettingBoolean("obey_headset",
					AppSettings.getInstance(this).isObeyHeadset());
			break;
		case "pause_on_disconnect":
			MusicUtils.setSettingBoolean("pause_on_disconnect",
					AppSettings.getInstance(this).isPauseOnDisconnect());
			break;
		case "pause_on_focus_lost":
			MusicUtils.setSettingBoolean("pause_on_focus_lost",
					AppSettings.getInstance(this).isPauseOnFocusLost());
			break;
		case "support_plugin":
			MusicUtils.setSettingBoolean("support_plugin",
					AppSettings.getInstance(this).isSupportPlugin());
			break;
		case "previous":
			MusicUtils.setSettingBoolean("previous",
					AppSettings.getInstance(this).isPreviousEnabled());
			break;
		case "cross_fade":
			MusicUtils.setSettingBoolean(key,
					AppSettings.getInstance(this).isCrossFadeEnabled());
			break;
		case "album_art_below_toolbar":
			// Changing the below-toolbar option rebuilds the whole background style, because
			// margin, header and art colors all depend on it.
			albumArtBelowToolbar = AppSettings.getInstance(this).isAlbumArtBelowToolbar(
					"ellipse");
			applyBackgroundStyle();
			break;
		case "margin_album_art":
			applyAlbumArtMargin();
			break;
		case "play_random":
			// Random play is forwarded as true only for the pro version with the option on.
			// Otherwise false is sent.
			MusicUtils.setSettingBoolean(key,
					AppSettings.getInstance(this).isProversion() ? AppSettings
							.getInstance(this).getBoolean2("play_random", false)
							: false);
			break;
		case "cross_fade_duration":
			MusicUtils.setSettingString(key,
					AppSettings.getInstance(this).getString2("cross_fade_duration", "1000"));
			break;
		case "single_press":
			MusicUtils.setSettingInt(key,
					AppSettings.getInstance(this).getSinglePressValue());
			break;
		case "double_press":
			MusicUtils.setSettingInt(key,
					AppSettings.getInstance(this).getDoublePressValue());
			break;
		case "triple_press":
			MusicUtils.setSettingInt(key,
					AppSettings.getInstance(this).getTriplePressValue());
			break;
		case "gapless":
			MusicUtils.setSettingBoolean(key,
					AppSettings.getInstance(this).isGaplessEnabled(
							EditionInfo.isPlutoEdition()));
			break;
		case "show_extra_info":
			updateExtraInfoVisibility();
			loadAudioInfo();
			break;
		case "hide_small_artist":
			sendRefreshBroadcast("refresh_artist");
			break;
		case "hide_unknown_artist":
			sendRefreshBroadcast("refresh_artist");
			break;
		case "hide_short_tracks":
			sendRefreshBroadcast("refresh_track");
			break;
		case "show_empty_genre":
			sendRefreshBroadcast("refresh_genre");
			break;
		case "show_total_tracks":
			MusicUtils.setSettingBoolean(key,
					AppSettings.getInstance(this).isShowTotalTracks());
			break;
		case "show_volume_controls":
			applyVolumeControls();
			break;
		case "show_eq":
			showEqualizer = AppSettings.getInstance(this).isShowEq();
			break;

		case "show_sleep_timer":
			showSleepTimer = AppSettings.getInstance(this).isShowSleepTimer();
			break;
		case "mini_background":
			// Style 0 takes its colors from the palette, so the art is reloaded to produce one.
			// Then the mini colors are applied for all styles.
			miniStyle = AppSettings.getInstance(this)
					.getMiniBackground();
			switch (miniStyle) {
			case 0:
				loadAlbumArt();
				break;
			default:
				break;
			}
			applyMiniPlayerColors();
			break;
		case "background":
			applyBackgroundStyle();
			break;

		case "service_timeout":
			MusicUtils.setSettingInt(key,
					AppSettings.getInstance(this).getServiceTimeout());
			break;
		case "flip_threshold":
			MusicUtils.setSettingFloat(key,
					AppSettings.getInstance(this).getFlipThreshold());
			break;
		case "headset_connect_volume":
			MusicUtils.setSettingFloat(key,
					AppSettings.getInstance(this).getHeadsetConnectVolume());
			break;
		case "shake_threshold":
			MusicUtils.setSettingFloat(key,
					AppSettings.getInstance(this).getShakeThreshold());
			break;
		case "show_top_rated":
			sendBroadcast(new Intent("Main1.UPDATE_PLAYLIST_INTENT"));
			break;
		case "previous_track_button":
			MusicUtils.setSettingBoolean(key, AppSettings.getInstance(this)
					.isPreviousTrackButtonEnabled());
			break;
		case "invert_notification":
			MusicUtils.setSettingBoolean(key, AppSettings.getInstance(this)
					.isInvertNotification());
			break;
		default:
			break;
		}
		updateStateScratch();
	}

	private void sendRefreshBroadcast(String action) {
		sendBroadcast(new Intent(action));
		updateStateScratch();
	}

	/**
	 * The user-triggered clear empties the list and the service queue. An immediate progress tick
	 * makes the time text show the empty state. It then hides the panel, resets the drawer header
	 * and confirms with a toast. onQueueEmpty is the quieter path used when the queue empties on
	 * its own, and it resets the service instead of clearing it.
	 */
	protected final void clearQueueAction() {
		if (playQueueAdapter != null) {
			playQueueAdapter.clear();
		}
		MusicUtils.clearQueue();
		scheduleProgressUpdate(1);
		hidePanel();
		if (navigationDrawer != null)
			navigationDrawer.resetHeader();
		ToastHelper
				.showToastResource(
						this,
						R.string.queue_cleared_successfully,
						Toast.LENGTH_LONG);
		updateStateScratch();
	}

	protected final void onQueueEmpty() {

		scheduleProgressUpdate(1);
		hidePanel();
		if (navigationDrawer != null)
			navigationDrawer.resetHeader();
		MusicUtils.reset();
		updateStateScratch();
	}

	/**
	 * Shares the current track through the superclass's share dialog, using its title, artist and
	 * file path.
	 */
	private void shareNowPlaying() {
		String song = MusicUtils.getTrackName();
		String artist = MusicUtils.getArtistName();
		String path = MusicUtils.getFilePath();
		showShareDialog(song, artist, path);
		updateStateScratch();
	}

	/**
	 * Enqueues the whole list from index 0 with the given action. A null or empty list is ignored.
	 */
	public static void playSongs(List<SongEntry> songs, int action) {
		if (songs != null && songs.size() != 0) {
			long[] ids = MediaQueries.getSongIds(songs);
			MusicUtils.enqueueRangeAll(ids, action, 0);
		}
	}

	/**
	 * Tapping the song that is already current only opens the player, resuming it first if paused.
	 * Any other tap replaces the queue with the list and starts at the tapped position.
	 */
	public final void playListSongs(int position, List<SongEntry> songs,
			long songId) {

		if (songs != null && songs.size() != 0) {
			if (MusicUtils.getCurrentSongId() == songId) {
				if (MusicUtils.isPlaying())
					expandPanel();
				else {
					MusicUtils.play();
					expandPanel();

				}
			} else {
				long[] ids = MediaQueries.getSongIds(songs);
				if (ids != null) {
					MusicUtils.enqueueRangeAll(ids, MusicService.ACTION_NOW,
							position);
				}
			}
		}
		updateStateScratch();
	}

	protected static void enqueueSongsAt(int position, List<SongEntry> songs,
			int mode) {
		if (songs != null && songs.size() != 0) {
			long[] ids = MediaQueries.getSongIds(songs);
			if (ids != null) {
				MusicUtils.enqueueRangeAll(ids, mode, position);
			}
		}
	}

	private void hideLyrics() {
		lyricsScroll.setVisibility(View.INVISIBLE);
		updateStateScratch();
	}

	// Shows the options menu of the player view
	public void showPlayViewPopup(View view) {

		// Builds the player's overflow menu. The lyrics and favourite entries show whichever
		// action applies now, and the equalizer and sleep timer appear only when their settings
		// allow. Items use string ids as item ids.
		final PopupMenu popupMenu = new PopupMenu(this, view);
		if (lyricsScroll.getVisibility() == View.INVISIBLE
				|| lyricsScroll.getVisibility() == View.GONE)
			popupMenu.getMenu().add(0, R.string.show_embedded_lyrics, 1,
					R.string.show_embedded_lyrics);
		else
			popupMenu.getMenu().add(0, R.string.hide_embedded_lyrics, 1,
					R.string.hide_embedded_lyrics);

		if (!MusicUtils.isFavourite())
			popupMenu.getMenu().add(0, R.string.menu_add_to_favourite, 1,
					R.string.menu_add_to_favourite);
		else
			popupMenu.getMenu().add(0, R.string.menu_remove_from_favourite, 1,
					R.string.menu_remove_from_favourite);

		if (showEqualizer)
			popupMenu.getMenu().add(0, R.string.equalizer, 1,
					R.string.equalizer);
		if (showSleepTimer)
			popupMenu.getMenu().add(0, R.string.sleep_timer, 1,
					R.string.sleep_timer);
		popupMenu.getMenu().add(0, R.string.share, 1, R.string.share);
		popupMenu.getMenu().add(0, R.string.add_to_playlist, 1,
				R.string.add_to_playlist);
		popupMenu.getMenu().add(0, R.string.search_youtube, 1,
				R.string.search_youtube);
		popupMenu.getMenu().add(0, R.string.go_album, 1,
				R.string.go_album);
		popupMenu.getMenu().add(0, R.string.go_artist, 1,
				R.string.go_artist);
		popupMenu.getMenu().add(0, R.string.clear_queue, 1,
				R.string.clear_queue);
		popupMenu.getMenu().add(0, R.string.save_queue, 1,
				R.string.save_queue);
		popupMenu.show();
		popupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					private double doubleValue1;
					private String stringValue1;
					private int intValue1;
					private String stringValue2;
					private int intValue2;
					private int intValue3;
					private double doubleValue2;
					private int intValue4;
					private int intValue5;
					private int intValue6;

					{
						updateState();
					}

					@Override
					public final boolean onMenuItemClick(MenuItem item) {
						// Without a bound service, every menu choice only shows a toast.
						if (musicService == null) {
							ToastHelper
									.showToastResource(
											PlayQueueActivity.this,
											R.string.no_songs_to_show_options,
											Toast.LENGTH_LONG);
						} else {
							switch (item.getItemId()) {
							case R.string.sleep_timer:
								showSleepTimerDialog();
								break;
							case R.string.save_queue:
								long[] ids = MusicUtils.getQueueIds();
								PlaylistDialogs
										.showPlaylistChooser(
												PlayQueueActivity.this, ids);
								break;
							case R.string.go_album:

								PlayQueueActivity.this.goToAlbum();

								break;
							case R.string.equalizer:
								IntentLauncher.openEqualizer(PlayQueueActivity.this);
								break;
							case R.string.search_youtube:
								String query = MusicUtils.getTrackName();
								// First tries a search inside the video app's package. If building
								// or launching that throws, it opens a web search with the
								// URL-encoded track title instead.
								try {
									Intent intent = new Intent(Intent.ACTION_SEARCH);
									intent.setPackage("com.google.android.youtube");
									intent.putExtra("query", query);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									IntentLauncher.startActivitySafely(PlayQueueActivity.this, intent,
											R.string.no_app_found);
								} catch (Exception e) {
									IntentLauncher.startActivitySafely(
											PlayQueueActivity.this,
											new Intent(Intent.ACTION_VIEW, Uri
													.parse("https://www.youtube.com/results?search_query="
															+ Uri.encode(query))), R.string.no_app_found);
								}
								break;
							case R.string.clear_queue:
								clearQueueAction();
								break;
							case R.string.share:
								shareNowPlaying();
								break;
							case R.string.go_artist:
								goToArtist();
								break;
							case R.string.add_to_playlist:
								long songId = MusicUtils
										.getCurrentSongId();
								PlaylistDialogs.showPlaylistChooser(
										PlayQueueActivity.this, songId);
								break;
							case R.string.show_embedded_lyrics:
								showLyrics();
								break;
							case R.string.hide_embedded_lyrics:
								hideLyrics();
								break;
							case R.string.menu_add_to_favourite:
								MusicUtils.toggleFavourite();
								break;
							case R.string.menu_remove_from_favourite:
								MusicUtils.toggleFavourite();
								break;
							default:
								break;
							}
						}
						updateState();
						return false;
					}

					public String updateState() {
						intValue6 = 26;
						intValue1 = 92;
						stringValue1 = "o7cNHN7aK714";
						stringValue2 = "xgoeu6v6jPjZ";
						doubleValue1 = -6.0589043186887176E274;
						intValue3 = 88;
						doubleValue2 = 4.73084573929893e-54;
						intValue2 = 45;
						intValue4 = 61;
						intValue5 = 6;
						return "XeOMtmUeH8aEiO5NzvEN";
					}
				});
		updateStateScratch();
	}

	protected final void showLyrics() {
		if (getSupportLoaderManager().getLoader(40) == null) {
			getSupportLoaderManager().initLoader(40, null,
					new LyricsLoaderCallbacks());
		} else {
			getSupportLoaderManager().restartLoader(40, null,
					new LyricsLoaderCallbacks());
		}
		updateStateScratch();
	}

	public final void showSleepTimerDialog() {
		DialogFragment fragment = new SleepTimerDialog();
		// show the dialog only while the activity is not finishing
		if (!isFinishing()) {
			try {
				fragment.show(getSupportFragmentManager(), "Diag");
			} catch (WindowManager.BadTokenException exception) {
				exception.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		updateStateScratch();
	}

	@Override
	public void onClick(final View v) {
		// All clicks are ignored while the service is unbound.
		if (musicService != null) {
			switch (v.getId()) {
			case R.id.btnShuffle:
				MusicUtils.toggleShuffle();
				break;
			case R.id.btnPrevious:
				MusicUtils.previous();
				break;
			case R.id.mini_btnPlay:
			case R.id.btnPlay:
				MusicUtils.togglePlayback();
				updatePlayPauseIcon();
				break;
			case R.id.btnNext:
				MusicUtils.next();
				break;
			case R.id.btnRepeat:
				MusicUtils.toggleRepeat();
				break;
			case R.id.img_volume_down:
				int max = volumeSeekBar.getMax();
				// Volume steps are a tenth of the bar's range. Example: with max 100 and progress
				// 35, down gives 25 and up gives 45. Results are clamped to 0 and max.
				int minus = max / 10;
				int currentVolume = volumeSeekBar.getProgress();
				int newVolume = currentVolume - minus;
				if (newVolume < 0)
					newVolume = 0;
				setVolume(newVolume, max);
				break;
			case R.id.img_volume_up:
				max = volumeSeekBar.getMax();
				int plus = max / 10;
				currentVolume = volumeSeekBar.getProgress();
				newVolume = currentVolume + plus;
				if (newVolume > max)
					newVolume = max;
				setVolume(newVolume, max);
				break;
			case R.id.songimage:
				togglePlaylistPanel();
				break;
			case R.id.back_arrow:
				if (slidingPanel.isPanelExpanded())
					slidingPanel.collapsePanel();
				break;
			case R.id.btnPlaylist:
				// When the panel is collapsed, this button acts as play/pause. Only in the
				// expanded player does it toggle the queue view.
				boolean showPlaylist = true;
				if (!slidingPanel.isPanelExpanded()) {
					MusicUtils.togglePlayback();
					updatePlayPauseIcon();
					showPlaylist = false;
				}

				if (showPlaylist)
					togglePlaylistPanel();
				break;
			case R.id.playoption:
				if (slidingPanel.isPanelExpanded()) {
					showPlayViewPopup(v);
				}
				break;
			case R.id.drag1:
				expandPanel();
				break;
			default:
				break;
			}
		}
		updateStateScratch();
	}

	/**
	 * Applies a bar value to the system stream or to the player, then moves the bar itself. The
	 * bar move is needed because clicks on the volume buttons do not come from the bar.
	 */
	private void setVolume(int newVolume, int max) {
		if (AppSettings.getInstance(this).isUseGlobalStream()) {
			setSystemVolume(newVolume, max);
		} else {
			float normalized = (float) newVolume / max;
			MusicUtils.setVolume(normalized);
		}
		volumeSeekBar.setProgress(newVolume);
		updateStateScratch();
	}

	/**
	 * Maps a bar value onto the music stream's range, rounding down. Example: 25 of 100 with a
	 * stream max of 15 gives 3. Failures to set the volume are printed and ignored.
	 */
	private void setSystemVolume(int newVolume, int max) {
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		float ratio = (float) newVolume / max;
		float sysVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = (int) (ratio * sysVolume);
		try {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateStateScratch();
	}

	/**
	 * Showing the queue hides the lyrics and tints the playlist icon with the accent color. Hiding
	 * the queue restores the plain icon.
	 */
	private void togglePlaylistPanel() {
		if (playQueueContainer.getVisibility() == View.INVISIBLE
				|| playQueueContainer.getVisibility() == View.GONE) {
			playQueueContainer.setVisibility(View.VISIBLE);
			lyricsScroll.setVisibility(View.INVISIBLE);
			setButtonIcon(playlistButton, R.drawable.btn_playlist,
					new PorterDuffColorFilter(ThemeColors.getInstance()
							.getAccentColor(), PorterDuff.Mode.MULTIPLY));

		} else {
			resetPlaylistButton(playlistButton);
			playQueueContainer.setVisibility(View.INVISIBLE);
		}
		updateStateScratch();
	}

	/**
	 * Sets a themed icon and its tint together. The filter is set before the drawable.
	 */
	private void setButtonIcon(ImageButton button, int iconRes,
			PorterDuffColorFilter colorFilter) {
		Drawable icon = ContextCompat.getDrawable(this, iconRes);
		button.setColorFilter(colorFilter);
		button.setImageDrawable(icon);
		updateStateScratch();
	}

	public final void updatePlayPauseIcon() {
		if (MusicUtils.isPlaying()) {
			miniPlayButton.setImageResource(R.drawable.btn_pause_light);
			playButton.setImageResource(R.drawable.btn_pause_light);
		} else {
			miniPlayButton.setImageResource(R.drawable.btn_play_light);
			playButton.setImageResource(R.drawable.btn_play_light);
		}
		updateStateScratch();
	}

	private static void resetPlaylistButton(ImageButton button) {
		button.setImageResource(R.drawable.btn_playlist);
		button.clearColorFilter();
	}

	/**
	 * Untinted icon by theme: a light theme gets the dark icon and a dark theme the light one. Any
	 * earlier accent filter is cleared, so untinted modes don't keep the old tint.
	 */
	private void setButtonIconTinted(ImageButton button, int darkIcon,
			int lightIcon) {
		if (!isDarkTheme())
			button.setImageResource(darkIcon);
		else
			button.setImageResource(lightIcon);
		button.clearColorFilter();
		updateStateScratch();
	}

	@Override
	public void onBackPressed() {
		// Back first collapses an expanded or anchored player. Otherwise it goes to the
		// superclass, and if that throws IllegalStateException, the error is logged and the
		// activity finishes instead.
		if (slidingPanel != null
				&& (slidingPanel.isPanelExpanded() || slidingPanel
						.isPanelAnchored()))
			slidingPanel.collapsePanel();
		else
			try {

				super.onBackPressed();
			} catch (IllegalStateException ignored) {
				CrashReporter.logException(ignored);
				finish();
			}
		updateStateScratch();
	}

	/**
	 * Moves the album art pager to the given position without notifying the
	 * page change listener.
	 *
	 * @param position
	 */
	private void setPagerPosition(int position) {
		// Negative positions are ignored. The listener is detached around setCurrentItem, so
		// onPageScrollStateChanged never turns this move into a queue change.
		if (position >= 0 && position != songImagePager.getCurrentItem()) {
			songImagePager.removeOnPageChangeListener(this);
			songImagePager.setCurrentItem(position);
			songImagePager.addOnPageChangeListener(this);
		}
		updateStateScratch();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Only user changes are written back, so setRating from the rating loader does not store
		// the value again.
		if (fromUser) {
			MusicUtils.setRating(rating);
		}
		updateStateScratch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is swallowed on key-down for one device brand, so that the key-up handler
		// can open the menu itself.
		boolean keyHandled = (keyCode == KeyEvent.KEYCODE_MENU
				&& "LGE".equalsIgnoreCase(Build.BRAND)) || super.onKeyDown(
				keyCode, event);
		updateStateScratch();
		return keyHandled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Before Honeycomb, a menu key-up always opens the options menu. On later versions, this
		// happens only for that same brand. All other keys go to the superclass.
		if (!AppUtils.isHoneycombOrLater()) {
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_MENU) {
				openOptionsMenu();
			} else {
				consumed = super.onKeyUp(keyCode, event);
			}

		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& "LGE".equalsIgnoreCase(Build.BRAND)) {
			openOptionsMenu();
		} else {
			consumed = super.onKeyUp(keyCode, event);
		}
		updateStateScratch();
		return consumed;
	}

	/**
	 * Slider drags seek directly to the millisecond value, but only with a bound service.
	 */
	@Override
	public final void onValueChanged(int value) {
		if (musicService != null) {
			seekTo(value);
		}
		updateStateScratch();
	}

	/**
	 * Palette-driven colors. For style 0, the swatch's RGB becomes the header and optional mini
	 * background color, and its title-text color goes on every label. A null swatch falls back to
	 * neutral colors. For style 1, the blur loader is restarted with the new bitmap.
	 */
	private void applyPaletteColors(Palette.Swatch swatch, Bitmap bitmap) {
		System.out.println("" + artStyle);
		switch (artStyle) {
		case 0:
			try {
				if (swatch != null) {
					int[] colors = { swatch.getRgb(), swatch.getTitleTextColor() };
					headerBackground.setBackgroundColor(colors[0]);
					int background = colors[0];
					int text = colors[1];
					switch (miniStyle) {
					case 0:
						backgroundView.setBackgroundColor(background);
						applyNavigationBarColor(background);
						miniArtistText.setTextColor(text);
						miniSongTitleText.setTextColor(text);
						break;
					default:
						break;
					}
					currentDurationText.setTextColor(colors[1]);
					totalDurationText.setTextColor(colors[1]);
					extraInfoText.setTextColor(colors[1]);
					songCountText.setTextColor(colors[1]);
					songTitleText.setTextColor(colors[1]);
					currentArtistText.setTextColor(colors[1]);
					if (albumArtBelowToolbar) {
						headerView.setBackgroundColor(colors[0]);
					} else {
						applyViewBackground(headerView);
					}
				} else {
					applyPlayerColorsNow();
				}
			} catch (IllegalArgumentException | IllegalStateException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			headerBackground.setBackgroundColor(ContextCompat.getColor(this,
					R.color.transparent_little));
			// restartLoader is used every time, so each new bitmap replaces any blur still in
			// progress. The loader id is shared with no other loader here.
			getSupportLoaderManager().restartLoader(5333, null, new BlurArtLoaderCallbacks(bitmap));
			break;
		default:
			break;
		}
	}

	public String updateStateScratch() {
		scratchIntF = 78;
		scratchIntB = 89;
		scratchIntH = 31;
		scratchIntE = 20;
		scratchIntA = 99;
		scratchIntG = 31;
		scratchIntD = 64;
		scratchIntC = 60;
		scratchDoubleA = -1.3776353440991255E262;
		scratchStringA = "MLAbswwk9SMF";
		scratchDoubleB = -1.1617775744547955E-120;
		scratchStringB = "mh37PBqSl2VJ";
		scratchStringA.concat(scratchStringB);
		return "UYdQRd9F7dIGjL6tKGlB";
	}

	/**
	 * Background task that seeds the equalizer presets through loadEqualizerPresets. It returns
	 * null, so onPostExecute receives null.
	 */
	public final class EqualizerPresetTask extends AsyncTask {
		private double doubleValue1;
		private double doubleValue2;
		private double doubleValue3;
		private String stringValue1;
		private String stringValue2;
		private double doubleValue4;
		private String stringValue3;
		private String stringValue4;
		private String stringValue5;
		private String stringValue6;
		private double doubleValue5;
		private double doubleValue6;
		private String stringValue7;
		private double doubleValue7;
		private String stringValue8;
		private double doubleValue8;

		public EqualizerPresetTask() {
			updateState();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			PlayQueueActivity.loadEqualizerPresets(EqualizerDatabase.getInstance(PlayQueueActivity.this));
			updateState();
			return null;
		}

		@Override
		public final void onPostExecute(Object result) {
			super.onPostExecute((Boolean) result);
			updateState();
		}

		public String updateState() {
			stringValue3 = "wuk645qRvKmY";
			stringValue8 = "a6Wy6tNhuaVE";
			stringValue7 = "AyCXgUJwQhF2";
			doubleValue2 = 6.817838214293178E80;
			doubleValue5 = 6.5418053686277974E-267;
			doubleValue6 = 6.722936148120951E-68;
			stringValue5 = "mxeJK4qwVq4R";
			stringValue2 = "oP3oBY8Xm74a";
			doubleValue8 = -1.2384892526346386E107;
			doubleValue4 = 5.891583530134587E-190;
			stringValue4 = "YAhEMGB2mlNO";
			stringValue6 = "lHTsmxZsRrke";
			stringValue1 = "tYEk2aUZJRR9";
			doubleValue7 = -1.0547118733938987E-15;
			doubleValue1 = 8.178592996627807E284;
			doubleValue3 = 1.9577375725519993E248;
			stringValue4.concat(stringValue6);
			double d1 = doubleValue2 - doubleValue5;
			double d2 = doubleValue5 - doubleValue6;
			stringValue6.concat(stringValue8);
			double d3 = doubleValue6 - doubleValue8;
			stringValue8.concat(stringValue3);
			return "IoaOUcty2P4z3gH6UvWT";
		}
	}

	// Loader for play queue list
	private final class SongsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
		private int intValue1;
		private int intValue2;
		private int intValue3;
		private int intValue4;

		private SongsLoaderCallbacks() {
			updateState();
		}

		/**
		 * Queue load result. data.songs feeds the art pager and data.queueItems the list. The
		 * pager and list are then moved to the playing index, and the pager keeps three pages on
		 * each side alive. An empty result clears both views and runs onQueueEmpty.
		 */
		@Override
		public final void onLoadFinished(Loader loader, Object o) {
			ItemGroups data = (ItemGroups) o;
			if (data.songs != null && !data.songs.isEmpty()) {
				if (songImagePager.getAdapter() == null) {
					songImagePager.setAdapter(new AlbumArtPagerAdapter(
							PlayQueueActivity.this, data.songs, PlayQueueActivity.this));
				} else {
					((AlbumArtPagerAdapter) songImagePager.getAdapter())
							.setAlbums(data.songs);
				}
				updateQueuePosition();
				songImagePager.setOffscreenPageLimit(3);
				if (playQueueAdapter != null) {
					playQueueAdapter.setItems(data.queueItems);
				}
				// The list is scrolled only when there is a valid position and the adapter still
				// exists. Both are checked because this callback can arrive after onDestroy has
				// nulled the adapter.
				if (MusicUtils.getQueuePosition() >= 0 && playQueueAdapter != null) {
					setPagerPosition(MusicUtils.getQueuePosition());
					playQueueView.getLayoutManager().scrollToPosition(
							MusicUtils.getQueuePosition());
				}
			} else {

				if (playQueueAdapter != null) {
					playQueueAdapter
							.setItems(new ArrayList());
				}
				if (songImagePager.getAdapter() != null) {
					((AlbumArtPagerAdapter) songImagePager
							.getAdapter())
							.setAlbums(new ArrayList());
				}
				onQueueEmpty();
			}
			updateState();
		}

		@Override
		public final Loader<ItemGroups> onCreateLoader(
				int id, Bundle args) {
			SongLoader loader = new SongLoader(PlayQueueActivity.this);
			updateState();
			return loader;
		}

		@Override
		public final void onLoaderReset(Loader loader) {
			updateState();
		}

		public String updateState() {
			intValue2 = 80;
			intValue3 = 20;
			intValue4 = 53;
			intValue1 = 58;
			return "ysoTg66gMgyPhlzlhiFK";
		}
	}

	/**
	 * Builds the blurred backdrop for style 1. The loader is given the current backdrop and the
	 * new art. A usable result is shown and its 500 ms transition started, while a missing result
	 * hides the backdrop.
	 */
	private final class BlurArtLoaderCallbacks implements LoaderManager.LoaderCallbacks {
		private double doubleValue7;
		private double doubleValue2;
		private double doubleValue6;
		private String stringValue5;
		private double doubleValue1;
		private int intValue1;
		private int intValue2;
		private String stringValue9;
		private double doubleValue5;
		private String stringValue1;
		private double doubleValue9;
		private double doubleValue3;
		private String stringValue2;
		private String stringValue6;
		private String stringValue4;
		private String stringValue8;
		private String stringValue7;
		private double doubleValue8;
		private double doubleValue4;
		private String stringValue3;
		private Bitmap artBitmap;

		@Override
		public final void onLoadFinished(Loader objectLoader, Object o) {
			DrawableTransition transition = (DrawableTransition) o;

			if (transition != null && transition.drawable != null) {
				blurImageView.setImageDrawable(transition.drawable);
				blurImageView.setVisibility(View.VISIBLE);
				transition.drawable.startTransition(500);
			} else {
				blurImageView.setVisibility(View.INVISIBLE);
			}
			updateState();
		}

		public BlurArtLoaderCallbacks(Bitmap artBitmap) {
			this.artBitmap = artBitmap;
			updateState();
		}

		@Override
		public final Loader<DrawableTransition> onCreateLoader(int i, Bundle bundle) {
			us.syvitro.ares.loader.ArtworkLoader loader = new us.syvitro.ares.loader.ArtworkLoader(PlayQueueActivity.this,
					blurImageView.getDrawable(), artBitmap);
			updateState();
			return loader;
		}

		@Override
		public final void onLoaderReset(Loader objectLoader) {
			updateState();
		}

		public String updateState() {
			doubleValue2 = -1.372959532026122E157;
			stringValue4 = "UMAqpRnbQfbk";
			stringValue9 = "aODzkCCopgiR";
			doubleValue6 = -3.9935122371502227E-230;
			stringValue7 = "tXxgO78BYRbN";
			intValue1 = 75;
			doubleValue5 = 5.169878828456423E-26;
			stringValue1 = "mKU5hgT4xkTK";
			stringValue8 = "me7wtLddyJXv";
			doubleValue9 = 1.8282530875127038E118;
			stringValue2 = "lqhoUhXEk6uL";
			doubleValue3 = 2.5915359823572533E-252;
			doubleValue8 = -1.0572081927750842E-185;
			intValue2 = 60;
			stringValue3 = "bwhnjE7ylkcT";
			doubleValue4 = -1.8125;
			stringValue5 = "eOdysXC13TWa";
			stringValue6 = "olPh5J46aetC";
			doubleValue1 = 1.682003017496692E-219;
			doubleValue7 = -1.1699283516946778E170;
			stringValue1.concat(stringValue4);
			return "nV5vPBzX2zg5nK9L3iVR";
		}
	}

	/**
	 * Lyrics load result: either the text or a not-found message is shown. Showing lyrics always
	 * hides the queue view and resets the playlist icon, so the two panes never show at once.
	 */
	private final class LyricsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
		private String stringValue1;
		private double doubleValue1;
		private int intValue1;
		private String stringValue2;
		private int intValue2;
		private int intValue3;
		private int intValue4;
		private int intValue5;
		private double doubleValue2;
		private int intValue6;
		private int intValue7;

		private LyricsLoaderCallbacks() {
			updateStateScratchScratchScratch();
		}

		@Override
		public final void onLoadFinished(Loader objectLoader, Object o) {
			String lyrics = (String) o;

			if (lyrics != null && !lyrics.isEmpty()) {
				lyricsText.setText(lyrics);
			}
			else {
				String notFound = getString(R.string.no_embedded_lyrics_found);
				lyricsText.setText(notFound);
			}

			lyricsScroll.setVisibility(View.VISIBLE);
			playQueueContainer.setVisibility(View.INVISIBLE);
			resetPlaylistButton(playlistButton);

			updateStateScratchScratchScratch();
		}

		@Override
		public final Loader<String> onCreateLoader(int i, Bundle bundle) {
			LyricsLoader loader = new LyricsLoader(PlayQueueActivity.this);
			updateStateScratchScratchScratch();
			return loader;
		}

		@Override
		public final void onLoaderReset(Loader objectLoader) {
			updateStateScratchScratchScratch();
		}

		public String updateStateScratchScratchScratch() {
			stringValue1 = "gA6i5y4YWouU";
			intValue7 = 55;
			doubleValue1 = -1.545875704703312E-229;
			intValue1 = 35;
			stringValue2 = "WF2Ll6hXoA4c";
			intValue4 = 89;
			intValue5 = 15;
			intValue3 = 60;
			doubleValue2 = 1.0141204801825835E31;
			intValue6 = 45;
			intValue2 = 32;
			int sum = intValue4 + intValue5;
			stringValue1.concat(stringValue2);
			return "LugcRhffBlRzyczMPdgy";
		}
	}

	/**
	 * Rating load result: a non-null value fills the bar and reveals its container. A null result
	 * leaves the container as it was.
	 */
	private final class RatingLoaderCallbacks implements LoaderManager.LoaderCallbacks {
		private double doubleValue1;
		private String stringValue1;

		private RatingLoaderCallbacks() {
			updateStateScratchScratchScratch();
		}

		@Override
		public final void onLoadFinished(Loader objectLoader, Object o) {
			Float fVal = (Float) o;
			if (fVal != null) {
				songRatingBar.setRating(fVal);
				if (ratingContainer.getVisibility() != View.VISIBLE) {
					ratingContainer.setVisibility(View.VISIBLE);
				}
			}
			updateStateScratchScratchScratch();

		}

		@Override
		public final Loader<Float> onCreateLoader(int i, Bundle bundle) {
			FloatLoader loader = new FloatLoader(PlayQueueActivity.this);
			updateStateScratchScratchScratch();
			return loader;
		}

		@Override
		public final void onLoaderReset(Loader objectLoader) {
			updateStateScratchScratchScratch();
		}

		public String updateStateScratchScratchScratch() {
			stringValue1 = "TGcSjv8bahvi";
			doubleValue1 = 7.786871055544975E-207;
			return "NavYjwedoILEbwzswDWl";
		}
	}

	/**
	 * Used with the lyrics scroll view, where a double tap hides the lyrics and consumes the
	 * event.
	 */
	public final class DoubleTapListener extends
			GestureDetector.SimpleOnGestureListener {
		private double doubleValue1;
		private double doubleValue2;
		private String stringValue1;
		private String stringValue2;
		private double doubleValue3;
		private double doubleValue4;
		private double doubleValue5;
		private String stringValue3;
		private String stringValue4;
		private String stringValue5;
		private int intValue1;
		private int intValue2;
		private double doubleValue6;
		private String stringValue6;
		private String stringValue7;
		private double doubleValue7;
		private String stringValue8;
		private double doubleValue8;

		public DoubleTapListener() {
			updateState();
		}

		@Override
		public final boolean onDoubleTap(MotionEvent e) {
			hideLyrics();
			updateState();
			return true;
		}

		public String updateState() {
			doubleValue1 = -1.4353832881388516E99;
			stringValue5 = "az8RixdDdKRP";
			stringValue1 = "w49rELWQZQYf";
			stringValue8 = "obGps5zODsGa";
			intValue1 = 69;
			doubleValue5 = 5.65391060729083E73;
			doubleValue4 = -1.3676697935411317E164;
			doubleValue8 = 6.273355849230518E192;
			doubleValue2 = -5.998787255582524e-239;
			stringValue4 = "u2kHsKATX2LH";
			stringValue2 = "zVwdDEKtAf8B";
			stringValue3 = "peqmGOkwSzYT";
			doubleValue3 = -3.1748033195236593E71;
			doubleValue6 = -3.993453611634671E281;
			stringValue6 = "NnmAuQJ4YzZS";
			stringValue7 = "UVrF2RfgiYf7";
			doubleValue7 = 7.61566377317975e-277;
			intValue2 = 18;
			double difference1 = doubleValue3 - doubleValue1;
			int sum = intValue2 + intValue1;
			stringValue2.concat(stringValue4);
			double difference2 = doubleValue1 - doubleValue6;
			double difference3 = doubleValue6 - doubleValue4;
			return "UMgFtees6mUX9BgpOvsk";
		}
	}

	/**
	 * Receives the service broadcasts registered in onCreate. A queue change reloads the list. A
	 * mode change reads repeat and shuffle extras (default 0). A metadata change refreshes the
	 * panel and all now-playing views. A play-state change swaps the play icon. A volume change
	 * resyncs the bar.
	 */
	final class QueueBroadcastReceiver extends BroadcastReceiver {
		private int intValue1;
		private String stringValue1;
		private int intValue2;
		private double doubleValue1;
		private double doubleValue2;
		private String stringValue2;
		private String stringValue3;
		private double doubleValue3;
		private int intValue3;
		private int intValue4;

		QueueBroadcastReceiver() {
			updateState();
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			long id = intent.getLongExtra("id", -1L);
			Log.d("A",
					"Received intent for action " + intent.getAction()
							+ " for id: " + id);
			Log.d("PlayQueueActivity", "MusicUtilsBroadCastReceiver.onReceive action=" + intent.getAction());
			if ("MusicService.QUEUE_CHANGED".equals(action)) {
				loadPlayQueue();
			} else if ("MusicService.MODE_CHANGED".equals(action)) {
				int repeatMode = intent.getIntExtra("repeat_mode", 0);
				int shuffleMode = intent.getIntExtra("shuffle_mode", 0);

				updateShuffleIcon(shuffleMode);
				updateRepeatIcon(repeatMode);
			} else if ("MusicService.META_CHANGED".equals(action)) {
				updatePanelState();
				updateNowPlayingInfo();
			} else if ("MusicService.PLAYSTATE_CHANGED".equals(action)) {
				updatePlayPauseIcon();
			} else if ("volume_change".equals(action)) {
				updateVolumeBar();
			}
			updateState();
		}

		public String updateState() {
			stringValue1 = "xQ5padLEqpzA";
			intValue1 = 81;
			doubleValue2 = -6.674959487252844E96;
			doubleValue1 = -3.016147025078923e-87;
			stringValue2 = "U2qY7XdGk2bJ";
			stringValue3 = "BVJlBQL8Cy1N";
			doubleValue3 = 8.640004498923999e-89;
			intValue4 = 61;
			intValue3 = 86;
			intValue2 = 43;
			stringValue2.concat(stringValue1);
			return "V2BFIQWaXILQxYgu5NQj";
		}
	}

	/**
	 * Drives the progress loop. Each message 1 runs updateProgress and schedules the next tick
	 * after the delay it returns. The activity is held only through a weak reference, so a
	 * collected activity stops the loop.
	 */
	private static final class PlayHandler extends Handler {
		private int intValue1;
		private int intValue7;
		private int intValue2;
		private int intValue9;
		private int intValue6;
		private int intValue5;
		private int intValue4;
		private int intValue8;
		private int intValue3;
		private String stringValue1;
		private double doubleValue1;
		private final WeakReference<PlayQueueActivity> activityRef;

        public PlayHandler(PlayQueueActivity activity) {
            activityRef = new WeakReference<>(activity);
			updateState();
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (activityRef.get() != null)
						activityRef.get().scheduleProgressUpdate(activityRef
										.get()
										.updateProgress());
                    break;
				default:
					break;
            }
            updateState();
        }

		public String updateState() {
			intValue6 = 32;
			intValue8 = 24;
			intValue3 = 47;
			stringValue1 = "nQo3sBcY7Qmq";
			intValue9 = 89;
			intValue4 = 81;
			doubleValue1 = 7.646841173435771E-57;
			intValue2 = 67;
			intValue1 = 1;
			intValue5 = 72;
			intValue7 = 27;
			return "PFiBMPllZk2Uil7AAnnK";
		}
    }
}
