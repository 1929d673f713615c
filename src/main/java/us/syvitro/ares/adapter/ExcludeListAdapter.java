/*
 * Shows a list of path strings on top of ItemListAdapter, each row holding a path label and a
 * close button. Tapping the row reports its adapter position through onPositionClicked. Tapping
 * the close button reports the button view and its position through onViewPositionClicked.
 */
package us.syvitro.ares.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.adapter.ItemListAdapter;
import us.syvitro.adapter2.ClickableViewHolder;
import us.syvitro.util.ThemeColors;

public final class ExcludeListAdapter extends ItemListAdapter {

  public ExcludeListAdapter() {
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ExcludeItemViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.exclude_list_item, parent, false), listener);
  }

  @Override
  protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((ExcludeItemViewHolder) holder).bindPath((String) getItem(position));
  }

  public final class ExcludeItemViewHolder extends ClickableViewHolder<String, ClickableViewHolder.ItemClickListener> {
    private TextView pathView;
    private ImageView closeButton;

    public ExcludeItemViewHolder(View itemView, ItemClickListener listener) {
      super(itemView, listener);
    }

    @Override
    protected void setupView(View view) {
      pathView = (TextView) view.findViewById(R.id.path);
      closeButton = (ImageView) view.findViewById(R.id.img_close);
      // The close icon is tinted black on the default palette and left untinted on the alternative
      // one.
      if (!ThemeColors.getInstance().useAltPalette) {
        closeButton.setColorFilter(ContextCompat.getColor(closeButton.getContext(), R.color.material_black));
      } else {
        closeButton.clearColorFilter();
      }
    }

    @Override
    protected void handleClick(View view) {
      if (listener != null) {
        listener.onPositionClicked(getAdapterPosition());
      }
    }

    public void bindPath(String path) {
      pathView.setText(path);
      // Each bind replaces the button's listener. The position is read at click time, so it
      // reflects moves since binding, and -1 (no current position) is ignored.
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (ExcludeItemViewHolder.this.getAdapterPosition() != -1 && ExcludeListAdapter.this.listener != null) {
            ExcludeListAdapter.this.listener.onViewPositionClicked(view, ExcludeItemViewHolder.this.getAdapterPosition());
          }
        }
      });
    }
  }

}
