/*
 * Base for RecyclerView adapters that keep their items in a list that update replaces or appends
 * to, with a shorthand for finding child views.
 */
package com.renmera.storedetail.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class StoredetailBaseAdapterForRecycler<T> extends RecyclerView.Adapter {
    protected Activity activity;
    protected LayoutInflater inflater;
    protected List<T> mData;

    public StoredetailBaseAdapterForRecycler(Activity activity) {
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
        mData = new ArrayList<T>();
    }

    public void update(List<T> data) {
        update(data, false);
    }

    public void update(Collection<T> data, boolean isAppend) {
        // The lock is the RecyclerView class object, so updates on every instance of this adapter
        // wait for each other.
        synchronized (RecyclerView.class) {
            if (!isAppend) {
                mData.clear();
            }

            // Null or empty input still notifies, so a replace with no data clears the list on
            // screen while an append changes nothing.
            if (data == null || data.isEmpty()) {
                notifyDataSetChanged();
                return;
            }

            mData.addAll(data);
            notifyDataSetChanged();
        }

    }

    /**
     * The cast is unchecked; a mismatched view type fails only where the result is assigned.
     */
    protected <V extends View> V $(View vg, int id) {
        return (V) vg.findViewById(id);
    }
}
