/*
 * Fills a grid of picture options for one first-level filter tab using the
 * coach_filter_gv_pic_item cell layout. update replaces the option beans, getView shows each
 * bean's image and name and styles the cell by its selected flag, and a tap hands the tab index
 * and position to an OnPicClickListener. Nothing here changes selection, so new styles appear only
 * after the beans change and the grid rebinds.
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
 *  筛选小图
 */
public class CoachSmallPicAdapter extends BaseAdapter {

    private final String TAG = "CoachFilterSmallPicAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    private List<CoachBigFilterBean.DataBean.OptionsBean> mData;
    /**
     * Set once in the constructor and sent back with each click so a shared listener knows which
     * tab's grid was tapped.
     */
    private int bigIndex;//第几个一级标签
    private OnPicClickListener mOnPicItemClickListener;

    /**
     * The list starts empty; nothing is drawn until update supplies beans.
     */
    public CoachSmallPicAdapter(Activity activity, int bigPosition) {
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
     * @param onPicItemClickListener 参数
     */
    public void setOnPicItemClickListener(OnPicClickListener onPicItemClickListener) {
        // May be null or replaced later; clicks read the current value when they happen.
        mOnPicItemClickListener = onPicItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; inflating against the parent without attaching still
        // gives it the grid's layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_filter_gv_pic_item, parent, false);
        }

        CoachBigFilterBean.DataBean.OptionsBean itemBean = mData.get(position);

        CustomImageView ivPic = (CustomImageView) convertView.findViewById(R.id.iv_filter_product);

        ImageLoadFactory.getLoad().loadImageFadeAway(ivPic, itemBean.getPic());

        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(itemBean.getName());

        CustomTextView customTextView = (CustomTextView) convertView.findViewById(R.id.ctv);

        // The style is set in both branches because cells are recycled and would otherwise keep
        // another item's selected look.
        if (itemBean.isSelected()) {
            ViewStyleUtils.setPicSelected(activity, customTextView, tvName);
        } else {
            ViewStyleUtils.setPicNormal(activity, customTextView, tvName);
        }

        // Rebuilt on every bind so the captured position always belongs to the item now shown in
        // this cell.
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
     *  更新数据并刷新
     */
    public void update(List<CoachBigFilterBean.DataBean.OptionsBean> datas) {
        // Locks on the class object, so update calls across all instances of this adapter are
        // serialized.
        synchronized (CoachSmallPicAdapter.class) {
            mData.clear();
            // Null or empty input leaves the grid empty; otherwise the beans are copied into the
            // adapter's own list, so the caller's list can change without affecting the grid until
            // the next update.
            if (datas != null && datas.size() > 0) {
                mData.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }
}
