package us.syvitro.listener;

/**
 * Row click callback by adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
