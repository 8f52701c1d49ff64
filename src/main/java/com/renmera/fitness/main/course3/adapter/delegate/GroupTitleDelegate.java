/*
 * Renders one group title entry in a delegate-based list. It claims every position holding a
 * GroupTitleItem, inflates the item_group_title row and puts the item's title into the row's text
 * view.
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
import com.renmera.fitness.main.course3.group.model.GroupTitleItem;

import java.util.List;

public class GroupTitleDelegate extends BaseAdapterDelegate<AdapterItem> {

    public GroupTitleDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<AdapterItem> items, int pos) {
        // Only GroupTitleItem entries reach this delegate; any other entry is left for the other
        // delegates.
        return items.get(pos) instanceof GroupTitleItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupTitleViewHolder(inflater.inflate(R.layout.item_group_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<AdapterItem> items, int p, RecyclerView.ViewHolder vh, List<Object> payloads) {
        // The cast relies on isForViewType having matched this position.
        GroupTitleItem item = (GroupTitleItem)items.get(p);
        // The holder stores no views, so the title view is found again on each bind.
        TextView groupTitle = vh.itemView.findViewById(R.id.group_title);
        groupTitle.setText(item.getTitle());
    }

    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        public GroupTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
