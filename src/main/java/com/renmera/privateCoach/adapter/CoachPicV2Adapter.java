/*
 * Binds picture filter options to grid cells built from the v2 cell layout for one first-level
 * tab, showing each bean's image, name and selected style. A tap reports the tab index plus cell
 * position to an OnPicClickListener. Data enters only through update, and selection comes from the
 * beans' flags, so the grid changes only after new beans are passed in or the adapter is
 * refreshed.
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
 *  筛选图片 v2
 */
public class CoachPicV2Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<CoachBigFilterBean.DataBean.OptionsBean> mData;
    /**
     * Fixed per adapter instance and handed back on each click, which lets the listener tell the
     * tabs' grids apart.
     */
    private int bigIndex;//第几个一级标签
    private OnPicClickListener mOnPicItemClickListener;

    public CoachPicV2Adapter(Activity activity, int bigPosition) {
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
        // May stay null; taps with no listener still reach the analytics call.
        mOnPicItemClickListener = onPicItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a missing one is inflated, taking the grid's
        // layout params without being attached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_filter_gv_pic_item_v2, parent, false);
        }

        CoachBigFilterBean.DataBean.OptionsBean itemBean = mData.get(position);

        CustomImageView ivPic = (CustomImageView) convertView.findViewById(R.id.iv_filter_product);

        ImageLoadFactory.getLoad().loadImageFadeAway(ivPic, itemBean.getPic());

        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(itemBean.getName());

        CustomTextView customTextView = (CustomTextView) convertView.findViewById(R.id.ctv);

        // Both branches run a style call so a reused cell never keeps the previous item's selected
        // look.
        if (itemBean.isSelected()) {
            ViewStyleUtils.setPicSelected(activity, customTextView, tvName);
        } else {
            ViewStyleUtils.setPicNormal(activity, customTextView, tvName);
        }

        // The lambda is rebuilt on each bind, so a cell first bound to position 2 and reused for
        // position 7 reports 7.
        convertView.setOnClickListener(v -> {
            if (mOnPicItemClickListener != null) {
                mOnPicItemClickListener.onPicClick(bigIndex, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return convertView;
    }

    /**
     * 更新
     */
    public void update(List<CoachBigFilterBean.DataBean.OptionsBean> datas) {
        // The class-level lock makes update calls from every instance of this adapter run one
        // after another.
        synchronized (CoachPicV2Adapter.class) {
            mData.clear();
            // Null or empty input clears the grid; otherwise the beans are copied into the
            // adapter's own list before the rebind.
            if (datas != null && datas.size() > 0) {
                mData.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }
}
