/*
 * Draws store labels as a horizontal set of chips. Text labels get text and background colours
 * from their bean, and operation tags are drawn as an image loaded by URL. Each bind picks the
 * branch by the runtime type of the list element, so one list can mix both kinds. setData replaces
 * the whole list and redraws every item.
 */
package com.renmera.storedetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.bean.StoreInfoNewResult2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.OperationTagBean;
import com.renmera.storedetail.bean.StoreLabelTagBean;

import java.util.List;

/**
 * Adapter over a mixed list: StoreLabelTagBean (or the older store list's StoreInfoNewResult2.TagBean)
 * binds a text chip, OperationTagBean an icon. Items of other types leave the holder as it was last bound.
 */
public class ShopLableItemAdapter extends RecyclerView.Adapter<ShopLableItemAdapter.LabelViewHolder> {

    /**
     * The list is held as given, unchecked, and is null until setData is called.
     */
    List<Object> list;

    private Context mContext;

    public ShopLableItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is stored as given and every item is redrawn, with no diffing.
     */
    public void setData(List<Object> storeLabelTagBeans) {
        this.list = storeLabelTagBeans;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_lable_item, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        // Text-tag beans from the other store list are copied into a new StoreLabelTagBean. That
        // way a single branch below handles both kinds.
        Object item = list.get(position);
        if (item instanceof StoreInfoNewResult2.TagBean) {
            // The older store list's text tags (fitness.main.selectstore) carry the same text and colours.
            StoreInfoNewResult2.TagBean tagBean = (StoreInfoNewResult2.TagBean) item;
            StoreLabelTagBean labelTagBean = new StoreLabelTagBean();
            labelTagBean.setText(tagBean.getText());
            labelTagBean.setTextColor(tagBean.getTextColor());
            labelTagBean.setBgColor(tagBean.getBgColor());
            item = labelTagBean;
        }
        if (item instanceof StoreLabelTagBean) {
            holder.ivIcon.setVisibility(View.GONE);
            StoreLabelTagBean dataBean = (StoreLabelTagBean) item;
            if (dataBean == null) {
                holder.customTextView.setVisibility(View.GONE);
            } else {
                holder.customTextView.setVisibility(View.VISIBLE);
                holder.customTextView.setText(dataBean.getText() + "");
                // Color.parseColor throws on a malformed string, which is caught and logged here.
                // If the background fails after the text colour succeeds, the text colour is kept.
                try {
                    holder.customTextView.setTextColor(Color.parseColor(dataBean.getTextColor()));
                    holder.customTextView.setSolidColor(Color.parseColor(dataBean.getBgColor()));
                } catch (Exception e) {
                    LogUtils.e("allshopAdapter", e.getMessage());
                }
            }
            // Marked non-clickable, so touches on the chip are not taken by it.
            holder.customTextView.setClickable(false);
        } else if (list.get(position) instanceof OperationTagBean) {
            // The chip is hidden and the icon shown first. An icon bean with no URL then hides the
            // icon again below.
            holder.customTextView.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            OperationTagBean operationTagBean = (OperationTagBean) list.get(position);
            if (operationTagBean != null && !TextUtils.isEmpty(operationTagBean.getIcon())) {
                // The cast requires the icon's parent in the item layout to be a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivIcon.getLayoutParams();
                int width = 0, height = 0;
                try {
                    // Both sizes must be present to be parsed. A missing or unparsable value
                    // leaves it at 0. For example, width "40" with height "x" gives 40dp by 0dp,
                    // because width is set before height fails.
                    if (!TextUtils.isEmpty(operationTagBean.getHeight()) && !TextUtils.isEmpty(operationTagBean.getWidth())) {
                        width = Integer.parseInt(operationTagBean.getWidth());
                        height = Integer.parseInt(operationTagBean.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dp sizes are converted to pixels and applied before Glide loads, so the
                // image is fitted to these bounds.
                layoutParams.width = DensityUtils.dip2px(width);
                layoutParams.height = DensityUtils.dip2px(height);
                holder.ivIcon.setLayoutParams(layoutParams);
                Glide.with(mContext).load(operationTagBean.getIcon()).into(holder.ivIcon);
            } else {
                holder.ivIcon.setVisibility(View.GONE);
            }
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView customTextView;
        private ImageView ivIcon;

        public LabelViewHolder(View itemView) {
            super(itemView);
            customTextView = itemView.findViewById(R.id.activity_selectshop_lable_cstxt);
            ivIcon = itemView.findViewById(R.id.activity_selectshop_lable_image);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until setData has been called, and also when it was passed null.
        return list == null ? 0 : list.size();
    }
}
