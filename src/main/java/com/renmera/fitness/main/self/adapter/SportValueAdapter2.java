/*
 * Shows a grid of string choices, each cell highlighted or grey. A cell is highlighted when its
 * string is in value_array or its position is selectPosition. value_array is the list the caller
 * passed in, so the caller's changes show on the next redraw. Cell width is chosen from the first
 * string's length and applied to every cell.
 */
package com.renmera.fitness.main.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;

public class SportValueAdapter2 extends BaseAdapter{
    private LayoutInflater inflater;//扩展View
    private Activity activity;
    /**
     * Choice labels, one per cell, indexed by position.
     */
    String[] strings;
    /**
     * Strings that count as chosen. The caller may change this list, and bind reads it on every
     * draw.
     */
    ArrayList<String> value_array;
    /**
     * -1 matches no position, so only value_array decides at first.
     */
    int selectPosition = -1;

    public SportValueAdapter2(Activity context, String[] strings, ArrayList<String> value_array) {
        this.inflater = context.getLayoutInflater();
        this.strings = strings;
        this.value_array = value_array;
        this.activity = context;
    }

    /**
     * Only the latest selecting tap adds to what value_array decides; setUnSelectPosition clears it.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    // The position is not stored: every cell outside value_array is drawn unselected.
    public void setUnSelectPosition(int unSelectPosition) {
        this.selectPosition = -1;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SportValueHolder holder;
        if (null != convertView) {
            view = convertView;
            holder = (SportValueHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_sport_hobby, parent, false);
            holder = new SportValueHolder();
            holder.tv_hobby = (TextView) view.findViewById(R.id.tv_hobby);
            view.setTag(holder);
        }
        bind(position, holder);
        return view;
    }

    private void bind(int position, SportValueHolder holder) {
        ViewGroup.LayoutParams param = holder.tv_hobby.getLayoutParams();
        // Every cell's width follows the first label alone. "Running", with seven characters,
        // gives 152dp for all cells. "Yoga" gives 96dp. DensityUtils converts dp to pixels.
        if(strings[0].length() > 5) {
            param.width = DensityUtils.dip2px(activity, 152.0F);
        } else {
            param.width = DensityUtils.dip2px(activity, 96.0F);
        }
        holder.tv_hobby.setText(strings[position]);
        // A cell is highlighted if either test holds. For example, position 3 stays highlighted
        // after setSelectPosition(3) even when its label is not in value_array.
        if(selectPosition == position || value_array.contains(strings[position])) {
            holder.tv_hobby.setTextColor(ContextCompat.getColor(activity, com.renmera.fitness.R.color.color_main));
            holder.tv_hobby.setBackgroundResource(com.renmera.fitness.R.drawable.bg_red_corners50);
        } else {
            // Every cell outside value_array is restyled grey, so a recycled cell does not keep
            // the selected colours.
            holder.tv_hobby.setTextColor(ContextCompat.getColor(activity, com.renmera.fitness.R.color.color_black60));
            holder.tv_hobby.setBackgroundResource(com.renmera.fitness.R.drawable.bg_grey_corners50);
        }

    }

    static class SportValueHolder {
        TextView tv_hobby;
    }
}
