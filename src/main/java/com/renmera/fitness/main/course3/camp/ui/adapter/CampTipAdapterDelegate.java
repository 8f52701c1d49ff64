/*
 * Shows a CampTitleItem as a tip row: isForViewType claims those items, onCreateViewHolder
 * inflates the tip layout, and onBindViewHolder writes the item's title into its TextView.
 */
package com.renmera.fitness.main.course3.camp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampTitleItem;

import java.util.List;

public class CampTipAdapterDelegate extends BaseAdapterDelegate<ListItem> {

    public CampTipAdapterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(final List<ListItem> items, int position) {
        return items.get(position) instanceof CampTitleItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CampTipViewHolder(inflater.inflate(R.layout.camp_item_tip, parent, false));
    }

    @Override
    protected void onBindViewHolder(final List<ListItem> items, int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
        CampTitleItem titleItem = (CampTitleItem) items.get(position);
        // No view is cached in the holder, so the TextView is found on each bind.
        TextView textView = holder.itemView.findViewById(R.id.group_title);
        textView.setText(titleItem.getTitle());
    }

    /**
     * Empty holder that only wraps the inflated view.
     */
    public static class CampTipViewHolder extends RecyclerView.ViewHolder {

        public CampTipViewHolder(View itemView) {
            super(itemView);
        }
    }
}
