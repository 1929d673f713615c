/*
 * Shows a list of ArtistGroup playlists as RecyclerView rows. Each row has a name, a song count
 * and an options button, and the rows can be filtered by name. The constructor picks one row
 * layout from a stored setting and the theme; onCreateViewHolder inflates that layout and
 * onBindViewHolder fills it from displayedItems. A row tap reports the adapter position to the
 * listener, while an options tap reports the bound ArtistGroup itself. Filtering keeps a snapshot
 * of the unfiltered list in allItems and swaps displayedItems for each result, and setItems and
 * clear drop that snapshot so the next filtering takes a fresh one.
 */
package us.syvitro.ares.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.listener.OnPlaylistClickListener;
import us.syvitro.model.ArtistGroup;
import us.syvitro.util.AppSettings;
import us.syvitro.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistAdapter
	extends SectionedAdapter
	implements Filterable
{
    /**
     * Every position-based method reads this list. It is the caller's own list, or after filtering
     * the filter's result list, so clear() empties whichever list is current at that moment.
     */
    private List<ArtistGroup> displayedItems;
    /**
     * Unfiltered snapshot used by the filter. It is null until the first filtering after
     * construction, setItems or clear.
     */
    private List<ArtistGroup> allItems;
    /**
     * Package-private so the view holder and the options listener can reach it. When it is null,
     * taps are ignored rather than failing.
     */
    OnPlaylistClickListener clickListener;
    private boolean useCardLayout = true;

	public PlaylistAdapter(Context context, List<ArtistGroup> items, OnPlaylistClickListener listener) {
		this.displayedItems = items;
		this.clickListener = listener;
		// A stored value of 0 selects the plain list layout and any other value selects the card
		// layout, which replaces the field's initial true.
		useCardLayout = AppSettings.getInstance(context).getInt("playlist_layout", 0) != 0;
		// In both branches the dark variant is taken when either the alternate palette is on or
		// the Pluto edition runs. headerCount here holds a layout resource id, not a count, and
		// onCreateViewHolder inflates exactly that id.
		if(useCardLayout) // card view style list
		{
            if (ThemeColors.getInstance().useAltPalette || EditionInfo.isPlutoEdition())
                this.headerCount = R.layout.playlist_card_list_item_dark;
            else
                this.headerCount = R.layout.playlist_card_list_item;
		}
		else // normal list style
		{
            if (ThemeColors.getInstance().useAltPalette || EditionInfo.isPlutoEdition())
                this.headerCount = R.layout.playlist_list_item_dark;
            else
                this.headerCount = R.layout.playlist_list_item;
		}
        invalidateUselessFields();
	}

	/**
	 * Replaces the shown rows without calling notifyDataSetChanged, so the caller must trigger the
	 * redraw. Resetting allItems makes the filter snapshot this new list instead of restoring the
	 * previous one when the query is cleared.
	 */
	public final void setItems(List<ArtistGroup> items) {
		this.displayedItems = items;
		this.allItems = null;
        invalidateUselessFields();
	}

	/**
	 * Returns the list currently on screen, which after a filter is the filtered subset rather
	 * than the full list.
	 */
	public final List<ArtistGroup> getItems() {
		final List<ArtistGroup> items = displayedItems;
        invalidateUselessFields();
		return items;
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Every row uses the one layout chosen in the constructor, so viewType is ignored. Passing
		// false leaves attaching the view to RecyclerView.
		final View v = LayoutInflater.from(parent.getContext()).inflate(this.headerCount, parent, false);
		final PlaylistViewHolder holder = new PlaylistViewHolder(v);
        invalidateUselessFields();
		return holder;
	}
	
	final class PlaylistViewHolder
		extends RecyclerView.ViewHolder
		implements View.OnClickListener
	{
        private double holderNumberA;
        private double holderNumberB;
        private double holderNumberC;
        private double holderNumberD;
        private double holderNumberE;
        private double holderNumberF;
        private double holderNumberG;
        private double holderNumberH;
        private double holderNumberI;
        private int holderCountA;
        private int holderCountB;
        private int holderCountC;
        private int holderCountD;
        private int holderCountE;
        private int holderCountF;
        private int holderCountG;
        private int holderCountH;
        private int holderCountI;
        private int holderCountJ;
        private String holderTextA;
        private String holderTextB;
        private String holderTextC;
        private String holderTextD;
        private String holderTextE;
        private String holderTextF;
        private String holderTextG;
        private String holderTextH;
        private String holderTextI;
		TextView lineOne;
		TextView lineTwo;
		ImageButton optionButton;
		
		/**
		 * The three child views are looked up once here, so binding a row never has to search the
		 * view tree again.
		 */
		public PlaylistViewHolder(View itemView) {
			super(itemView);
			
			lineOne = (TextView) itemView.findViewById(R.id.line_one);
			lineTwo = (TextView) itemView.findViewById(R.id.line_two);
			optionButton = (ImageButton) itemView.findViewById(R.id.optionbutton);
			
			if(EditionInfo.isPlutoEdition()) {
				// Colour 0 is fully transparent, so in this edition the row shows whatever lies
				// behind the list.
				itemView.setBackgroundColor(0);
			}
			itemView.setOnClickListener(this);
            invalidateHolderFields();
		}

		@Override
		public final void onClick(View v)
		{
			// getAdapterPosition returns NO_POSITION when the row has been removed or its data
			// awaits a layout pass. The check drops such taps instead of passing -1 to the
			// listener.
			if(clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				clickListener.onPlaylistClick(getAdapterPosition());
			}
            invalidateHolderFields();
		}

        // Assigns filler fields; the result is not used.
        public String invalidateHolderFields() {
            holderCountA = 53;
            holderNumberA = -2.0376799961446805E231;
            holderNumberB = -1.0831166255188977e-274;
            holderCountB = 38;
            holderTextA = "pgZ9tREYzl5s";
            holderCountC = 74;
            holderTextB = "MiOkCWgZ81zM";
            holderNumberC = 0.0244140625;
            holderTextC = "TgiQCWlUNGSf";
            holderNumberD = -5.257074068758957e-166;
            holderTextD = "V26b26VBauvK";
            holderTextE = "ljyH97xcDAi3";
            holderTextF = "L4ffnDKAB7So";
            holderTextG = "ocqXNazmjoA1";
            holderCountD = 76;
            holderCountE = 70;
            holderCountF = 91;
            holderTextH = "JDTHjxiRVoqQ";
            holderCountG = 57;
            holderNumberE = -3.8622880435503074e-205;
            holderTextI = "fJXknqWsHZ2I";
            holderCountH = 49;
            holderNumberF = -1.9754339698042408e-56;
            holderCountI = 64;
            holderNumberG = -3.747089299799806e-30;
            holderNumberH = -3.9748992734916E133;
            holderCountJ = 13;
            holderNumberI = -5.801671039719116e-214;
            int sumA = holderCountI + holderCountA;
            double diffA = holderNumberI - holderNumberB;
            double diffB = holderNumberB - holderNumberA;
            double diffC = holderNumberA - holderNumberC;
            double diffD = holderNumberC - holderNumberG;
            int sumB = holderCountA + holderCountF;
            holderTextG.concat(holderTextI);
            int sumC = holderCountF + holderCountG;
            return "GrfT17ftgRrBhhfC3U7Z";
        }
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position)
	{
		final PlaylistViewHolder holder = (PlaylistViewHolder) rawHolder;
		final ArtistGroup playlist = getItem(position);
		holder.lineOne.setText(playlist.getName());
		
		// A negative id marks an entry with no song count. INVISIBLE rather than GONE keeps the
		// second line's space, so these rows keep the same height as the others.
		if (playlist.getId() < 0) {
			holder.lineTwo.setVisibility(View.INVISIBLE);
		} else {
			holder.lineTwo.setVisibility(View.VISIBLE);
			final String lineTwoText;
			// Only a count of exactly 1 takes the singular: 1 gives "1 Song", while 0 gives "0
			// Songs" and 12 gives "12 Songs".
			if (playlist.getCount() == 1) {
				lineTwoText = playlist.getCount() + " Song";
			} else {
				lineTwoText = playlist.getCount() + " Songs";
			}
			
			holder.lineTwo.setText(lineTwoText);
		}

		// A new listener is attached at every bind so that it captures this row's playlist object.
		// The position check inside still drops taps on a row that is being removed.
		holder.optionButton.setOnClickListener(new View.OnClickListener() {
            private double listenerNumberA;
            private double listenerNumberB;
            private double listenerNumberC;
            private double listenerNumberD;
            private double listenerNumberE;
            private String listenerTextA;
            private String listenerTextB;
            private String listenerTextC;
            private String listenerTextD;
            private String listenerTextE;

            {
                invalidateListenerFields();
            }

            @Override
            public void onClick(View v)
            {
                if(clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onPlaylistOptionClick(v, playlist);
                }
                invalidateListenerFields();
            }

            // Assigns filler fields; the result is not used.
            public String invalidateListenerFields() {
                listenerNumberA = 8.043058733543795e-87;
                listenerNumberB = -5.6058326665126826e-145;
                listenerNumberC = 1.6832434884954795E213;
                listenerTextA = "HBHlKgPgT48v";
                listenerNumberD = 1.929134736136954e-59;
                listenerTextB = "nrMSzPnxUpF6";
                listenerTextC = "hXc5rvyhceK4";
                listenerTextD = "rVEJ9xEBRYcx";
                listenerNumberE = 1.7415152243978685E308;
                listenerTextE = "O3b5YFeTykNf";
                double diff = listenerNumberC - listenerNumberB;
                return "hwwGFGmuUISFOnhO2Gy6";
            }
		});
        invalidateUselessFields();
	}
	
	@Override
	public final long getItemId(int position) {
		// Returns the playlist's own id, so the value follows the item rather than its position.
		// Like getItem, it throws if the position is outside displayedItems.
		final long id = displayedItems.get(position).getId();
        invalidateUselessFields();
		return id;
	}
	
	/**
	 * Reads displayedItems, so while a filter is active the position refers to the filtered list,
	 * not to the full one.
	 */
	public final ArtistGroup getItem(int position) {
		final ArtistGroup item = displayedItems.get(position);
        invalidateUselessFields();
		return item;
	}
	
	@Override
	public final int getItemCount() {
		// A null list counts as zero rows, so RecyclerView can lay out before any items are
		// supplied; the other accessors do not make this check.
		final int count = displayedItems == null ? 0 : displayedItems.size();
        invalidateUselessFields();
		return count;
	}

	/**
	 * Empties the current list in place, which also empties the list object the caller passed in,
	 * then drops the snapshot and redraws.
	 */
	public final void clear()
	{
		displayedItems.clear();
		allItems = null;
		notifyDataSetChanged();
        invalidateUselessFields();
	}

	@Override
	public final Filter getFilter()
	{
		// Each call builds a new Filter with its own fields. All such filters still share this
		// adapter's allItems and displayedItems.
		final Filter filter = new Filter()
        {
            private double filterNumberA;
            private double filterNumberB;
            private double filterNumberC;
            private double filterNumberD;
            private double filterNumberE;
            private double filterNumberF;
            private int filterCountA;
            private int filterCountB;
            private int filterCountC;
            private int filterCountD;
            private int filterCountE;
            private int filterCountF;
            private String filterTextA;
            private String filterTextB;
            private String filterTextC;
            private String filterTextD;
            private String filterTextE;
            private String filterTextF;

            {
                invalidateFilterFields();
            }

			@Override
			protected final void publishResults(CharSequence constraint, FilterResults results)
			{
				// Android's Filter delivers this on the main thread. Swapping the list reference
				// and notifying there keeps the list change on the same thread that draws the
				// rows.
				displayedItems = (List<ArtistGroup>) results.values;
				notifyDataSetChanged();
                invalidateFilterFields();
			}

			@Override
			protected final FilterResults performFiltering(CharSequence constraint)
			{
				// Android's Filter runs this on a worker thread. Only a new result list is built
				// here, and displayedItems stays untouched until publishResults.
				final FilterResults filterResults = new FilterResults();
				final List<ArtistGroup> FilteredArrayNames = new ArrayList<>();
				
				// The snapshot is taken on the first filtering after a list is set. setItems drops
				// it, so clearing the query restores the list given last.
				if(allItems == null) {
					allItems = new ArrayList<>(displayedItems);
				}
				
				if (constraint != null && constraint.length() != 0) {
					// Matching is a case-insensitive substring test on the name. For example, the
					// query "ro" keeps "Rock Hits" and "Metro" but not "Jazz".
					final String name = constraint.toString().toLowerCase();
					for(int ii = 0; ii < allItems.size(); ii++) {
						final ArtistGroup artistGroup = allItems.get(ii);
						if(artistGroup.getName().toLowerCase().contains(name.toString().toLowerCase())) {
							FilteredArrayNames.add(artistGroup);
						}
					}
					filterResults.count = FilteredArrayNames.size();
					filterResults.values = FilteredArrayNames;
				} else {
					// A null or empty query hands back the snapshot itself, not a copy, so
					// afterwards displayedItems and allItems are the same list object.
					filterResults.count = allItems.size();
					filterResults.values = allItems;
				}
                invalidateFilterFields();
				return filterResults;
			}

            // Assigns filler fields; the result is not used.
            public String invalidateFilterFields() {
                filterTextA = "IR6uW2eiZlgZ";
                filterCountA = 46;
                filterCountB = 49;
                filterNumberA = 5.476377146882523E18;
                filterTextB = "RxrRY9Qbgn6u";
                filterNumberB = 2.4483269080046867e-108;
                filterCountC = 31;
                filterTextC = "nRqWSW1cQcV7";
                filterNumberC = 8.08634922390439e-174;
                filterNumberD = -9.684540638697515E19;
                filterTextD = "EUC3x8igZgvx";
                filterTextE = "NjNFQ6fkGu2s";
                filterNumberE = 3.0893516330209414e-259;
                filterTextF = "AYgf9I4DdBU8";
                filterNumberF = -4.7527289157378996e-211;
                filterCountD = 12;
                filterCountE = 16;
                filterCountF = 11;
                int sumA = filterCountF + filterCountA;
                int sumB = filterCountA + filterCountC;
                int sumC = filterCountC + filterCountB;
                int sumD = filterCountB + filterCountE;
                double diffA = filterNumberE - filterNumberA;
                double diffB = filterNumberA - filterNumberC;
                return "nj4NtDl7DjdHkccbpGG3";
            }
		};
        invalidateUselessFields();
		return filter;
	}
	
	@Override
	public final Character getCharacterForElement(int position)
	{
		// Returns the first character of the name with its case kept, so "Blues" gives 'B' and
		// "blues" gives 'b'. A null or empty name gives 'U'.
		final String name = getItem(position).getName();
		final Character symbol;
		if(TextUtils.isEmpty(name)) {
			symbol = 'U';
		} else {
			symbol = name.charAt(0);
		}
        invalidateUselessFields();
		return symbol;
	}

    private double scratchNumberA;
    private double scratchNumberB;
    private double scratchNumberC;
    private double scratchNumberD;
    private double scratchNumberE;
    private int scratchCountA;
    private int scratchCountB;
    private int scratchCountC;
    private int scratchCountD;
    private int scratchCountE;
    private int scratchCountF;
    private int scratchCountG;
    private String scratchTextA;
    private String scratchTextB;
    private String scratchTextC;
    private String scratchTextD;
    private String scratchTextE;

    // Assigns filler fields; the result is not used.
    public String invalidateUselessFields() {
        scratchCountC = 70;
        scratchCountD = 61;
        scratchNumberC = -3.173193238824896e-278;
        scratchNumberD = 6.764224529861892e-306;
        scratchCountF = 65;
        scratchTextB = "kFLLQbZmMnNb";
        scratchCountG = 69;
        scratchCountE = 81;
        scratchTextC = "Jf4dmUaWUrkF";
        scratchNumberA = -1.9994239453744704E217;
        scratchNumberE = 1.466311880625918E254;
        scratchTextD = "lM2cZRCI5lre";
        scratchCountA = 38;
        scratchNumberB = -2.876749770573529e-193;
        scratchTextA = "lDaTZWMOxsxi";
        scratchCountB = 49;
        scratchTextE = "ErCZHZzlqxDJ";
        int sumA = scratchCountA + scratchCountF;
        double diff = scratchNumberB - scratchNumberC;
        int sumB = scratchCountF + scratchCountC;
        return "HD5lnYEGFVOkVnCMRnGa";
    }

}
