/*
 * Binds the home list's icon entrance row, where a SmallPicAdHolder item supplies a
 * SmallPicEntrance whose first data entry's position list is handed to an LKBoothView. When that
 * list is missing or empty, the view gets four blank entries instead so the row keeps its shape.
 * The holder starts the view at a fixed 75dp height, and only a bind with real data switches it to
 * wrap its content.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.business.view.booth.LKBoothView;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.delegate.SmallPicAdHolder;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : booth的delegate
 */
public class BoothDelegate extends BaseActivityDelegate {

    public BoothDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int positon) {
        return items.get(positon) instanceof SmallPicAdHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BoothViewHolder(inflater.inflate(R.layout.home4_item_product_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SmallPicAdHolder smallPicAdHolder = (SmallPicAdHolder) items.get(position);
        BoothViewHolder viewHolder = (BoothViewHolder) holder;
        if (items.size() > 0) {
            //小图标的信息
            if (smallPicAdHolder.getSmallPicEntrance() == null ||
                    smallPicAdHolder.getSmallPicEntrance().getData() == null ||
                    smallPicAdHolder.getSmallPicEntrance().getData().size() == 0 ||
                    smallPicAdHolder.getSmallPicEntrance().getData().get(0).getPositionList().size() == 0) {

                //没有数据时用4个空的占位数据
                List<SmallPicEntrance.DataBean.PositionListBean> list = new ArrayList<>();
                // Builds four blank PositionListBean objects and passes a null entrance. This
                // branch sets neither padding nor height, so a recycled holder keeps the padding
                // and height from its last bind.
                for (int i = 0; i < 4; i++) {
                    list.add(new SmallPicEntrance.DataBean.PositionListBean());
                }
                viewHolder.boothview.setData(list, null);

            } else {
                //booth与顶部的间距
                if (smallPicAdHolder.getSceneAdvertisementResult() == null ||
                        smallPicAdHolder.getSceneAdvertisementResult().getData() == null ||
                        smallPicAdHolder.getSceneAdvertisementResult().getData().getList() == null ||
                        smallPicAdHolder.getSceneAdvertisementResult().getData().getList().isEmpty() ||
                        smallPicAdHolder.getSceneAdvertisementResult().getData().getList().get(0) == null
                        ) {
                    // The top padding depends on the scene advertisement in the same holder: 19dp
                    // when it has no non-null first list item, 0 otherwise. For example,
                    // dip2px(19) returning 57 gives 57 pixels of top space.
                    viewHolder.boothview.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(19), DensityUtils.dip2px(16), 0);
                } else {
                    viewHolder.boothview.setPadding(DensityUtils.dip2px(16), 0, DensityUtils.dip2px(16), 0);
                }

                // Only the first data entry's position list is shown; later entries in getData()
                // are not used here.
                final SmallPicEntrance smallPicEntrance = smallPicAdHolder.getSmallPicEntrance();

                //小图标数据布局
                viewHolder.boothview.setData(smallPicEntrance.getData().get(0).getPositionList(), smallPicEntrance);

                viewHolder.boothview.setEventId("homepage_icon_click");

                // Switches from the 75dp initial height set in BoothViewHolder to wrapping the
                // content, after the data has been set.
                ViewHeightUtils.setViewWrapHeight(viewHolder.boothview);
            }

        }
    }

    static class BoothViewHolder extends RecyclerView.ViewHolder {
        LKBoothView boothview;

        BoothViewHolder(View view) {
            super(view);
            boothview = (LKBoothView) view.findViewById(R.id.boothview);
            ViewHeightUtils.setInitHeight(boothview, DensityUtils.dip2px(75));
        }
    }


}
