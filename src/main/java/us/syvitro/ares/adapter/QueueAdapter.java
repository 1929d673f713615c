/*
 * Shows SongEntry rows from a list it holds by reference, with advrecyclerview drag and swipe
 * support. A drag that starts on the handle goes through onMoveItem to the Listener, or straight
 * to moveItem when no Listener is set. A left or right swipe reaches the Listener as onItemRemoved
 * or onItemSwiped. Row taps go to the OnItemClickListener if one is set, else to the Listener,
 * while the option button and long presses go to the TrackListener. The playing song's id is
 * cached, and rows whose song has that id are drawn in bold.
 */
package us.syvitro.ares.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.artwork.ArtworkLoader;
import us.syvitro.listener.TrackListener;
import us.syvitro.model.SongEntry;
import us.syvitro.util.AppSettings;
import us.syvitro.util.CustomFormatter;
import us.syvitro.util.ViewUtils;

/**
 * Songs of the play queue or of a playlist: rows are dragged by their handle to reorder them and
 * swiped sideways to take them out. The list itself changes only through moveItem and removeItem,
 * which the listener calls once it has applied the change to the queue or the playlist.
 */
public final class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueItemHolder>
        implements DraggableItemAdapter<QueueAdapter.QueueItemHolder>,
        SwipeableItemAdapter<QueueAdapter.QueueItemHolder> {

    /** Drag and swipe results and row taps of the list. */
    public interface Listener {
        /** A row was swiped to the left. */
        void onItemRemoved(int position);

        /** A row was dragged from one position to another. */
        void onItemMoved(SongEntry item, int fromPosition, int toPosition);

        /** A row was swiped to the right. */
        void onItemSwiped(int position);

        /**
         * Gets the row view of a tap only when no OnItemClickListener is set.
         */
        void onItemClicked(View view);
    }

    /**
     * Takes row taps ahead of Listener.onItemClicked when set.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Held by reference and changed in place by clear, removeItem and moveItem; getItemCount reads
     * null as empty, but the other methods index it directly and need a list.
     */
    private List<SongEntry> items;
    private final TrackListener trackListener;
    private final ArtworkLoader artLoader;
    private Listener listener;
    private OnItemClickListener itemClickListener;
    private boolean showAlbumArt;
    private boolean showTrackNumber;
    /**
     * Id of the song that was playing when initialize or updateNowPlaying last ran; each bind
     * compares the row's song id with it.
     */
    private long playingId;

    public QueueAdapter(Context context, List<SongEntry> items, TrackListener trackListener) {
        this.items = items;
        this.trackListener = trackListener;
        artLoader = ArtworkLoader.getInstance(context);
        // Drag and drop needs stable ids.
        setHasStableIds(true);
        // Reads the playing song's id so that the first bind can already mark it.
        initialize();
        // Both flags are read only here, so a settings change reaches this adapter only through a
        // new instance.
        showAlbumArt = AppSettings.getInstance(context).isLoadAlbumArt();
        showTrackNumber = AppSettings.getInstance(context).isPreferEmbedded();
    }

    /** Reads the playing song again. */
    public void initialize() {
        playingId = MusicUtils.getCurrentSongId();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<SongEntry> getItems() {
        return items;
    }

    public void setItems(List<SongEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public SongEntry getItem(int position) {
        return items.get(position);
    }

    public long getSongId(int position) {
        return items.get(position).getId();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes one entry and animates its row out; position must be inside the list, since
     * List.remove throws otherwise.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the entry at fromPosition and inserts item at toPosition, and item must be that same
     * entry for the list to stay consistent. For [A, B, C, D] moved from 0 to 2, the removal gives
     * [B, C, D] and the insert gives [B, C, A, D], the order that notifyItemMoved(0, 2) describes.
     */
    public void moveItem(SongEntry item, int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void moveItemTo(SongEntry item, int fromPosition, int toPosition) {
        moveItem(item, fromPosition, toPosition);
    }

    /**
     * Counts the entries whose selected flag is set; an empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (SongEntry song : items) {
            if (song.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void deselectAll() {
        setAllSelected(false);
    }

    /**
     * Writes the flag on the shared entries and rebinds every row so the selected background
     * follows.
     */
    private void setAllSelected(boolean selected) {
        for (SongEntry song : items) {
            song.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /** Marks the song now playing on the rows that are on screen. */
    public void updateNowPlaying(Activity activity, RecyclerView recyclerView) {
        // Only attached rows are rebound here; rows bound later read the new id anyway.
        playingId = MusicUtils.getCurrentSongId();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            // Skips children with no adapter position, such as rows being removed.
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position);
            }
        }
    }

    public void refreshVisibleItems(Activity activity, RecyclerView recyclerView) {
        updateNowPlaying(activity, recyclerView);
    }

    /** Artwork loads again once the list stops scrolling. */
    public void play() {
        artLoader.resumeRequests();
    }

    /** Artwork loading waits while the list scrolls. */
    public void pause() {
        artLoader.pauseRequests();
    }

    public void onScrollIdle() {
        play();
    }

    public void onScrollActive() {
        pause();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Queue rows are told apart by the entry itself, since a song may be queued twice.
        return System.identityHashCode(items.get(position));
    }

    @Override
    public QueueItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_list_item, parent, false);
        return new QueueItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final QueueItemHolder holder, int position) {
        final SongEntry song = items.get(position);
        holder.titleView.setText(song.getTitle());
        holder.artistView.setText(song.getArtist());
        // Every row whose song id matches is bold, so a song queued twice is bold in both rows.
        holder.titleView.setTypeface(song.getId() == playingId ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // 0 is a fully transparent colour, which clears the tint a recycled row may still carry.
        holder.container.setBackgroundColor(song.isSelected()
                ? ContextCompat.getColor(holder.container.getContext(), R.color.transparent_little) : 0);
        // A new listener is set on each bind so that it captures this row's song; the position is
        // read at click time, so it is current after moves.
        holder.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no adapter position, such as one being removed, opens no menu.
                if (trackListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    trackListener.showTrackMenu(v, song, holder.getAdapterPosition());
                }
            }
        });
        if (showAlbumArt) {
            artLoader.loadArtwork(holder.albumArtView, CustomFormatter.formatTrackInfo(showTrackNumber, song), song.getTitle());
        }
    }

    @Override
    public boolean onCheckCanStartDrag(QueueItemHolder holder, int position, int x, int y) {
        // A drag starts only from the handle; the touch point is taken into the row's coordinates.
        final View container = holder.container;
        // Translation is rounded by adding 0.5 before truncating. With left 16 and translationX
        // 3.6 the offset is 16 + 4 = 20, so a touch at x = 50 is tested at 30 inside the row.
        final int offsetX = container.getLeft() + (int) (ViewCompat.getTranslationX(container) + 0.5f);
        final int offsetY = container.getTop() + (int) (ViewCompat.getTranslationY(container) + 0.5f);
        return ViewUtils.isPointInsideView(holder.dragHandle, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(QueueItemHolder holder, int position) {
        // No range is returned, so the drag is not limited to a span of positions, and
        // onCheckCanDrop accepts every target too.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // With a listener set, items is left unchanged here and changes only if the listener calls
        // moveItem.
        if (listener != null) {
            listener.onItemMoved(items.get(fromPosition), fromPosition, toPosition);
        } else {
            // Without a listener, the adapter moves the entry itself.
            moveItem(items.get(fromPosition), fromPosition, toPosition);
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public int onGetSwipeReactionType(QueueItemHolder holder, int position, int x, int y) {
        // Every row can be swiped left or right wherever the touch starts.
        return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
    }

    @Override
    public void onSetSwipeBackground(QueueItemHolder holder, int position, int type) {
    }

    @Override
    public SwipeResultAction onSwipeItem(QueueItemHolder holder, final int position, final int result) {
        // Without a listener, or for any result other than a full left or right swipe, the default
        // action is returned and nothing is removed.
        if (listener == null || (result != SwipeableItemConstants.RESULT_SWIPED_LEFT
                && result != SwipeableItemConstants.RESULT_SWIPED_RIGHT)) {
            return new SwipeResultActionDefault();
        }
        // The row leaves the screen; the listener removes it, or redraws it if it stays.
        return new SwipeResultActionRemoveItem() {
            @Override
            protected void onPerformAction() {
                // position was fixed when the swipe ended, and items is not changed here, so the
                // entry stays in the list unless the listener calls removeItem.
                if (result == SwipeableItemConstants.RESULT_SWIPED_LEFT) {
                    listener.onItemRemoved(position);
                } else {
                    listener.onItemSwiped(position);
                }
            }
        };
    }

    /**
     * Row holder whose container both slides when swiped and is the reference for the drag-handle
     * hit test; taps and long presses are taken on the container, not on itemView.
     */
    public final class QueueItemHolder extends AbstractDraggableSwipeableItemViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        final View container;
        final View dragHandle;
        final TextView titleView;
        final TextView artistView;
        final ImageView albumArtView;
        final View optionButton;

        QueueItemHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container1);
            dragHandle = view.findViewById(R.id.drag_handle);
            titleView = (TextView) view.findViewById(R.id.line_one);
            artistView = (TextView) view.findViewById(R.id.line_two);
            albumArtView = (ImageView) view.findViewById(R.id.albumart);
            optionButton = view.findViewById(R.id.optionbutton);
            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }

        @Override
        public void onClick(View v) {
            // The row view itself is handed on: the screens look its position up in their list.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(itemView);
            } else if (listener != null) {
                listener.onItemClicked(itemView);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true only when the TrackListener handled the press; otherwise the long press
            // is left unconsumed.
            return trackListener != null && getAdapterPosition() != RecyclerView.NO_POSITION
                    && trackListener.onItemLongClick(getAdapterPosition());
        }
    }
}
