/*
 * Shows one row of short card images as a two-column grid. The inner RecyclerView, its grid
 * spacing and a FourImgAdapter of type 0 are set up once per holder. Each bind replaces the
 * adapter's backing list and triggers a full redraw. Rows with too few entries are skipped before
 * the list is touched.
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
 * 两列网格展示四张短卡片图
 */
public class FourShortCardImgViewHolder extends RecyclerView.ViewHolder {

    RecyclerView rv;

    FourImgAdapter adapter;

    List<AdBoxListBean> list = new ArrayList<>();

    public FourShortCardImgViewHolder(Activity activity, @NonNull View itemView) {
        super(itemView);
        rv = itemView.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // The spacing decoration is added in the constructor rather than in bindData, so rebinding
        // a recycled holder does not add it again.
        rv.addItemDecoration(new BusinessGridSpacingItemDecoration(2, DensityUtils.dip2px(10), false, 0));

        adapter = new FourImgAdapter(activity, list);
        rv.setAdapter(adapter);
        adapter.setType(0);
    }

    public void bindData(UrlRouter urlRouter, AdBoxBean adBoxBean) {
        if (adBoxBean == null || adBoxBean.list == null) {
            return;
        }

        // With fewer than four entries the method returns before clearing, so the grid keeps its
        // previous content. For example, a three-entry row returns here, while five entries are
        // all copied in.
        if (adBoxBean.list.size() < 4) {
            return;
        }

        list.clear();
        list.addAll(adBoxBean.list);

        adapter.notifyDataSetChanged();
    }
}
