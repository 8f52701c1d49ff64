/*
 * Shows the user's appointments as a month calendar plus the list of courses for the selected day.
 * Selecting a date stores it in mCurrentDate and fetches that day's list; a response is rendered
 * only if its date is still the selected one. Days that have appointments are asked for over a
 * date range: at start, one month before to one month after today; on each calendar page change,
 * the page's date to one month later. Every day returned is added to the shared set, and each
 * response adds a new HighlightDecorator built from a copy of that set. The popup opened by the
 * button and by list clicks is given mCurrentDate.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.business.verticalcalendar.CalendarDay;
import com.renmera.business.verticalcalendar.CalendarFactory;
import com.renmera.business.verticalcalendar.MaterialCalendarView;
import com.renmera.business.verticalcalendar.OnCalendarPagerChangeListener;
import com.renmera.business.verticalcalendar.OnDateChangedListener;
import com.renmera.business.verticalcalendar.ShareSection;
import com.renmera.business.verticalcalendar.ViewAnimatorApi12;
import com.renmera.business.verticalcalendar.span.CircleBackgroundSpan;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.adapter.CourseDayAdapter;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.AppointListResponse;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.exerciseplan.feature.sporttab.ui.CalendarPopupHelper;
import com.renmera.exerciseplan.feature.sporttab.util.CustomLinearLayoutManager;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Description: 我的课程——日历
 */

public class CourseCalendarFragment extends BaseFragment {

