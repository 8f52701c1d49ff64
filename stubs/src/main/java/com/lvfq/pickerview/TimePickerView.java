// Stand-in for the lvfq PickerView library (a fork of Bigkoo Android-PickerView 2.x, JitPack
// only): picks a date (and time) in wheels of year, month, day, hour and minute as Type says.
package com.lvfq.pickerview;

import android.content.Context;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private int startYear = 1900;
    private int endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;
    private WheelView year, month, day, hour, minute;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        if (type != Type.HOURS_MINS && type != Type.MONTH_DAY_HOUR_MIN) {
            year = addWheel();
        }
        if (type != Type.YEAR && type != Type.HOURS_MINS) {
            month = addWheel();
            month.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12, "月")));
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN) {
            day = addWheel();
        }
        if (type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN) {
            hour = addWheel();
            hour.setAdapter(new ArrayWheelAdapter<>(numbers(0, 23, "时")));
            minute = addWheel();
            minute.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59, "分")));
        }
        if (year != null) {
            year.setOnValueChangedListener((p, o, n) -> updateDays());
        }
        if (month != null) {
            month.setOnValueChangedListener((p, o, n) -> updateDays());
        }
        setRange(startYear, endYear);
        setTime(null);
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /** The years the year wheel offers, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = Math.max(startYear, endYear);
        if (year != null) {
            year.setAdapter(new ArrayWheelAdapter<>(numbers(this.startYear, this.endYear, "年")));
            year.setCurrentItem(time.get(Calendar.YEAR) - this.startYear);
            updateDays();
        }
    }

    /** The date the wheels show first; now when null. */
    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
        if (year != null) {
            year.setCurrentItem(time.get(Calendar.YEAR) - startYear);
        }
        if (month != null) {
            month.setCurrentItem(time.get(Calendar.MONTH));
        }
        updateDays();
        if (day != null) {
            day.setCurrentItem(time.get(Calendar.DAY_OF_MONTH) - 1);
        }
        if (hour != null) {
            hour.setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
            minute.setCurrentItem(time.get(Calendar.MINUTE));
        }
    }

    /** The day wheel offers the days of the chosen month of the chosen year. */
    private void updateDays() {
        if (day == null) {
            return;
        }
        Calendar c = selected(false);
        int selectedDay = day.getAdapter() == null ? time.get(Calendar.DAY_OF_MONTH) - 1 : day.getCurrentItem();
        day.setAdapter(new ArrayWheelAdapter<>(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
        day.setCurrentItem(selectedDay);
    }

    private Calendar selected(boolean withDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year != null ? startYear + year.getCurrentItem() : time.get(Calendar.YEAR),
                month != null ? month.getCurrentItem() : 0, 1);
        if (withDay && day != null) {
            c.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
        }
        if (withDay && hour != null) {
            c.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
            c.set(Calendar.MINUTE, minute.getCurrentItem());
        }
        return c;
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView w : new WheelView[]{year, month, day, hour, minute}) {
            if (w != null) {
                w.setCyclic(cyclic);
            }
        }
    }

    public void setTextSize(float size) {
        for (WheelView w : new WheelView[]{year, month, day, hour, minute}) {
            if (w != null) {
                w.setTextSize(size * context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onTimeSelect(selected(true).getTime());
        }
    }
}
