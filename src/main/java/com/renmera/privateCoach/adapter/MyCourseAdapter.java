/*
 * Lists a user's available courses with the name, usage info, an optional subtitle and a selection
 * icon. The icon appears only for courses that can be booked, and it shows as selected only in the
 * row whose position equals selectedPosition. Row taps are passed to the item click listener with
 * the item and position. The adapter never changes the selection itself; the caller sets it
 * through setSelectedPosition, which redraws the list.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.MyAvailCourseBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyCourseAdapter extends CommonListAdapter<MyAvailCourseBean.DataBean.ListBean> {
    /**
     * 表示选中的那个item位置
     */
    private int selectedPosition = -1;

    private ItemClickListener mOnItemClickListener;

    public MyCourseAdapter(Context context, List<MyAvailCourseBean.DataBean.ListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, MyAvailCourseBean.DataBean.ListBean item, int position) {
        // A null entry leaves the row's views as they were last bound.
        if(item == null) {
            return;
        }
        TextView tv_subTitle = viewHolder.getView(R.id.tv_subTitle);
        TextView tv_classname = viewHolder.getView(R.id.tv_classname);
        TextView tv_remain = viewHolder.getView(R.id.tv_remain);
        ImageView iv_state = viewHolder.getView(R.id.iv_state);


        tv_classname.setText(item.getLessonName());

        tv_remain.setText(item.getLessonUseInfo());
        // Only a value of 1 marks a course as bookable; any other value hides the icon.
        if (item.getIsCanAppoint() == 1) {
            iv_state.setVisibility(View.VISIBLE);
            if (selectedPosition == position) {
                iv_state.setImageResource(R.mipmap.coach_icon_selected);
            } else {
                iv_state.setImageResource(R.mipmap.coach_icon_unselected);
            }
        } else {
            iv_state.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubTitle())) {
            tv_subTitle.setVisibility(View.VISIBLE);
            tv_subTitle.setText(item.getSubTitle());
        } else {
            tv_subTitle.setVisibility(View.GONE);
        }

        // The click listener is replaced on each binding, so it captures this row's current item
        // and position.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Taps are ignored when no listener has been set.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(item, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder viewHolder, MyAvailCourseBean.DataBean.ListBean item) {

    }

    public interface ItemClickListener {
        void onItemClick(MyAvailCourseBean.DataBean.ListBean item, int position);
    }

    public void setOnItemClickListener(ItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置选中的位置
     *
     * @param position position
     */
    public void setSelectedPosition(int position) {
        // Any value is accepted, including -1 to clear; a value outside the list matches no row.
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
