/*
 * Backs a grid of picture filter options, where each cell shows one option's image and name,
 * styled as selected or normal from the option's own flag. update swaps in a new option list and
 * redraws. getView binds each cell and attaches a click listener that reports two numbers to the
 * PicClickListener: the num given to the constructor and the cell position. Rows are read straight
 * from the internal list, not through getItem.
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

public class GroupFilterPicAdapter2 extends BaseAdapter {

    private final String TAG = "CoachFilterSmallPicAdapter";
    private LayoutInflater inflater;
    private List<ScheduleListFilterBean.DataBean.SectionListBean.OptionsBean> mData;
    /**
     * The num passed to the constructor, fixed for the adapter's life; every click sends it as the
     * first argument of onPicClick, ahead of the row position.
     */
    private int bigIndex;
    private PicClickListener mOnPicItemClickListener;
    private Activity activity;

    public GroupFilterPicAdapter2(Activity act, int num) {
        this.inflater = act.getLayoutInflater();
        this.activity = act;
        this.mData = new ArrayList<>();
        this.bigIndex = num;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, so every view property below must be set again on each
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_filter_gv_pic_item, parent, false);
        }

        // Valid because ListView only asks for positions below getCount, which is mData.size().
        ScheduleListFilterBean.DataBean.SectionListBean.OptionsBean optionsBean = mData.get(position);

        CustomImageView customImageView = convertView.findViewById(R.id.iv_filter_product);
        ImageLoadFactory.getLoad().loadImageFadeAway(customImageView, optionsBean.getPic());

        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(optionsBean.getName());

        CustomTextView ctv = convertView.findViewById(R.id.ctv);

        // Both branches are needed because a recycled cell still carries the previous row's style;
        // with only one branch, a cell could keep the selected look after scrolling.
        if (optionsBean.isSelected()) {
            GroupTextStyleUtils.setPicSelected(activity, ctv, tvName);
        } else {
            GroupTextStyleUtils.setPicNormal(activity, ctv, tvName);
        }

        // A new listener is set on each bind so it captures this bind's position; a recycled cell
        // then reports its current row, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no listener set, a click is still sent to both trackers but triggers
                // nothing else.
                if (mOnPicItemClickListener != null) {
                    mOnPicItemClickListener.onPicClick(bigIndex, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }

    public void setOnPicItemClickListener(PicClickListener listener) {
        this.mOnPicItemClickListener = listener;
    }


    public void update(List<ScheduleListFilterBean.DataBean.SectionListBean.OptionsBean> newData) {
        // The lock is the class object, so all instances share it; clearing, refilling and
        // notifying happen as one step.
        synchronized (GroupFilterPicAdapter2.class) {
            mData.clear();
            // A null or empty newData leaves the adapter empty, with a count of 0, rather than
            // failing.
            if (newData != null && newData.size() > 0)
                mData.addAll(newData);
            notifyDataSetChanged();
        }
    }


}
