package com.renmera.business.utils.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registered on the inner adapter of a list that adds a footer row below it: hands each change on
 * to the outer adapter. Changes in place keep their positions; an insert, removal or move also
 * moves the footer, so the whole outer list is redrawn.
 */
public class FooterAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView.Adapter<?> outer;

    public FooterAdapterObserver(RecyclerView.Adapter<?> outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged() {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        outer.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        outer.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        outer.notifyDataSetChanged();
    }
}
