/*
 * Caches the child views of one row by id, so repeated lookups skip findViewById.
 */
package com.renmera.storedetail.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private Map<Integer, View> viewMap = new HashMap<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A missing id stores null, so it is searched again on every call, and the cast to T is
     * unchecked.
     */
    public <T extends View> T getView(int viewId) {
        View v = viewMap.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            viewMap.put(viewId, v);
        }
        return (T) v;
    }
}
