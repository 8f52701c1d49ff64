/*
 * RecyclerView adapter that shows a fixed ten rows of static layouts with no bound data. Row 0
 * uses the header layout and rows 1 to 9 the normal layout, chosen by view type. onBindViewHolder
 * does nothing, so each row shows its layout exactly as inflated.
 */
package com.renmera.business.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.R;

/**
 * 弱网适配器
 */
public class RecycleWeakAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;

    public RecycleWeakAdapter(Activity context) {
        mLayoutInflater = context.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the normal layout; any other type, which here is only the default for
        // row 0, gets the header.
        if (viewType == 1) {
            View root = mLayoutInflater.inflate(R.layout.item_weak_net_normal, parent, false);
            return new NormalViewHolder(root);
        } else {
            View root = mLayoutInflater.inflate(R.layout.item_weak_net_header, parent, false);
            return new HeaderViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 falls through to the RecyclerView.Adapter default, which returns 0.
        if (position > 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 10 and does not depend on any data.
        return 10;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        public NormalViewHolder(View itemView) {
            super(itemView);
        }
    }

}
