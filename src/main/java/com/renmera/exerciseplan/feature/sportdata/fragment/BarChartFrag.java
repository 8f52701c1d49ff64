/*
 * Hosts one bar chart of per-day values for a date range, built once per fragment and reused
 * across view recreation. onCreateView reads the range and type from the arguments, creates the
 * chart, then fills it from SportDataActivity.hashMap or from a network request. Either source
 * goes through bindDataChart, then setBarData, then setBarChartWeekData. setBarData picks real or
 * placeholder bars and styling, and setBarChartWeekData turns the day items into chart entries,
 * axis labels and a marker. beginDate and endDate are static, so every instance shares them and
 * the last one to build its view overwrites them.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.business.base.BaseFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.BarChartResultBean;
import com.renmera.exerciseplan.bean.DateRangeRequestBean;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity;
import com.renmera.exerciseplan.util.AxisDateFormatter;
import com.renmera.exerciseplan.util.BarChartUtils;
import com.renmera.exerciseplan.util.DateUtil2;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.exerciseplan.util.WeekMonthUtil;
import com.renmera.exerciseplan.view.MyMarkerView;
import com.renmera.exerciseplan.view.SportDataBarChart;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BarChartFrag extends BaseFragment implements OnChartValueSelectedListener {

    private View contentView;
    /**
     * Starts at construction time; onCreateView overwrites it from the arguments and resets it to
     * now when the argument is missing (getLong gives 0) or not positive.
     */
    private long currentTimeMillis = System.currentTimeMillis();
    public static String beginDate;
    public static String endDate;
    private int type;

    public static BarChartFrag newInstance() {
        return new BarChartFrag();
    }

    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for building the chart, its marker view and the style helper;
        // the cast assumes the fragment is always attached to an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached contentView from its old container so the same view can be returned
        // and added again by the next onCreateView; a view that still has a parent cannot be added
        // to another one.
        if (contentView != null) {
            if (contentView.getParent() != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) contentView.getParent();
                    parent.removeView(contentView);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The chart is built and data loaded only on the first call; later calls return the cached
        // view as it is.
        if (contentView == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                beginDate = arguments.getString("beginDate");
                endDate = arguments.getString("endDate");
                type = arguments.getInt("type");
                currentTimeMillis = arguments.getLong("currentTimeMillis");
            }
            contentView = inflater.inflate(R.layout.exercise_frag_simple_bar, container, false);

            parent = (FrameLayout) contentView.findViewById(R.id.parentLayout);

            List<String> list = new ArrayList<>();
            // Initial bar style, which is replaced in setBarData once it is known whether the data
            // is real or placeholder.
            list.add("#99FB5C3B");
            list.add("#FFFB5C3B");
            mChart = new SportDataBarChart(activity);
            initDefaultView(mChart, list, type);
            mChart.setOnChartValueSelectedListener(this);

            parent.addView(mChart);

            LogUtils.d("BarChartFrag", "arguments:" + arguments);
            // The cache is keyed by beginDate; a hit is used only when the range is not the
            // current week or month, because those ranges can still change and are always fetched
            // again.
            BarChartResultBean barChartResultBean = SportDataActivity.hashMap.get(beginDate);
            if (currentTimeMillis <= 0) {
                currentTimeMillis = System.currentTimeMillis();
            }
            //当前周或者月不读取缓存
            if (barChartResultBean == null || beginDate.equals(WeekMonthUtil.getCurrentWeekBeginTime(type, currentTimeMillis)) ||
                    beginDate.equals(WeekMonthUtil.getCurrentMonthBeginTime())) {
                //获取数据源
                String begTime = String.valueOf(Long.parseLong(DateUtil2.date2TimeStamp(beginDate)) * 1000);
                // Both bounds are converted by date2TimeStamp, parsed as long and multiplied by
                // 1000 before being sent as the request range.
                String endTime = String.valueOf(Long.parseLong(DateUtil2.date2TimeStamp(endDate)) * 1000);
                DateRangeRequestBean dateRangeRequestBean = new DateRangeRequestBean();
                dateRangeRequestBean.setUserId("");
                DateRangeRequestBean.DateRangeRequestData requestData = new DateRangeRequestBean.DateRangeRequestData();
                requestData.setBegDate(begTime);
                requestData.setEndDate(endTime);
                dateRangeRequestBean.setRequestData(requestData);
                // Only a success callback is given, so on failure the chart keeps showing its
                // no-data text.
                pend(ExercisePlanApi.getSportKcalCount(dateRangeRequestBean, new ApiCallback<BarChartResultBean>() {
                    @Override
                    public void onSuccess(final BarChartResultBean resultDO) {
                        //填充柱状图
                        bindDataChart(resultDO, type, true);
                    }
                }));
            } else {
                // Cached data is drawn synchronously, with the same animation as fresh data.
                bindDataChart(barChartResultBean, type, true);
            }
        }
        return contentView;
    }

    public SportDataBarChart mChart;

    public void bindDataChart(BarChartResultBean resultDO, int type, boolean anim) {
        // Silently does nothing if the result, its data or its day list is null; it is public so a
        // holder of the fragment can redraw with new data.
        if (resultDO != null && resultDO.getData() != null && resultDO.getData().getDaysList() != null) {
            List<BarChartResultBean.BarChartData.DayItem> daysList = resultDO.getData().getDaysList();
            setBarData(type, daysList, anim);
        }
    }

    private void initDefaultView(SportDataBarChart chart, List<String> list, int type) {
        //设置默认样式
        chart.setBarStyle(list, type);
        // Shown by the chart until setData is called with data.
        chart.setNoDataText("\u52a0\u8f7d\u4e2d...");
        chart.setNoDataTextColor(Color.parseColor("#BBBBBB"));
    }

    private void setBarData(int type, List<BarChartResultBean.BarChartData.DayItem> daysList, boolean anim) {

        // Stays true only if every item's itemTime is empty, "0" or "0.0"; an empty daysList also
        // leaves it true.
        boolean isDefault = true;
        ArrayList<DayBarItem> dates = new ArrayList<>();
        // 某一周或者某一月的所有数据都为空或0时,显示默认的柱状图
        for (BarChartResultBean.BarChartData.DayItem dayItem : daysList) {
            if (!TextUtils.isEmpty(dayItem.getItemTime())
                    && !"0".equals(dayItem.getItemTime())
                    && !"0.0".equals(dayItem.getItemTime())) {
                isDefault = false;
            }
        }

        // 柱状图的Y轴各值集合
        List<String> yItemTimes = new ArrayList<>();
        // Placeholder mode keeps one bar per day with the same fixed value, so the date labels
        // still appear; yItemTimes stays empty here.
        if (isDefault) {
            // 依然需要展示日期,锻炼时间取占位值 10000000
            for (BarChartResultBean.BarChartData.DayItem dayItem : daysList) {
                dates.add(new DayBarItem("10000000", DateUtils2.getTimeString(dayItem.getCreateDate(), "MM.dd")));
            }
        } else {
            for (BarChartResultBean.BarChartData.DayItem dayItem : daysList) {
                dates.add(new DayBarItem(dayItem.getItemTime(), DateUtils2.getTimeString(dayItem.getCreateDate(), "MM.dd")));
                yItemTimes.add(dayItem.getItemTime());
            }
        }

        // Empty values count as 0; in placeholder mode this list is empty, so max becomes 0.
        ArrayList<Double> yCounts = new ArrayList<>();
        for (String itemTime : yItemTimes) {
            if (TextUtils.isEmpty(itemTime)) {
                itemTime = "0";
            }
            double count = Double.parseDouble(itemTime);
            yCounts.add(count);
        }

        Double max = getMaxValue(yCounts);

        // Axis step value derived from the maximum, e.g. max 13 gives ceil(13/4)=4, times 5 = 20;
        // max 0 gives 0.
        long upDownValue = Math.round(Math.ceil(max / 4) * 5);

        if (mChart != null && parent != null) {
            List<String> list = new ArrayList<>();
            // Placeholder bars use the same colour digits as real bars but with a much smaller
            // leading alpha byte.
            if (isDefault) {
                list.add("#0DFB5C3B");
                list.add("#0DFB5C3B");
            } else {
                list.add("#99FB5C3B");
                list.add("#FFFB5C3B");
            }
            mChart.setBarStyle(list, type);
            // The shared helper receives isDefault and upDownValue so axis setup can differ for
            // placeholder data.
            BarChartUtils.setBarChart(activity, mChart, type, isDefault, upDownValue);
            setBarChartWeekData(mChart, dates, type, anim);
        } else {
            // Reached only if onCreateView has not yet created the chart and its container.
            ToastUtils.showShort("mChart==null");
        }
    }

    /**
     * Returns 0 for an empty list, otherwise the largest element; e.g. [3, 7, 5] gives 7, and [-2,
     * -5] gives -2, not 0.
     */
    public static Double getMaxValue(List<Double> array) {
        double max = 0;
        if (array.size() > 0) {
            max = array.get(0);
            for (Double anArray : array) {
                if (anArray > max) max = anArray;
            }
        }
        return max;
    }

    private FrameLayout parent;

    /**
     * @param chart
     * @param list  列表数据
     * @param type  类型
     */
    private void setBarChartWeekData(final BarChart chart, final ArrayList<DayBarItem> list,
                                     final int type, boolean anim) {
        // An empty day list leaves the chart untouched, still showing its previous data or no-data
        // text.
        if (list != null && !list.isEmpty()) {
            // X轴日期
            final ArrayList<String> dataXAxis = new ArrayList<>();
            for (DayBarItem itemData : list) {
                dataXAxis.add(itemData.date);
            }
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            // Each bar's x is its list index, which is how the axis formatter and marker map x
            // back to dataXAxis labels.
            for (int index = 0; index < list.size(); index++) {
                String itemTime = list.get(index).itemTime;
                float value = TextUtils.isEmpty(itemTime) ? 0f : Float.parseFloat(itemTime);
                barEntries.add(new BarEntry(index, value));
            }

            // 每一个BarDataSet代表一类柱状图
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            //去除顶部数字
            barDataSet.setDrawValues(false);
            // Only produces text for x inside the list; y is truncated to a whole number with a
            // fixed suffix. Drawing of values is turned off above, so this text is not drawn on
            // the bars.
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    if (entry.getX() < 0 || entry.getX() >= list.size()) {
                        return "";
                    }
                    long y = 0;
                    try {
                        y = (long) entry.getY();
                        return y + "\u5206\u949f";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            //设置X轴
            chart.getXAxis().setValueFormatter(new AxisDateFormatter(type, chart, dataXAxis));

            // 设置点击条目时出现的悬浮框
            MyMarkerView mv = new MyMarkerView(activity, R.layout.exercise_custom_marker_view, dataXAxis);
            mv.setChartView(chart); // For bounds control
            chart.setMarker(mv); // Set the marker to the chart

            BarData data = new BarData(dataSets);

            //按类型设置柱状的粗细
            if (type == 0) {
                // Bar width depends only on whether type is 0; every other type uses 0.5.
                data.setBarWidth(0.2f);//设置自定义条形宽度
            } else {
                data.setBarWidth(.5f);//设置自定义条形宽度
            }
            data.setValueTextSize(10);

            chart.setData(data);

            // The animation runs only when requested, but invalidate always redraws with the new
            // data.
            if (anim) {
                chart.animateY(1000);
            }
            chart.invalidate();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        // Reuses a single RectF across selections instead of allocating one per tap; the cast
        // holds because every entry is created as a BarEntry.
        RectF bounds = mOnValueSelectedRectF;
        mChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + mChart.getLowestVisibleX() + ", high: "
                        + mChart.getHighestVisibleX());

        // getPosition returns a pooled point, which is given back to the pool after logging.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {
    }

    protected RectF mOnValueSelectedRectF = new RectF();

    /**
     * One bar: itemTime is parsed as a float for its height (empty counts as 0) and date is its
     * x-axis label.
     */
    public static class DayBarItem {
        // 某天的运动时间
        public String itemTime;
        // 某个日期
        public String date;

        public DayBarItem(String itemTime, String date) {
            this.itemTime = itemTime;
            this.date = date;
        }
    }
}
