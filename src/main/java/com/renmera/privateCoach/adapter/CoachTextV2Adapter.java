/*
 * Shows text-only filter options four to a row: each cell's width is a quarter of the screen after
 * a margin, its text and fill colours come straight from colour resources by the bean's selected
 * flag, and a tap on the text reports the tab index and position to an OnTextClickListener. update
 * replaces all options and rebinds the grid.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 4列纯文本筛选
 */
public class CoachTextV2Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<CoachBigFilterBean.DataBean.OptionsBean> mData;
    private OnTextClickListener mOnTextItemClickListener;
    /**
     * Given as myIndex and returned with every click so one listener can tell the tabs' grids
     * apart.
     */
    private int bigIndex;

    public CoachTextV2Adapter(Activity activity, int myIndex) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        mData = new ArrayList<>();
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
            convertView = inflater.inflate(R.layout.coach_filter_gv_text_item_v2, parent, false);
        }
        // The params exist because the cell was inflated against the parent, and the width is
        // reset on every bind.
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // With a display width of 1080 and dip2px(48) returning 144, each cell is (1080 - 144) / 4
        // = 234 wide.
        layoutParams.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(48)) / 4;
        convertView.setLayoutParams(layoutParams);

        CustomTextView textItemView = (CustomTextView) convertView.findViewById(R.id.tv_filter_text);

        CoachBigFilterBean.DataBean.OptionsBean itemBean = mData.get(position);

        textItemView.setText(itemBean.getName());

        // Selected cells get one text and fill colour pair, others the normal pair; both branches
        // set both colours so a recycled cell is fully repainted.
        if (itemBean.isSelected()) {
            textItemView.setTextColor(activity.getResources().getColor(R.color.coach_color_ff6040));
            textItemView.setSolidColor(activity.getResources().getColor(R.color.coach_color_1aff6040));
        } else {
            textItemView.setTextColor(activity.getResources().getColor(R.color.coach_color_a7aab6));
            textItemView.setSolidColor(activity.getResources().getColor(R.color.coach_color_f7f8fc));
        }

        // The lambda is rebuilt per bind, so a reused cell reports the position it now shows.
        textItemView.setOnClickListener(v -> {
            if (mOnTextItemClickListener != null) {
                mOnTextItemClickListener.onTextClick(bigIndex, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return convertView;
    }

    /**
     * 纯文本4列
     */
    public void update(List<CoachBigFilterBean.DataBean.OptionsBean> datas) {
        // Locks on the class object, so update calls across all instances of this adapter run one
        // after another.
        synchronized (CoachTextV2Adapter.class) {
            mData.clear();
            // Null or empty input leaves the grid empty; otherwise the beans are copied into the
            // adapter's own list.
            if (datas != null && datas.size() > 0) {
                mData.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }
}
