/*
 * Shows one album image per ViewPager page. Each page's ImageView gets its artwork from
 * ArtworkLoader using the album's name and value. Touches on the image feed a GestureDetector, and
 * its SwipeGestureListener reports single taps, double taps and vertical flings to an optional
 * AlbumArtListener. The list can change through moveAlbum, setAlbums and removeAt, and each of
 * these calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager
 * rebuilds every page after any change.
 */
package us.syvitro.ares.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.ares.models.NamedPair;
import us.syvitro.util.AppSettings;

public final class AlbumArtPagerAdapter extends PagerAdapter {
	private AlbumArtListener listener;
	private List<NamedPair> albums;
	private Context context;

    public AlbumArtPagerAdapter(final Context context, final List<NamedPair> list, AlbumArtListener listener) {
        // The caller's list is kept rather than copied, so moveAlbum and removeAt change that same
        // list.
        this.albums = list;
        this.context = context;
        this.listener = listener;
    }

	@Override
	public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
		// The object is the ImageView that instantiateItem returned, so removing it undoes the
		// addView made there.
		final ViewPager viewPager = (ViewPager) viewGroup;
		final View view = (View) object;
		viewPager.removeView(view);
	}

	@Override
	public final void finishUpdate(final ViewGroup viewGroup) {
	}

	@Override
	public final int getCount() {
        // A null list, for example after setAlbums(null), counts as zero pages.
        if (albums != null) {
            return albums.size();
        }

        return 0;
	}

	@Override
	public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
		final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewpager_albumart_items, viewGroup, false);
		// Only this ImageView, not the inflated item view, is added to the pager and returned as
		// the page key that isViewFromObject compares against.
		final ImageView albumArtView = (ImageView) itemView.findViewById(R.id.songimage);

        final AppSettings settings = AppSettings.getInstance(context);
        // With the default true, "crop_album_art" selects FIT_XY. False selects CENTER_CROP.
        final boolean cropAlbumArt = settings.getBoolean2("crop_album_art", true);
        if (cropAlbumArt) {
            albumArtView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            albumArtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // A detector is created for each page. The null handler and true flag make it ignore
        // multitouch gestures.
        final GestureDetector swipeGestureDetector = new GestureDetector(viewGroup.getContext(), new SwipeGestureListener(), null, true);

        albumArtView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                swipeGestureDetector.onTouchEvent(event);
                // Every touch is consumed so the detector sees whole gestures; the image itself
                // does no other click handling.
                return true;
            }

        });

		ArtworkLoader.getInstance(context).loadArtwork(albumArtView, getAlbumAt(position).name, getAlbumAt(position).value);
		viewGroup.addView(albumArtView);
		return albumArtView;
	}

	/**
	 * Throws for positions outside the list, so callers must pass a valid index.
	 */
	private NamedPair getAlbumAt(final int position) {
		return albums.get(position);
	}

	@Override
	public final boolean isViewFromObject(final View view,final Object object) {
		return view == (ImageView) object;
	}

	@Override
	public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
	}

	@Override
	public final  Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(final ViewGroup viewGroup) {
	}

	/**
	 * Handles only single taps, double taps and vertical flings; horizontal flings trigger no
	 * callback.
	 */
	public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{

		public SwipeGestureListener() {
		}

		@Override
		public final boolean onSingleTapConfirmed(final MotionEvent e) {
            if (listener != null) {
                listener.onAlbumSingleTap();
            }
            Log.e("onDoubleTap","onDoubleTap");
            return true;
		}

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, final float velocityY) {
            // Screen y grows downward, so this first branch is an upward fling. A start at y 500,
            // an end at y 300 and a velocity of -800 give 200 > 120 and 800 > 200, which reports
            // 3. The mirror case downward reports 2.
            if (e1.getY()-e2.getY() > 120 && Math.abs(velocityY) > 200) {
                if (listener != null) {
                    listener.onSwipe(3);
                }
            } else if (e2.getY()-e1.getY() > 120 && Math.abs(velocityY)> 200) {
                if (listener != null) {
                    listener.onSwipe(2);
                }
            }

            return false;
        }

        @Override
        public final boolean onDoubleTap(final MotionEvent e) {
            if (listener != null) {
                listener.onAlbumDoubleTap();
            }
            Log.e("onDoubleTap","onDoubleTap");
            return true;
        }

	}

    public interface AlbumArtListener {
        boolean onAlbumSingleTap();
        boolean onSwipe(int direction);
        boolean onAlbumDoubleTap();
    }

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate each page after notifyDataSetChanged, so
		// stale artwork is not reused.
		return POSITION_NONE;
	}

    /**
     * oldPosition must be a valid index. A target past the end is clamped to the last slot. With 5
     * albums, moving 1 to 7 clamps to 4. After the removal 4 items remain, so the album is
     * appended at the end.
     */
    public final void moveAlbum(final int oldPosition, final int newPosition) {
        int backupNewPosition = newPosition;
        if (newPosition >= albums.size()) {
            backupNewPosition = albums.size() - 1;
        }
        NamedPair namedPair = getAlbumAt(oldPosition);
        albums.remove(oldPosition);
        albums.add(backupNewPosition, namedPair);
        notifyDataSetChanged();

    }

	public final void setAlbums(List<NamedPair> albums) {
		this.albums = albums;
		this.notifyDataSetChanged();
	}

	/**
	 * Out-of-range positions are ignored instead of throwing.
	 */
	public final void removeAt(int position) {
        if (position >= 0 && position < this.getCount()) {
            this.albums.remove(position);
            notifyDataSetChanged();
        }

	}
}
