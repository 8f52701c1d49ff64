/*
 * Binds a list of today's item beans to the rows of a BaseAdapter list. getView inflates the
 * exercise_sport_item row only when there is no view to recycle, keeps its five child views in an
 * ItemViewHolder stored as the view's tag, and fills them from the bean at that position, loading
 * the picture through Glide. The constructor keeps a reference to the caller's list, and getCount
 * and getView read that list.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.HandTodayPageBean;
import com.renmera.exerciseplan.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class HandTodayItemAdapter extends BaseAdapter{
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getCount throw.
     */
    private List<HandTodayPageBean.ItemListBean> itemList = new ArrayList<>();
    public HandTodayItemAdapter(Context context,List<HandTodayPageBean.ItemListBean> datalist){
        this.context = context;
        this.itemList = datalist;
    }
    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are one-based: position 0 reports id 1, and position 4 reports id 5.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View view;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused and
        // findViewById is skipped.
        if (convertView == null) {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.exercise_sport_item, null);
            holder.imgHead = (RoundRectImageView) view.findViewById(R.id.img_head);
            holder.txtKcal = (TextView) view.findViewById(R.id.txt_kcal);
            holder.txtName = (TextView) view.findViewById(R.id.item_name);
            holder.txtTime = (TextView) view.findViewById(R.id.txt_time);
            holder.txtTip = (TextView) view.findViewById(R.id.txt_describes);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }
        HandTodayPageBean.ItemListBean item = itemList.get(position);
        // A null entry leaves the row's views untouched, so a recycled row would keep the previous
        // item's text and image.
        if(item != null){
            RequestOptions options = new RequestOptions();
            // The same default image shows while the picture loads and when loading fails.
            options.placeholder(R.mipmap.default11).error(R.mipmap.default11);

            // The picture URL goes through ImageUrlUtils.handleUrl with the small size before
            // Glide loads it into the rounded image view.
            Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, item.getPic())).apply(options).into(holder.imgHead);

            holder.txtName.setText(item.getItemName());
            holder.txtTime.setText(item.getItemNum() + item.getUnit());
            // The calorie value is followed by the localized hand_kcal string.
            holder.txtKcal.setText(item.getItemKcal() + context.getResources().getString(R.string.hand_kcal));
            holder.txtTip.setText("" + item.getSource());
        }
        return view;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row does not search the view tree
     * again.
     */
    class ItemViewHolder {
        RoundRectImageView imgHead;
        TextView txtName;
        TextView txtTime;
        TextView txtKcal;
        TextView txtTip;
    }

}
