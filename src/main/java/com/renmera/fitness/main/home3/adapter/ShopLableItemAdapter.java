/*
 * Shows a row of store labels from a mixed list in which each entry is either a text tag or an
 * icon tag. setData swaps in a new list and redraws the row. onBindViewHolder checks the runtime
 * type of each entry and makes only one of the holder's two views visible. Text tags are styled
 * with colours supplied by the data, and icon tags are sized from dimensions supplied by the data
 * before Glide loads the picture. Until setData is called the list is null and the row count is
 * zero.
 */
package com.renmera.fitness.main.home3.adapter;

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
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class ShopLableItemAdapter extends RecyclerView.Adapter<ShopLableItemAdapter.ShopLableViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied. Entries are expected to be TagBean or OperationTagDTO
     * objects; entries of any other type are not styled by onBindViewHolder.
     */
    List<Object> list;


    public ShopLableItemAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Accepts null, in which case getItemCount reports zero rows.
     */
    public void setData(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public ShopLableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_lable_item, parent, false);
        ShopLableItemAdapter.ShopLableViewHolder vh = new ShopLableItemAdapter.ShopLableViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ShopLableViewHolder holder, int position) {
        // For text tags the icon is hidden first, because holders are recycled and this one may
        // have shown an icon before.
        if (list.get(position) instanceof StoreInfoNewResult2.TagBean) {
            holder.ivIcon.setVisibility(View.GONE);
            StoreInfoNewResult2.TagBean tagBean = (StoreInfoNewResult2.TagBean) list.get(position);
            if (tagBean == null) {
                holder.customTextView.setVisibility(View.GONE);
            } else {
                holder.customTextView.setVisibility(View.VISIBLE);
                holder.customTextView.setText(tagBean.getText() + "");
                // Both colours are parsed in one try block. If the text colour string fails to
                // parse, the background line is skipped too and the view keeps its previous
                // colours; the error is only logged.
                try {
                    holder.customTextView.setTextColor(Color.parseColor(tagBean.getTextColor()));
                    holder.customTextView.setSolidColor(Color.parseColor(tagBean.getBgColor()));
                } catch (Exception e) {
                    LogUtils.e("allshopAdapter", e.getMessage());
                }
            }
            // Keeps the label from taking touches, so the row around it receives them.
            holder.customTextView.setClickable(false);
        } else if (list.get(position) instanceof StoreInfoNewResult2.OperationTagDTO) {
            // Icon tags hide the text view, for the same recycling reason the text branch hides
            // the icon.
            holder.customTextView.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            StoreInfoNewResult2.OperationTagDTO operationTagDTO = (StoreInfoNewResult2.OperationTagDTO) list.get(position);

            if (operationTagDTO == null || TextUtils.isEmpty(operationTagDTO.getIcon())) {
                holder.ivIcon.setVisibility(View.GONE);
            } else {
                // The cast needs the icon's parent in activity_select_shop_lable_item to be a
                // ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivIcon.getLayoutParams();

                // Zero is kept when either dimension is empty or fails to parse. Width is parsed
                // first, so a width of "40" with a height of "x" ends with width 40 and height 0.
                int width = 0;
                int height = 0;
                try {
                    if (!TextUtils.isEmpty(operationTagDTO.getHeight()) && !TextUtils.isEmpty(operationTagDTO.getWidth())) {
                        width = Integer.parseInt(operationTagDTO.getWidth());
                        height = Integer.parseInt(operationTagDTO.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The parsed numbers are treated as dp and converted with dip2px, so a zero leaves
                // the icon with no size in that direction.
                layoutParams.width = DensityUtils.dip2px(width);
                layoutParams.height = DensityUtils.dip2px(height);
                holder.ivIcon.setLayoutParams(layoutParams);
                Glide.with(mContext).load(operationTagDTO.getIcon()).into(holder.ivIcon);

            }

        }
    }

    @Override
    public int getItemCount() {
        // Guards against the list being null before setData.
        return list == null ? 0 : list.size();
    }


    class ShopLableViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView customTextView;
        private ImageView ivIcon;

        public ShopLableViewHolder(View itemView) {
            super(itemView);
            customTextView = itemView.findViewById(R.id.activity_selectshop_lable_cstxt);
            ivIcon = itemView.findViewById(R.id.activity_selectshop_lable_image);
        }
    }


}
