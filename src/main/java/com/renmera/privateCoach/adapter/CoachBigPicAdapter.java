/*
 * Feeds a grid of picture options for one first-level filter tab: update copies option beans in,
 * getView binds each bean's picture, name and selected style to a cell, and a click reports the
 * tab index and cell position to the registered OnPicClickListener. Selection is read from each
 * bean and never changed here, so a highlight moves only when the beans change and the grid is
 * rebound.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnPicClickListener;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.utils.ViewStyleUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选一级大图
 *
 */
public class CoachBigPicAdapter extends BaseAdapter {

    private final String TAG = "CoachFilterBigPicAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    private List<CoachBigFilterBean.DataBean.OptionsBean> mData;
    /**
     * Fixed at construction and passed back with every click, so one listener can tell several tab
     * grids apart.
     */
    private int bigIndex;//第几个一级标签
    private OnPicClickListener mOnPicItemClickListener;

    /**
     * The list starts empty, so the grid shows nothing until update is called.
     */
    public CoachBigPicAdapter(Activity activity, int bigPosition) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        mData = new ArrayList<>();
        bigIndex = bigPosition;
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


    /**
     * 设置元素点击事件监听器
     *
     * @param onPicItemClickListener
     */
    public void setOnPicItemClickListener(OnPicClickListener onPicItemClickListener) {
        mOnPicItemClickListener = onPicItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one; inflating against the parent without
        // attaching gives the new cell the grid's layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_filter_gv_pic_big_item, parent, false);
        }

        CoachBigFilterBean.DataBean.OptionsBean itemBean = mData.get(position);

        CustomImageView ivPic = (CustomImageView) convertView.findViewById(R.id.iv_filter_product);

        ImageLoadFactory.getLoad().loadImageFadeAway(ivPic, itemBean.getPic());

        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(itemBean.getName());

        CustomTextView customTextView = (CustomTextView) convertView.findViewById(R.id.ctv);

        // Both branches set a style, because a recycled cell still carries the previous item's
        // look.
        if (itemBean.isSelected()) {
            ViewStyleUtils.setPicSelected(activity, customTextView, tvName);

        } else {
            ViewStyleUtils.setPicNormal(activity, customTextView, tvName);
        }

        // A new listener is set on each bind so the captured position matches the item now shown
        // in a reused cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v); // 可视化埋点
                if (mOnPicItemClickListener != null) {
                    mOnPicItemClickListener.onPicClick(bigIndex, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * 更新数据并刷新
     */
    public void update(List<CoachBigFilterBean.DataBean.OptionsBean> datas) {
        // Locks on the class object, so update calls from any instance of this adapter run one at
        // a time.
        synchronized (CoachBigPicAdapter.class) {
            mData.clear();
            // Null or empty input leaves the grid empty; otherwise the elements are copied into
            // the adapter's own list, so later changes to the caller's list don't show until the
            // next update.
            if (datas != null && datas.size() > 0) {
                mData.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }
}
