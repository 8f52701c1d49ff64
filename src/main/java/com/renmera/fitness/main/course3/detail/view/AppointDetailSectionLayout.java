/*
 * Builds a strip of up to five clickable sections from an inflated layout, each pairing a label
 * TextView with an underline View. A click on a section's container goes to the registered
 * OnSectionPartClickListener as an index from 1 to 5. A click does not move the highlight itself;
 * the host has to call changeSectionStyle for that. The first section is styled as selected during
 * inflation, which matches the starting value of currentSectionIndex. The fifth section starts
 * hidden and appears only through setVisiblePosition5.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AppointDetailSectionLayout extends RelativeLayout {

    private TextView tvStartInfo;
    private LinearLayout llSectionOne;
    private View lineStartInfo;
    private TextView tvAppointComment;
    private LinearLayout llSectionTwo;
    private View lineAppointComment;
    private TextView tvCourseIntroduce;
    private LinearLayout llSectionThree;
    private View lineCourseIntroduce;
    private TextView tvAppointRule;
    private LinearLayout llSectionFour;
    private View lineAppointRule;
    private TextView tvRecommendCourse;
    private LinearLayout llSectionFive;
    private View lineRecommendCourse;

    /**
     * May be null; the click handlers check it on every click, so without it clicks still reach
     * both trackers but no LeoLog event or callback happens.
     */
    private OnSectionPartClickListener mOnSectionPartClickListener;

    /**
     * Index of the highlighted section, 1 to 5. It starts at 1 because initView selects the first
     * section. changeSectionStyle compares against it to skip repeated calls.
     */
    private int currentSectionIndex = 1;

    public interface OnSectionPartClickListener {
        /**
         * @param section index of the clicked section, 1 to 5
         */
        void onSectionPartClick(int section);
    }

    public AppointDetailSectionLayout(Context context) {
        super(context);
        initView();
    }

    public AppointDetailSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public AppointDetailSectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Passing null turns off the section callbacks and their LeoLog events, because each click
     * handler reads this field at click time.
     */
    public void setOnSectionPartClickListener(OnSectionPartClickListener listener) {
        this.mOnSectionPartClickListener = listener;
    }

    /**
     * The layout has to be inflated into this view before the findViewById lookups, and every
     * lookup has to finish before the styling and listener setup below use those fields. Otherwise
     * those calls would hit null fields.
     */
    private void initView() {
        inflate(getContext(), R.layout.coach_appoint_detail_section, this);

        tvStartInfo = (TextView) findViewById(R.id.tv_start_info);
        lineStartInfo = findViewById(R.id.line_start_info);

        llSectionOne = (LinearLayout) findViewById(R.id.ll_section_one);

        tvAppointComment = (TextView) findViewById(R.id.tv_appoint_comment);
        lineAppointComment = findViewById(R.id.line_appoint_comment);

        llSectionTwo = (LinearLayout) findViewById(R.id.ll_section_two);

        tvCourseIntroduce = (TextView) findViewById(R.id.tv_course_introduce);
        lineCourseIntroduce = findViewById(R.id.line_course_introduce);

        llSectionThree = (LinearLayout) findViewById(R.id.ll_section_three);

        tvAppointRule = (TextView) findViewById(R.id.tv_appoint_rule);
        lineAppointRule = findViewById(R.id.line_appoint_rule);

        llSectionFour = (LinearLayout) findViewById(R.id.ll_section_four);

        tvRecommendCourse = (TextView) findViewById(R.id.tv_recommend_course);
        lineRecommendCourse = findViewById(R.id.line_recommend_course);

        llSectionFive = (LinearLayout) findViewById(R.id.ll_section_five);

        // Only the first section is styled here. The other labels keep the look from the layout
        // XML until changeSectionStyle resets all five.
        setStateSelected(tvStartInfo, lineStartInfo);

        llSectionOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracker runs first and SensorsData runs last on every click. The LeoLog event
                // and the callback only happen when a listener is set. The other four handlers
                // follow the same pattern and differ only in element name and index.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnSectionPartClickListener != null) {
                    LeoLog.logElementClick("CourseMessage", "GroupClassDetail");
                    mOnSectionPartClickListener.onSectionPartClick(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llSectionTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnSectionPartClickListener != null) {
                    LeoLog.logElementClick("CourseIntroduce", "GroupClassDetail");
                    mOnSectionPartClickListener.onSectionPartClick(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llSectionThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnSectionPartClickListener != null) {
                    LeoLog.logElementClick("Rules", "GroupClassDetail");
                    mOnSectionPartClickListener.onSectionPartClick(3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llSectionFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnSectionPartClickListener != null) {
                    LeoLog.logElementClick("EvaluationTab", "GroupClassDetail");
                    mOnSectionPartClickListener.onSectionPartClick(4);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llSectionFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnSectionPartClickListener != null) {
                    LeoLog.logElementClick("RecommendCourse", "GroupClassDetail");
                    mOnSectionPartClickListener.onSectionPartClick(5);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //默认进来推荐课程是不显示的...
        llSectionFive.setVisibility(View.GONE);
    }

    /**
     * Restyles the strip so that exactly one section is highlighted. For example,
     * changeSectionStyle(3) turns all five labels grey with hidden underlines, then gives
     * tvCourseIntroduce the main color and shows lineCourseIntroduce. An index outside 1 to 5 is
     * still stored, but it leaves every section unselected. A later call with that same index then
     * returns early.
     */
    public synchronized void changeSectionStyle(int sectionIndex) {
        // Skips the restyle when the section is already current, so repeated scroll or click
        // updates cost nothing.
        if (sectionIndex == currentSectionIndex) return;
        currentSectionIndex = sectionIndex;

        // Every section is reset before one is selected, so exactly one highlight remains whatever
        // the previous index was.
        setUnSelected(tvStartInfo, lineStartInfo);
        setUnSelected(tvAppointComment, lineAppointComment);
        setUnSelected(tvCourseIntroduce, lineCourseIntroduce);
        setUnSelected(tvAppointRule, lineAppointRule);
        setUnSelected(tvRecommendCourse, lineRecommendCourse);

        switch (sectionIndex) {
            case 1:
                setStateSelected(tvStartInfo, lineStartInfo);
                break;
            case 2:
                setStateSelected(tvAppointComment, lineAppointComment);
                break;
            case 3:
                setStateSelected(tvCourseIntroduce, lineCourseIntroduce);
                break;
            case 4:
                setStateSelected(tvAppointRule, lineAppointRule);
                break;
            case 5:
                setStateSelected(tvRecommendCourse, lineRecommendCourse);
                break;
            // Any other index falls through with nothing selected, because everything was already
            // reset above.
            default:
                break;
        }
    }

    /**
     * Gives the label the main color from resources and shows its underline.
     */
    private void setStateSelected(TextView textView, View line) {
        textView.setTextColor(getResources().getColor(R.color.color_main));
        line.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the underline's space in the layout, so labels do not shift when the
     * selection moves.
     */
    private void setUnSelected(TextView textView, View line) {
        textView.setTextColor(Color.parseColor("#534E63"));
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * Expects a View visibility constant (VISIBLE, INVISIBLE or GONE) and affects only the fifth
     * container. It does not touch currentSectionIndex, so a highlight on section 5 stays recorded
     * even after the section is hidden.
     */
    public void setVisiblePosition5(int visibility) {
        llSectionFive.setVisibility(visibility);
    }
}
