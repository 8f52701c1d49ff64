/*
 * Drives a time-browsing list item for sport statistics: a RecyclerView delegate for
 * SportHomeEvent items that shows a ViewPager of BarChartFrag pages, one per week (type 0) or per
 * month (type 1), built from parallel begin and end date lists. bindData builds the fragment lists
 * and adapters, then wires the arrows, the year picker, the week/month/today selector and a page
 * listener. These share mutable state (type, currentItemPosition, beginDate, endDate, selectYear),
 * and each path ends by updating the period and year texts, the totals row and the optional
 * PageChangeListener. Callers can also push chart data into one page, jump to the last page or
 * capture the content area.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renmera.business.utils.PickerUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.base.BaseAdapterDelegate;
import com.renmera.exerciseplan.bean.BarChartResultBean;
import com.renmera.exerciseplan.bean.SportHomeEvent;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity;
import com.renmera.exerciseplan.feature.sportdata.fragment.BarChartFrag;
import com.renmera.exerciseplan.util.DateUtil2;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.exerciseplan.util.ScreenShotUtil;
import com.renmera.exerciseplan.util.WeekMonthUtil;
import com.renmera.exerciseplan.view.SelectTimeLayout;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportDataTimeDelegate extends BaseAdapterDelegate {

    /**
     * Most recently created holder. shotScreen and backToLastPageAndRefresh use it and do nothing
     * useful while it is null.
     */
    private SportDataTopHolder sportDataTopHolder;
    /**
     * Index of the page shown in the pager. The page listener, arrows, year picker and selector
     * all share it, and it must stay within the begin/end lists of the current type.
     */
    int currentItemPosition = 0;
    private MonthBarChartAdapter monthBarChartAdapter;
    private BarChartAdapter weekBarChartAdapter;
    /**
     * Position of selectYear within wheelYearDataList, used as the picker's initial selection and
     * kept up to date by calculateWheelYearIndex.
     */
    private int wheelYearDefaultIndex = 0;
    /**
     * Both fragment lists are cleared and refilled in place on each bind, and the adapters are
     * built from these same list objects.
     */
    final ArrayList<BarChartFrag> weekFragmentList = new ArrayList<>();
    final ArrayList<BarChartFrag> monthFragmentList = new ArrayList<>();
    int thisYear;
    int thisMonth;
    int selectYear;//当前选中的年份
    /**
     * 0 selects weekly pages and 1 selects monthly pages; the selector listener switches it at
     * runtime.
     */
    public int type;
    /**
     * Dates of the shown page. The code slices the first four characters as the year and the first
     * eight as the year-month prefix, so values are expected in yyyy/MM/dd form, as produced in
     * selectToday.
     */
    private String beginDate = "";
    private String endDate = "";
    private long currentTimeMillis;
    /**
     * Set in the constructor from thisMonth and the years since 2015; initMonthData reads exactly
     * this many entries from each month list.
     */
    private int monthPageCount;//月模块总共多少页
    List<String> weekBeginList;
    List<String> weekEndList;
    List<String> monthBeginList;
    List<String> monthEndList;
    private ArrayList<String> wheelYearDataList = new ArrayList<>();
    /**
     * True until the first bind has attached an adapter and moved to the newest page.
     */
    private boolean isFirstInit = true;


    public SportDataTimeDelegate(FragmentActivity parentActivity, long currentTimeMillis, ArrayList<String> weekBeginList, ArrayList<String> weekEndList
            , ArrayList<String> monthBeginList, ArrayList<String> monthEndList, int type) {
        super(parentActivity);
        this.currentTimeMillis = currentTimeMillis;
        this.thisYear = DateUtil2.getThisYear(currentTimeMillis);
        this.thisMonth = DateUtil2.getThisMonth(currentTimeMillis);
        this.selectYear = thisYear;
        // Example: with thisMonth 3 and thisYear two above 2015, 3 + 2 * 12 = 27 month pages. The
        // month lists must hold at least that many entries.
        monthPageCount = thisMonth + (thisYear - 2015) * 12;
        // The lists are kept by reference. Each begin list is indexed together with its end list,
        // so each pair must have equal length.
        this.weekBeginList = weekBeginList;
        this.weekEndList = weekEndList;
        this.monthBeginList = monthBeginList;
        this.monthEndList = monthEndList;
        this.type = type;

    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Claims every SportHomeEvent item in the list for this delegate.
        return items.get(position) instanceof SportHomeEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.exercise_sportdata_item_time, parent, false);
        // Kept for shotScreen and backToLastPageAndRefresh; if several such items exist, only the
        // latest holder is remembered.
        sportDataTopHolder = new SportDataTopHolder(view);
        return sportDataTopHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final List<ListItem> items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindData((SportHomeEvent) items.get(position), (SportDataTopHolder) holder);
    }

    /**
     * Every bind rebuilds the year list and both fragment lists, rewires all listeners and creates
     * new adapters. The lists are filled before the adapters are built from them, and the
     * listeners read both.
     */
    private void bindData(SportHomeEvent sportHomeEvaluationBean, final SportDataTopHolder holder) {
        initYearData(holder);
        initWeekData();
        initMonthData();
        dealWeekMonthAndTodayEvent(holder);
        dealYearEvent(holder);
        dealTwoArrowEvent(holder);
        monthBarChartAdapter = new MonthBarChartAdapter(activity.getSupportFragmentManager(), monthFragmentList);
        weekBarChartAdapter = new BarChartAdapter(activity.getSupportFragmentManager(), weekFragmentList);
        // Only the first bind attaches an adapter, chosen by type. Later binds leave the attached
        // adapter in place until resetAdapterAndNotify swaps it.
        if (isFirstInit) {
            if (type == 0) {
                holder.viewpager.setAdapter(weekBarChartAdapter);
            } else {
                holder.viewpager.setAdapter(monthBarChartAdapter);
            }
        }
        // Keeps three pages on each side alive. Saved pager state is disabled, and listeners from
        // earlier binds are removed so that a rebind does not make each page change run the
        // handler twice.
        holder.viewpager.setOffscreenPageLimit(3);
        holder.viewpager.clearOnPageChangeListeners();
        holder.viewpager.setSaveEnabled(false);
        holder.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for arrow taps, picker jumps and swipes alike, so it is the one place where
                // a plain page move recomputes the period texts.
                currentItemPosition = position;
                // An arrow takes the lighter colour at the first or last page, where there is no
                // further page in that direction.
                if (currentItemPosition == 0) {
                    holder.tv_left_arrow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black15));
                } else {
                    holder.tv_left_arrow.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_666666));
                }
                if (type == 0) {
                    if (currentItemPosition == weekBeginList.size() - 1) {
                        holder.tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black15));
                    } else {
                        holder.tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_666666));
                    }
                    beginDate = weekBeginList.get(currentItemPosition);
                    endDate = weekEndList.get(currentItemPosition);
                    // The first four characters of a yyyy/MM/dd begin date give the year; a
                    // non-numeric prefix leaves selectYear unchanged.
                    String substring = beginDate.substring(0, 4);
                    try {
                        selectYear = Integer.parseInt(substring);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setYearAndDuringTxt(holder, beginDate, endDate, selectYear);
                } else if (type == 1) {
                    // In month mode the last page is taken to be monthPageCount - 1, not the list
                    // size.
                    if (currentItemPosition == monthPageCount - 1) {
                        holder.tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black15));
                    } else {
                        holder.tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_666666));
                    }
                    beginDate = monthBeginList.get(currentItemPosition);
                    endDate = monthEndList.get(currentItemPosition);
                    // The texts are updated only when the begin date splits into three parts on
                    // "/".
                    String[] split = beginDate.split("/");
                    if (split.length == 3) {
                        String substring = beginDate.substring(0, 4);
                        try {
                            selectYear = Integer.parseInt(substring);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        setYearAndDuringTxt(holder, beginDate, endDate, selectYear);
                    }
                }
                //获取chart数据
                WeekMonthUtil.getChartData(currentTimeMillis, type, beginDate, endDate, null);
                // Parses the year again and moves the picker default to it, so the wheel opens on
                // the year of the page now shown.
                try {
                    selectYear = Integer.parseInt(beginDate.substring(0, 4));
                    calculateWheelYearIndex(wheelYearDataList, selectYear);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The listener receives the new index and period after the texts and fields have
                // been set.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(currentItemPosition, type, beginDate, endDate);
                }
                // Refreshes the totals row last, so it uses the beginDate just assigned.
                refreshTotalDayAndTotalKcal(holder, type);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // On the first bind only, jumps to the last list entry and sets dates and texts directly
        // rather than relying on the page listener.
        if (isFirstInit) {
            isFirstInit = false;

            if (type == 0) {
                currentItemPosition = weekBeginList.size() - 1;
            } else {
                currentItemPosition = monthBeginList.size() - 1;
            }
            holder.viewpager.setCurrentItem(currentItemPosition);
            // Sets beginDate and endDate from the lists at the chosen index, so the texts below do
            // not depend on whether setCurrentItem fired the listener.
            resetBeginDateAndEndDate(type, currentItemPosition);
            setYearAndDuringTxt(holder, beginDate, endDate, selectYear);
            if (type == 0) {
                weekBarChartAdapter.notifyDataSetChanged();
            } else {
                monthBarChartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Separator placed between the begin and end dates in tv_during. It is public and static, so a
     * change applies to every instance.
     */
    public static String line = "——";

    private void setYearAndDuringTxt(SportDataTopHolder holder, String beginDate, String endDate, int selectYear) {
        // tv_during reads begin, separator, end; tv_year shows selectYear followed by 年.
        holder.tv_during.setText(String.format("%s%s%s", beginDate, line, endDate));
        holder.tv_year.setText(String.format("%s年", String.valueOf(selectYear)));
    }

    // 刷新总天数和总消耗热量
    private void refreshTotalDayAndTotalKcal(final SportDataTopHolder holder, final int type) {
        // SportDataActivity.hashMap acts as a cache keyed by a period's begin date. A hit fills
        // the totals immediately; a miss asks WeekMonthUtil for the data.
        BarChartResultBean barChartResultBean = SportDataActivity.hashMap.get(beginDate);
        if (barChartResultBean != null) {
            setTotalDayAndKcal(holder, type, barChartResultBean);
        } else {
            // The callback fills the totals only when the data it receives is non-null.
            WeekMonthUtil.getChartData(currentTimeMillis, type, beginDate, endDate, new WeekMonthUtil.ChartDataCallback() {
                @Override
                public void onSuccess(BarChartResultBean data) {
                    if (data != null) {
                        setTotalDayAndKcal(holder, type, data);
                    }
                }
            });
        }
    }

    /**
     * The label texts switch between week and month wording. The numbers come from getData(),
     * which must be non-null here.
     */
    private void setTotalDayAndKcal(SportDataTopHolder holder, int type, BarChartResultBean barChartResultBean) {
        if (type == 0) {
            holder.tv_sport_day_key.setText("周运动天数");
            holder.tv_sport_minutes_key.setText("周运动时长");
            holder.tv_sport_kcal_key.setText("周消耗");
        } else {
            holder.tv_sport_day_key.setText("月运动天数");
            holder.tv_sport_minutes_key.setText("月运动时长");
            holder.tv_sport_kcal_key.setText("月消耗");
        }
        holder.tv_sport_day_num.setText(barChartResultBean.getData().getDays());
        holder.tv_cal.setText(barChartResultBean.getData().getShowTotalKcal());
        String totalSportTime = barChartResultBean.getData().getTotalSportTime();
        // An empty or null total time is shown as 0.
        holder.tv_sport_minutes_num.setText(TextUtils.isEmpty(totalSportTime) ? "0" : totalSportTime);
    }

    /**
     * 处理口 左右移动事件
     *
     * @param holder
     */
    private void dealTwoArrowEvent(SportDataTopHolder holder) {
        // Steps one page back; at index 0 it only reports the click. The new page's texts and
        // totals are set by the page listener that setCurrentItem triggers.
        holder.tv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics trackers record the tap on every path, including the early
                // return.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (currentItemPosition == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                --currentItemPosition;
                holder.viewpager.setCurrentItem(currentItemPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The last index is weekBeginList.size() - 1 in week mode and monthPageCount - 1
                // in month mode; for example, with 27 month pages the arrow stops at 26.
                int lastPosition = type == 0 ? weekBeginList.size() - 1 : monthPageCount - 1;
                if (currentItemPosition >= lastPosition) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ++currentItemPosition;
                holder.viewpager.setCurrentItem(currentItemPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 处理年选中事件
     *
     * @param holder
     */
    private void dealYearEvent(final SportDataTopHolder holder) {
        // Opens a single wheel of years from 2015 to thisYear, starting at wheelYearDefaultIndex.
        holder.ll_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                PickerUtils.alertSingleWheelOption(activity, wheelYearDataList, wheelYearDefaultIndex, "选择年份", v, new PickerUtils.OptionClickListener() {
                    @Override
                    public void onClick(View view, int index) {
                        try {
                            // The picked string is parsed back to an int, and the picker's index
                            // must lie within wheelYearDataList.
                            selectYear = Integer.parseInt(wheelYearDataList.get(index));
                            calculateWheelYearIndex(wheelYearDataList, selectYear);
                            if (type == 0) {
                                // In week mode, choosing the current year jumps to the newest
                                // week.
                                if (selectYear == thisYear) {
                                    currentItemPosition = weekBeginList.size() - 1;
                                } else {
                                    //选中非当前年份，则显示年份最后的一周
                                    String date = DateUtil2.date2TimeStamp(String.valueOf(selectYear) + "/12/31");
                                    // The result of date2TimeStamp is treated as seconds and
                                    // multiplied by 1000 to build a Date. convertWeekByDate gives
                                    // the begin and end of the week that holds the chosen year's
                                    // last day, and only the begin is used to find the page; with
                                    // no match, the lookup gives 0.
                                    String[] strings = DateUtil2.convertWeekByDate(new Date(Long.parseLong(date) * 1000));
                                    if (strings.length == 2) {
                                        beginDate = strings[0];
                                    }
                                    currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                                }
                            } else if (type == 1) {
                                // In month mode, the current year goes to its current month and
                                // any other year goes to December. Both are found by the month's
                                // first day, for example selectYear followed by "/12/01".
                                if (selectYear == thisYear) {
                                    //选中的是当前的年份，则显示当前的月
                                    beginDate = String.valueOf(selectYear) + "/" + DateUtil2.formatMonth(thisMonth) + "/" + "01";
                                } else {
                                    beginDate = selectYear + "/12/01";
                                }
                                currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                            }
                            // ViewPager calls the page listener only when the index actually
                            // changes. The totals are refreshed here as well, so a choice that
                            // lands on the same page still updates them.
                            holder.viewpager.setCurrentItem(currentItemPosition);
                            refreshTotalDayAndTotalKcal(holder, type);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Searches the begin list for the current type and returns 0 when nothing matches. The week
     * loop stops at the first match; the month loop runs to the end and keeps the last match.
     */
    private int getCurrentItemPositionByBeginDate(int type, String beginDate) {
        int position = 0;
        if (type == 0) {
            for (int i = 0; i < weekBeginList.size(); i++) {
                if (weekBeginList.get(i).equals(beginDate)) {
                    position = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < monthBeginList.size(); i++) {
                if (monthBeginList.get(i).equals(beginDate)) {
                    position = i;
                }
            }
        }
        return position;

    }

    /**
     * Fills the picker with every year from 2015 through thisYear as strings (three entries when
     * thisYear is two above 2015), then points the default index at selectYear.
     */
    private void initYearData(SportDataTopHolder holder) {
        wheelYearDataList.clear();
        for (int i = 2015; i <= thisYear; i++) {
            wheelYearDataList.add(String.valueOf(i));
        }
        calculateWheelYearIndex(wheelYearDataList, selectYear);
    }

    /**
     * 选择默认的年
     *
     * @param beanList
     * @param currentYear
     */
    private void calculateWheelYearIndex(ArrayList<String> beanList, int currentYear) {
        // Keeps the last index whose text equals the year. With no match, wheelYearDefaultIndex
        // stays unchanged.
        for (int i = 0; i < beanList.size(); ++i) {
            if (String.valueOf(currentYear).equals(beanList.get(i))) {
                wheelYearDefaultIndex = i;
            }
        }
    }

    /**
     * Creates one fragment per month page, for i from 0 to monthPageCount - 1. Each gets its
     * period, type 1 and currentTimeMillis through its arguments, and refreshViewpagerSinglePage
     * later finds pages by these beginDate and endDate arguments.
     */
    private void initMonthData() {
        monthFragmentList.clear();
        for (int i = 0; i < monthPageCount; i++) {
            BarChartFrag frag = BarChartFrag.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("beginDate", monthBeginList.get(i));
            bundle.putString("endDate", monthEndList.get(i));
            bundle.putInt("type", 1);
            bundle.putLong("currentTimeMillis", currentTimeMillis);
            frag.setArguments(bundle);
            monthFragmentList.add(frag);
        }
    }

    // 初始化viewpager fragment数据
    private void initWeekData() {
        // Creates one fragment per weekBeginList entry, each with its period, type 0 and
        // currentTimeMillis in its arguments.
        weekFragmentList.clear();
        for (int i = 0; i < weekBeginList.size(); i++) {
            BarChartFrag frag = BarChartFrag.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("beginDate", weekBeginList.get(i));
            bundle.putString("endDate", weekEndList.get(i));
            bundle.putInt("type", 0);
            bundle.putLong("currentTimeMillis", currentTimeMillis);
            frag.setArguments(bundle);
            weekFragmentList.add(frag);
        }
    }

    // 处理周 月 和快速回到今天事件
    private void dealWeekMonthAndTodayEvent(final SportDataTopHolder holder) {
        // Each of the three handlers changes type or returns to today, then recomputes the index,
        // dates and texts, re-attaches the matching adapter, refreshes the totals and notifies the
        // listener.
        holder.selectlayout.setOnSelectListener(new SelectTimeLayout.TimeSelectListener() {
            @Override
            public void selectWeek() {
                // Switching to weeks picks the week holding the 15th of the month that beginDate
                // starts in; for example, a begin date "YYYY/MM/01" becomes "YYYY/MM/15", whose
                // timestamp in seconds is turned into a Date.
                type = 0;
                String weekTime = beginDate.substring(0, 8) + "15";
                String date = DateUtil2.date2TimeStamp(weekTime);
                String[] split = DateUtil2.convertWeekByDate(new Date(Long.parseLong(date) * 1000));
                if (split.length == 2) {
                    beginDate = split[0];
                    endDate = split[1];
                }
                String[] split1 = beginDate.split("/");
                if (split1.length == 3) {
                    int beginYear = Integer.parseInt(split1[0]);
                    // Years before 2015 lie outside the lists, so the first page is used.
                    // resetBeginDateAndEndDate then replaces beginDate and endDate with the list
                    // values at the chosen index.
                    if (beginYear < 2015) {
                        currentItemPosition = 0;
                    } else {
                        currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                    }
                    resetBeginDateAndEndDate(type, currentItemPosition);
                }
                setYearAndDuringTxt(holder, beginDate, endDate, selectYear);
                resetAdapterAndNotify(type, holder);
                refreshTotalDayAndTotalKcal(holder, type);
                if (pageChangeListener != null) {
                    pageChangeListener.selectWeek(currentItemPosition, type, beginDate, endDate);
                }
            }

            @Override
            public void selectMonth() {
                // Switching to months takes the first eight characters "YYYY/MM/" of the current
                // begin date and appends "01", naming the month that holds the shown week's first
                // day.
                type = 1;
                String monthTime = beginDate.substring(0, 8);
                int beginYear = Integer.parseInt(monthTime.substring(0, 4));
                // Before 2015 the first month page is used; otherwise a begin date that is not in
                // the list also yields index 0.
                if (beginYear < 2015) {
                    currentItemPosition = 0;
                } else {
                    beginDate = monthTime + "01";
                    currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                }
                resetBeginDateAndEndDate(type, currentItemPosition);
                setYearAndDuringTxt(holder, beginDate, endDate, selectYear);
                resetAdapterAndNotify(type, holder);
                refreshTotalDayAndTotalKcal(holder, type);

                if (pageChangeListener != null) {
                    pageChangeListener.selectMonth(currentItemPosition, type, beginDate, endDate);
                }
            }

            @Override
            public void selectToday() {
                // Resets the year. In week mode it looks for the page whose begin equals this
                // week's Monday as yyyy/MM/dd, and if none matches, currentItemPosition keeps its
                // old value; in month mode it takes the last month page.
                selectYear = thisYear;
                holder.tv_year.setText(String.format("%d年", selectYear));
                if (type == 0) {
                    String weekBeginDay = DateUtils2.getTimeString(WeekMonthUtil.getThisWeekMonday(currentTimeMillis), "yyyy/MM/dd");
                    for (int i = 0; i < weekBeginList.size(); i++) {
                        if (weekBeginList.get(i).equals(weekBeginDay)) {
                            currentItemPosition = i;
                            break;
                        }
                    }
                } else if (type == 1) {
                    currentItemPosition = monthPageCount - 1;
                }
                // beginDate and endDate are reset before the adapter swap, so the totals lookup
                // and the listener use the new period.
                resetBeginDateAndEndDate(type, currentItemPosition);
                resetAdapterAndNotify(type, holder);
                refreshTotalDayAndTotalKcal(holder, type);
                if (pageChangeListener != null) {
                    pageChangeListener.selectToday(currentItemPosition, type, beginDate, endDate);
                }
            }
        });
    }

    /**
     * Reads both dates at one index of the lists for the given type; the index must be within that
     * list's bounds.
     */
    private void resetBeginDateAndEndDate(int type, int currentItemPosition) {
        if (type == 0) {
            beginDate = weekBeginList.get(currentItemPosition);
            endDate = weekEndList.get(currentItemPosition);
        } else {
            beginDate = monthBeginList.get(currentItemPosition);
            endDate = monthEndList.get(currentItemPosition);
        }
    }

    /**
     * Attaches the adapter for the given type, moves to currentItemPosition and then calls
     * notifyDataSetChanged on that adapter.
     */
    private void resetAdapterAndNotify(int type, SportDataTopHolder holder) {
        if (type == 0) {
            holder.viewpager.setAdapter(weekBarChartAdapter);
            holder.viewpager.setCurrentItem(currentItemPosition);
            weekBarChartAdapter.notifyDataSetChanged();
        } else {
            holder.viewpager.setAdapter(monthBarChartAdapter);
            holder.viewpager.setCurrentItem(currentItemPosition);
            monthBarChartAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Holds the views of exercise_sportdata_item_time, looked up once in the constructor;
     * ll_content is the area that shotScreen captures.
     */
    static class SportDataTopHolder extends RecyclerView.ViewHolder {
        ViewPager viewpager;
        SelectTimeLayout selectlayout;
        TextView tv_year;
        TextView tv_left_arrow;
        TextView tv_right_arrow;
        TextView tv_during;
        View ll_select_time;
        View ll_content;
        TextView tv_sport_day_num;
        TextView tv_cal;
        TextView tv_sport_day_key;
        TextView tv_sport_minutes_num;
        TextView tv_sport_kcal_key;
        TextView tv_sport_minutes_key;

        public SportDataTopHolder(View itemView) {
            super(itemView);
            selectlayout = itemView.findViewById(R.id.selectlayout);
            tv_year = itemView.findViewById(R.id.tv_year);
            viewpager = itemView.findViewById(R.id.viewpager);
            tv_during = itemView.findViewById(R.id.tv_during);
            ll_select_time = itemView.findViewById(R.id.ll_select_time);
            tv_left_arrow = itemView.findViewById(R.id.tv_left_arrow);
            tv_right_arrow = itemView.findViewById(R.id.tv_right_arrow);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_sport_day_num = itemView.findViewById(R.id.tv_sport_day_num);
            tv_cal = itemView.findViewById(R.id.tv_cal);
            tv_sport_day_key = itemView.findViewById(R.id.tv_sport_day_key);
            tv_sport_minutes_key = itemView.findViewById(R.id.tv_sport_minutes_key);
            tv_sport_kcal_key = itemView.findViewById(R.id.tv_sport_kcal_key);
            tv_sport_minutes_num = itemView.findViewById(R.id.tv_sport_minutes_num);
        }
    }


    /**
     * Renders ll_content of the latest holder to a Bitmap through ScreenShotUtil; returns null
     * before any holder has been created.
     */
    public Bitmap shotScreen() {
        if (sportDataTopHolder != null) {
            return ScreenShotUtil.getScreenViewBitmap(sportDataTopHolder.ll_content);
        } else {
            return null;
        }
    }

    /**
     * Optional; every call site checks it for null before use.
     */
    PageChangeListener pageChangeListener;

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    /**
     * Each callback receives the page index, the type (0 for week, 1 for month) and the period,
     * after the delegate has updated its own fields.
     */
    public interface PageChangeListener {
        void selectWeek(int position, int type, String beginDate, String endDate);

        void selectMonth(int position, int type, String beginDate, String endDate);

        void selectToday(int position, int type, String beginDate, String endDate);

        void onPageSelected(int position, int type, String beginDate, String endDate);
    }

    /**
     * Binds chart data into the first BarChartFrag of the adapter for this type whose arguments
     * match the given begin and end dates, notifies that adapter and stops; it does nothing when
     * no page matches. The parameters shadow the fields of the same names. The adapters exist only
     * after bindData, and beginDate and endDate must be non-null.
     */
    public void refreshViewpagerSinglePage(BarChartResultBean resultBean, String beginDate, String endDate, int type) {
        List<Fragment> fragments;
        if (type == 0) {
            fragments = weekBarChartAdapter.getFragments();
        } else {
            fragments = monthBarChartAdapter.getFragments();
        }
        List<BarChartFrag> fragList = new ArrayList<BarChartFrag>();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BarChartFrag) {
                    fragList.add((BarChartFrag) fragment);
                }
            }
        }
        for (int i = 0; i < fragList.size(); i++) {
            BarChartFrag frag = fragList.get(i);
            if (frag != null) {
                // Fragments without arguments are skipped.
                Bundle arguments = frag.getArguments();
                if (arguments != null) {
                    String fragBeginDate = arguments.getString("beginDate");
                    String fragEndDate = arguments.getString("endDate");
                    LogUtils.d("SportDataTimeDelegate","fragBeginDate="+fragBeginDate+"  fragEndDate="+fragEndDate);
                    if (beginDate.equals(fragBeginDate) && endDate.equals(fragEndDate)) {
                        fragList.get(i).bindDataChart(resultBean, type, false);
                        if (type == 0) {
                            weekBarChartAdapter.notifyDataSetChanged();
                        } else {
                            monthBarChartAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }

            }
        }
    }


    /**
     * Moves the pager to the last week or month page and does nothing before a holder exists. Any
     * text or totals update comes from the page listener, which ViewPager calls only when the
     * index changes.
     */
    public void backToLastPageAndRefresh() {
        if (sportDataTopHolder == null) {
            return;
        }
        if (type == 0) {
            sportDataTopHolder.viewpager.setCurrentItem(weekBeginList.size() - 1);
        } else {
            sportDataTopHolder.viewpager.setCurrentItem(monthPageCount - 1);
        }

    }

}
