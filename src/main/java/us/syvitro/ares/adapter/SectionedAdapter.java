package us.syvitro.ares.adapter;

import android.support.v7.widget.RecyclerView;

import com.turingtechnologies.materialscrollbar.INameableAdapter;

import us.syvitro.ares.artwork.ArtworkLoader;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements INameableAdapter {
    protected int headerCount;
    protected ArtworkLoader imageLoader;
    protected boolean scrollable = false;
    protected boolean loading = false;

    @Override
    public Character getCharacterForElement(int position) {
        // Every position returns 'A', so the scrollbar label never changes while scrolling.
        return 'A';
    }
}
