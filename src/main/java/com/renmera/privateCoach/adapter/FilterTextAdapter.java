package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.utils.ViewStyleUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 私教频道筛选（V3）：一个筛选项的选项，3列纯文本
 */
public class FilterTextAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<CoachBigFilterBeanV3.Option> mData = new ArrayList<>();
    private OnTextClickListener mOnTextItemClickListener;
    /**
     * The filter's row, sent back with each click.
     */
    private final int bigIndex;

    public FilterTextAdapter(Activity activity, int myIndex) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        bigIndex = myIndex;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnTextItemClickListener(OnTextClickListener onTextItemClickListener) {
        this.mOnTextItemClickListener = onTextItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_filter_gv_text_item, parent, false);
        }
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        layoutParams.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(60)) / 3;
        convertView.setLayoutParams(layoutParams);

        TextView textItemView = convertView.findViewById(R.id.tv_filter_text);
        CoachBigFilterBeanV3.Option option = mData.get(position);
        textItemView.setText(option.getLabel());
        if (option.isSelected()) {
            ViewStyleUtils.setTextSelected(activity, textItemView);
        } else {
            ViewStyleUtils.setTextNormal(activity, textItemView);
        }
        textItemView.setOnClickListener(v -> {
            if (mOnTextItemClickListener != null) {
                mOnTextItemClickListener.onTextClick(bigIndex, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    public void update(List<CoachBigFilterBeanV3.Option> options) {
        mData.clear();
        if (options != null) {
            mData.addAll(options);
        }
        notifyDataSetChanged();
    }
}
