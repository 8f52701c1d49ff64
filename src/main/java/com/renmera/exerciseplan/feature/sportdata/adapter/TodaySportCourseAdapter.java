/*
 * Pages a ViewPager through days, each page showing that day's planned sport courses either as a
 * list or as an empty state. Titles, subtitle dates and query dates are parallel lists indexed by
 * page position, and the page count comes from the titles. The first page created uses the plan
 * list passed in. Every later page asks the shared view model for its date's plans and fills its
 * view when the callback arrives. Empty days after today's position offer a button that routes to
 * course booking, and every page is reported as changed, so a dataset refresh rebuilds them all.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.common.business.router.UrlRouter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.PlanItem;
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportRecordViewModel;
import com.renmera.log.ThirdLog;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.sdk.common.utils.TaggedLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TodaySportCourseAdapter extends PagerAdapter {

    private Activity mContext;
    private String pageLocation="";
    /**
     * Parallel per-page lists: the title, an optional second title line, and the date string sent
     * to the view model.
     */
    private List<String> mTitles;
    private List<String> mTitleDates;
    private List<String> dates;
    private List<PlanItem> planList=new ArrayList<>();
    /**
     * Page index of today; empty pages with a higher index are treated as future days.
     */
    private int mTodayPosition;
    private SportRecordViewModel mViewModel;
    private static final String TAG = "zhangsan-ScheduleViewV2-SchedulePagerAdapterV2";
    /**
     * True until the first page is created; only that page uses planList instead of querying.
     */
    private Boolean firstLoad=true;

    public TodaySportCourseAdapter(Activity context, List<String> titles, List<String> titleDates, List<String> dates, List<PlanItem> planList, String pageLocation, int todayPosition) {
        this.mContext=context;
        this.mTitles = titles;
        this.pageLocation = pageLocation;
        this.mTitleDates = titleDates;
        this.dates=dates;
        this.planList=planList;
        this.mTodayPosition = todayPosition;
        this.firstLoad=true;
        if (context != null) {
            // The cast requires the context to be a ViewModelStoreOwner, and scoping to it gives
            // this adapter the same SportRecordViewModel as others using that owner.
            mViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(SportRecordViewModel.class);
        }
    }

    /**
     * After this call, pages created later skip loading and keep their inflated initial state;
     * pages that already exist keep what they show.
     */
    public void onDestroy() {
        mViewModel = null;
    }

    @Override
    public int getCount() {
        return mTitles != null ? mTitles.size() : 0;
    }

    /**
     * 创建当天的页面并添加到ViewGroup中；首次使用传入的数据，之后按日期重新加载
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TaggedLog.e(TAG, "instantiateItem, position = " + position);
        // attachToRoot is false because the page is added to the container explicitly below, with
        // its own layout params.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.exerciseplan_today_data_content_adapter, container, false);
        if(firstLoad){
            firstLoad=false;
            fetchCourse(layout, planList, position);
        }else{
            if(mViewModel!=null){
                // The callback fills the layout captured here for this position whenever it is
                // called, which can be after the page has already been added.
                mViewModel.getAllSportsPlanByDay(dates.get(position), new OnLoadedListener() {
                    @Override
                    public void onLoaded(List<PlanItem> list) {
                        fetchCourse(layout, list, position);
                    }
                });
            }
        }
        //将Item加入到ViewPager中去
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Hides the loading view and shows either the course list or the empty layout; it runs once
     * per page, either at creation or from the load callback.
     */
    private void fetchCourse(View layout, List<PlanItem> list, int position){
        View loadingView = layout.findViewById(R.id.group_loading_view);
        loadingView.setVisibility(View.GONE);

        RecyclerView recyclerView = layout.findViewById(R.id.course_recyclerView);
        RelativeLayout emptyLay = layout.findViewById(R.id.course_empty_lay);
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLay.setVisibility(View.VISIBLE);
            // 没有记录
            View btnAppointCourse = layout.findViewById(R.id.appointCourseBtn);
            // With today at index 3, pages 4 and above show the booking button, while pages 0 to 3
            // hide it.
            if (position > mTodayPosition) {
                // 未来的日期，显示预约课程
                btnAppointCourse.setVisibility(View.VISIBLE);
                btnAppointCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new UrlRouter(mContext)
                                .router("sportsapp://app.example/platform/main?tab_name=tab_findclass&sub_tab_name=FindClass");
                        // 添加埋点
                        ThirdLog.logTrack("today_my_sportdata_appoint_class_click");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        LeDianTracker.trackViewOnClick(v);
                    }
                });
            } else {
                // 非未来
                btnAppointCourse.setVisibility(View.GONE);
            }
        } else {
            emptyLay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // A new item adapter is built for each page load; pageLocation and the null third
            // argument are passed through unchanged.
            TodaySportItemAdapter adapter = new TodaySportItemAdapter(mContext, pageLocation, null);
            recyclerView.setAdapter(adapter);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it undoes the
        // addView there.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mContext == null) {
            return "";
        }
        // Title and date are joined across two lines; for "Mon" and "12" the text is "Mon\n12",
        // with start 4 and end 6, so the colour and bold spans cover the whole text.
        String title1 = mTitles.get(position);
        String title2 = mTitleDates.get(position);
        if (title2 != null) {
            String title = title1 + "\n" + title2;
            int start = title1.length() + 1;
            int end = title.length();
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new RelativeSizeSpan(1.0f), start, end, 0);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.exercise_A7AAB6)),
                    0,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, end, 0);
            return spannableString;
        } else {
            return title1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so those pages reload from the view model.
        return POSITION_NONE;
    }

    /**
     * Receives the result of the view model's per-day plan query; fetchCourse shows the empty
     * state for a null or empty list.
     */
    public interface OnLoadedListener {
        void onLoaded(List<PlanItem> planItems);
    }
}
