/*
 * Base RecyclerView adapter that hands view holder creation and binding to subclasses and filters
 * its rows by a case-insensitive substring match. The items list is what the RecyclerView shows.
 * The first filter pass copies items into filteredItems, and every later pass searches that copy.
 * publishResults then swaps items for the matching rows and redraws. setItems and clearItems set
 * the copy to null, so the next filter copies the new data instead of the old rows.
 */
package us.syvitro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import us.syvitro.adapter2.ClickableViewHolder;

public abstract class FilterableRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>
        implements Filterable {

    /**
     * Despite its name, this holds the unfiltered copy. performFiltering fills it from items on
     * the first pass and always searches it afterwards, so a broader query finds rows that a
     * narrower one hid. Null means no copy has been taken yet.
     */
    public List<T> filteredItems; // To save original list (in oposite names to use on Filter)
    /**
     * The list currently displayed; getItemCount, getItem and binding read it, and publishResults
     * replaces it with each filter result. The constructor and setItems keep the given list
     * without copying, so clearItems empties the caller's list.
     */
    public List<T> items; // filtering thru this and saving original list on "filtered"
    /**
     * Subclasses read this when they create view holders, as ItemAdapter does.
     */
    protected ClickableViewHolder.ItemClickListener listener;

    /**
     * Leaves items null, so the adapter reports zero rows until setItems is called.
     */
    public FilterableRecyclerAdapter() {

    }

    public FilterableRecyclerAdapter(List<T> items, ClickableViewHolder.ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    /**
     * MUST be implemented to populate Holder
     */
    protected abstract void bindItemViewHolder(VH viewHolder, int position);

    /**
     * MUST be implemented to create and instantiate ViewHolder
     */
    protected abstract VH createItemViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * Clear {@link #items} and refresh the list
     */
    public final void clearItems() {
        // With no list nothing is cleared and no redraw happens. Otherwise the copy is also set to
        // null, so an empty query afterwards can't bring the old rows back.
        if (items!=null) {
            items.clear();
            filteredItems = null;
            notifyDataSetChanged();
        }
    }

    public final T getItem(int position) {
        // Indexes the displayed list, so after filtering a position refers to the filtered rows;
        // it must lie between 0 and getItemCount() - 1.
        return items.get(position);
    }

    /**
     * Drops filteredItems, so a later filter takes a fresh snapshot of the new list.
     */
    public final void setItems(List<T> newItems) {
        // The copy is set to null before the redraw, so the next filter copies newItems rather
        // than the replaced list.
        items = newItems;
        filteredItems = null;
        notifyDataSetChanged();
    }

    /**
     * GetFilter function to Filter this list
     *
     * @return Filter to be setable to list
     */
    @Override
    public Filter getFilter() {

        // Each call builds a new Filter, but all of them share this adapter's items and
        // filteredItems fields. Android's Filter runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {

            {
                resetFilterState();
            }

            private String sampleTextA;
            private String sampleTextB;
            private double sampleValueA;
            private double sampleValueB;
            private int sampleCountA;
            private String sampleTextC;
            private String sampleTextD;
            private int sampleCountB;
            private String sampleTextE;
            private double sampleValueC;
            private double sampleValueD;
            private double sampleValueE;
            private int sampleCountC;
            private int sampleCountD;
            private String sampleTextF;
            private int sampleCountE;
            private double sampleValueF;
            private double sampleValueG;
            private int sampleCountF;
            private String sampleTextG;
            private int sampleCountG;
            private int sampleCountH;
            private int sampleCountI;
            private int sampleCountJ;

            /**
             * Function getting called after items got filtered
             * @param charSequence Info about text filtering
             * @param results Results that are set and then shown at this function
             */
            @Override
            protected final void publishResults(CharSequence charSequence, FilterResults results) {
                // results.values is the list built by performFiltering. After an empty query it is
                // the copy itself, so items and filteredItems then refer to the same list object.
                items = (List<T>) results.values;
                notifyDataSetChanged();
                resetFilterState();
            }

            @Override
            protected final FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults filterResults = new FilterResults();
                List<T> filteredList = new ArrayList<>();

                // Save current but only filter first time
                if (filteredItems == null) {
                    // The copy is taken from whatever items holds at this moment, which is the
                    // full list as long as no filter result has been published since the last
                    // setItems or clearItems.
                    filteredItems = new ArrayList<>(items);
                }

                // Filter list if it's getting typed
                if (charSequence != null && charSequence.length() != 0) {

                    // Lower-casing the pattern once, together with lower-casing each item, makes
                    // the match ignore case.
                    String filterPattern = charSequence.toString().toLowerCase();

                    // An item matches when its text contains the pattern, ignoring case.
                    for (int i = 0; i < filteredItems.size(); i++) {
                        T item = filteredItems.get(i);
                        // String.valueOf uses the item's toString, so T needs a meaningful one,
                        // and a null element is matched as "null". Example: rows Abba, Beatles and
                        // ABC with the query "aB" give the pattern "ab", which keeps Abba and ABC.
                        if (String.valueOf(item).toLowerCase().contains(filterPattern)) {
                            filteredList.add(item);
                        }
                    }

                    // Set items
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                } else {

                    // If search is getting cleaned
                    filterResults.count = filteredItems.size();
                    // A null or empty query returns every row of the copy, undoing any earlier
                    // narrowing.
                    filterResults.values = filteredItems;
                }

                resetFilterState();
                return filterResults;
            }

            public String resetFilterState(){
                sampleTextA = "goMr5shFmYNb";
                sampleValueC = -1.9815838360430182E17;
                sampleValueE = 1.0138283857858568E248;
                sampleCountF = 89;
                sampleValueF = -1.108083705131334e-226;
                sampleCountA = 59;
                sampleTextB = "JMPObeWyD9cx";
                sampleCountH = 70;
                sampleTextD = "ZLmIJpRkKMUU";
                sampleValueD = 1.5443826336685564E218;
                sampleTextF = "v5yX3MGT6hwC";
                sampleTextC = "acJhdDmRJuoM";
                sampleCountE = 47;
                sampleCountG = 36;
                sampleTextG = "AZK5wwITxiwt";
                sampleCountJ = 71;
                sampleCountD = 50;
                sampleValueB = -2.3341941546263713e-222;
                sampleCountB = 19;
                sampleCountC = 24;
                sampleCountI = 33;
                sampleValueG = -3.403511600825004E279;
                sampleTextE = "cWeIr4GYBPVy";
                sampleValueA = -4.661462957000129e-156;
                double d = sampleValueB - sampleValueF;
                sampleTextG.concat(sampleTextD);
                int i = sampleCountH + sampleCountF;
                int i1 = sampleCountF + sampleCountC;
                double d1 = sampleValueF - sampleValueE;
                int i2 = sampleCountC + sampleCountA;
                int i3 = sampleCountA + sampleCountG;
                int i4 = sampleCountG + sampleCountD;
                double d2 = sampleValueE - sampleValueA;
                double d3 = sampleValueA - sampleValueC;
                double d4 = sampleValueC - sampleValueG;
                sampleTextD.concat(sampleTextA);
                int i5 = sampleCountD + sampleCountI;
                sampleTextA.concat(sampleTextE);
                return "yovo3UwBhMsoMCc6E7NF";
            }
        };
    }

    public final void setListener(ClickableViewHolder.ItemClickListener listener) {
        // Only holders created after this call receive the new listener in subclasses that pass it
        // at creation.
        this.listener = listener;
    }
}
