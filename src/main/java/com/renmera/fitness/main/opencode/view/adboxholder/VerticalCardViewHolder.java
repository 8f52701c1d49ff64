/*
 * Shows one row's images as a vertical list for the one-image and two-image types. The constructor
 * attaches a LinearLayoutManager, LandingSpacesItemDecoration for bottom gaps and a
 * VerticalImgAdapter over the holder's list. bindData swaps in the row's entries and tells the
 * adapter to redraw everything.
 */
package com.renmera.fitness.main.opencode.view.adboxholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.bean.AdBoxListBean;
import com.renmera.fitness.main.opencode.view.AdBoxBean;
import com.renmera.fitness.main.opencode.view.LandingSpacesItemDecoration;
import com.renmera.fitness.main.opencode.view.subadapter.VerticalImgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直布局展示
 */
public class VerticalCardViewHolder extends RecyclerView.ViewHolder {

    RecyclerView rv;

    VerticalImgAdapter adapter;

    List<AdBoxListBean> list = new ArrayList<>();

    public VerticalCardViewHolder(Activity activity, @NonNull View itemView) {
        super(itemView);
        rv = itemView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // The decoration is added once per holder here, so rebinding never stacks extra gaps.
        rv.addItemDecoration(new LandingSpacesItemDecoration());

        adapter = new VerticalImgAdapter(activity, list);
        rv.setAdapter(adapter);
    }


    public void bindData(UrlRouter urlRouter, AdBoxBean adBoxBean) {
        // Null or empty entry lists return early without clearing, so the inner list keeps
        // whatever it showed before. For example, an empty list leaves the previous images in
        // place.
        if(adBoxBean == null || adBoxBean.list == null || adBoxBean.list.isEmpty()){
            return;
        }

        list.clear();
        list.addAll(adBoxBean.list);

        adapter.notifyDataSetChanged();

    }

}
