/*
 * Shows a selectable week or month range with a swipeable chart page per range, plus the year, the
 * range text and the activity totals for the shown range. initData stores the time lists and calls
 * bindData, which builds one chart fragment per week and per month, wires the mode, year and arrow
 * controls, attaches the adapter for the current type and jumps to the newest page. Every page
 * change, arrow click, year pick or week/month/today switch ends in the same state:
 * currentItemPosition, beginDate and endDate point at one list entry, and the totals come from the
 * cache or a request. A PageChangeListener, if set, hears each move.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renmera.business.utils.PickerUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BarChartResultBean;
import com.renmera.exerciseplan.bean.SportHomeEvent;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity;
import com.renmera.exerciseplan.feature.sportdata.adapter.BarChartAdapter;
import com.renmera.exerciseplan.feature.sportdata.adapter.MonthBarChartAdapter;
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

/**
 * 1,实现选择时间section部分
 * 2,左右箭头控制
 * 3,viewpager滚动
 *
 */
@Deprecated
public class SportDataTimeDelegateViewHolder extends RecyclerView.ViewHolder {
    SelectTimeLayout selectlayout;
    TextView tv_year,tv_left_arrow,tv_right_arrow,tv_during, tv_sport_day_num, tv_cal, tv_sport_day_key, tv_sport_minutes_key, tv_sport_kcal_key,tv_sport_minutes_num;
    ViewPager viewpager;
    View ll_select_time,ll_content;
    FragmentActivity activity;
    /**
     * Separator placed between begin and end date in the range label, for example
     * "yyyy/MM/dd——yyyy/MM/dd".
     */
    public static String line = "——";
    /**
     * currentItemPosition is the index of the shown page in the list of the current type; thisYear
     * and thisMonth come from currentTimeMillis, while selectYear is the year shown in the year
     * label and the picker.
     */
    int currentItemPosition = 0, thisYear, selectYear, thisMonth;
    /**
     * 0 selects week pages; most branches treat any other value as month, while onPageSelected
     * only handles 1.
     */
    public int type;
    private MonthBarChartAdapter monthBarChartAdapter;
    private BarChartAdapter weekBarChartAdapter;
    private long currentTimeMillis;
    /**
     * Parallel lists of "yyyy/MM/dd" strings: entry i of a begin list and entry i of its end list
     * form one range, so each pair must have the same length.
     */
    List<String> weekBeginList, weekEndList, monthBeginList, monthEndList;
    /**
     * Optional; each notification is skipped while it is null.
     */
    PageChangeListener pageChangeListener;

    //当前选择时间的wheel下标
    private int wheelYearDefaultIndex = 0;
    //周、月的图表fragment列表
    final ArrayList<BarChartFrag> weekFragmentList = new ArrayList<>();
    final ArrayList<BarChartFrag> monthFragmentList = new ArrayList<>();
    /**
     * Range of the shown page, kept in step with the lists by resetBeginDateAndEndDate or
     * onPageSelected; several steps read its first four characters as the year, so it must hold a
     * full date once initData has run.
     */
    private String beginDate = "", endDate = "";
    /**
     * Number of month pages, counted from the first month of 2015 through the current month.
     */
    private int monthPageCount;
    /**
     * Year strings offered by the year picker, from 2015 to thisYear.
     */
    private ArrayList<String> wheelYearDataList = new ArrayList<>();
    //是否是第一次初始化的，用于确定默认的item
    private boolean isFirstInit = true;

    /**
     * Only looks up views; initData must run before any control is used, because the lists and
     * adapters are still null until then.
     */
    public SportDataTimeDelegateViewHolder(FragmentActivity _activity, View _itemView) {
        super(_itemView);
        this.activity = _activity;
        initView();
    }

