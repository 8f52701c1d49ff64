/*
 * Shows a list of plain strings four to a row with a single selection kept in selectIndex: getView
 * paints the cell at selectIndex in the selected colours and the rest in the normal ones. A tap
 * moves selectIndex to that cell, logs a tracking event and rebinds the grid so the old highlight
 * clears.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.ThirdLog;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class StringTextAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<String> mData;
    /**
     * Starts at 0, so the first string is highlighted before any tap; a value outside 0 to size -
     * 1 highlights no cell.
     */
    private int selectIndex = 0;

    public StringTextAdapter(Activity activity, ArrayList<String> mData) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        // Keeps the caller's list itself, not a copy, so changes to it show on the next rebind.
        this.mData = mData;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Does not refresh; the highlight moves only after notifyDataSetChanged or another rebind.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_filter_gv_text_item_v2, parent, false);
        }
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // With a display width of 1080 and dip2px(48) returning 144, each cell is (1080 - 144) / 4
        // = 234 wide, recomputed on every bind.
        layoutParams.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(48)) / 4;
        convertView.setLayoutParams(layoutParams);

        CustomTextView textItemView = (CustomTextView) convertView.findViewById(R.id.tv_filter_text);
        textItemView.setText(mData.get(position));


        // Both branches set text and fill colours so a recycled cell is fully repainted.
        if (selectIndex == position) {
            textItemView.setTextColor(activity.getResources().getColor(R.color.coach_color_ff6040));
            textItemView.setSolidColor(activity.getResources().getColor(R.color.coach_color_1aff6040));
        } else {
            textItemView.setTextColor(activity.getResources().getColor(R.color.coach_color_a7aab6));
            textItemView.setSolidColor(activity.getResources().getColor(R.color.coach_color_f7f8fc));
        }

        convertView.setOnClickListener(v -> {
            // Set before notifyDataSetChanged so the rebind paints the tapped cell selected and
            // the previous one normal.
            selectIndex = position;
            ThirdLog.logTrack("PtListExpTargetClick");
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return convertView;
    }
}
