/*
 * Shows the bottom block of the plan detail list for items that are ExercisePlanRefreshEvent: a
 * tab strip over a pager with a health report page and a training plan page. The ids and starting
 * tab come from the constructor Bundle. Each bind builds a new FragmentPagerAdapter whose two
 * fragments receive the pager, their index and the coach id, and the plan page also receives the
 * event's result bean. A page change listener resizes the pager to the selected page, and the tabs
 * are linked to the pager last.
 */
package com.renmera.exerciseplan.feature.exerciseplan.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseActivity;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.ExercisePlanRefreshEvent;
import com.renmera.exerciseplan.feature.exerciseplan.fragment.HealthReportFragment;
import com.renmera.exerciseplan.feature.exerciseplan.fragment.TrainingPlanFragment;
import com.renmera.exerciseplan.view.WrapHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailBottomAdapter extends BaseActivityDelegate {
    private int tabIndex = 0;
    private String coachId;
    private String basicId;
    /**
     * Static counter shared by every instance. Each bind advances it by the page count, giving the
     * new adapter a block of unused item ids.
     */
    private static long pageIdBase = 0;

    public PlanDetailBottomAdapter(Activity activity, Bundle bundle) {
        super(activity);
        if (bundle != null) {
            basicId = bundle.getString("basicId");
            coachId = bundle.getString("coachId");
            tabIndex = bundle.getInt("tabIndex");
        }
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ExercisePlanRefreshEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BottomViewHolder(inflater.inflate(R.layout.exercise_plandetail_item_bottom, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ExercisePlanRefreshEvent item = (ExercisePlanRefreshEvent) items.get(position);
        bindData(item, (BottomViewHolder) holder, position);
    }


    private void bindData(ExercisePlanRefreshEvent item, BottomViewHolder holder, int position) {

        ArrayList<String> titles = new ArrayList<>();
        titles.add("健康报告");
        titles.add("训练计划");
        BaseActivity baseActivity = (BaseActivity) activity;
        // Removes listeners added by earlier binds of this recycled holder, so resize calls do not
        // stack up.
        holder.viewpager.clearOnPageChangeListeners();
        // Each binding uses new page ids so the pages are created again with the bound event's data.
        final long idBase = pageIdBase += titles.size();
        holder.viewpager.setAdapter(new FragmentPagerAdapter(baseActivity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return new HealthReportFragment(holder.viewpager, 0, coachId);
                    case 1:
                        return new TrainingPlanFragment(holder.viewpager, 1, item.getResultBean(), coachId);
                }
                // Only indices 0 and 1 occur, because getCount returns the number of titles, which
                // is two.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return idBase + i;
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        holder.viewpager.setOffscreenPageLimit(2);//设置Viewpager缓存
        // The listener is added after this call, so selecting the starting tab does not trigger
        // resetHeight.
        holder.viewpager.setCurrentItem(tabIndex);

        holder.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //更改WrapHeightViewPager高度
                holder.viewpager.resetHeight(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The tab strip is linked last, once the pager has its adapter and starting page.
        holder.tabLayout.setxTabDisplayNum(titles.size());
        holder.tabLayout.setupWithViewPager(holder.viewpager);
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {
        WrapHeightViewPager viewpager;
        XTabLayout tabLayout;

        public BottomViewHolder(View itemView) {
            super(itemView);
            viewpager = itemView.findViewById(R.id.viewpager);
            tabLayout = itemView.findViewById(R.id.xtablayout);
        }
    }
}
