/*
 * Base RecyclerView holder that turns taps on the whole item view into adapter positions passed to
 * a listener. The constructor registers the holder as click and long-click handler on the root
 * view and then calls setupView. Because setupView runs inside this constructor, it runs before
 * any subclass field initializers. Taps go through onClick to handleClick, which subclasses may
 * override.
 */
package us.syvitro.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableViewHolder<T, F extends ClickableViewHolder.ItemClickListener> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    public F listener;

    public ClickableViewHolder(View itemView, F listener) {
        super(itemView);
        this.listener = listener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        setupView(itemView);
    }

    protected abstract void setupView(View itemView);

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    protected void handleClick(View hostView) {
        if (this.listener == null) {
            return;
        }

        int viewPosition = getAdapterPosition();

        // The tap is dropped when the holder no longer maps to an adapter position, for example
        // while its item is being removed.
        if (viewPosition == RecyclerView.NO_POSITION) return;

        this.listener.onPositionClicked(viewPosition);
    }

    // Long clicks are not consumed.
    @Override
    public boolean onLongClick(View view) {
        if (this.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            getAdapterPosition();
        }

        return false;
    }

    public interface ItemClickListener {

        void onPositionClicked(int position);

        void onViewPositionClicked(View view, int position);

    }

}
