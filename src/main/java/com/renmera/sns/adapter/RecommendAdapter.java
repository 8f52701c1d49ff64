/*
 * Shows a fixed four rows of recommended people, each with a follow button. The row count is
 * hard-coded in getItemCount, and binding only sets the follow button's click handler.
 */
package com.renmera.sns.adapter;

import android.view.View;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecommendAdapter extends BaseRecycleAdapter<String> {

    public RecommendAdapter(List<String> list) {
        super(list);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        CustomImageView iv_icon = (CustomImageView) viewHolder.getView(R.id.iv_icon);//头像
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);//名称
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);//描述
        CustomTextView tv_follow = (CustomTextView) viewHolder.getView(R.id.tv_follow);//关注
        // A new listener is set on each bind. A tap shows a short toast, with analytics hooks
        // running before and after it.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ToastUtils.showShort("关注");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_sns_item_recommend_people;
    }

    /**
     * Returns 4 no matter how many entries the list holds, so the row count does not follow the
     * data.
     */
    @Override
    public int getItemCount() {
        return 4;
    }
}
