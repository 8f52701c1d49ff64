package com.renmera.commonui.view.generalflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * A flow layout of an adapter's tags that the user can select: a tap toggles a tag (its view is
 * marked selected), the adapter's setSelectedList adds positions, getSelectedList tells the
 * selected positions in order.
 */
public class TagGeneralFlowLayout extends GeneralFlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new TreeSet<>();

    public TagGeneralFlowLayout(Context context) {
        super(context);
    }

    public TagGeneralFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        selected.clear();
        onChanged();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        removeAllViews();
        // The adapter's chosen positions join the current selection; positions past the data go.
        selected.addAll(adapter.getPreCheckedList());
        selected.removeIf(p -> p >= adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = bind(adapter, i);
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(v -> {
                if (!selected.remove(position)) {
                    selected.add(position);
                }
                v.setSelected(selected.contains(position));
            });
            addView(tag);
        }
    }

    private <T> View bind(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /** The selected positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }
}
