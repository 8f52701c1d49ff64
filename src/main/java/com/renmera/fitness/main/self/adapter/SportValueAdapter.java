/*
 * Grid adapter for SportList options, working like LikeValueAdapter except that labels are item
 * names and selection is matched by id. It reuses LikeValueAdapter's holder and cell layout. Both
 * setters replace the selection list and redraw. A cell is drawn selected when its index equals
 * selectPosition or its id appears in selectStrings.
 */
package com.renmera.fitness.main.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.bean.user.UserSportDataResult;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class SportValueAdapter extends BaseAdapter {

    /**
     * Options shown; each name drives both the label and the width.
     */
    List<UserSportDataResult.SportList> strings;
    /**
     * Selected items, compared by id only. When this is null, only selectPosition marks a cell.
     */
    List<UserSportDataResult.SportList> selectStrings;
    private Activity activity;
    private LayoutInflater inflater;


    int selectPosition = -1; //选中


    public SportValueAdapter(Activity activity, List<UserSportDataResult.SportList> strings, List<UserSportDataResult.SportList> selectStrings) {
        this.inflater = activity.getLayoutInflater();
        this.strings = strings;
        this.activity = activity;
        this.selectStrings = selectStrings;
    }

    //设置选择项
    public void setSelectPosition(int selectPosition, List<UserSportDataResult.SportList> selectStrings) {
        // -1 means none; setUnSelectPosition clears it.
        this.selectPosition = selectPosition;
        this.selectStrings = selectStrings;
        this.notifyDataSetChanged();
    }

    //设置取消选择项
    // The position is not stored: every cell outside the selection is drawn unselected.
    public void setUnSelectPosition(int unSelectPosition, List<UserSportDataResult.SportList> selectStrings) {
        this.selectPosition = -1;
        this.selectStrings = selectStrings;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.size();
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

        // The holder comes from LikeValueAdapter, since the cell layout is the same.
        LikeValueAdapter.LikeValueHolder holder;
        View mRootView;

        if (convertView == null) {
            holder = new LikeValueAdapter.LikeValueHolder();
            mRootView = inflater.inflate(R.layout.item_sport_like_value, parent, false);

            holder.tv_like_value = (TextView) mRootView.findViewById(R.id.tv_like_value);

            mRootView.setTag(holder);
        } else {
            mRootView = convertView;
            holder = (LikeValueAdapter.LikeValueHolder) convertView.getTag();
        }

        bind(position, holder);
        return mRootView;

    }

    private void bind(int i, LikeValueAdapter.LikeValueHolder holder) {

        ViewGroup.LayoutParams ll = holder.tv_like_value.getLayoutParams();
        // For example, a first name of 9 characters gives 152dp cells, and one of 4 characters
        // gives 96dp. SportMenuAdapter picks the grid's column count with the same 5-character
        // threshold.
        if (strings.get(0).getName().length() > 5) {
            ll.width = DensityUtils.dip2px(activity, 152);
        } else {
            ll.width = DensityUtils.dip2px(activity, 96);
        }

        holder.tv_like_value.setText(strings.get(i).getName());
        UserSportDataResult.SportList key = strings.get(i);
        // Both branches set the text colour and the background, so recycled cells are fully reset.
        if (selectPosition == i || (selectStrings != null && compareTo(selectStrings, key))) { //改变
            holder.tv_like_value.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
            holder.tv_like_value.setBackgroundResource(R.drawable.round_bg_20dp_white_solid);
        } else {
            holder.tv_like_value.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.tv_like_value.setBackgroundResource(R.drawable.round_bg_20dp_white_stroke);
        }
    }

    /**
     * Same id scan as in SportMenuAdapter; returns false for an empty list.
     */
    private boolean compareTo(List<UserSportDataResult.SportList> sportTag, UserSportDataResult.SportList sportItem) {
        for (UserSportDataResult.SportList item : sportTag) {
            if (item.getId().equals(sportItem.getId())) {
                return true;
            }
        }
        return false;
    }


    static class SportValueHolder {
        TextView tv_like_value;
    }
}
