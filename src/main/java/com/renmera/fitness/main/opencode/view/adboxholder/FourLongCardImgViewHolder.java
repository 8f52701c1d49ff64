/*
 * Shows one row of long card images as a two-column grid. The constructor wires the inner
 * RecyclerView once, so a recycled holder never gathers extra decorations or adapters. bindData
 * refills the list handed to FourImgAdapter at construction and then notifies that adapter.
 * Because every bind is a full redraw, rebinding a holder to a different row is enough to swap its
 * content.
 */
package com.renmera.fitness.main.opencode.view.adboxholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.bean.AdBoxListBean;
import com.renmera.fitness.main.opencode.view.AdBoxBean;
import com.renmera.business.utils.BusinessGridSpacingItemDecoration;
import com.renmera.fitness.main.opencode.view.subadapter.FourImgAdapter;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列网格展示四张长卡片图
 */
public class FourLongCardImgViewHolder extends RecyclerView.ViewHolder {

    RecyclerView rv;

    FourImgAdapter adapter;

    List<AdBoxListBean> list = new ArrayList<>();

    public FourLongCardImgViewHolder(Activity activity, @NonNull View itemView) {
        super(itemView);
        rv = itemView.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        rv.addItemDecoration(new BusinessGridSpacingItemDecoration(2, DensityUtils.dip2px(10), false, 0));

        adapter = new FourImgAdapter(activity, list);
        rv.setAdapter(adapter);
        // Nested scrolling is switched off on the inner grid, so the grid does not take part in
        // nested scrolling with the outer list.
        rv.setNestedScrollingEnabled(false);
        // FourImgAdapter gets type 1 here and type 0 in FourShortCardImgViewHolder.
        adapter.setType(1);
    }

    public void bindData(UrlRouter urlRouter, AdBoxBean adBoxBean) {
        // A null bean or null list leaves the grid as it was. Otherwise the whole list is copied
        // in with no size check, unlike the short-card holder.
        if (adBoxBean == null || adBoxBean.list == null) {
            return;
        }

        list.clear();
        list.addAll(adBoxBean.list);

        adapter.notifyDataSetChanged();
    }
}
