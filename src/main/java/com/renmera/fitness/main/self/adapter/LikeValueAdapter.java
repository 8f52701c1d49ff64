/*
 * Adapts an array of option labels into grid cells, each a TextView drawn as selected or
 * unselected. A cell counts as selected when its index equals selectPosition or its label appears
 * in selectStrings. Both setters replace the selection array and redraw everything, so a caller
 * toggling labels must pass the updated array each time. Cell width depends only on the first
 * label, so all cells in one grid share a width.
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

import java.util.Arrays;

public class LikeValueAdapter extends BaseAdapter {

    /**
     * Labels shown, one per cell. Null gives zero cells.
     */
    String[] strings;
    /**
     * Labels drawn as selected, matched by String equality. When this is null, only selectPosition
     * can mark a cell.
     */
    String[] selectStrings;
    private Activity activity;
    private LayoutInflater inflater;


    int selectPosition = -1; //选中


    public LikeValueAdapter(Activity activity, String[] strings,String[] selectStrings) {
        this.inflater = activity.getLayoutInflater();
        this.strings = strings;
        this.activity = activity;
        this.selectStrings=selectStrings;
    }

    //设置选择项
    public void setSelectPosition(int selectPosition, String[] selectStrings) {
        // -1 means none; setUnSelectPosition clears it.
        this.selectPosition = selectPosition;
        this.selectStrings=selectStrings;
        this.notifyDataSetChanged();
    }

    //设置取消选择项
    // The position is not stored: every cell outside the selection is drawn unselected.
    public void setUnSelectPosition(int unSelectPosition, String[] selectStrings) {
        this.selectPosition = -1;
        this.selectStrings=selectStrings;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers must map positions back to
        // their own arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LikeValueHolder holder;
        View mRootView;

        // A fresh view is inflated and its holder cached in the tag; a recycled view gets its
        // holder back from that tag.
        if (convertView == null) {
            holder = new LikeValueHolder();
            mRootView = inflater.inflate(R.layout.item_sport_like_value, parent, false);

            holder.tv_like_value = (TextView) mRootView.findViewById(R.id.tv_like_value);

            mRootView.setTag(holder);
        } else {
            mRootView = convertView;
            holder = (LikeValueHolder) convertView.getTag();
        }

        bind(position, holder);
        return mRootView;

    }

    private void bind(int i, LikeValueHolder holder) {

        ViewGroup.LayoutParams ll = holder.tv_like_value.getLayoutParams();
        // The width comes from the first label's length. For example, a first label of 6
        // characters gives 152dp for every cell, and 5 or fewer gives 96dp. bind runs only when
        // getCount is above zero, so strings[0] exists here.
        if (strings[0].length() > 5) {
            ll.width = DensityUtils.dip2px(activity, 152);
        } else {
            ll.width = DensityUtils.dip2px(activity, 96);
        }

        holder.tv_like_value.setText(strings[i]);
        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // previous cell's look.
        if (selectPosition ==i || (selectStrings!=null && Arrays.asList(selectStrings).contains(strings[i]))) { //改变
            holder.tv_like_value.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
            holder.tv_like_value.setBackgroundResource(R.drawable.round_bg_20dp_white_solid);
        } else {
            holder.tv_like_value.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.tv_like_value.setBackgroundResource(R.drawable.round_bg_20dp_white_stroke);
        }
    }


    static class LikeValueHolder {
        TextView tv_like_value;
    }
}
