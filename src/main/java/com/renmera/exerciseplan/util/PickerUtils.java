/*
 * Static helpers that open pickers for a weight, a list option, a date or time, or a set of body
 * parts, and report the choice through small callback interfaces. Three methods build a
 * full-screen PopupWindow from an inflated layout. In those, Submit, Cancel and a tap above the
 * bottom panel dismiss it, and the panel slides in on show and out on dismiss. The other methods
 * set up a library TimePickerView or OptionsPickerView and forward its selection to the caller's
 * listener. Choices made inside a popup live in locals captured by anonymous listeners, such as
 * one-element arrays or a list of flags. They are read or handed over when Submit is tapped. The
 * only shared static state is SEX_MAP.
 */
package com.renmera.exerciseplan.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.button.StateButton;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.view.wheelview.ScrollChoice;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state and every member is static; the popup methods create and show windows,
 * so they have to run on the UI thread.
 */
public class PickerUtils {
    public static final String INFO_BUNDLE = "infobundle";
    /**
     * Public and mutable. The static block below fills it with display labels for the codes "1"
     * and "2", and any caller can add or replace entries.
     */
    public static Map<String, String> SEX_MAP = new HashMap<>();

    /**
     * Receives the tapped view and the zero-based index of the wheel item that was current at that
     * moment.
     */
    public interface OnOptionClickListener {
        void onClick(View view, int position);
    }

    /**
     * Receives one flag per body-part row, in row order; true marks a selected part.
     */
    public interface OnPartsSelectListener {
        void onclick(List<Boolean> partsStates);
    }

    /**
     * Receives the Date that the library time picker reports when the user confirms.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Receives the whole weight as one string, integer part followed by the decimal item; for
     * example "65" and ".3" give "65.3".
     */
    public interface OnWeightSelectListener {
        void onclick(String weight);
    }

    /**
     * Receives the two columns separately as plain digit strings, for example "65" and "3", with
     * no dot between them.
     */
    public interface OnWheelSelectListener {
        void onWheel1Click(String integerPart, String decimalPart);
    }

    static {
        SEX_MAP.put("1", "帅哥");
        SEX_MAP.put("2", "美女");
    }

