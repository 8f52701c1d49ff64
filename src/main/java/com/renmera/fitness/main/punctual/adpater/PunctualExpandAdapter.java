/*
 * Shows one expanded row holding the show time and show place of a single sport card's activity
 * item. If either value is empty, that side shows the "暂无数据" placeholder. The adapter ignores
 * position for its data and reads the bean each time a row is bound.
 */
package com.renmera.fitness.main.punctual.adpater;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;
import com.renmera.fitness.main.punctual.bean.items.SportCardItem;

public class PunctualExpandAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    SportCardItem bean;
    private Activity mActivity;

    public PunctualExpandAdapter(Activity activity, SportCardItem bean) {
        this.mActivity = activity;
        this.inflater = activity.getLayoutInflater();
        this.bean = bean;
    }


    @Override
    public int getCount() {
        // Exactly one row is reported, whatever the bean holds.
        return 1;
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
        ExpandHolder holder;
        // On the first inflation the two text views are cached in a holder stored as the view tag.
        // Later calls reuse the holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new ExpandHolder();
            convertView = inflater.inflate(R.layout.item_punctual_expand, parent, false);
            holder.tv_expand_left = convertView.findViewById(R.id.tv_expand_left);
            holder.tv_expand_right = convertView.findViewById(R.id.tv_expand_right);

            convertView.setTag(holder);
        } else {
            holder = (ExpandHolder) convertView.getTag();
        }
        bind(position, holder);
        return convertView;
    }

    private void bind(int position, ExpandHolder holder) {
        // Both the bean and its activity item must be non-null, because their getters are called
        // without checks.
        PunctualSportHomeInfo.SportHomeData.SportCardActItem sportCardActListBean = bean.getSportCardActListBean();
        String showTime = sportCardActListBean.getShowTime();
        String showPlace = sportCardActListBean.getShowPlace();

        if (!TextUtils.isEmpty(showTime)) {
            holder.tv_expand_left.setText(showTime);
        } else {
            holder.tv_expand_left.setText("暂无数据");
        }

        if (!TextUtils.isEmpty(showPlace)) {
            holder.tv_expand_right.setText(showPlace);
        } else {
            holder.tv_expand_right.setText("暂无数据");
        }
    }

    static class ExpandHolder {
        TextView tv_expand_left;
        TextView tv_expand_right;
    }

}
