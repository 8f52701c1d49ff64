/*
 * Gives RecyclerView adapters a shared item list, a layout inflater taken from the owning
 * activity, and refresh helpers; subclasses bind their views from mData. The update methods
 * replace or append items and then redraw the whole list.
 */
package com.renmera.privateCoach.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基类adapter
 */

public abstract class BaseAdapterForRecycler<T> extends RecyclerView.Adapter {

    protected List<T> mData;
    protected LayoutInflater inflater;
    protected Activity activity;

    public BaseAdapterForRecycler(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        mData = new ArrayList<T>();
    }

    /**
     * Returns the live list, so edits made through it appear only after a refresh call.
     */
    public List<T> getmData() {
        return mData;
    }

    public void refreshSingleItem(int position) {
        notifyItemChanged(position);
    }

    public void refreshAllItem() {
        notifyDataSetChanged();
    }

    public void update(List<T> items) {
        update(items, false);
    }

    /**
     * @attention 谨慎使用该方法，效率较低
     * @param items
     * @param notify 为true时追加到已有数据，为false时先清空已有数据
     */
    public void update(Collection<T> items, boolean notify) {
        // Locks on the RecyclerView class itself, so updates from every adapter instance serialize
        // on one shared monitor.
        synchronized (RecyclerView.class) {

            if (!notify) {
                mData.clear();
            }

            // Null or empty input still triggers a notify, so a list cleared just above is redrawn
            // empty.
            if (items == null || items.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            //外部list被修改的时候，此时getItemCount和getItem还会被调用
            mData.addAll(items);

            notifyDataSetChanged();
        }
    }

    /**
     * Casts the found view to whatever type the caller assigns it to; a mismatched type fails at
     * that assignment.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V $(View parent, int id) {
        //noinspection unchecked
        return (V) parent.findViewById(id);
    }
}
