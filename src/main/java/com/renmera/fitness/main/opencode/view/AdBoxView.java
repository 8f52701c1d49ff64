/*
 * Defines a RecyclerView that stacks the ad module rows vertically. Nothing is installed until
 * setData runs. Each call builds a fresh adapter and layout manager, turns off nested scrolling
 * and pushes a copy of the rows to the adapter.
 */
package com.renmera.fitness.main.opencode.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门页-广告模块
 */
public class AdBoxView extends RecyclerView {

    List<AdBoxBean> list = new ArrayList<>();

    AdBoxAdapter adBoxAdapter;

    private boolean spacingAdded;


    public AdBoxView(Context context) {
        super(context);
    }

    public AdBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Activity activity, List<AdBoxBean> list) {

        // The new adapter starts with whatever rows this view held from the previous call. It is
        // then refreshed with the new rows below.
        adBoxAdapter = new AdBoxAdapter(activity, this.list);
        setLayoutManager(new LinearLayoutManager(activity));
        // This flag keeps repeated setData calls from stacking spacing decorations, each of which
        // would add another dip2px(10) to every gap.
        if (!spacingAdded) {
            addItemDecoration(new OpenDoorSpacesItemDecoration(DensityUtils.dip2px(10)));
            spacingAdded = true;
        }
        setAdapter(adBoxAdapter);
        setNestedScrollingEnabled(false);
        this.list.clear();
        this.list.addAll(list);
        adBoxAdapter.setData(this.list);
    }
}
