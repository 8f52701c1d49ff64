/*
 * Renders one group description entry in a delegate-based list. It claims every position holding a
 * GroupDescItem, inflates the item_group_desc row for it and writes the item's description into
 * the row's text view.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.AdapterItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.group.model.GroupDescItem;

import java.util.List;

public class GroupDescDelegate extends BaseAdapterDelegate<AdapterItem> {

    public GroupDescDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<AdapterItem> items, int pos) {
        // The type check is the only thing that routes an entry to this delegate, so GroupDescItem
        // entries must not also match another delegate.
        return items.get(pos) instanceof GroupDescItem;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupDescViewHolder(inflater.inflate(R.layout.item_group_desc, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<AdapterItem> items, int p, RecyclerView.ViewHolder vh, List<Object> payloads) {
        // The cast is safe because isForViewType accepted this position only for a GroupDescItem.
        GroupDescItem item = (GroupDescItem)items.get(p);
        // The view is looked up on every bind because the holder keeps no references.
        TextView groupDesc = vh.itemView.findViewById(R.id.grou_desc);
        groupDesc.setText(item.getDesc());
    }

    public static class GroupDescViewHolder extends RecyclerView.ViewHolder {
        public GroupDescViewHolder(View itemView) {
            super(itemView);
        }
    }
}
