/*
 * Shows picture filter options in an adapter-backed grid. Each cell shows the option's image and
 * name, styled as selected or normal through GroupTextStyleUtils. The owner replaces the whole
 * option list through update, which clears and refills an internal list and then refreshes the
 * view. A tap reports the section index given at construction plus the cell position to a
 * PicClickListener, between two click-tracking calls.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBean;
import com.renmera.fitness.main.course3.group.listener.PicClickListener;
import com.renmera.fitness.main.course3.group.util.GroupTextStyleUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupFilterBigPicAdapter extends BaseAdapter {

    private final String TAG = "CoachFilterBigPicAdapter";
    /**
     * The adapter owns this list and never replaces it. update copies the caller's elements into
     * it, so later changes to the caller's list do not change what is shown.
     */
    private List<ScheduleListFilterBean.DataBean.SectionListBean.OptionsBean> mData;
    private Activity activity;
    private LayoutInflater inflater = null;
    private PicClickListener mOnPicItemClickListener;
    /**
     * Index of the filter section this adapter renders. It is passed back unchanged as the first
     * argument of onPicClick, so one listener can serve several sections.
     */
    private int bigIndex;

    public GroupFilterBigPicAdapter(Activity activity, int bigIndex) {
        super();
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.mData = new ArrayList<>();
        this.bigIndex = bigIndex;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view is reused when one is offered. Every lookup and binding below runs on
        // each call either way, so state left from the previous position is overwritten.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.group_filter_gv_pic_big_item, parent, false);

        ScheduleListFilterBean.DataBean.SectionListBean.OptionsBean data = mData.get(position);

        CustomImageView civ_filter_product = (CustomImageView) convertView.findViewById(R.id.iv_filter_product);

        ImageLoadFactory.getLoad().loadImageFadeAway(civ_filter_product, data.getPic());

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(data.getName());

        CustomTextView ctv = (CustomTextView) convertView.findViewById(R.id.ctv);

        if (data.isSelected()) {
            GroupTextStyleUtils.setPicSelected(activity, ctv, tv_name);
        } else {
            GroupTextStyleUtils.setPicNormal(activity, ctv, tv_name);
        }

        // A new listener is set on every bind so the captured position matches the row now shown.
        // Without this, a recycled view would report the position it was first bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no listener registered, taps are still tracked but otherwise ignored.
                if (mOnPicItemClickListener != null) {
                    mOnPicItemClickListener.onPicClick(bigIndex, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    public void setOnPicItemClickListener(PicClickListener onItemClickListener) {
        this.mOnPicItemClickListener = onItemClickListener;
    }

    public void update(List<ScheduleListFilterBean.DataBean.SectionListBean.OptionsBean> mData) {
        synchronized (GroupFilterBigPicAdapter.class) {

            this.mData.clear();
            // A null or empty input leaves the adapter empty instead of failing; for example,
            // update(null) makes getCount() return 0.
            if (mData != null && mData.size() > 0) {
                this.mData.addAll(mData);
            }
            notifyDataSetChanged();
        }
    }
}
