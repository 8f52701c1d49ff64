/*
 * Shows an eleven-day course schedule as a scrollable tab strip over a ViewPager, running from
 * yesterday to nine days after today, plus a tappable area that opens course history.
 * refreshTimeLine asks the fragment's view model for the timeline. Its callback getTimeLine then
 * rebuilds the tab titles and yyyy-MM-dd dates, creates the pager adapter on first use, jumps to
 * the first day with classes and sets each tab's class marker. The page listener and setTabBold
 * share mCurrentPosition and latestTab, so the selected tab gets the larger bold style and the one
 * bolded before is reset.
 */
package com.renmera.fitness.main.course3.finder.view.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleTimeLineBean;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleViewV2 extends RelativeLayout {

    private static final String TAG = "jdoe-ScheduleViewV2";

    private ViewPager mViewPager; //课表数据
    private CustomTextView mBtnLookAll; //查看全部按钮
    private XTabLayout mXTabLayout;
    private SchedulePagerAdapterV2 mAdapter;

    /**
     * Index of the selected page. It starts at 0 and only onPageSelected changes it, so
     * getTimeLine compares against the last page the pager reported.
     */
    private int mCurrentPosition = 0;
    /**
     * True only for the getTimeLine call that created the adapter; that call skips
     * notifyDataSetChanged because the adapter was just built.
     */
    private boolean mIsFirstLoad;

    /**
     * Formats titleDates. getTimeLine and findFirstTabPosition compare those strings with equals
     * against each entry's getDateString, so both sides must use the same yyyy-MM-dd form.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Last tab made bold, which setTabBold resets before bolding another.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Titles and dates are parallel lists indexed by tab position: 0 is yesterday, 1 today, 2
     * tomorrow, up to 10 for nine days after today.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> titleDates = new ArrayList<>();

    public ScheduleViewV2(Context context) {
        super(context);
        init();
    }

    public ScheduleViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScheduleViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            // Releases the adapter whenever the view leaves the window.
            mAdapter.onDestroy();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_schedule_v2, this);
        initView();
    }

    private void initView() {
        mXTabLayout = (XTabLayout) findViewById(R.id.vs_xtablayout);

        mViewPager = (ViewPager) findViewById(R.id.vs_viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on user swipes and also when getTimeLine calls setCurrentItem, keeping
                // mCurrentPosition in step with the pager.
                mCurrentPosition = position;
                // Skips bolding when the tab strip has fewer tabs than the selected page index.
                if (position < mXTabLayout.getTabCount()) {
                    setTabBold(mXTabLayout.getTabAt(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBtnLookAll = (CustomTextView) findViewById(R.id.tv_look_all);
        findViewById(R.id.look_all_lay).setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        // Reports the click to both analytics trackers around routing to the fixed course-history
        // URL.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        new UrlRouter(getContext()).router("fitapp://app.fitness.example/course/myCourseHistory?islist=1&type=0");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //初始化课表展示
    private void initTimeTab() {
        //初始化Title
        titles.clear();
        // Eleven titles to match the eleven dates from initDates: three fixed labels, then
        // DateUtils2.getWeekOffset for offsets 2 through 9 from now.
        titles.add("昨天");
        titles.add("今天");
        titles.add("明天");
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
        titles.add(DateUtils2.getWeekOffset(new Date(), 5));
        titles.add(DateUtils2.getWeekOffset(new Date(), 6));
        titles.add(DateUtils2.getWeekOffset(new Date(), 7));
        titles.add(DateUtils2.getWeekOffset(new Date(), 8));
        titles.add(DateUtils2.getWeekOffset(new Date(), 9));

        // Both lists are filled before initTab, because a newly created adapter receives them.
        initDates();
        initTabLayout();
    }

    private void initDates() {
        titleDates.clear();
        Calendar calendar = Calendar.getInstance();
        // One calendar is shifted step by step. At i = -1 it moves back to yesterday, at i = 0
        // forward to today, and each later i adds one more day, giving eleven dates from today - 1
        // to today + 9.
        for (int i = -1; i < 10; i++) {
            if (i < 0) {
                calendar.add(Calendar.DATE, -1);
            } else {
                calendar.add(Calendar.DATE, 1);
            }
            titleDates.add(mSimpleDateFormat.format(calendar.getTime()));
        }
    }

    //初始化TabLayout
    private void initTabLayout() {
        initTab(titles, titleDates);
    }

    private void initTab(List<String> titles, List<String> dates) {
        // The adapter is built once. Later calls keep it and only clear mIsFirstLoad, and
        // getTimeLine then refreshes it through notifyDataSetChanged.
        if (mAdapter == null) {
            LogUtils.e(TAG, "initTab new adapter");
            mIsFirstLoad = true;
            // The view's context must be an Activity, or this cast fails.
            mAdapter = new SchedulePagerAdapterV2((Activity) getContext(), titles, dates);

            mViewPager.setAdapter(mAdapter);
            mXTabLayout.setupWithViewPager(mViewPager);
        } else {
            mIsFirstLoad = false;
        }
        // A limit of 1 keeps one page on each side of the current one; getTimeLine reads this
        // value when deciding whether to notify.
        mViewPager.setOffscreenPageLimit(1);
        mXTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mXTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    private void initTabStyle() {
        for (int i = 0; i < mXTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = mXTabLayout.getTabAt(i);
            if (tab != null) {
                if (i == mCurrentPosition) {
                    setTabBold(tab);
                } else {
                    setTabUnBold(tab);
                }
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_xtablayout_schedule);
                }
            }
        }
    }

    private void setViewPagerHeight(ViewPager viewPager, int height) {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (height != layoutParams.height) {
            layoutParams.height = height;
            viewPager.setLayoutParams(layoutParams);
        }
    }

    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            // Resets the previously bolded tab, so the earlier selection loses the bold style.
            setTabUnBold(latestTab);
        }
        // Expects a first part, whitespace, then more text. For "Ab 12", top is "Ab", bold covers
        // 0..2 and the 1.4x size covers 3..5. Text without a second part would put start past end,
        // which setSpan rejects.
        String name = tab.getText().toString();
        String[] splits = name.split("\\s+");
        String top = splits[0];
        SpannableString spannableString = new SpannableString(name);
        int start = top.length() + 1;
        int end = name.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        spannableString.setSpan(sizeSpan, start, end, 0);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, top.length(), 0);
        tab.setText(spannableString);
        latestTab = tab;
    }

    private void setTabUnBold(XTabLayout.Tab tab) {
        // Same split as setTabBold, but the trailing part is scaled 1.2x and the first part is set
        // to normal, undoing the bold style.
        String name = tab.getText().toString();
        String[] splits = name.split("\\s+");
        String top = splits[0];
        SpannableString spannableString = new SpannableString(name);
        int start = top.length() + 1;
        int end = name.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        spannableString.setSpan(sizeSpan, start, end, 0);

        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(styleSpan, 0, top.length(), 0);
        tab.setText(spannableString);
    }

    public void refreshTimeLine(CourseNavigationFragment fragment) {
        // The result arrives through the view model callback; all tab updates happen in
        // getTimeLine.
        fragment.getViewModel().getScheduleTimeLine(scheduleTimeLineBean -> getTimeLine(scheduleTimeLineBean));
    }

    private void getTimeLine(ScheduleTimeLineBean scheduleTimeLineBean) {
        // Titles and dates are rebuilt on every refresh, so the eleven-day window follows the
        // current date.
        initTimeTab();
        int newPosition = findFirstTabPosition(scheduleTimeLineBean);
        int mOffScreenPageLimit = mViewPager.getOffscreenPageLimit();
        LogUtils.e(TAG, "getTimeLine, firstTabPosition = "+ newPosition + "|mCurrentPosition = " +
                mCurrentPosition + "|offScreen = "+ mOffScreenPageLimit);
        boolean needNotify = true;
        // Skips notifying when the jump spans more than limit + 1 pages. With the limit of 1,
        // moving from 1 to 5 gives 4 > 2 and no notify, while 1 to 3 gives 2 and notifies.
        if (Math.abs(newPosition - mCurrentPosition) > mOffScreenPageLimit + 1) {
            needNotify = false;
        }
        if (newPosition != mCurrentPosition) {
            LogUtils.e(TAG, "getTimeLine, setCurrentItem");
            // Jumps without animation; the page listener updates mCurrentPosition before the tab
            // loop below reads it.
            mViewPager.setCurrentItem(newPosition, false);
        }

        if (!mIsFirstLoad && needNotify) {
            LogUtils.e(TAG, "getTimeLine, adapter notify");
            mAdapter.notifyDataSetChanged();
        }

        // Restyles every tab from mCurrentPosition and sets each tab's class marker from the entry
        // with the matching date. A tab with no matching entry keeps its marker as it was, and
        // titleDates.get(i) needs the tab count to stay within the eleven dates.
        for (int i = 0; i < mXTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = mXTabLayout.getTabAt(i);
            if (tab != null) {
                if (i == mCurrentPosition) {
                    setTabBold(tab);
                } else {
                    setTabUnBold(tab);
                }
                // The custom view must exist before the marker lookups below dereference it.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_xtablayout_schedule);
                }
                if (scheduleTimeLineBean != null && scheduleTimeLineBean.getData() != null && scheduleTimeLineBean.getData().size() != 0) {
                    for (int j = 0; j < scheduleTimeLineBean.getData().size(); j++) {
                        ScheduleTimeLineBean.Data timeLineData =  scheduleTimeLineBean.getData().get(j);
                        if (timeLineData != null && titleDates.get(i).equals(timeLineData.getDateString()) ) {
                            if (timeLineData.getHaveClass()) {
                                tab.getCustomView().findViewById(R.id.tv_count_tag).setVisibility(VISIBLE);
                            } else {
                                tab.getCustomView().findViewById(R.id.tv_count_tag).setVisibility(GONE);

                            }
                            // Only the first entry with this tab's date is used.
                            break;
                        }
                    }
                } else {
                    tab.getCustomView().findViewById(R.id.tv_count_tag).setVisibility(GONE);
                }
            }
        }
    }

    private int findFirstTabPosition(ScheduleTimeLineBean scheduleTimeLineBean) {
        // Records that yesterday has classes, used only when no later day does.
        boolean hasFound = false;
        if (scheduleTimeLineBean != null && scheduleTimeLineBean.getData() != null && scheduleTimeLineBean.getData().size() != 0) {
            for (int i = 0; i < mXTabLayout.getTabCount(); i++) {
                for (int j = 0; j < scheduleTimeLineBean.getData().size(); j++) {
                    ScheduleTimeLineBean.Data timeLineData =  scheduleTimeLineBean.getData().get(j);
                    // Only the first entry with the tab's date counts. Example: yesterday and
                    // tomorrow have classes, today not: tab 0 sets hasFound, tab 1 matches without
                    // classes, and tab 2 returns 2. If only yesterday has classes, 0 is returned;
                    // with no class day at all, 1 (today).
                    if (timeLineData != null && titleDates.get(i).equals(timeLineData.getDateString()) ) {
                        if (timeLineData.getHaveClass()) {
                            if (i == 0) {
                                hasFound = true;
                            }
                            if(i > 0) {
                                return i;
                            }
                        }
                        break;
                    }
                }
            }
            if (!hasFound) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 1; //需要选在第一个tab，即今天
        }
    }

    public interface TimeLineLoadedListener {
        void onLoaded(ScheduleTimeLineBean bean);
    }
}
