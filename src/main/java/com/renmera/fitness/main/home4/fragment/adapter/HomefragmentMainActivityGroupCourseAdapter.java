/*
 * Shows a five-day group course schedule as tabs over a ViewPager inside one virtual-layout row.
 * Each bind sizes the pager from the number of courses for a day and rebuilds the pager adapter,
 * the tabs, an optional activity link and a page-change listener. That listener resizes the pager
 * on selection, bolds the chosen tab, and once scrolling settles posts a CourseRefreshEvent and
 * logs the chosen day. The field pagerPosition links a selection to the idle event that follows
 * it. pagerSelectPosition and isResetPosition carry the open page across detach and attach, and
 * drop it after new data arrives.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.fitness.main.home4.fragment.placeholder.CourseRefreshEvent;
import com.renmera.fitness.main.home4.fragment.view.CustomXTabLayout;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class HomefragmentMainActivityGroupCourseAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityGroupCourseAdapter.GroupCourseViewHolder> {


    private LayoutHelper mLayoutHelper;
    private GroupCourseViewHolder groupCourseViewHolder;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private HomefragmentMainActivityGroupCourseAdapterPagerAdapter pagerAdapter;
    private Activity activity;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Tab currently drawn bold, so the next selection can return it to normal weight.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Five titles: today, tomorrow, then the week labels for two, three and four days ahead,
     * computed once from the date at construction.
     */
    private List<String> titles = new LinkedList<>();
    private HomefragmentMainActivityGroupCoursePageAdapter itemAdapter;
    private HomefragmentGroupCourseListResponse couseListResponse;
    /**
     * Starts at 0 and is set to -1 after each idle event, so a selection yields one refresh event
     * and reselecting the same page still counts as a change.
     */
    private int pagerPosition = 0;

    /**
     * In dp; used for a day with no courses.
     */
    public static final int EMPTY_VIEW_HEIGHT = 219;
    private boolean hasData;

    IndexUpdateListener listener;

    private int pagerSelectPosition;
    /**
     * Set by setDatas and cleared on every attach, so only the first attach after new data skips
     * restoring the saved page.
     */
    private boolean isResetPosition;
    /**
     * Kept so the previous listener can be removed before a new one is added on each bind.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public HomefragmentMainActivityGroupCourseAdapter(Activity mContext, LayoutHelper layoutHelper, RecyclerView.RecycledViewPool viewPool) {
        mLayoutHelper = layoutHelper;
        this.viewPool = viewPool;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        this.activity = mContext;
        titles.add(activity.getString(R.string.activity_store_detail_today));
        titles.add(activity.getString(R.string.activity_store_detail_tomorrow));
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
    }

    /**
     * Marks the saved page as stale and rebinds; a null response or null data hides the row.
     */
    public void setDatas(HomefragmentGroupCourseListResponse datas) {
        this.couseListResponse = datas;
        isResetPosition = true;
        notifyDataSetChanged();
    }

    @Override
    public GroupCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // 13 is the only type getItemViewType returns.
            case 13:
                LogUtils.e("homefragment4", " HomefragmentMainActivityGroupCourseAdapter 页的初始化  onCreateViewHolder");
                groupCourseViewHolder = new GroupCourseViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.home_fragment_activity_group_course,
                                parent, false));
                return groupCourseViewHolder;
            default:
                return null;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public void onBindViewHolder(GroupCourseViewHolder holder, int position) {
        LogUtils.e("homefragment4", " HomefragmentMainActivityGroupCourseAdapter 页的初始化  onBindViewHolder");
        // getItemCount is 1, so position is always 0 and the height comes from the first day's
        // list.
        if (couseListResponse != null && couseListResponse.getData() != null) {
            hasData = true;

            if (holder.itemView.getVisibility() == View.GONE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setLayoutParams(mLayoutParams);

            // A null day list gets the empty height, and the tabs and pager are still rebuilt
            // before returning.
            if (couseListResponse.getData().get(position) == null) {
                setViewPagerHeight(holder, DensityUtils.dip2px(EMPTY_VIEW_HEIGHT));
                initTab(holder);
                return;
            }
            //每条课程92dp，最多按15条的高度显示
            if (couseListResponse.getData().get(position).size() == 0) {
                setViewPagerHeight(holder, DensityUtils.dip2px(EMPTY_VIEW_HEIGHT));
            } else if (couseListResponse.getData().get(position).size() >= 15) {
                setViewPagerHeight(holder, DensityUtils.dip2px(92) * 15);
            } else {
                setViewPagerHeight(holder, DensityUtils.dip2px(92) * couseListResponse.getData().get(position).size());
            }
            initTab(holder);
        } else {
            hasData = false;
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
            }
            // Collapses the hidden row to 0x0 so it takes no space.
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }


    }

    @Override
    protected void onBindViewHolderWithOffset(GroupCourseViewHolder holder, int position, int offset) {
        // Reports the offset only while the last onBindViewHolder found data.
        if (listener != null && hasData) {
            listener.indexUpdate(offset, 3);
        }
    }

    private void initTab(GroupCourseViewHolder mainTopDetail) {
        // A new item adapter and pager adapter are built on every bind, both sharing the row's
        // RecycledViewPool.
        itemAdapter = new HomefragmentMainActivityGroupCoursePageAdapter(activity, mLayoutHelper, viewPool);
        pagerAdapter = new HomefragmentMainActivityGroupCourseAdapterPagerAdapter(viewPool, itemAdapter, activity, titles, couseListResponse);
        mainTopDetail.mViewpagerItemStoredetailCourselist.setAdapter(pagerAdapter);

        //活动入口
        if (HomeFragmentUtils.activityData != null && "1".equals(HomeFragmentUtils.activityData.getReceiveStatus())) {
            mainTopDetail.activityText.setVisibility(View.VISIBLE);
            mainTopDetail.activityText.setText(HomeFragmentUtils.activityData.getActivityName() + " >");
            mainTopDetail.activityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    new UrlRouter(activity).router(HomeFragmentUtils.activityData.getActivityLink());
                    LeoLog.logElementClick("GroupClassForNew", "Home", HomeFragmentUtils.storeid);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mainTopDetail.activityText.setVisibility(View.GONE);
        }

        // Removing the old listener first keeps repeated binds from stacking listeners, each of
        // which would post its own refresh.
        mainTopDetail.mViewpagerItemStoredetailCourselist.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After an idle event pagerPosition is -1, so any selection that follows counts as
                // a change and bolds its tab.
                if (pagerPosition != position) {
                    pagerPosition = position;
                    setTabBold(mainTopDetail.mXtablayoutItemStoredetailCourselist.getTabAt(pagerPosition));
                    LogUtils.e("homefragment4", "选中了：" + position);
                }
                // Applies the same 92dp-per-course rule, capped at 15, to the newly selected day,
                // so the pager height follows the page shown.
                if (couseListResponse != null && couseListResponse.getData() != null && couseListResponse.getData().get(pagerPosition) != null) {
                    if (couseListResponse.getData().get(pagerPosition).size() == 0) {
                        setViewPagerHeight(mainTopDetail, DensityUtils.dip2px(EMPTY_VIEW_HEIGHT));
                    } else if (couseListResponse.getData().get(pagerPosition).size() >= 15) {
                        setViewPagerHeight(mainTopDetail, DensityUtils.dip2px(92) * 15);
                    } else {
                        setViewPagerHeight(mainTopDetail, DensityUtils.dip2px(92) * couseListResponse.getData().get(pagerPosition).size());
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtils.e("homefragment4", "无动作、初始状态");
                        // Posts one CourseRefreshEvent and one log with position_id for the
                        // settled page, then resets to -1 so later idle states post nothing. An
                        // idle reached while pagerPosition is still at its initial 0 posts for
                        // page 0.
                        if (pagerPosition != -1) {
                            EventBusManager.getInstance().post(new CourseRefreshEvent(pagerPosition));
                            LeoLog.elementClick("GroupClassDate")
                                    .page("Home")
                                    .arg(HomeFragmentUtils.storeid)
                                    .appendArgs("position_id",pagerPosition + "")
                                    .log();
                            pagerPosition = -1;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtils.e("homefragment4", "点击、滑屏");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtils.e("homefragment4", "释放");
                        break;
                }
            }
        };
        mainTopDetail.mViewpagerItemStoredetailCourselist.addOnPageChangeListener(pageChangeListener);

        // Ties the tabs to the pager after the new adapter is set, so the tabs take their titles
        // from it.
        mainTopDetail.mXtablayoutItemStoredetailCourselist.setupWithViewPager(mainTopDetail.mViewpagerItemStoredetailCourselist);

    }

    /**
     * Writes the layout params only when the height differs, so an unchanged height triggers no
     * new layout.
     */
    public void setViewPagerHeight(GroupCourseViewHolder storeTopDetail, int height) {
        ViewGroup.LayoutParams layoutParams = storeTopDetail.mViewpagerItemStoredetailCourselist.getLayoutParams();
        if (height != layoutParams.height) {
            layoutParams.height = height;
            storeTopDetail.mViewpagerItemStoredetailCourselist.setLayoutParams(layoutParams);
        }
    }

    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        // Tab text is split at the first whitespace: the first word gets the style and the rest is
        // drawn at 0.7 size. For "Wed 8", "Wed" covers 0..3 in bold, and characters 4..5 are
        // scaled.
        String text = tab.getText().toString();
        String weekText = text.split("\\s+")[0];
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new RelativeSizeSpan(0.7f), weekText.length() + 1, text.length(), 0);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, weekText.length(), 0);
        tab.setText(sp);

        latestTab = tab;
    }

    /**
     * Same spans as setTabBold but with normal weight, so only the bold style differs between
     * tabs.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        String text = tab.getText().toString();
        String weekText = text.split("\\s+")[0];
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new RelativeSizeSpan(0.7f), weekText.length() + 1, text.length(), 0);
        sp.setSpan(new StyleSpan(Typeface.NORMAL), 0, weekText.length(), 0);
        tab.setText(sp);
    }

    @Override
    public void onViewDetachedFromWindow(GroupCourseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.mViewpagerItemStoredetailCourselist != null) {
            // Saves the page on screen so it can be restored when the row reattaches after
            // scrolling back into view.
            pagerSelectPosition = holder.mViewpagerItemStoredetailCourselist.getCurrentItem();
        }
    }

    @Override
    public void onViewAttachedToWindow(GroupCourseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.mViewpagerItemStoredetailCourselist != null) {
            // Restores the saved page without animation unless setDatas was called since the last
            // attach.
            if (!isResetPosition) {
                holder.mViewpagerItemStoredetailCourselist.setCurrentItem(pagerSelectPosition, false);
                LogUtils.e("HomeFragment4_2", "选中之前的页面" + pagerSelectPosition);
            }
        }
        isResetPosition = false;
    }

    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 13;
    }

    static class GroupCourseViewHolder extends RecyclerView.ViewHolder {
        private CustomXTabLayout mXtablayoutItemStoredetailCourselist;
        private ViewPager mViewpagerItemStoredetailCourselist;
        private CustomTextView activityText;

        GroupCourseViewHolder(View itemView) {
            super(itemView);
            mXtablayoutItemStoredetailCourselist = itemView.findViewById(R.id.homefragment_activity_groupcourse_courselist);
            mViewpagerItemStoredetailCourselist = itemView.findViewById(R.id.viewpager_item_storedetail_courselist);
            activityText = itemView.findViewById(R.id.homefragment_activity_groupcourse_activity_txt);
            // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
            mViewpagerItemStoredetailCourselist.setOffscreenPageLimit(0);
            // Caps each tab at a fifth of the display width less 32dp, plus 56dp. At density 3 on
            // a 1080px display this is (1080 − 96) / 5 = 196, plus 168, giving 364px.
            mXtablayoutItemStoredetailCourselist.setTabMaxWidth((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32)) / 5 + DensityUtils.dip2px(56));
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
