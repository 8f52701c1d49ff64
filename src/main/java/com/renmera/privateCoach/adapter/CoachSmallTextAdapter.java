/*
 * Lays out text-only filter options in grid cells each a third of the screen width after a fixed
 * margin, styles each cell by its bean's selected flag, and reports taps on the text as the tab
 * index and position to an OnTextClickListener. Options arrive only through update, which replaces
 * the whole list and rebinds.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.utils.ViewStyleUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 3列纯文本筛选
 */
public class CoachSmallTextAdapter extends BaseAdapter {

    private final String TAG = "CoachFilterSmallPicAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    private List<CoachBigFilterBean.DataBean.OptionsBean> mData;
    private OnTextClickListener mOnTextItemClickListener;
    /**
     * Given as myIndex in the constructor and returned with every text click so one listener can
     * serve several tab grids.
     */
    private int bigIndex;

    public CoachSmallTextAdapter(Activity activity, int myIndex) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        mData = new ArrayList<>();
        // The list starts empty, so the grid shows nothing until update is called.
        bigIndex = myIndex;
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
     * @param onTextItemClickListener 文本点击事件监听器
     */
    public void setOnTextItemClickListener(OnTextClickListener onTextItemClickListener) {
        this.mOnTextItemClickListener = onTextItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_filter_gv_text_item, parent, false);
        }
        // The params are present because the cell was inflated against the parent; the width is
        // recomputed on every bind, reused cells included.
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // With a display width of 1080 and dip2px(60) returning 180, each cell is (1080 - 180) / 3
        // = 300 wide.
        layoutParams.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(60)) / 3;
        convertView.setLayoutParams(layoutParams);

        TextView textItemView = (TextView) convertView.findViewById(R.id.tv_filter_text);

        CoachBigFilterBean.DataBean.OptionsBean itemBean = mData.get(position);

        textItemView.setText(itemBean.getName());

        // Both branches call a style helper so a recycled cell never keeps the previous item's
        // selected look.
        if (itemBean.isSelected()) {
            ViewStyleUtils.setTextSelected(activity, textItemView);
        } else {
            ViewStyleUtils.setTextNormal(activity, textItemView);
        }

        // The listener sits on the text view rather than the whole cell, and is replaced on each
        // bind so the reported position stays current.
        textItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v); // 可视化埋点
                if (mOnTextItemClickListener != null) {
                    mOnTextItemClickListener.onTextClick(bigIndex, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
    /**
     *  更新纯文本数据
     */
    public void update(List<CoachBigFilterBean.DataBean.OptionsBean> datas) {
        // The class-level lock makes update calls from every instance of this adapter run one at a
        // time.
        synchronized (CoachSmallTextAdapter.class) {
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
