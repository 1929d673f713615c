/*
 * Supplies the rows of a home-screen collection widget from the album history table, most recently
 * played first. onGetViewFactory hands out a new RecentsFactory, whose cursor is opened in
 * onDataSetChanged, read by getCount and getViewAt, and closed again in onDataSetChanged before
 * each requery and in onDestroy. getViewAt must therefore follow at least one onDataSetChanged.
 * For each row it fills the title and artist text and loads the album art through Picasso on the
 * main thread. The calling thread waits for that load, then gets two fill-in intents: one on the
 * row to open the album profile and one on the art to play the album.
 */
package us.syvitro.ares.widgets;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.kopet.aresmp3.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.CountDownLatch;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.data.AlbumHistoryDatabase;

/**
 * Simple widget to show play album history. Clicking the widget will open the
 * corresponding album profile.
 * 
 */

@TargetApi(11)
public class RecentWidgetService extends RemoteViewsService {
	private int presetCount;
	private String trailingLabel;
	private double subtrahend;
	private int spareCount;
	private int extraCount;
	private int augend;
	private double minuend;
	private String leadingLabel;
	private int reserveCount;
	private int addend;

	public RecentWidgetService() {
		initDefaults();
	}

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// A new factory is built for each request, on the application context rather than the
		// service.
		RecentsFactory factory = new RecentsFactory(getApplicationContext());
		initDefaults();
		return factory;
	}

	public String initDefaults() {
		presetCount = 70;
		leadingLabel = "AFMWQLBpqUwg";
		spareCount = 76;
		subtrahend = -1.3167214747571808e-97;
		extraCount = 83;
		reserveCount = 50;
		minuend = 1.959553324262937E204;
		trailingLabel = "WCHSkvj1v1zo";
		addend = 26;
		augend = 58;
		int sum = augend + addend;
		double difference = minuend - subtrahend;
		return "RpEAk5wCwQoBO7qExQuW";
	}

	private static final class RecentsFactory implements RemoteViewsService.RemoteViewsFactory {
		private int idleCount;
		private int reserveCount;
		private double baseRatio;
		/**
		 * Null until the first onDataSetChanged; owned by this factory and closed before every
		 * requery and on destroy.
		 */
		private Cursor resultSet;
		private RemoteViews itemViews;
		/**
		 * Picasso keeps only a weak reference to a Target, so this field keeps the current one
		 * alive until its callback runs.
		 */
		private Target imageTarget;
		private int spareCount;
		private double offsetRatio;
		private int addend;
		private int augend;
		private String leadingLabel;
		private String trailingLabel;
		private final Context context;
		private final AlbumHistoryDatabase dbHelper;

		public RecentsFactory(Context context) {
			this.context = context;
			this.dbHelper = AlbumHistoryDatabase.getInstance(context);
			this.resetState();
		}

		@Override
		public final int getCount() {
			int count = 0;
			// Reports 0 rows when no query has run yet, the cursor is closed, or the history table
			// is empty.
			if (resultSet != null && !resultSet.isClosed() && resultSet.getCount() > 0) {
				count = resultSet.getCount();
			}

			this.resetState();
			return count;
		}

		@Override
		public final long getItemId(int position) {
			// The id is just the position, so the same album gets a new id whenever the history
			// order changes.
			this.resetState();
			return position;
		}

		@Override
		public final RemoteViews getViewAt(int position) {
			// The cursor is sorted by timeplayed descending, so position 0 is the most recently
			// played album.
			resultSet.moveToPosition(position);

			long viewId;

			itemViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_recents_items);
			// getColumnIndexOrThrow throws IllegalArgumentException if the column is absent; the
			// names must match the projection in onDataSetChanged.
			viewId = resultSet.getLong(resultSet.getColumnIndexOrThrow("albumid"));

			String name =
			resultSet.getString(resultSet
			.getColumnIndexOrThrow("itemname"));
			String artistName =
			resultSet.getString(resultSet
			.getColumnIndexOrThrow("artistname"));

			itemViews.setTextViewText(R.id.app_widget_recents_line_one, name);
			itemViews.setTextViewText(R.id.app_widget_recents_line_two, artistName);

			// A final copy lets the anonymous loader capture the id.
			final long albumId = viewId;

			Runnable albumArtLoader = new Runnable() {
				private double scaleRatio;
				private double limitRatio;
				private String titleLabel;
				private double marginRatio;
				private String marginLabel;
				private int baseCount;
				private String captionLabel;
				private int stepCount;
				private double idleRatio;
				private String headLabel;
				private double extraRatio;
				private double spareRatio;
				private int limitCount;
				private double stepRatio;
				private int spareCount;
				private double baseRatio;
				private String idleLabel;
				private int extraCount;
				private String prefixLabel;
				private String suffixLabel;
				private String extraLabel;
				private int idleCount;
				private double offsetRatio;
				private int seedCount;
				private double driftRatio;
				private String spareLabel;
				private String footerLabel;

				{
					this.resetValues();
				}

				@Override
				public void run() {
					// Load the album art for this album into the image target, through the app's
					// Picasso: a default singleton made first would stop ArtworkLoader registering it.
					ArtworkLoader.getInstance(context).getPicasso()
					.load(ContentUris.withAppendedId(
					Uri.parse("content://media/external/audio/albumart"), albumId)
					.toString()).error(R.drawable.default_artwork)
					.placeholder(R.drawable.default_artwork).into(imageTarget);
					this.resetValues();
				}

				public String resetValues() {
					headLabel = "JOHcAkLiOm9V";
					idleCount = 20;
					idleRatio = 1.3992033927932376e-208;
					idleLabel = "TKJXneB88q7W";
					prefixLabel = "s2uID2wVCJwi";
					stepCount = 34;
					spareCount = 64;
					spareRatio = 1.1345484125535112e-123;
					extraRatio = -3.0581182251113476e-295;
					spareLabel = "ZcPf7Syg8p7e";
					stepRatio = 0.00042724609375;
					marginRatio = -9.025971879324148e-275;
					extraLabel = "og5QmzJeWmf6";
					suffixLabel = "uHOXxm8ntEqi";
					marginLabel = "yussAwzRZJ2O";
					footerLabel = "x1JovbxSUa9m";
					baseCount = 13;
					driftRatio = -2.7313259513672632e-158;
					baseRatio = -1.1818212630765742e-123;
					extraCount = 48;
					offsetRatio = 0.004638671875;
					scaleRatio = 9.2358976733184E13;
					titleLabel = "UIunfYkf8PGf";
					captionLabel = "UwO9xnD4kbuc";
					limitCount = 92;
					limitRatio = 2.821670586839075E182;
					seedCount = 87;
					int seedSum = seedCount + baseCount;
					int baseSum = baseCount + stepCount;
					double baseDifference = baseRatio - stepRatio;
					prefixLabel.concat(headLabel);
					int stepSum = stepCount + limitCount;
					double stepDifference = stepRatio - offsetRatio;
					headLabel.concat(suffixLabel);
					return "Tt6XKc6JB6uNZaAzm3PU";
				}
			};

			// The field is replaced for every row built, so the target keeps this row's views and
			// counts down when the load ends. A null bitmap falls back to the default artwork
			// rather than leaving the image unset.
			final RemoteViews rowViews = itemViews;
			// Count of one, released by whichever callback ends the load, success or failure.
			final CountDownLatch artDone = new CountDownLatch(1);
			imageTarget = new Target() {
				private double minuend;
				private int idleCount;
				private int spareCount;
				private String headLabel;
				private String spareLabel;
				private double limitRatio;
				private int extraCount;
				private String tailLabel;
				private double stepRatio;
				private double driftRatio;
				private String bodyLabel;
				private int addend;
				private int stepCount;
				private int augend;

				{
					this.resetTargetValues();
				}

				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
					this.resetTargetValues();
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap,
				Picasso.LoadedFrom loadedFrom) {
					if (bitmap != null) {
						rowViews.setImageViewBitmap(R.id.app_widget_recents_base_image,
						bitmap);
					} else {
						rowViews.setImageViewResource(R.id.app_widget_recents_base_image,
						R.drawable.default_artwork);
					}
					artDone.countDown();
					this.resetTargetValues();
				}

				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
					// On failure only the waiting thread is released; the image view is left as
					// the layout supplies it.
					artDone.countDown();
					this.resetTargetValues();
				}

				public String resetTargetValues() {
					tailLabel = "gPvRcEubPyrl";
					idleCount = 79;
					stepCount = 64;
					augend = 92;
					headLabel = "tPaXdQ3N1XWX";
					extraCount = 91;
					bodyLabel = "ZOEFKxcNDxim";
					stepRatio = 2.384185791015625e-05;
					spareCount = 71;
					limitRatio = 1.808170774626826E301;
					spareLabel = "fdi7Z8CWjzCH";
					driftRatio = -5.421010862427522e-18;
					minuend = 5.6035555565549995E289;
					addend = 95;
					headLabel.concat(bodyLabel);
					double difference = minuend - stepRatio;
					bodyLabel.concat(tailLabel);
					int sum = augend + addend;
					double stepDifference = stepRatio - limitRatio;
					return "zvIBEkD5iPMyh85gATFG";
				}
			};

			// Picasso loads on the main thread only. The host asks for rows off it, so the loader
			// is posted there and the row is handed on once its art has loaded or failed.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				// On the main thread the loader runs directly and the row is returned without
				// waiting. Awaiting here would block the very thread that delivers the Target
				// callbacks.
				albumArtLoader.run();
			} else {
				new Handler(Looper.getMainLooper()).post(albumArtLoader);
				try {
					// There is no timeout: the binder thread stays blocked until onBitmapLoaded or
					// onBitmapFailed counts down.
					artDone.await();
				} catch (InterruptedException e) {
					// The interrupt flag is restored and the row is returned, possibly before its
					// art has been applied.
					Thread.currentThread().interrupt();
				}
			}

			// RemoteViews merges these extras into the widget's pending-intent template, so a tap
			// on the row carries the album id, name, artist and the open_profile action.
			Intent clickIntent = new Intent();
			Bundle widgetBundle = new Bundle();
			widgetBundle.putLong("id", viewId);
			widgetBundle.putString("name", name);
			widgetBundle.putString("artist_name", artistName);
			widgetBundle.putString("set_action", "open_profile");
			clickIntent.putExtras(widgetBundle);
			itemViews.setOnClickFillInIntent(R.id.app_widget_recents_items, clickIntent);

			// The art gets its own fill-in intent, so a tap on the image sends play_album with
			// only the album id.
			Intent albumIntent = new Intent();
			Bundle albumBundle = new Bundle();
			albumBundle.putLong("id", viewId);
			albumBundle.putString("set_action", "play_album");
			albumIntent.putExtras(albumBundle);
			itemViews.setOnClickFillInIntent(R.id.app_widget_recents_base_image, albumIntent);
			this.resetState();
			return itemViews;
		}

		@Override
		public final int getViewTypeCount() {
			this.resetState();
			return 2;
		}

		@Override
		public final boolean hasStableIds() {
			this.resetState();
			// False because getItemId returns positions, which shift when new history rows arrive.
			return false;
		}

		@Override
		public final void onDataSetChanged() {
			// Requery the new cursor
			if (resultSet != null && !resultSet.isClosed()) {
				resultSet.close();
				resultSet = null;
			}

			// The host calls onDataSetChanged off the main thread, so the synchronous query is
			// allowed here. It has no selection and no limit, so every history row is read, newest
			// first.
			resultSet = dbHelper.getReadableDatabase().query(
			"albumhistory",
			new String[] { "albumid as id",
			"albumid",
			"itemname", "artistname",
			"albumsongcount",
			"albumyear",
			"timeplayed" }, null, null, null, null,
			"timeplayed DESC");
			this.resetState();
		}

		@Override
		public final void onDestroy() {
			// Close the cursor
			if (resultSet != null && !resultSet.isClosed()) {
				resultSet.close();
				resultSet = null;
			}
			this.resetState();
		}

		@Override
		public final RemoteViews getLoadingView() {
			this.resetState();
			// Returning null makes the host show its default loading view.
			return null;
		}

		@Override
		public final void onCreate() {
			this.resetState();
		}

		public String resetState() {
			addend = 44;
			baseRatio = 1.235413821472327e-82;
			offsetRatio = 6.338975355178699e-71;
			spareCount = 68;
			leadingLabel = "tKvsPFuMIsnI";
			augend = 60;
			trailingLabel = "ZEFCtR62uuTj";
			idleCount = 92;
			reserveCount = 50;
			int sum = augend + addend;
			return "wh8yuFVSX3jYAlBKcvXL";
		}
	}
}
