package com.renmera.business.verticalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.business.verticalcalendar.formatter.DayFormatter;
import com.renmera.business.verticalcalendar.formatter.MonthYearFormatter;
import com.renmera.business.verticalcalendar.formatter.TitleFormatter;
import com.renmera.business.verticalcalendar.formatter.WeekdayFormatter;
import com.renmera.business.verticalcalendar.pager.BetterPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month calendar paged vertically, one month a page (from January of MIN_YEAR on), weeks from
 * Sunday: a title bar with the month, the weekday names and the days. A tap selects a day and
 * tells the date listener; paging to another month tells the pager listener that month's first
 * day. Decorators add spans to the days they choose. With dynamic height a page is as tall as its
 * month's weeks, else six weeks.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int MIN_YEAR = 1970;
    private static final int MONTHS = 12 * 200;
    /** setShowOtherDates: days of the months before and after are left empty. */
    public static final int SHOW_NONE = 0;

    private final TextView title;
    private final LinearLayout weekdays;
    private final BetterPager pager;
    private final List<ShareSection> decorators = new ArrayList<>();
    private final List<MonthView> pages = new ArrayList<>();
    private final TitleFormatter titleFormatter = new MonthYearFormatter();
    private final int dayHeight;
    private CalendarDay selectedDate;
    private int showOtherDates = SHOW_NONE;
    private boolean dynamicHeight;
    private OnDateChangedListener dateListener;
    private OnCalendarPagerChangeListener pagerListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dayHeight = (int) (44 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dayHeight));
        weekdays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.GRAY);
            name.setText(WeekdayFormatter.DEFAULT.format(Calendar.SUNDAY + i));
            weekdays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new BetterPager(context);
        pager.setAdapter(new MonthAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CalendarDay first = monthAt(position);
                title.setText(titleFormatter.format(first));
                updateHeight();
                if (pagerListener != null) {
                    pagerListener.onChange(first);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, dayHeight * 6));
        setCurrentDate(Calendar.getInstance());
    }

    /** The first day of the month shown at pager position position. */
    static CalendarDay monthAt(int position) {
        return CalendarDay.from(MIN_YEAR + position / 12, position % 12, 1);
    }

    static int positionOf(int year, int month) {
        return Math.max(0, Math.min(MONTHS - 1, (year - MIN_YEAR) * 12 + month));
    }

    /** The weeks (rows) the month of first needs, its first week starting on Sunday. */
    static int weeksOf(CalendarDay first) {
        Calendar c = first.getCalendar();
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return (offset + days + 6) / 7;
    }

    public void setTopbarVisible(boolean visible) {
        title.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        refreshPages();
    }

    public void setDynamicHeightEnabled(boolean enabled) {
        dynamicHeight = enabled;
        updateHeight();
    }

    /** Selects day (without telling the listener) and shows its month. */
    public void setSelectedDate(Date date) {
        selectedDate = date == null ? null : CalendarDay.from(CalendarFactory.getInstance(date));
        if (selectedDate != null) {
            setCurrentDate(selectedDate.getCalendar());
        }
        refreshPages();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Shows the month of calendar. */
    public void setCurrentDate(Calendar calendar) {
        int position = positionOf(CalendarFactory.getYear(calendar), CalendarFactory.getMonth(calendar));
        pager.setCurrentItem(position, false);
        title.setText(titleFormatter.format(monthAt(position)));
        updateHeight();
    }

    public CalendarDay getCurrentDate() {
        return monthAt(pager.getCurrentItem());
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateListener = listener;
    }

    public void setOnCalendarViewPagerChangerListener(OnCalendarPagerChangeListener listener) {
        pagerListener = listener;
    }

    public void addDecorator(ShareSection decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            refreshPages();
        }
    }

    public void removeDecorators() {
        decorators.clear();
        refreshPages();
    }

    private void updateHeight() {
        int weeks = dynamicHeight ? weeksOf(monthAt(pager.getCurrentItem())) : 6;
        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        if (lp != null && lp.height != weeks * dayHeight) {
            lp.height = weeks * dayHeight;
            pager.setLayoutParams(lp);
        }
    }

    private void refreshPages() {
        for (MonthView page : pages) {
            page.bind();
        }
    }

    private void onDayClicked(CalendarDay day) {
        selectedDate = day;
        refreshPages();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTHS;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView page = new MonthView(getContext(), monthAt(position));
            pages.add(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages.remove(object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /** One month: six rows of seven day labels. */
    private class MonthView extends LinearLayout {
        private final CalendarDay first;
        private final TextView[] cells = new TextView[42];

        MonthView(Context context, CalendarDay first) {
            super(context);
            this.first = first;
            setOrientation(VERTICAL);
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(context);
                for (int col = 0; col < 7; col++) {
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cells[row * 7 + col] = cell;
                    week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                }
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, dayHeight));
            }
            bind();
        }

        void bind() {
            Calendar c = first.getCalendar();
            int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            c.add(Calendar.DAY_OF_MONTH, -offset);
            for (TextView cell : cells) {
                final CalendarDay day = CalendarDay.from(c);
                boolean inMonth = day.getMonth() == first.getMonth();
                if (!inMonth && showOtherDates == SHOW_NONE) {
                    cell.setText("");
                    cell.setBackground(null);
                    cell.setOnClickListener(null);
                } else {
                    cell.setText(label(day));
                    boolean selected = day.equals(selectedDate);
                    cell.setTextColor(selected ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY);
                    cell.setBackground(selected ? selectedBackground() : null);
                    cell.setOnClickListener(v -> onDayClicked(day));
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        private CharSequence label(CalendarDay day) {
            SpannableString text = new SpannableString(DayFormatter.DEFAULT.format(day));
            for (ShareSection decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    ViewAnimatorApi12 facade = new ViewAnimatorApi12();
                    decorator.decorate(facade);
                    for (Object span : facade.getSpans()) {
                        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return text;
        }

        private GradientDrawable selectedBackground() {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0xFF, 0x60, 0x40));
            return circle;
        }
    }
}