    /**
     * Besides null and empty, the literal text "null" counts as empty, so isEmpty("null") is true
     * while isEmpty(" ") is false.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "".equals(str) || "null".equals(str);
    }

    /**
     * Shows a two-column picker of whole values 30 to 200 and tenths 0 to 9, preselected at the
     * given weight, and reports the pair through onWheel1Click.
     */
    public static void selectWeight(Context context, float weight, final OnWheelSelectListener onWheelSelectListener) {
        // Zero means there is no weight yet, so the wheels start at the lowest entry, 30.0.
        if (0.0f == weight) {
            weight = 30.0f;
        }
        final com.lvfq.pickerview.OptionsPickerView optionsPicker = new com.lvfq.pickerview.OptionsPickerView(context);
        final ArrayList integerItems = new ArrayList();
        final ArrayList decimalItems = new ArrayList();
        // The same ten-entry list is added once per integer, 171 times, so every integer offers
        // the same tenths column.
        final ArrayList decimalItemsPerInteger = new ArrayList();
        for (int i = 0; i <= 9; i++) {
            decimalItems.add("" + i);
        }
        for (int i = 30; i <= 200; i++) {
            integerItems.add("" + i);
            decimalItemsPerInteger.add(decimalItems);
        }
        // Worked example: 65.3 gives weightInteger 65, weightTenths 653 and weightDecimal 3. The
        // casts truncate, so 65.37 also gives tenths 3.
        int weightInteger = (int) weight;
        int weightTenths = (int) (weight * 10.0f);
        int weightDecimal = weightTenths - (weightInteger * 10);
        int decimalIndex = 0;
        int integerIndex = 0;
        // The search matches by string, so 65 lands at index 35 because the list starts at 30. A
        // weight outside 30 to 200 matches nothing and leaves the index at 0.
        for (int i = 0; i < integerItems.size(); i++) {
            if (((String) integerItems.get(i)).equals("" + weightInteger)) {
                integerIndex = i;
            }
        }
        for (int i = 0; i < decimalItems.size(); i++) {
            if (((String) decimalItems.get(i)).equals("" + weightDecimal)) {
                decimalIndex = i;
            }
        }
        optionsPicker.setPicker(integerItems, decimalItemsPerInteger, true);
        optionsPicker.setTitle("选择体重");
        optionsPicker.setCyclic(false);
        // These indexes refer to the two lists passed to setPicker above.
        optionsPicker.setSelectOptions(integerIndex, decimalIndex);
        optionsPicker.show();
        optionsPicker.setOnoptionsSelectListener(new com.lvfq.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // options1 and options2 index the integer and tenths lists; options3 is not used.
                onWheelSelectListener.onWheel1Click((String) integerItems.get(options1), (String) decimalItems.get(options2));
            }
        });
    }

    /**
     * Shows a bottom panel with one non-cyclic wheel over arrayList, starting at selectedIndex, in
     * the window of the given view. Submit reports the wheel's index at that moment, while Cancel
     * and a tap above the panel close without a callback.
     */
    public static void alertSingleWheelOption(final Context context, ArrayList<?> arrayList, int selectedIndex, String title, View view, final OnOptionClickListener onOptionClickListener) {
        final PopupWindow popupWindow = new PopupWindow();
        // The layout is inflated with the application context and no parent; the context argument
        // is used only to load the slide animations.
        View inflate = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.layout_bottom_wheel_option, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvSubmit);
        ((TextView) inflate.findViewById(R.id.tvTitle)).setText(title);
        final WheelView wheelView = (WheelView) inflate.findViewById(R.id.wv_option);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_container);
        wheelView.setAdapter(new com.lvfq.pickerview.adapter.ArrayWheelAdapter(arrayList));
        wheelView.setCurrentItem(selectedIndex);
        wheelView.setCyclic(false);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Dismiss runs the dismiss listener synchronously, so the slide-out starts before
                // the caller's callback runs.
                popupWindow.dismiss();
                onOptionClickListener.onClick(v, wheelView.getCurrentItem());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Dismiss when the user taps above the bottom panel
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // getY is relative to the root view and getTop to the container's parent, so the
                // comparison holds when ll_container sits directly in the root. Touches on the
                // panel's own clickable children are handled by those children and do not reach
                // this listener.
                int top = v.findViewById(R.id.ll_container).getTop();
                // The popup closes on release, not on press.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && ((int) motionEvent.getY()) < top) {
                    popupWindow.dismiss();
                }
                // Returning true consumes ACTION_DOWN, which is what lets the root receive the
                // later ACTION_UP checked above. Returning false would keep the popup from closing
                // on taps.
                return true;
            }
        });
        popupWindow.setContentView(inflate);
        // Together with the background set below, this lets outside touches and the back key
        // dismiss the popup; focusable lets the window take key events such as back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the window a transparent background, which older platform
        // versions require before outside touches and back presses dismiss a popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window covers the whole screen, with the panel at
        // its bottom, which is why taps above the panel reach the root touch listener.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        // The slide-in runs on the panel alone, so the rest of the full-screen window appears
        // without animation.
        linearLayout.startAnimation(loadAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Every dismissal path (Submit, Cancel, a tap above the panel or back) starts the
        // slide-out on the panel.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
            }
        });
    }

    /**
     * Only the year of the current date is replaced. With selectedYear 1995, the picker opens on
     * today's month and day in 1995, and the wheels are cyclic.
     */
    public static void alertTimerPicker(Context context, int selectedYear, int startYear, TimePickerView.Type type, String title, final OnTimeSelectListener onTimeSelectListener) {
        final TimePickerView timePickerView = new TimePickerView(context, type);
        Calendar instance = Calendar.getInstance();
        // Years run from startYear through next year.
        timePickerView.setRange(startYear, instance.get(Calendar.YEAR) + 1);
        // The year is overwritten only after the current year has been read for the range;
        // swapping these steps would make the upper bound selectedYear plus one.
        instance.set(Calendar.YEAR, selectedYear);
        timePickerView.setTime(instance.getTime());
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        timePickerView.setTitle(title);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                onTimeSelectListener.onTimeSelect(date);
            }
        });
        timePickerView.setTextSize(16.0f);
        timePickerView.show();
    }

    /**
     * A date picker starting at the given time (milliseconds); years run from 1900 through next year.
     */
    public static void alertTimerPicker(Context context, long timeInMillis, TimePickerView.Type type, String title, final OnTimeSelectListener onTimeSelectListener) {
        final TimePickerView timePickerView = new TimePickerView(context, type);
        timePickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Unlike the other two date pickers, this one is not cyclic, so the wheels stop at their
        // ends.
        timePickerView.setTime(new Date(timeInMillis));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle(title);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                onTimeSelectListener.onTimeSelect(date);
            }
        });
        timePickerView.setTextSize(16.0f);
        timePickerView.show();
    }

    /**
     * A duration picker (hours and minutes of a day) starting at hour:minute:second; returns the
     * shown picker so the caller can close it.
     */
    public static TimePickerView alertHMSTimerPicker(Context context, String title, int hour, int minute, int second, final OnTimeSelectListener onTimeSelectListener) {
        final TimePickerView timePickerView = new TimePickerView(context, TimePickerView.Type.HOURS_MINS);
        // The date part of the starting time stays today's; hour, minute and second replace only
        // the time fields.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        start.set(Calendar.SECOND, second);
        timePickerView.setTime(start.getTime());
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        timePickerView.setTitle(title);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                onTimeSelectListener.onTimeSelect(date);
            }
        });
        timePickerView.setTextSize(16.0f);
        timePickerView.show();
        return timePickerView;
    }

    /**
     * Parses a date string through DateTimeUtil.DateFormat7 and treats null, empty and
     * "0000-00-00" as no date. The wheels cover 1900 through the current year and are cyclic.
     */
    public static void alertTimerPicker(Context context, String date, TimePickerView.Type type, String title, final OnTimeSelectListener onTimeSelectListener) {
        long time;
        if (date == null || "".equals(date) || "0000-00-00".equals(date)) {
            time = 0;
        } else {
            time = DateTimeUtil.DateFormat7(date);
        }
        final TimePickerView timePickerView = new TimePickerView(context, type);
        // The upper bound is the current year, one less than in the other date pickers, so no
        // future year can be chosen here.
        timePickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        // A missing date, or a parse that yields 0, falls back to a fixed starting time.
        if (time == 0) {
            time = 631123200000L;
        }
        timePickerView.setTime(new Date(time));
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        timePickerView.setTitle(title);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                onTimeSelectListener.onTimeSelect(date);
            }
        });
        timePickerView.setTextSize(16.0f);
        timePickerView.show();
    }

    /**
     * Shows eight toggleable body-part rows. A non-empty list supplies the starting flags and is
     * edited in place; otherwise eight false flags are created. Submit hands the flag list to the
     * listener, while Cancel or a tap above the panel closes without a callback.
     */
    public static void alertPointParts(final Context context, String title, View view, List<Boolean> list, final OnPartsSelectListener onPartsSelectListener) {
        List<Boolean> states;
        final PopupWindow popupWindow = new PopupWindow();
        final List stateBtns = new ArrayList();
        // An empty list is treated the same as null.
        if (list != null && list.size() != 0) {
            states = list;
        } else {
            states = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                states.add(false);
            }
        }
        View inflate = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.exercise_fragment_personalinfo_popwindow, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvSubmit);
        ((TextView) inflate.findViewById(R.id.tvTitle)).setText(title);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_container);
        // This final alias lets the inner listeners reach the flags. When the caller passed a
        // list, this is that same list, so toggles show up there even if the popup is then
        // cancelled.
        final List<Boolean> partsStates = states;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                // Unlike the other popups, a null listener is allowed here, and Submit then just
                // closes.
                if (onPartsSelectListener != null) {
                    onPartsSelectListener.onclick(partsStates);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final StateButton stateButton = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_1_btn);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_1);
        final StateButton stateButton2 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_2_btn);
        RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_2);
        final StateButton stateButton3 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_3_btn);
        RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_3);
        final StateButton stateButton4 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_4_btn);
        RelativeLayout relativeLayout4 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_4);
        final StateButton stateButton5 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_5_btn);
        RelativeLayout relativeLayout5 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_5);
        final StateButton stateButton6 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_6_btn);
        RelativeLayout relativeLayout6 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_6);
        final StateButton stateButton7 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_7_btn);
        RelativeLayout relativeLayout7 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_7);
        final StateButton stateButton8 = (StateButton) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_8_btn);
        RelativeLayout relativeLayout8 = (RelativeLayout) inflate.findViewById(R.id.rel_personalinfo_popwindow_pointtopart_8);
        // The order here fixes the mapping: index 0 is row 1 and index 7 is row 8, matching the
        // indexes PartToggleListener uses.
        stateBtns.add(stateButton);
        stateBtns.add(stateButton2);
        stateBtns.add(stateButton3);
        stateBtns.add(stateButton4);
        stateBtns.add(stateButton5);
        stateBtns.add(stateButton6);
        stateBtns.add(stateButton7);
        stateBtns.add(stateButton8);
        // A true flag disables its button, so a disabled button shows a selected part. Buttons
        // past the list's size keep the state set in the layout.
        for (int j = 0; j < states.size(); j++) {
            if (states.get(j).booleanValue()) {
                ((StateButton) stateBtns.get(j)).setEnabled(false);
            }
        }
        // One instance serves all eight rows. Clicks arrive on the RelativeLayout rows, not the
        // buttons, and the view id picks the index to toggle. Example: tapping row 3 calls
        // changeStateList(2), which turns flag 2 from false to true and disables the third button.
        class PartToggleListener implements View.OnClickListener {
            PartToggleListener() {
            }

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                int id = v.getId();
                if (id == R.id.rel_personalinfo_popwindow_pointtopart_1) {
                    changeStateList(0);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_2) {
                    changeStateList(1);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_3) {
                    changeStateList(2);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_4) {
                    changeStateList(3);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_5) {
                    changeStateList(4);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_6) {
                    changeStateList(5);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_7) {
                    changeStateList(6);
                } else if (id == R.id.rel_personalinfo_popwindow_pointtopart_8) {
                    changeStateList(7);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            /**
             * Only the flag at i flips; the loop visits every index but acts once, when j equals
             * i. The button is then refreshed from the new flag.
             */
            public void changeStateList(int i) {
                for (int j = 0; j < partsStates.size(); j++) {
                    if (j == i) {
                        partsStates.set(i, Boolean.valueOf(!partsStates.get(i).booleanValue()));
                    }
                }
                setBtnState(i);
            }

            public void setBtnState(int i) {
                StateButton button = (StateButton) stateBtns.get(i);
                // Enabled is the inverse of the flag, so each tap switches the button between
                // enabled and disabled.
                button.setEnabled(!partsStates.get(i).booleanValue());
            }
        }
        PartToggleListener partToggleListener = new PartToggleListener();
        relativeLayout.setOnClickListener(partToggleListener);
        relativeLayout2.setOnClickListener(partToggleListener);
        relativeLayout3.setOnClickListener(partToggleListener);
        relativeLayout4.setOnClickListener(partToggleListener);
        relativeLayout5.setOnClickListener(partToggleListener);
        relativeLayout6.setOnClickListener(partToggleListener);
        relativeLayout7.setOnClickListener(partToggleListener);
        relativeLayout8.setOnClickListener(partToggleListener);
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Dismiss when the user taps above the bottom panel
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int top = v.findViewById(R.id.ll_container).getTop();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && ((int) motionEvent.getY()) < top) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        linearLayout.startAnimation(loadAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
            }
        });
    }

    /**
     * Shows two scroll columns, whole values from arrayList and tenths ".0" to ".9", preset from
     * currentWeight. Submit reports the joined string, while Cancel and a tap above the panel
     * close without a callback.
     */
    public static void alertWeight(final Context context, String title, View view, final ArrayList<String> arrayList, String currentWeight, final OnWeightSelectListener onWeightSelectListener) {
        int integerValue;
        final PopupWindow popupWindow = new PopupWindow();
        // One-element arrays let the anonymous listeners below overwrite the chosen parts. They
        // start empty and are filled by the preset or by scrolling.
        final String[] integerPart = {""};
        final String[] decimalPart = {""};
        int firstValue = 0;
        // The first list entry is the value at position 0 and is later used to turn a weight into
        // a position. If it is missing or not an integer, firstValue stays 0 and positions equal
        // the weights themselves.
        if (arrayList != null && arrayList.size() > 0 && !StringUtils.isEmpty(arrayList.get(0))) {
            try {
                firstValue = Integer.parseInt(arrayList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        View inflate = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.exercise_fragment_weight_popwindow, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvSubmit);
        ((TextView) inflate.findViewById(R.id.tvTitle)).setText(title);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_container);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                if (onWeightSelectListener != null) {
                    onWeightSelectListener.onclick(integerPart[0] + decimalPart[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final ScrollChoice integerChoice = (ScrollChoice) inflate.findViewById(R.id.scroll_choice_weight_select_integer);
        ScrollChoice decimalChoice = (ScrollChoice) inflate.findViewById(R.id.scroll_choice_weight_select_decimal);
        integerChoice.addItems(arrayList, 20);
        integerChoice.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice choice, int position, String item) {
                LogUtils.d("webi", item);
                // The value is taken from arrayList by position; the item string is only logged.
                integerPart[0] = arrayList.get(position);
            }
        });
        final ArrayList decimalItems = new ArrayList();
        for (int i = 0; i <= 9; i++) {
            // Each item already carries the dot, so a decimal position equals its tenths digit;
            // for example, position 3 is ".3".
            decimalItems.add("." + i);
        }
        decimalChoice.addItems(decimalItems, 0);
        decimalChoice.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice choice, int position, String item) {
                LogUtils.d("webi", position + "");
                decimalPart[0] = (String) decimalItems.get(position);
            }
        });
        // Example with arrayList starting at "30": "65.3" splits into 65 and 3, stores "65" and
        // ".3", and moves the columns to positions 35 and 3. A part that fails to parse counts as
        // 0.
        if (currentWeight.contains(".")) {
            // The dot is escaped because split takes a regular expression, where a bare dot
            // matches any character.
            String[] split = String.valueOf(currentWeight).split("\\.");
            // "65." gives one element because split drops trailing empty strings, so nothing is
            // preset for it.
            if (split.length > 1) {
                int decimalValue = 0;
                if (!StringUtils.isEmpty(split[0])) {
                    try {
                        integerValue = Integer.parseInt(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        integerValue = 0;
                    }
                } else {
                    integerValue = 0;
                }
                if (!StringUtils.isEmpty(split[1])) {
                    try {
                        decimalValue = Integer.parseInt(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                integerPart[0] = integerValue + "";
                decimalPart[0] = "." + decimalValue;
                integerChoice.setSelectedItemPosition(integerValue - firstValue);
                decimalChoice.setSelectedItemPosition(decimalValue);
            }
        } else if (!StringUtils.isEmpty(currentWeight)) {
            try {
                integerValue = Integer.parseInt(currentWeight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                integerValue = 0;
            }
            integerPart[0] = integerValue + "";
            decimalPart[0] = (String) decimalItems.get(0);
            integerChoice.setSelectedItemPosition(integerValue - firstValue);
        }
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Dismiss when the user taps above the bottom panel
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int top = v.findViewById(R.id.ll_container).getTop();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && ((int) motionEvent.getY()) < top) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        linearLayout.startAnimation(loadAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // This is the same slide-out on every dismissal path as in the other two popups.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
            }
        });
    }
}
