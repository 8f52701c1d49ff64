/*
 * Shows a CampDescriptionItem as a text row: isForViewType claims those items, onCreateViewHolder
 * inflates the description layout, and onBindViewHolder writes the item's description into its
 * TextView.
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
import com.renmera.fitness.main.course3.camp.data.model.CampDescriptionItem;

import java.util.List;

public class CampDescAdapterDelegate extends BaseAdapterDelegate<ListItem> {

    public CampDescAdapterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(final List<ListItem> items, int position) {
        return items.get(position) instanceof CampDescriptionItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CampDescViewHolder(inflater.inflate(R.layout.camp_item_desc, parent, false));
    }

    @Override
    protected void onBindViewHolder(final List<ListItem> items, int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
        final CampDescriptionItem item = (CampDescriptionItem) items.get(position);
        // The holder caches no views, so the TextView is looked up on every bind.
        TextView textView = holder.itemView.findViewById(R.id.grou_desc);
        textView.setText(item.getDesc());
    }

    /**
     * Empty holder that only carries the inflated item view.
     */
    public static class CampDescViewHolder extends RecyclerView.ViewHolder {

        public CampDescViewHolder(View itemView) {
            super(itemView);
        }
    }
}
