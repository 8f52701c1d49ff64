/*
 * Displays a horizontal row of 35dp avatar images, loaded from URL strings, with neighbours
 * overlapping, and forwards taps to a listener set on the view. The constructor builds the adapter
 * over the strings field, lays it out left to right and routes the adapter's item clicks to the
 * view's own ItemClickListener. setData replaces the field's contents in place and then refreshes
 * the adapter, so the view and adapter read the same list.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向重叠排列的头像列表
 */
public class HeadStackView extends RecyclerView {

    /**
     * Given to the adapter in the constructor and afterwards only cleared and refilled, never
     * reassigned.
     */
    ArrayList<String> strings = new ArrayList<>();
    private final HeadStackAdapter adapter;

    public HeadStackView(Context context) {
        this(context, null);
    }

    public HeadStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new HeadStackAdapter(strings);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps are ignored while no avatars are loaded.
                if (strings.isEmpty()) {
                    return;
                }
                // The listener is optional; with none set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            }
        });
    }

    /**
     * list must not be null, since addAll(null) throws NullPointerException.
     */
    public void setData(ArrayList<String> list) {
        strings.clear();
        strings.addAll(list);
        adapter.notifyDataSetChanged();
    }

    static class HeadStackAdapter extends BaseRecycleAdapter<String> {

        public HeadStackAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {

            ImageView iv = (ImageView) holder.getView(R.id.iv);
            ImageUrlUtils.loadImgwithHolder(iv, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, datas.get(position)), R.mipmap.common_resources_default_head_portrait);
            // Every avatar but the last gets an 8dp negative right margin so the next one overlaps
            // it by 8dp; the last has nothing after it and keeps zero margin.
            if (position == datas.size() - 1) {
                // Fresh params are set on both branches because a recycled view last bound as a
                // non-last item would otherwise keep its negative margin.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(35), DensityUtils.dip2px(35));
                params.setMargins(0, 0, 0, 0);
                iv.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(35), DensityUtils.dip2px(35));
                params.setMargins(0, 0, -DensityUtils.dip2px(8), 0);
                iv.setLayoutParams(params);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.sns_item_head_stack;
        }
    }

    /**
     * Callers receive only the position, and only when the list is non-empty.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
