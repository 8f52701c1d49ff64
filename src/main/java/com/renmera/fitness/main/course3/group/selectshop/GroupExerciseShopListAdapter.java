package com.renmera.fitness.main.course3.group.selectshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.renmera.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The store grid of the group class store picker: a tap checks or unchecks a store (several may be
 * checked), the star collects or uncollects it.
 */
public class GroupExerciseShopListAdapter extends BaseAdapter {

    private final Context context;
    private List<SelectShopShopItemBean.ShopItem> items;
    private final List<SelectShopShopItemBean.ShopItem> selected = new ArrayList<>();
    private OnItemActionListener listener;

    public GroupExerciseShopListAdapter(Context context) {
        this.context = context;
    }

    /** The stores to show; a later page passes the longer list, checked stores stay checked. */
    public void setData(List<SelectShopShopItemBean.ShopItem> items, boolean isFirstPage) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearSelectStatus() {
        selected.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.itemClick(0);
        }
    }

    /** The checked stores, in the order they were checked. */
    public List<SelectShopShopItemBean.ShopItem> getSelectStatusList() {
        return new ArrayList<>(selected);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_exercise_select_shop, parent, false);
        }
        final SelectShopShopItemBean.ShopItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(item.getStoreName());
        ((TextView) convertView.findViewById(R.id.tv_shop_address)).setText(item.getAddr());
        ((TextView) convertView.findViewById(R.id.tv_shop_distance)).setText(item.getDistanceText());
        ((ImageView) convertView.findViewById(R.id.iv_shop_check)).setImageResource(
                selected.contains(item) ? R.drawable.icon_selected_red : R.drawable.icon_unselected_normal);
        ImageView fav = convertView.findViewById(R.id.iv_shop_fav);
        fav.setImageResource(item.getIsCollection() == 1 ? R.drawable.leoaobns_ic_star_selected : R.drawable.leoaobns_ic_star_unselected);
        fav.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFavClick(item);
            }
        });
        convertView.setOnClickListener(v -> {
            if (!selected.remove(item)) {
                selected.add(item);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.itemClick(selected.size());
            }
        });
        return convertView;
    }

    public interface OnItemActionListener {
        /** A store was checked or unchecked; selectCount stores are checked now. */
        void itemClick(int selectCount);

        void onFavClick(SelectShopShopItemBean.ShopItem data);
    }
}
