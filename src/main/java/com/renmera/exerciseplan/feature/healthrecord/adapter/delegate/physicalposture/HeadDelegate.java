/*
 * Renders the header row of the shared posture report with the signed-in user's name and circular
 * avatar from the session. It claims EmptyPlanEvent items, but only checks the event for null and
 * reads none of its data. PhysicalPostureMainShareAdapter registers it.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.EmptyPlanEvent;

import java.util.List;

public class HeadDelegate extends BaseActivityDelegate {
    public HeadDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Any EmptyPlanEvent in the list becomes a header row, whatever its position.
        return items.get(position) instanceof EmptyPlanEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeadViewHolder(inflater.inflate(R.layout.exercise_item_physicalposture_head, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((EmptyPlanEvent) items.get(position), (HeadViewHolder) holder);
    }

    private void bindData(EmptyPlanEvent item, final HeadViewHolder holder) {
        if (item != null) {
            holder.tv_name.setText(UserSessionUtils.getSelfUserName());
            // The user's name and avatar come from session state at bind time, not from the item;
            // the portrait resource is passed as the default image for the circular load.
            ImageLoadFactory.getLoad().loadCircleImage(holder.iv_head, UserSessionUtils.getSelfHeadImg(), R.mipmap.icon_circle_user_portrait);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CustomImageView iv_head;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_head = itemView.findViewById(R.id.iv_head);
        }
    }

}
