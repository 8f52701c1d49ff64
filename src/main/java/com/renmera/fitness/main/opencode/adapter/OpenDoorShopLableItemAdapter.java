/*
 * Shows a store's tags as coloured chips, one chip per TagInfo entry. setData replaces the list
 * and redraws all rows, and onBindViewHolder sets each chip's text, text colour and fill colour
 * from the tag's colour strings.
 */
package com.renmera.fitness.main.opencode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

/**
 * 列表页商店标签适配
 */

public class OpenDoorShopLableItemAdapter extends RecyclerView.Adapter<OpenDoorShopLableItemAdapter.LableViewHolder> {
    private Context mContext;


    public OpenDoorShopLableItemAdapter(Context context) {
        mContext = context;

    }


    /**
     * Keeps the caller's list object itself; a null list yields an item count of zero.
     */
    public void setData(List<OpenCodeStorelistResponseData.StoreInfo.TagInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    List<OpenCodeStorelistResponseData.StoreInfo.TagInfo> list;

    @Override
    public OpenDoorShopLableItemAdapter.LableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the context passed to the constructor, with attachToRoot false.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_lable_item, viewGroup, false);
        return new LableViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(OpenDoorShopLableItemAdapter.LableViewHolder holder, int position) {
        OpenCodeStorelistResponseData.StoreInfo.TagInfo tagInfo = list.get(position);
        // A null entry keeps its slot in the list but hides its chip.
        if (tagInfo == null) {
            holder.customTextView.setVisibility(View.GONE);
        } else {
            holder.customTextView.setVisibility(View.VISIBLE);
            // Appending an empty string turns the value into a String, so a null text shows as the
            // word null.
            holder.customTextView.setText(tagInfo.getText() + "");
            // Color.parseColor throws IllegalArgumentException on a string it can't parse, such as
            // a colour without the leading '#'. The catch logs it and leaves the text shown; if
            // the text colour fails, the fill colour is not applied either.
            try {
                holder.customTextView.setTextColor(android.graphics.Color.parseColor(tagInfo.getTextColor()));
                holder.customTextView.setSolidColor(android.graphics.Color.parseColor(tagInfo.getBgColor()));
            } catch (Exception e) {
                LogUtils.e("allshopAdapter", e.getMessage());
            }
        }


    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class LableViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView customTextView;

        public LableViewHolder(View itemView) {
            super(itemView);
            customTextView = (CustomTextView) itemView.findViewById(R.id.activity_selectshop_lable_cstxt);
        }
    }
}
