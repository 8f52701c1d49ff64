/*
 * Shows SKU options as text buttons and highlights the selected one. getView reuses row views
 * through a holder tag, drawing the row at selectedposition red with white text and every other
 * row grey. setSelectedposition stores the index and redraws immediately.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachCouponListBean;

import java.util.List;

public class SkuCategoryAdapter extends BaseAdapter {
    List<CoachCouponListBean.DataBean.GoodsSkuInfoBean> list;
    Context mContext;
    /**
     * Starts on the first option. The list passed to the constructor must not be null, because
     * getCount reads its size.
     */
    int selectedposition = 0;

    public SkuCategoryAdapter(Context context, List<CoachCouponListBean.DataBean.GoodsSkuInfoBean> list) {
        this.list = list;
        this.mContext = context;
    }

    public void setSelectedposition(int position) {
        this.selectedposition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = View.inflate(mContext, R.layout.coach_item_category, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_category_type);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.tv.setText(list.get(position).getSkuValue());
        // Both branches set the background and the text colour, so recycled views never keep an
        // old highlight.
        if (position == selectedposition) {
            holder.tv.setBackgroundResource(R.drawable.coach_btn_red_bg);
            holder.tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.tv.setBackgroundResource(R.drawable.coach_btn_grey_bg);
            holder.tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black60));
        }
        return convertView;
    }

    /**
     * Stored as the view's tag so recycled rows skip findViewById.
     */
    class CategoryViewHolder {
        TextView tv;
    }
}
