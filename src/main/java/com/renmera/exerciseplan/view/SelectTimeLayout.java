/*
 * Builds a week/month toggle with a separate today button from an inflated layout. The constructor
 * inflates and looks up the child views, marks month as selected, then attaches click handlers. A
 * week or month click restyles both tabs and only then calls the listener: the chosen tab gets red
 * text and a visible red underline, the other black text and a hidden line. A today click calls
 * the listener without touching the tab styles. Every click is also passed to two click-tracking
 * libraries.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 两个文字按钮+今天按钮的组合，周月切换用的view
 */
public class SelectTimeLayout extends RelativeLayout {

 /**
  * Optional single listener; each handler checks it for null, so clicks still restyle the tabs
  * when none is set.
  */
 TimeSelectListener selectListener;

    public interface TimeSelectListener {
        void selectWeek();

        void selectMonth();

        void selectToday();
    }

    public SelectTimeLayout(Context context) {
        this(context, null);
    }

    public SelectTimeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTimeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come first: the handlers are attached to the views init looks up, and those
        // fields are null until then.
        init(context, attrs);
        initListener();
    }

    private void initListener() {
        ll_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // The style changes before the listener is told, so the callback already sees the
                // new selection; a click on the tab already selected still restyles it and calls
                // selectWeek again.
                setWeekStyle();
                if (selectListener != null) {
                    selectListener.selectWeek();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ll_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                setMonthStyle();
                if (selectListener != null) {
                    selectListener.selectMonth();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Today only notifies the listener; the week or month highlight stays as it was.
        tv_today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (selectListener != null) {
                    selectListener.selectToday();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden underline's space in the layout; the black
     * background it gets is not seen until setWeekStyle or setMonthStyle changes it again.
     */
    private void setMonthStyle() {
        tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.exercise_color_red));
        tv_week.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        line_month.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.exercise_color_red));
        line_month.setVisibility(VISIBLE);
        line_week.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        line_week.setVisibility(INVISIBLE);
    }

    private void setWeekStyle() {
        tv_week.setTextColor(ContextCompat.getColor(getContext(), R.color.exercise_color_red));
        tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        line_week.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.exercise_color_red));
        line_week.setVisibility(VISIBLE);
        line_month.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        line_month.setVisibility(INVISIBLE);
    }

    private View ll_week;
    private View ll_month;
    private TextView tv_week;
    private TextView tv_month;
    private View line_week;
    private View line_month;
    private TextView tv_today;

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.exercise_time_select_layout, this);
        ll_week = findViewById(R.id.ll_week);
        ll_month = findViewById(R.id.ll_month);
        line_week = findViewById(R.id.line_week);
        line_month = findViewById(R.id.line_month);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        // Month is the starting selection, set before any listener exists, so no selectMonth
        // callback fires for it.
        tv_today = findViewById(R.id.tv_today);
        /**init时默认选中month*/
        setMonthStyle();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks but not the restyling.
     */
    public void setOnSelectListener(TimeSelectListener listener) {
        this.selectListener = listener;
    }
}
