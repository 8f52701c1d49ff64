/*
 * Draws a three- or seven-day booking timeline from coach_appointviewonline. setData converts each
 * day entry into a row of RectBeans: a full 288dp by 12dp track, plus one bar per booked interval
 * scaled by getRectBean. A RectView for each row is placed into its day container. All seven
 * containers are emptied before rows are attached, and visibility is toggled on the day containers
 * themselves. Seven entries also label the last four rows with weekday text derived from each
 * day's start.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.privateCoach.bean.RectBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * With no parent-row references, visibility for days four to seven is set only on the ll_day
 * containers, so tv_day4 to tv_day7 keep whatever visibility the layout gives them.
 */
public class AppointmentViewOnLine extends LinearLayout {

    private TextView tv_day1;  //顶部信息条1
    private TextView tv_day2;  //顶部信息条2
    private TextView tv_day3;  //顶部信息条3
    private TextView tv_day4;  //顶部信息条4
    private TextView tv_day5;  //顶部信息条5
    private TextView tv_day6;  //顶部信息条6
    private TextView tv_day7;  //顶部信息条7


    private LinearLayout ll_day1;  //第一条
    private LinearLayout ll_day2;  //第二条
    private LinearLayout ll_day3;  //第三条
    private LinearLayout ll_day4;  //第四条
    private LinearLayout ll_day5;  //第五条
    private LinearLayout ll_day6;  //第六条
    private LinearLayout ll_day7;  //第七条


    /**
     * Replaced on each setData. addAll keeps the caller's beans by reference, so setWeek mutates
     * the caller's objects.
     */
    private ArrayList<CoachTimeBean.DataBean.ListBeanX> timeList = new ArrayList<>();


    /**
     * The only declared constructor; init inflates and looks up every child before setData can use
     * them.
     */
    public AppointmentViewOnLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    private void init() {
        View.inflate(getContext(), R.layout.coach_appointviewonline, this);
        tv_day1 = (TextView) findViewById(R.id.tv_day1);
        tv_day2 = (TextView) findViewById(R.id.tv_day2);
        tv_day3 = (TextView) findViewById(R.id.tv_day3);
        tv_day4 = (TextView) findViewById(R.id.tv_day4);
        tv_day5 = (TextView) findViewById(R.id.tv_day5);
        tv_day6 = (TextView) findViewById(R.id.tv_day6);
        tv_day7 = (TextView) findViewById(R.id.tv_day7);

        ll_day1 = (LinearLayout) findViewById(R.id.ll_day1);
        ll_day2 = (LinearLayout) findViewById(R.id.ll_day2);
        ll_day3 = (LinearLayout) findViewById(R.id.ll_day3);
        ll_day4 = (LinearLayout) findViewById(R.id.ll_day4);
        ll_day5 = (LinearLayout) findViewById(R.id.ll_day5);
        ll_day6 = (LinearLayout) findViewById(R.id.ll_day6);
        ll_day7 = (LinearLayout) findViewById(R.id.ll_day7);


    }


