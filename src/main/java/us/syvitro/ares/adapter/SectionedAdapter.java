package us.syvitro.ares.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.kopet.aresmp3.R;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.util.AppSettings;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements INameableAdapter {
    protected int headerCount;
    protected ArtworkLoader imageLoader;
    protected boolean scrollable = false;
    protected boolean loading = false;

    // The row layout and artwork style for the view mode stored under a key such as
    // "album_layout": 0 is a list, 1 to 5 are grids, and 2 and 4 tint the row from the artwork.
    protected int layoutRes;
    protected boolean tinted;
    protected boolean loadArtwork;

    @Override
    public Character getCharacterForElement(int position) {
        // Every position returns 'A', so the scrollbar label never changes while scrolling.
        return 'A';
    }

    /** The section letter of a name: its first character in upper case, 'U' when it has none. */
    protected static Character letterOf(String name) {
        return TextUtils.isEmpty(name) ? 'U' : Character.toUpperCase(name.charAt(0));
    }

    protected final void readViewMode(Context context, String layoutKey) {
        final AppSettings settings = AppSettings.getInstance(context);
        layoutRes = settings.isTabDefault(layoutKey) ? R.layout.album_list_item : R.layout.album_grid_item;
        final int mode = settings.getInt(layoutKey, 3);
        tinted = mode == 2 || mode == 4;
        loadArtwork = settings.isLoadAlbumArt();
    }

    /** A selected row is shaded. */
    protected static void showSelected(View row, boolean selected) {
        row.setBackgroundColor(selected ? ContextCompat.getColor(row.getContext(), R.color.transparent_little) : 0);
    }

    /** Artwork waits while the list scrolls or is dragged. */
    public final void pausePlayback() {
        imageLoader.pauseRequests();
    }

    public final void resumePlayback() {
        imageLoader.resumeRequests();
    }
}