    private final String TAG = "CourseCalendarFragment";
    private RecyclerView course_list;
    private CourseDayAdapter mAdapter;
    private MaterialCalendarView calendarView;
    /**
     * Selected day in yyyyMMdd form, starting at today. It is both the stale-response check in
     * getData and the date passed to the popup.
     */
    private String mCurrentDate = DateUtils2.getFormatTime(new Date(), "yyyyMMdd");
    TextView tv_btn;
    private LinearLayout ll_empty;
    private Handler mHandler;
    /**
     * Cached root view: onCreateView inflates and initializes only once, and later calls return
     * the same view.
     */
    private View mRootView;
    private String startDate;
    private String endDate;
    /**
     * Days known to have appointments. They accumulate across every range queried and are never
     * removed.
     */
    HashSet<CalendarDay> set;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        set = new HashSet<>();
        // Fills startDate and endDate before onCreateView uses them in initFragment.
        initStartDateAndEndDate(new Date());
        // Handler on the thread running onCreate; setCalendarPoint posts its calendar updates to
        // it.
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.exercise_fragment_my_class_with_calendar, container, false);
            initFragment();
        }
        return mRootView;
    }

    private void initFragment() {
        initView();
        initCalendar();
        // Loads today's list first, then the appointment days for the range set in onCreate.
        getData(DateUtils2.getFormatTime(new Date(), "yyyyMMdd"));
        setCalendarPoint(startDate,endDate);
    }

    /**
     * The date must be in yyyyMMdd form to match mCurrentDate, or onSuccess will never render it.
     */
    private synchronized void getData(final  String  date) {

        SportTabApi.getUserAppointListByDay(date, new ApiCallback<SportCourseListDataRequestBean>() {
            @Override
            public void onSuccess(SportCourseListDataRequestBean responseInfo) {
                // The list is rendered only when this request's date is still the selected one.
                if (!date.equals(mCurrentDate)) {
                    return;
                }
                initListView(date, responseInfo);
            }

        });
    }

    private void initView() {

        // Lookups go through the helper below, which reads from mRootView, so they must run after
        // inflation.
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        course_list = (RecyclerView) findViewById(R.id.course_list);
        course_list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                CalendarPopupHelper.showPopupWindow(getActivity(), course_list, mCurrentDate);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initCalendar() {

        calendarView.setTopbarVisible(false);

        calendarView.setShowOtherDates(0);

        // Selects today after a one-second delay, posted on a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calendarView.setSelectedDate(new Date());
            }
        }, 1000);
        calendarView.setDynamicHeightEnabled(true);


        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Updated before the request, so responses from earlier selections fail the date
                // check in getData and are dropped.
                mCurrentDate = DateUtils2.getFormatTime(date.getDate(), "yyyyMMdd");
                LogUtils.e(TAG, "CalendarDay == " + DateUtils2.getFormatTime(date.getDate(), "yyyyMMdd"));
                getData(DateUtils2.getFormatTime(date.getDate(), "yyyyMMdd"));
            }

        });

        calendarView.setOnCalendarViewPagerChangerListener(new OnCalendarPagerChangeListener() {
            @Override
            public void onChange(CalendarDay date) {
                // Queries from the page's date to the same day one month later, both formatted as
                // yyyy-MM-dd.
                Calendar calendar = CalendarFactory.getInstance(date.getDate());
                String start = getDateStr(calendar.getTime());
                LogUtils.e(TAG, date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日");
                calendar.add(Calendar.MONTH, 1);
                String end = getDateStr(calendar.getTime());
                setCalendarPoint(start, end);
            }
        });

    }

    /**
     * Returns early when the list is null or empty. Otherwise it posts to mHandler, which parses
     * each yyyy-MM-dd string into a CalendarDay, adds it to set and then adds a decorator.
     */
    private synchronized  void setCalendarPoint(String start, String end) {
        SportTabApi.isHaveAppointList(start, end, new ApiCallback<AppointListResponse>() {
            @Override
            public void onSuccess(AppointListResponse responseInfo) {
                if (responseInfo.getData().getList() == null || responseInfo.getData().getList().size() == 0) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < responseInfo.getData().getList().size(); i++) {
                            long time = str2Date(responseInfo.getData().getList().get(i));
                            Calendar calendar = CalendarFactory.getInstance(new Date(time));
                            CalendarDay date = CalendarDay.from(CalendarFactory.getYear(calendar), CalendarFactory.getMonth(calendar), CalendarFactory.getDay(calendar));
                            if (!set.contains(date)) {
                                set.add(date);
                            }
                        }
                        // A new decorator is added on each response. Because it copies set, it
                        // covers every day collected so far, and earlier decorators stay attached
                        // as well.
                        calendarView.addDecorator(new HighlightDecorator(Color.parseColor("#FF6040"), set));
                    }
                });
            }
        });
    }

    /**
     * The range runs from the same day one month back to the same day one month ahead of the given
     * date; for a date in month M, that is month M-1 to month M+1, formatted yyyy-MM-dd.
     */
    private void initStartDateAndEndDate(Date date) {
        Calendar calendar = CalendarFactory.getInstance(date);
        calendar.add(Calendar.MONTH, -1);
        startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        calendar.add(Calendar.MONTH, 2);
        endDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private String getDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Parses yyyy-MM-dd to epoch milliseconds; returns null after printing the stack trace if
     * parsing fails.
     */
    private Long str2Date(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as above, but with a caller-supplied pattern.
     */
    private Long str2Date(String dateStr, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            return simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares only the day-of-month fields, parsing the input as yyyyMMdd. For example, day 5
     * against today's day 12 returns true in any month.
     */
    private boolean biggerThanToday(String dateStr) {
        boolean bigger = false;
        Calendar dateCal = CalendarFactory.getInstance(new Date(str2Date(dateStr, "yyyyMMdd")));
        Calendar toDay = CalendarFactory.getInstance(new Date());

        if (dateCal.get(Calendar.DAY_OF_MONTH) < toDay.get(Calendar.DAY_OF_MONTH)) {
            bigger = true;
        }

        return bigger;
    }

    /**
     * Shows the empty layout when the day has no rows. The first call creates the adapter and
     * wires its clicks; later calls replace the data and refresh.
     */
    private void initListView(String date, SportCourseListDataRequestBean responseBean) {

        List<SportCourseListDataRequestBean.ListPage.CourseSchedule> data = responseBean.getData().getList();

        if (data.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }

        if (mAdapter == null) {

            mAdapter = new CourseDayAdapter(getActivity(), data);

            course_list.setAdapter(mAdapter);
            initEvent();
        } else {
            mAdapter.setData(responseBean.getData().getList());
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Both the row click and the appoint click open the same popup for mCurrentDate, as the tv_btn
     * click does.
     */
    private void initEvent() {
        mAdapter.setOnItemClickListener(new CourseDayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View renderer, RecyclerView.ViewHolder viewHolder, int position) {
                CalendarPopupHelper.showPopupWindow(getActivity(), course_list, mCurrentDate);
            }
        });


        mAdapter.setOnAppointClickListener(new CourseDayAdapter.OnAppointClickListener() {
            @Override
            public void onClick(View view) {
                CalendarPopupHelper.showPopupWindow(getActivity(), course_list, mCurrentDate);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Unchecked cast to the caller's expected view type; a mismatch fails with ClassCastException
     * at the call site.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }


    /**
     * Paints a CircleBackgroundSpan built with 5 and the color on each day in its own copy of the
     * dates, so later changes to set do not affect an existing decorator.
     */
    public class HighlightDecorator implements ShareSection {

        private final int color;
        private final HashSet<CalendarDay> dates;

        public HighlightDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(ViewAnimatorApi12 view) {
            view.addSpan(new CircleBackgroundSpan(5, color));
        }
    }


    /**
     * Calls refreshLastOptionItem on each resume, once the first day list has created the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter!=null){
            LogUtils.i("test","==================refreshLastOptionItem");
            mAdapter.refreshLastOptionItem();
        }
    }
}
