/*
 * Shows appraisal tags in a grid and highlights each tag whose position appears in posList, using
 * a second background and a highlight text color. The caller owns posList, and changes to it
 * appear on the next redraw. setData swaps the tag list and redraws at once.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachTagBean;

import java.util.List;

public class CoachTagAdapter extends BaseAdapter{

    private List<CoachTagBean.DataBean.ListBean.AppraiseTagRespsBean> list;
    /**
     * Positions of the highlighted tags, not tag ids, compared by value with the row position.
     */
    private List<Integer> posList;
    private Context mContext;

    public CoachTagAdapter(Context context, List<CoachTagBean.DataBean.ListBean.AppraiseTagRespsBean> list, List<Integer> posList){
        this.list = list;
        this.posList = posList;
        mContext = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so each row starts from the
        // default background and text color.
        convertView = View.inflate(mContext, R.layout.coach_item_evaluatetocoach,
                null);
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        tv_tag.setText(list.get(position).getTagName());
        tv_tag.setBackgroundResource(R.drawable.coach_bg_evaluatetext);
        // Scans the whole list, so a duplicate position only reapplies the same highlight.
        for (int i =0;i<posList.size();i++){
            if (position == posList.get(i).intValue()){
                tv_tag.setBackgroundResource(R.drawable.coach_bg_evaluatetext2);
                tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.coach_color_ff4e00));
            }
        }
        return convertView;
    }

    /**
     * posList is kept as it is, so its positions now refer to entries of the new list.
     */
    public void setData(List<CoachTagBean.DataBean.ListBean.AppraiseTagRespsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
