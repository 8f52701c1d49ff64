/*
 * Binds the picture options of the V5 filter data into a RecyclerView through BaseRecycleAdapter.
 * Each item shows a name, a selection indicator driven by isSelected, and a rounded image with an
 * 8dp corner and a default placeholder. The list is given at construction. A tap reports the
 * section index, fixed at construction, plus the item position to a PicClickListener.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.listener.PicClickListener;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupFilterPicAdapter extends BaseRecycleAdapter<ScheduleListFilterBeanV5.DataBean.OptionBean> {
    private Activity mActivity;
    private PicClickListener mOnPicItemClickListener;
    /**
     * Section index passed back as the first argument of onPicClick; it is fixed for each adapter
     * instance.
     */
    private int parentPosition;

    public GroupFilterPicAdapter(Activity activity, List<ScheduleListFilterBeanV5.DataBean.OptionBean> list,int parentPosition) {
        super(list);
        this.mActivity = activity;
        this.parentPosition = parentPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_filter_picture;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        ScheduleListFilterBeanV5.DataBean.OptionBean optionBean = datas.get(position);

        TextView coachName = (TextView) viewHolder.getView(R.id.coach_name);
        coachName.setText(optionBean.getName());
        ImageView select_iv = (ImageView) viewHolder.getView(R.id.select_iv);
        // Set on every bind, to true or false, so a recycled item never keeps the previous
        // option's selection state.
        select_iv.setSelected(optionBean.isSelected());
        ImageView coach_head_ci = (ImageView) viewHolder.getView(R.id.coach_head);
        // dip2px converts 8dp to pixels for the corner radius, so the rounding keeps the same
        // physical size at any screen density.
        ImageLoadFactory.getLoad().loadRoundImage(coach_head_ci, optionBean.getPic(), DensityUtils.dip2px(8), R.mipmap.default11);

        viewHolder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (mOnPicItemClickListener != null) {
                mOnPicItemClickListener.onPicClick(parentPosition, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    public void setOnPicItemClickListener(PicClickListener onItemClickListener) {
        this.mOnPicItemClickListener = onItemClickListener;
    }
}
