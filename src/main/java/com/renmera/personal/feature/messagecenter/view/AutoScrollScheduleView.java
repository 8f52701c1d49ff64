package com.renmera.personal.feature.messagecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.personal.feature.self.bean.MyInfoAtSportPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's schedules of the personal centre's sport card, one line at a time: while started
 * ({@link #onStart}) it moves on to the next schedule every few seconds; with no schedule it shows
 * the default text.
 */
public class AutoScrollScheduleView extends LinearLayout {
    private static final long INTERVAL_MS = 3000;

    private final TextView line;
    private final List<MyInfoAtSportPageBean.DailySchedule> mList = new ArrayList<>();
    private int index;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!started || mList.size() < 2) {
                return;
            }
            index = (index + 1) % mList.size();
            show();
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollScheduleView(Context context) {
        this(context, null);
    }

    public AutoScrollScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        line = new TextView(context);
        line.setTextColor(Color.parseColor("#333333"));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMList(List<MyInfoAtSportPageBean.DailySchedule> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        index = 0;
        show();
        restart();
    }

    public void setDefaultText(String text) {
        mList.clear();
        index = 0;
        line.setText(text);
    }

    /** Starts moving through the schedules. */
    public void onStart() {
        started = true;
        restart();
    }

    /** Stays on the schedule shown. */
    public void onStop() {
        started = false;
        removeCallbacks(next);
    }

    private void restart() {
        removeCallbacks(next);
        if (started && mList.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    private void show() {
        if (mList.isEmpty()) {
            return;
        }
        MyInfoAtSportPageBean.DailySchedule schedule = mList.get(index);
        StringBuilder text = new StringBuilder();
        append(text, schedule.getTime());
        append(text, schedule.getName());
        append(text, schedule.getLocation());
        append(text, schedule.getStatus());
        line.setText(text.toString());
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append("  ");
            }
            text.append(part);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