    /**
     * Inflates with the parent for layout parameters but without attaching, since the RecyclerView
     * adds the item view itself.
     */
    public static SportDataTimeDelegateViewHolder getSportDataTimeDelegateViewHolder(FragmentActivity context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.exercise_sportdata_item_time, parent, false);
        return new SportDataTimeDelegateViewHolder(context, v);
    }

    /**
     * Caches every child view once, so later handlers can touch them without repeated lookups.
     */
    void initView() {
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

    /**
     * 初始化时间数据
     *
     * @param currentTimeMillis 当前时间
     * @param weekBeginTime     起始日期
     * @param type              周或月
     */
    void initData(long currentTimeMillis, ArrayList<String> weekBeginTime, ArrayList<String> weekEndTime, ArrayList<String> monthBeginTime, ArrayList<String> monthEndTime, int type) {
        //当前日期
        this.currentTimeMillis = currentTimeMillis;
        // Year and month are derived from the given time, not from the device clock, so every
        // "this year" check follows the caller's time.
        thisYear = DateUtil2.getThisYear(currentTimeMillis);
        thisMonth = DateUtil2.getThisMonth(currentTimeMillis);
        selectYear = thisYear;
        // For example, with thisYear - 2015 = 2 and thisMonth = 3 this gives 2 * 12 + 3 = 27
        // pages; initMonthData reads that many entries, so each month list needs at least
        // monthPageCount items or get throws.
        monthPageCount = ((thisYear - 2015) * 12 + thisMonth);
        weekBeginList = weekBeginTime;
        weekEndList = weekEndTime;
        monthBeginList = monthBeginTime;
        monthEndList = monthEndTime;
        this.type = type;
        // No event is passed; bindData does not read its argument.
        bindData(null);
    }

    //初始化TimeFragment的数据和布局
    private void bindData(SportHomeEvent bodyData) {
        // The year list must exist before the picker handler can use it, and both fragment lists
        // must be filled before the adapters below are built around them.
        initYearData();
        initWeekData();
        initMonthData();
        dealWeekMonthAndTodayEvent();
        dealYearEvent();
        dealTwoArrowEvent();
        // Both adapters are created every time so a later switch between week and month can attach
        // either one.
        monthBarChartAdapter = new MonthBarChartAdapter(activity.getSupportFragmentManager(), monthFragmentList);
        weekBarChartAdapter = new BarChartAdapter(activity.getSupportFragmentManager(), weekFragmentList);
        // Only the first run attaches an adapter; later runs keep whatever adapter the last mode
        // switch attached.
        if (isFirstInit) {
            if (type == 0) {
                viewpager.setAdapter(weekBarChartAdapter);
            } else {
                viewpager.setAdapter(monthBarChartAdapter);
            }
        }
        // Keeps three pages on each side of the shown one alive, so short swipes reuse existing
        // chart fragments.
        viewpager.setOffscreenPageLimit(3);
        //删除原有的监听，否则回到该方法时，会添加多个监听
        viewpager.clearOnPageChangeListeners();
        // The listener is the central sync point: any page change, whether by swipe, arrow or
        // setCurrentItem, rewrites the arrows, the range, the year, the wheel index and the
        // totals.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int _currentItemPosition) {
                SportDataTimeDelegateViewHolder.this.currentItemPosition = _currentItemPosition;

                // The first page dims the left arrow; any other page gives it the normal color.
                if (SportDataTimeDelegateViewHolder.this.currentItemPosition == 0) {
                    tv_left_arrow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black15));
                } else {
                    tv_left_arrow.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_666666));
                }

                // The last week page is size - 1, while the last month page is monthPageCount - 1,
                // so the right arrow is dimmed at a different index per mode.
                if (type == 0) {
                    if (SportDataTimeDelegateViewHolder.this.currentItemPosition == weekBeginList.size() - 1) {
                        tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black15));
                    } else {
                        tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_666666));
                    }
                    beginDate = weekBeginList.get(currentItemPosition);
                    endDate = weekEndList.get(currentItemPosition);
                    // Dates are "yyyy/MM/dd", so the first four characters are the year; a
                    // non-numeric prefix leaves selectYear as it was.
                    String year = beginDate.substring(0, 4);
                    try {
                        selectYear = Integer.parseInt(year);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setYearAndDuringTxt(beginDate, endDate, selectYear);
                } else if (type == 1) {
                    // Month mode, mirroring the week branch; the labels are only updated when
                    // beginDate splits into exactly three parts on "/".
                    if (SportDataTimeDelegateViewHolder.this.currentItemPosition == monthPageCount - 1) {
                        tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black15));
                    } else {
                        tv_right_arrow.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_666666));
                    }
                    beginDate = monthBeginList.get(currentItemPosition);
                    endDate = monthEndList.get(currentItemPosition);

                    String[] monthDates = beginDate.split("/");
                    if (monthDates.length == 3) {
                        String year = beginDate.substring(0, 4);
                        try {
                            selectYear = Integer.parseInt(year);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        setYearAndDuringTxt(beginDate, endDate, selectYear);
                    }
                }

                // Requests chart data for the new range without a callback; the totals on screen
                // are filled by refreshTotalDayAndTotalKcal below.
                WeekMonthUtil.getChartData(currentTimeMillis, type, beginDate, endDate, null);

                // Parses the year again after either branch so the picker's default index follows
                // the page that is now shown.
                try {
                    selectYear = Integer.parseInt(beginDate.substring(0, 4));
                    calculateWheelYearIndex(wheelYearDataList, selectYear);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Tells the owner which range is shown so it can load data for that page.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(currentItemPosition, type, beginDate, endDate);
                }

                // Uses the field type, so the totals match the adapter currently attached.
                refreshTotalDayAndTotalKcal(type);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The first run opens on the newest range: the last week entry or the last month entry.
        if (isFirstInit) {
            isFirstInit = false;
            if (type == 0) {
                currentItemPosition = weekBeginList.size() - 1;
            } else {
                currentItemPosition = monthBeginList.size() - 1;
            }
            // The listener is already attached here, so moving away from page 0 fires
            // onPageSelected; the two calls below set the range and labels directly for the case
            // where the target is page 0 and no event fires.
            viewpager.setCurrentItem(currentItemPosition);
            resetBeginDateAndEndDate(type, currentItemPosition);
            setYearAndDuringTxt(beginDate, endDate, selectYear);
            if (type == 0) {
                weekBarChartAdapter.notifyDataSetChanged();
            } else {
                monthBarChartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the range as begin, separator, end, and the year followed by the character 年.
     */
    private void setYearAndDuringTxt(String beginDate, String endDate, int selectYear) {
        tv_during.setText(String.format("%s%s%s", beginDate, line, endDate));
        tv_year.setText(String.format("%s年", String.valueOf(selectYear)));
    }

    /**
     * Fills the totals for the current beginDate in two steps: a cache keyed by beginDate, then a
     * request whose result is applied when it arrives.
     */
    private void refreshTotalDayAndTotalKcal(int type) {
        //1,先查找缓存
        BarChartResultBean cacheBarData = SportDataActivity.hashMap.get(beginDate);
        // A hit fills the totals at once, with no request.
        if (cacheBarData != null) {
            setTotalDayAndKcal(type, cacheBarData);
        } else {
            //2,若缓存未命中,再从网络中重新请求
            WeekMonthUtil.getChartData(currentTimeMillis, type, beginDate, endDate, new WeekMonthUtil.ChartDataCallback() {
                @Override
                public void onSuccess(BarChartResultBean result) {
                    //3，网络请求回来之后再设置日期和卡路里相关页面信息
                    if (result != null) {
                        // A null result leaves the previous totals on screen.
                        setTotalDayAndKcal(type, result);
                    }
                }
            });
        }
    }

    /**
     * Sets the three labels to the week or month wording, then fills days, kcal and minutes from
     * the result; getData() must not be null.
     */
    private void setTotalDayAndKcal(int type, BarChartResultBean cacheBarData) {
        if (type == 0) {
            tv_sport_day_key.setText("周运动天数");
            tv_sport_minutes_key.setText("周运动时长");
            tv_sport_kcal_key.setText("周消耗");
        } else {
            tv_sport_day_key.setText("月运动天数");
            tv_sport_minutes_key.setText("月运动时长");
            tv_sport_kcal_key.setText("月消耗");
        }
        tv_sport_day_num.setText(cacheBarData.getData().getDays());
        tv_cal.setText(cacheBarData.getData().getShowTotalKcal());
        // An empty or null sport time is shown as "0" instead of a blank.
        tv_sport_minutes_num.setText(TextUtils.isEmpty(cacheBarData.getData().getTotalSportTime()) ? "0" : cacheBarData.getData().getTotalSportTime());
    }

    /**
     * Arrow clicks only move the ViewPager; the range, labels and totals follow through
     * onPageSelected.
     */
    private void dealTwoArrowEvent() {
        tv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // At the first page the click is still reported to the tracking helper, but the
                // page does not move.
                if (currentItemPosition == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Pre-decrement so the index passed is the new page; onPageSelected then stores
                // the same value again.
                viewpager.setCurrentItem(--currentItemPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                //周和月的最后一页下标不同
                int lastPosition = type == 0 ? weekBeginList.size() - 1 : monthPageCount - 1;
                // At the last page of the current mode the click is only tracked.
                if (currentItemPosition == lastPosition) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                viewpager.setCurrentItem(++currentItemPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Tapping the year area opens a single-wheel picker over wheelYearDataList, starting at
     * wheelYearDefaultIndex.
     */
    private void dealYearEvent() {
        ll_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The picker callback gives the index of the chosen year string.
                PickerUtils.alertSingleWheelOption(activity, wheelYearDataList, wheelYearDefaultIndex, "选择年份", v, new PickerUtils.OptionClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        try {
                            // The NumberFormatException handler also covers Long.parseLong below,
                            // so a bad timestamp string aborts the whole jump and the page stays
                            // put.
                            selectYear = Integer.parseInt(wheelYearDataList.get(position));
                            calculateWheelYearIndex(wheelYearDataList, selectYear);
                            //如果返回的时间为今年，则直接定位到最后一页；
                            //若为其他年份，则直接查询12月31日所在周或月下的数据和viewpager中对应的fragment
                            String beginDateTemp;

                            // Week mode: the current year jumps to the newest week; any other year
                            // jumps to the week that holds 12/31 of that year.
                            if (type == 0) {
                                // This branch only sets the index; beginDate is refreshed by
                                // onPageSelected if the page actually changes.
                                if (selectYear == thisYear) {
                                    currentItemPosition = weekBeginList.size() - 1;
                                } else {
                                    // For example, a selectYear of Y gives "Y/12/31", whose week
                                    // is then looked up by its start date.
                                    String lastDayOfYear = selectYear + "/12/31";
                                    String timeStamp = DateUtil2.date2TimeStamp(lastDayOfYear);
                                    // The timestamp string is treated as seconds and scaled by
                                    // 1000 to milliseconds for Date; only a two-element result,
                                    // begin and end of the week, replaces beginDate.
                                    String[] currentWeek = DateUtil2.convertWeekByDate(new Date(Long.parseLong(timeStamp) * 1000));
                                    if (currentWeek.length == 2) {
                                        beginDateTemp = currentWeek[0];
                                        beginDate = beginDateTemp;
                                    }
                                    currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                                }
                            } else if (type == 1) {
                                if (selectYear == thisYear) {
                                    // Month mode: the current year goes to the current month and
                                    // earlier years to December, each as the "yyyy/MM/01" start
                                    // string the month list is searched with.
                                    beginDateTemp = selectYear + "/" + DateUtil2.formatMonth(thisMonth) + "/01";
                                    beginDate = beginDateTemp;
                                } else {
                                    beginDate = selectYear + "/12/01";
                                }

                                // An unmatched start string gives index 0, the first month page.
                                currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                            }

                            // A changed index fires onPageSelected, which brings beginDate,
                            // endDate and the labels in line with the page.
                            viewpager.setCurrentItem(currentItemPosition);
                            // Runs right after the jump, using the beginDate that is current at
                            // this point.
                            refreshTotalDayAndTotalKcal(type);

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
     * 返回当前beginDate对应在List中的下标，未找到时返回0
     */
    private int getCurrentItemPositionByBeginDate(int type, String beginDate) {
        // Linear search over the list for the given type; 0 is returned when nothing matches, so
        // an unknown date lands on the first page.
        int currentPosition = 0;
        // Week search stops at the first match.
        if (type == 0) {
            for (int i = 0; i < weekBeginList.size(); i++) {
                if (weekBeginList.get(i).equals(beginDate)) {
                    currentPosition = i;
                    break;
                }
            }
        } else {
            // Month search has no break, so with duplicate entries the last match wins.
            for (int i = 0; i < monthBeginList.size(); i++) {
                if (monthBeginList.get(i).equals(beginDate)) {
                    currentPosition = i;
                }
            }
        }

        return currentPosition;
    }

    //2015 - 当前年
    private void initYearData() {
        // Cleared first because bindData can run more than once and the list would otherwise
        // repeat.
        wheelYearDataList.clear();
        // Inclusive range: with thisYear - 2015 = 2 the list holds three years.
        for (int i = 2015; i <= thisYear; i++) {
            wheelYearDataList.add(String.valueOf(i));
        }
        calculateWheelYearIndex(wheelYearDataList, selectYear);
    }

    /**
     * 根据所选年份计算wheel的默认下标
     */
    private void calculateWheelYearIndex(ArrayList<String> wheelYearDataList, int selectYear) {
        // Picks the index of selectYear's string; a year not in the list leaves the previous index
        // unchanged.
        for (int i = 0; i < wheelYearDataList.size(); i++) {
//            若周当前选择年和wheel所选年一致，则默认选择wheel显示此值
            if (String.valueOf(selectYear).equals(wheelYearDataList.get(i))) {
                wheelYearDefaultIndex = i;
            }
        }
    }

    /**
     * Builds monthPageCount chart fragments; each one carries its own range, type 1 and the
     * reference time in its arguments, and refreshViewpagerSinglePage later matches pages by those
     * arguments.
     */
    private void initMonthData() {
        monthFragmentList.clear();
        for (int i = 0; i < monthPageCount; i++) {
            BarChartFrag sportDataFragment2 = BarChartFrag.newInstance();
            Bundle bundle = new Bundle();
            // Needs monthBeginList and monthEndList to hold at least monthPageCount entries.
            bundle.putString("beginDate", monthBeginList.get(i));
            bundle.putString("endDate", monthEndList.get(i));
            bundle.putInt("type", 1);
            bundle.putLong("currentTimeMillis", currentTimeMillis);
            sportDataFragment2.setArguments(bundle);
            monthFragmentList.add(sportDataFragment2);
        }
    }

    /**
     * Builds one week fragment per weekBeginList entry with type 0, so the number of week pages
     * always equals weekBeginList.size().
     */
    private void initWeekData() {
        weekFragmentList.clear();
        for (int i = 0; i < weekBeginList.size(); i++) {
            BarChartFrag sportDataFragment = BarChartFrag.newInstance();
            Bundle barData = new Bundle();
            barData.putString("beginDate", weekBeginList.get(i));
            barData.putString("endDate", weekEndList.get(i));
            barData.putInt("type", 0);
            barData.putLong("currentTimeMillis", currentTimeMillis);
            sportDataFragment.setArguments(barData);
            weekFragmentList.add(sportDataFragment);
        }
    }

    /**
     * 点击周，月或当天时间时，所处理的逻辑
     */
    private void dealWeekMonthAndTodayEvent() {
        // The three modes each end by setting currentItemPosition, reloading the range from the
        // lists, reattaching the matching adapter, refreshing totals and notifying the listener.
        selectlayout.setOnSelectListener(new SelectTimeLayout.TimeSelectListener() {
            @Override
            public void selectWeek() {
                type = 0;
                String beginDateTemp;
                //取当前月15日所在的周
                String currentDay = beginDate.substring(0, 8);
                // Takes the "yyyy/MM/" prefix of the current range and appends 15, so switching
                // from a month picks the week holding that month's 15th.
                currentDay = currentDay + "15";
                String timeStamp = DateUtil2.date2TimeStamp(currentDay);
                // Only a two-element result replaces the range; otherwise the previous beginDate
                // is searched for.
                String[] currentWeek = DateUtil2.convertWeekByDate(new Date(Long.parseLong(timeStamp) * 1000));
                if (currentWeek.length == 2) {
                    beginDateTemp = currentWeek[0];
                    beginDate = beginDateTemp;
                    endDate = currentWeek[1];
                }

                // A year before 2015 cannot be in the week list, so the first page is used;
                // otherwise the week is searched for, with 0 when it is not found.
                String[] weeksArray = beginDate.split("/");
                if (weeksArray.length == 3) {
                    int year = Integer.parseInt(weeksArray[0]);
                    if (year < 2015) {
                        currentItemPosition = 0;
                    } else {
                        currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                    }

                    // Overwrites the computed range with the list entry at the chosen index, so
                    // labels and totals always match a real page.
                    resetBeginDateAndEndDate(type, currentItemPosition);
                }

                // selectYear is not recomputed here, so the year label keeps its last value.
                setYearAndDuringTxt(beginDate, endDate, selectYear);
                resetAdapterAndNotify(type);
                refreshTotalDayAndTotalKcal(type);

                if (pageChangeListener != null) {
                    pageChangeListener.selectWeek(currentItemPosition, type, beginDate, endDate);
                }
            }

            @Override
            public void selectMonth() {
                // Switches to months and keeps the month of the current range.
                type = 1;
                String beginDateTemp;
                //1,若当前日期为2015年前，则定位到第一页
                String currentDay = beginDate.substring(0, 8);
                // The first four characters of "yyyy/MM/" give the year; years before 2015 go to
                // the first month page.
                int year = Integer.parseInt(currentDay.substring(0, 4));
                if (year < 2015) {
                    currentItemPosition = 0;
                } else {
                    // For example, "yyyy/MM/" plus "01" gives the first day of that month, the
                    // form used by the month list.
                    beginDateTemp = currentDay + "01";
                    beginDate = beginDateTemp;
                    currentItemPosition = getCurrentItemPositionByBeginDate(type, beginDate);
                }

                // As in selectWeek, the range is reloaded from the list at the chosen index.
                resetBeginDateAndEndDate(type, currentItemPosition);
                setYearAndDuringTxt(beginDate, endDate, selectYear);
                resetAdapterAndNotify(type);
                refreshTotalDayAndTotalKcal(type);

                if (pageChangeListener != null) {
                    pageChangeListener.selectMonth(currentItemPosition, type, beginDate, endDate);
                }
            }

            @Override
            public void selectToday() {
                // Resets the year to the reference year before locating today's range.
                selectYear = thisYear;
                tv_year.setText(String.format("%d年", selectYear));
                if (type == 0) {
                    // This week's Monday formatted as "yyyy/MM/dd" is matched against the week
                    // starts; with no match currentItemPosition keeps its old value.
                    String beginTime = DateUtils2.getTimeString(WeekMonthUtil.getThisWeekMonday(currentTimeMillis), "yyyy/MM/dd");
                    for (int i = 0; i < weekBeginList.size(); i++) {
                        if (weekBeginList.get(i).equals(beginTime)) {
                            currentItemPosition = i;
                            break;
                        }
                    }
                } else if (type == 1) {
                    // The current month is always the last month page.
                    currentItemPosition = monthPageCount - 1;
                }

                // Only the year label was written above; the range text is not set by this method.
                resetBeginDateAndEndDate(type, currentItemPosition);
                resetAdapterAndNotify(type);
                refreshTotalDayAndTotalKcal(type);

                if (pageChangeListener != null) {
                    pageChangeListener.selectToday(currentItemPosition, type, beginDate, endDate);
                }
            }
        });
    }

    /**
     * Loads beginDate and endDate from the list pair of the given type; currentItem must be a
     * valid index for that list.
     */
    private void resetBeginDateAndEndDate(int type, int currentItem) {
        if (type == 0) {
            beginDate = weekBeginList.get(currentItem);
            endDate = weekEndList.get(currentItem);
        } else {
            beginDate = monthBeginList.get(currentItem);
            endDate = monthEndList.get(currentItem);
        }
    }

    /**
     * Reattaches the adapter for the type before moving, since the page index is only meaningful
     * for that adapter, then notifies it to refresh its pages.
     */
    private void resetAdapterAndNotify(int type) {
        if (type == 0) {
            viewpager.setAdapter(weekBarChartAdapter);
            viewpager.setCurrentItem(currentItemPosition);
            weekBarChartAdapter.notifyDataSetChanged();
        } else {
            viewpager.setAdapter(monthBarChartAdapter);
            viewpager.setCurrentItem(currentItemPosition);
            monthBarChartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Captures the content area as a bitmap for sharing; the arrows and the time selector outside
     * it are left out.
     */
    public Bitmap shotScreen() {
        return ScreenShotUtil.getScreenViewBitmap(ll_content);
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setOnPageChangeListener(PageChangeListener _pageChangeListener) {
        this.pageChangeListener = _pageChangeListener;
    }

    /**
     * Each callback reports the page index, type and range after the move, so an owner can load
     * data for exactly the shown range.
     */
    public interface PageChangeListener {
        void onPageSelected(int currentItemPosition, int type, String beginDate, String endDate);

        void selectWeek(int currentItemPosition, int type, String beginDate, String endDate);

        void selectMonth(int currentItemPosition, int type, String beginDate, String endDate);

        void selectToday(int currentItemPosition, int type, String beginDate, String endDate);
    }

    /**
     * 刷新单独的一个viewpager界面中的fragment数据
     *
     * @param barData
     * @param beginDate
     * @param endDate
     * @param type
     */
    public void refreshViewpagerSinglePage(BarChartResultBean barData, String beginDate, String endDate, int type) {
        // Pushes a loaded result into the one page whose stored range equals the given range; the
        // beginDate and endDate parameters hide the fields and must not be null.
        List<Fragment> fragments;
        if (type == 0) {
            fragments = weekBarChartAdapter.getFragments();
        } else {
            fragments = monthBarChartAdapter.getFragments();
        }

        // 遍历fragments，判断当前当beginDate、endTime都是同一时间段的，才更新
        List<BarChartFrag> sportDataFragmentList = new ArrayList<>();
        // Every fragment in the adapter must be a BarChartFrag, since each one is cast.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                sportDataFragmentList.add((BarChartFrag) fragment);
            }
        }

        // Pages without arguments are skipped, because the range used for matching lives in the
        // arguments set by initWeekData or initMonthData.
        for (int i = 0; i < sportDataFragmentList.size(); i++) {
            BarChartFrag barChartFrag = sportDataFragmentList.get(i);
            if (barChartFrag == null) {
                continue;
            }
            Bundle arguments = barChartFrag.getArguments();
            if (arguments == null) {
                continue;
            }
            String oldSelectBeginDate = arguments.getString("beginDate");
            String oldSelectEndDate = arguments.getString("endDate");
            LogUtils.d("SportDataTimeDelegate", "fragBeginDate=" + oldSelectBeginDate + "  fragEndDate=" + oldSelectEndDate);
            // Both ends must match, so a week and a month that start on the same day are not
            // confused within one adapter.
            if (beginDate.equals(oldSelectBeginDate) && endDate.equals(oldSelectEndDate)) {
                sportDataFragmentList.get(i).bindDataChart(barData, type, false);
                if (type == 0) {
                    weekBarChartAdapter.notifyDataSetChanged();
                } else {
                    monthBarChartAdapter.notifyDataSetChanged();
                }
                // Stops after the first match; if nothing matches, no page is changed.
                return;
            }
        }
    }

    /**
     * 回到最后一页
     */
    public void backToLastPageAndRefresh() {
        // Moves to the newest page of the current mode; labels and totals follow through
        // onPageSelected when the page actually changes.
        if (type == 0) {
            viewpager.setCurrentItem(weekBeginList.size() - 1);
        } else {
            viewpager.setCurrentItem(monthPageCount - 1);
        }
    }
}
