/*
 * Renders the posture and ability section as a grid from a PhysicalPostureRefreshEvent. bindData
 * builds a list whose first entry is always a posture item and whose other entries are the ability
 * items. It hands this list to a new AbilityGridAdapter, which renders position 0 as posture and
 * the rest as abilities.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.FieldValueBean;
import com.renmera.exerciseplan.bean.PhysicalPostureRefreshEvent;

import java.util.ArrayList;
import java.util.List;

public class PostureAbilityDelegate extends BaseActivityDelegate {

    public PostureAbilityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof PhysicalPostureRefreshEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PostureAbilityViewHolder(inflater.inflate(R.layout.exercise_item_physicalposture_postureandability, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((PhysicalPostureRefreshEvent) items.get(position), (PostureAbilityViewHolder) holder);
    }

    private void bindData(PhysicalPostureRefreshEvent item, final PostureAbilityViewHolder holder) {
        if (item != null) {


            // A missing bean or data returns early and leaves the grid with whatever adapter it
            // had before.
            if (item.getBean() == null) {
                return;
            }

            if (item.getBean().getData() == null) {
                return;
            }

            List<FieldValueBean> data = new ArrayList<>();
            List<FieldValueBean> postureList = item.getBean().getData().getPostureList();
            // A posture list of exactly one entry is used as is. A missing, empty or longer list
            // is replaced by a placeholder with an empty value, which the grid renders as the
            // standard-posture layout.
            if (postureList != null && postureList.size() == 1) {
                data.addAll(postureList);
            } else {
                FieldValueBean fieldValueBean = new FieldValueBean();
                fieldValueBean.setFieldName("体态问题");
                fieldValueBean.setFieldValue("");
                data.add(fieldValueBean);
            }
            List<FieldValueBean> abilityList = item.getBean().getData().getAbilityList();
            // Example: one posture entry with value "a,b" and three abilities gives four cells: a
            // posture cell with two tags and three score circles.
            if (abilityList != null && abilityList.size() > 0) {
                data.addAll(abilityList);
            }

            // A new adapter over the freshly built list is attached on each bind, so the grid
            // shows the event just bound.
            AbilityGridAdapter abilityGridAdapter = new AbilityGridAdapter(activity, data, R.layout.exercise_griditem_ability);
            holder.gridview.setAdapter(abilityGridAdapter);

            abilityGridAdapter.notifyDataSetChanged();
        }
    }

    static class PostureAbilityViewHolder extends RecyclerView.ViewHolder {

        GridView gridview;

        public PostureAbilityViewHolder(View itemView) {
            super(itemView);
            gridview = (GridView) itemView.findViewById(R.id.gridview);
        }
    }

}