    public void setData(List<CoachTimeBean.DataBean.ListBeanX> list) {
        timeList.clear();
        // Null or empty input returns before the containers are emptied, so the previous rows and
        // labels remain.
        if (list == null || list.size() <=0){
            return;
        }
        timeList.addAll(list);
        //绘制时间条
        RectBean allTime = new RectBean(DensityUtils.dip2px(getContext(), 0), 0, DensityUtils.dip2px(getContext(), 288), DensityUtils.dip2px(getContext(), 12));

        //一条绘制一条的 显示3条或者7条
        ArrayList<List<RectBean>> lineList = new ArrayList<>();

        int size = timeList.size();
        if (size == 0){
            ToastUtils.showShort("时间还未初始化好", getContext().getApplicationContext());
        }
        for (int i = 0; i < size; i++) {
            CoachTimeBean.DataBean.ListBeanX listBeanX = timeList.get(i);

            // Only indices 3 and above get weekday text. Their start is scaled by 1000 and passed
            // as a decimal string to DateUtils2.
            if (i>2) {
                String day = String.valueOf(listBeanX.getStart() * 1000L);
                String date = DateUtils2.getDate(day);
                listBeanX.setWeek(DateUtils2.getWeekOfDate(date));
            }
            ArrayList<RectBean> oneList = new ArrayList<>();
            oneList.add(allTime);
            lineList.add(oneList);
        }
        for (int i = 0; i < size; i++) {
            CoachTimeBean.DataBean.ListBeanX listBeanX = timeList.get(i);

            // Bars are scaled against each day's own start and end; getList must return a non-null
            // list, and lineList index i matches timeList index i.
            List<CoachTimeBean.DataBean.ListBeanX.ListBean> list2 = timeList.get(i).getList();
            int size2 = list2.size();
            for (int i1 = 0; i1 < size2; i1++) {
                CoachTimeBean.DataBean.ListBeanX.ListBean listBean = list2.get(i1);
                RectBean rectBean = getRectBean(listBean.getStart(),listBean.getEnd(),listBeanX.getStart(),listBeanX.getEnd());
                ArrayList<RectBean> oneList = (ArrayList<RectBean>) lineList.get(i);
                oneList.add(rectBean);
            }
        }
        tv_day1.setText("今天");
        tv_day2.setText("明天");
        tv_day3.setText("后天");
        // Emptying every container before the size check means any size other than 3 or 7 leaves
        // every row blank, while the first three labels are still set.
        ll_day1.removeAllViews();
        ll_day2.removeAllViews();
        ll_day3.removeAllViews();
        ll_day4.removeAllViews();
        ll_day5.removeAllViews();
        ll_day6.removeAllViews();
        ll_day7.removeAllViews();
        //view展示
        if (size == 3) {
            RectView rectView1 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(0));
            ll_day1.addView(rectView1);

            RectView rectView2 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(1));
            ll_day2.addView(rectView2);

            RectView rectView3 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(2));
            ll_day3.addView(rectView3);

            // These containers become visible again only on a later seven-entry call.
            ll_day4.setVisibility(GONE);
            ll_day5.setVisibility(GONE);
            ll_day6.setVisibility(GONE);
            ll_day7.setVisibility(GONE);
        } else if (size == 7) {
            RectView rectView1 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(0));
            ll_day1.addView(rectView1);

            RectView rectView2 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(1));
            ll_day2.addView(rectView2);

            RectView rectView3 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(2));
            ll_day3.addView(rectView3);

            RectView rectView4 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(3));
            ll_day4.addView(rectView4);

            RectView rectView5 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(4));
            ll_day5.addView(rectView5);

            RectView rectView6 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(5));
            ll_day6.addView(rectView6);

            RectView rectView7 = new RectView(getContext(), (ArrayList<RectBean>) lineList.get(6));
            ll_day7.addView(rectView7);

            ll_day4.setVisibility(VISIBLE);
            ll_day5.setVisibility(VISIBLE);
            ll_day6.setVisibility(VISIBLE);
            ll_day7.setVisibility(VISIBLE);

            // Weekday text was stored by setWeek in the first loop, which only reaches indices 3
            // to 6 here.
            tv_day4.setText(timeList.get(3).getWeek());
            tv_day5.setText(timeList.get(4).getWeek());
            tv_day6.setText(timeList.get(5).getWeek());
            tv_day7.setText(timeList.get(6).getWeek());
        }
    }



    /**
     * Scales an interval into the 288dp track by multiplying before the truncating division. For
     * example, with a day of 0 to 7200 and a booking of 1800 to 3600: 1800*288/7200 = 72 and
     * 3600*288/7200 = 144. A zero-length day makes the long division throw ArithmeticException.
     */
    public RectBean getRectBean(long appointStart, long appointEnd, long weekStart, long weekEnd) {
        long offset;
        long allWith;
        long totalTime = weekEnd - weekStart;
        long s = (appointStart - weekStart) * 288;
        long e = (appointEnd - weekStart) * 288;
        offset = s / totalTime;
        allWith = e / totalTime;
        // The start and end points are converted with this view's context, while the 12dp height
        // uses the single-argument dip2px overload.
        return new RectBean(DensityUtils.dip2px(getContext(),offset), 0, DensityUtils.dip2px(getContext(),allWith), DensityUtils.dip2px(12));
    }

}
