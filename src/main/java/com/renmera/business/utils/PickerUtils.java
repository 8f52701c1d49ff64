/*
 * Builds pickers for weight, region, date and a single option list, and reports the user's choice
 * through one of the nested listener interfaces. Region data comes either from the caller or from
 * a bundled JSON resource that getReginResult parses with Gson. selectCity calls getReginResult
 * only when no list is passed in. The methods share no state: each one builds its item lists, sets
 * the starting selection, shows the view and registers a callback. That callback closes over the
 * lists so that the selected indexes can be turned back into strings.
 */
package com.renmera.business.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.business.R;
import com.renmera.business.bean.ReginResult;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickerUtils {
    /**
     * Reads the whole region resource into memory, decodes it as UTF-8 and maps it to ReginResult,
     * then returns the data list. It returns null when reading fails, and selectCity treats that
     * as having no data.
     */
    public static ArrayList<ReginResult.ReginBean> getReginResult(Context context) {
        //将本地的省市区json数据解析成实体类ReginBean
        String city;
        InputStream inputStream = context.getResources().openRawResource(R.raw.region);
        try {
            // The buffer is sized from the stream's available() count and filled by one read call
            // before the bytes are decoded.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            city = new String(buffer, "UTF-8");
            // The anonymous TypeToken subclass carries the ReginResult type to Gson.
            Type reginType = new TypeToken<ReginResult>() {
            }.getType();
            ReginResult regionResult = new Gson().fromJson(city, reginType);
            return regionResult.getData();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the stream is released whether parsing returned
            // normally or threw.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException; a Gson parse exception is unchecked, is not caught
        // here, and propagates to the caller.
        return null;
    }


    /**
     * 选择体重
     *
     * @param context  上下文对象
     * @param userWeight 当前体重
     */
    public static void selectWeight(Context context, final float userWeight, final WheelSelectListener callBack) {
        //当前体重为0则设置体重为30kg
        float weight = 0 == userWeight ? 30f : userWeight;
        // The picker has two linked levels: whole kilograms from 30 to 200, and a tenth digit from
        // 0 to 9. options3Items holds the same digit list once per kilogram entry, which is the
        // second-level shape that setPicker takes.
        OptionsPickerView wheel1 = new OptionsPickerView<>(context);
        final ArrayList<String> options1Items = new ArrayList<>();
        final ArrayList<String> options2Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            options2Items.add(i + "");
        }
        for (int i = 30; i <= 200; i++) {
            options1Items.add(i + "");
            options3Items.add(options2Items);
        }
        int choosen = (int) weight;
        // Gets the tenth digit of the weight. For 65.5, (int)(655.0) is 655 and 65*10 is 650, so
        // choosenFloat is 5 and the second wheel starts on "5".
        int choosenFloat = (int) (weight * 10) - ((int) weight * 10);
        int position1 = 0;
        //默认选择当前体重
        for (int j = 0; j < options1Items.size(); j++) {
            // Matching is by string, so a weight outside 30 to 200 finds no entry and the first
            // wheel stays at position 0, which is 30.
            if (options1Items.get(j).equals(choosen + "")) {
                position1 = j;
            }
        }
        int position2 = 0;
        for (int k = 0; k < options2Items.size(); k++) {
            if (options2Items.get(k).equals(choosenFloat + "")) {
                position2 = k;
            }
        }

        wheel1.setPicker(options1Items, options3Items, true);
        wheel1.setTitle("选择体重");
        wheel1.setCyclic(false);
        // With a userWeight of 0, the default of 30 gives positions 0 and 0.
        wheel1.setSelectOptions(position1, position2);
        wheel1.show();
        // The callback receives the kilogram string and the tenth-digit string, for example "65"
        // and "5". The third index is unused because only two levels are set.
        wheel1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                callBack.onWheel1Click(options1Items.get(options1), options2Items.get(option2));
            }
        });
    }

    /**
     * 选择城市
     *
     * @param context    上下文
     * @param cityName   当前城市的名字
     * @param reginBeans reginBeans 用于选择的城市数据,为null时取本地文件数据
     */
    public static void selectCity(Context context, String cityName, ArrayList<ReginResult.ReginBean> reginBeans, CitySelectListener callBack) {
        //未传入城市数据列表时读取本地文件
        if (reginBeans == null) {
            // If the resource cannot be read this is still null, and the check below returns
            // without showing anything.
            reginBeans = getReginResult(context);
        }
        //空指针检查
        cityName = cityName == null ? "" : cityName;
        OptionsPickerView wheel1 = new OptionsPickerView<>(context);

        final ArrayList<String> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

        // Null or empty data returns before any picker is built, so the callback is never invoked.
        if (reginBeans == null || reginBeans.size() == 0) {
           return;
        } else {
            int selectedPosition1 = 0;
            int selectedPosition2 = 0;
            int size = reginBeans.size();
            for (int i = 0; i < size; i++) {
                //计算传递的城市数据中在哪个一级位置
                ReginResult.ReginBean reginBean = reginBeans.get(i);
                String level1Name = reginBean.getState().getName();
                // Matching is by substring, and later matches overwrite earlier ones, so the last
                // state whose name appears in cityName is preselected. An empty cityName matches
                // no non-empty name and leaves position 0.
                if (cityName.contains(level1Name)) {
                    selectedPosition1 = i;
                }
                //给第一级城市数据加入数据
                options1Items.add(level1Name);
                ArrayList<String> cities = new ArrayList<>();
                //计算传递的城市数据中在哪个二级位置
                int size2 = reginBean.getCities().size();
                for (int j = 0; j < size2; j++) {
                    String level2Name = reginBean.getCities().get(j).getCity().getName();
                    //跳过北京县、上海县、重庆县
                    if ("北京县".equals(level2Name) || "上海县".equals(level2Name) || "重庆县".equals(level2Name)) {
                        continue;
                    }
                    //跳过天津市下的市辖县
                    if ("天津市".equals(level1Name) &&"市辖县".equals(level2Name)) {
                        continue;
                    }
                    //重庆市辖区显示为重庆市
                    if ("重庆市辖区".equals(level2Name) ) {
                        level2Name = "重庆市";
                    }
                    cities.add(level2Name);
                    if (cityName.contains(level2Name)) {
                        // The index counts only entries kept in the filtered cities list. It is
                        // not reset for each state, so the value kept comes from the last city
                        // match in any state. Example: if cityName names a state and that state's
                        // second kept city, the positions become that state's index and 1.
                        selectedPosition2 = cities.size() - 1;
                    }
                }
                // Each state adds exactly one list, even an empty one, so options2Items stays
                // aligned by index with options1Items.
                options2Items.add(cities);
            }
            wheel1.setPicker(options1Items, options2Items, true);
            wheel1.setTitle("选择城市");
            wheel1.setCyclic(false);
            wheel1.setSelectOptions(selectedPosition1, selectedPosition2);
            wheel1.show();
            wheel1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String cityState = options1Items.get(options1);
                    // When the size check fails for the chosen index, the city part is the empty
                    // string and only the state name is reported.
                    String city = CollectionUtils.sizeBiggerThan(options2Items.get(options1), option2) ? options2Items.get(options1).get(option2) : "";
                    // The two names are joined with no separator, and the joined string is what
                    // the listener receives.
                    String address = cityState + city;
                    callBack.onPickerSelected(address);
                }

            });
        }
    }

    /**
     * 选择年月日的界面
     *
     * @param context      上下文
     * @param nextPageEnan 是否包含未来,false包含,true不包含(即只能选择过去时间)
     * @param currentDate  初始化显示的时间
     * @param type         默认类型
     * @param title        选择标题
     */
    public static void alertTimerPicker(Context context, boolean nextPageEnan, String currentDate, TimePickerView.Type type, String title, final TimeSelectListener callBack) {
        // true delegates to the overload that also limits years to 1900 through the current year.
        // false builds the same picker without setting a range, so the widget's own year range
        // applies.
        if (nextPageEnan) {
            alertTimerPicker(context, currentDate, type, title, callBack);
        } else {
            long date = 0;
            // Null, empty or "0000-00-00" input is not parsed, which leaves date at 0.
            if (currentDate != null && !"".equals(currentDate) && !"0000-00-00".equals(currentDate)) {
                date = DateTimeUtil.DateFormat7(currentDate);
            }
            //时间选择器
            TimePickerView pvTime = new TimePickerView(context, type);
            //时间默认选择
            if (date == 0) {
                // A zero, whether from skipped parsing or from a parse that returned 0, falls back
                // to a fixed default instant.
                date = 631123200000L;
            }
            pvTime.setTime(new Date(date));
            // Cyclic wheels wrap around from the last value to the first.
            pvTime.setCyclic(true);
            pvTime.setCancelable(true);
            pvTime.setTitle(title);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    callBack.onTimeSelect(date);
                }
            });
            //字体大小
            pvTime.setTextSize(16);
            pvTime.show();
        }

    }

    /**
     * 选择年月日的界面
     *
     * @param context        上下文
     */
    public static void alertTimerPicker(Context context, String currentDate, TimePickerView.Type type, String title, final TimeSelectListener callBack) {
        long date = 0;
        if (currentDate != null && !"".equals(currentDate) && !"0000-00-00".equals(currentDate)) {
            date = DateTimeUtil.DateFormat7(currentDate);
        }
        //时间选择器
        TimePickerView pvTime = new TimePickerView(context, type);
        //年选择范围
        int startYear = 1900;
        // The upper bound is the calendar year at the moment of the call.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        pvTime.setRange(startYear, endYear);
        //时间默认选择
        if (date == 0) {
            // Same fixed fallback instant as in the other overload.
            date = 631123200000L;
        }
        pvTime.setTime(new Date(date));
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setTitle(title);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                callBack.onTimeSelect(date);
            }
        });
        //字体大小
        pvTime.setTextSize(16);
        pvTime.show();

    }


    /**
     * 底部单个轮选择器
     *
     * @param context
     * @param data     数据源
     * @param position 初始化位置
     */
    public static void alertSingleWheelOption(final Context context, ArrayList<?> data, int position, String title, View root, final OptionClickListener click) {
        // A full-screen PopupWindow holds the layout, and the area above ll_container acts as a
        // zone that dismisses it.
        final PopupWindow popupWindow = new PopupWindow();
        // Inflated with the application context; the passed context is used only to load the
        // animations.
        View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.layout_bottom_wheel_option, null);//菜单视图

        TextView tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        final WheelView wv_option = (WheelView) view.findViewById(R.id.wv_option);
        final LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

        // Items come straight from data, so position should be a valid index into it.
        ArrayWheelAdapter pickerAdapter = new ArrayWheelAdapter<>(data);
        wv_option.setAdapter(pickerAdapter);
        wv_option.setCurrentItem(position);
        wv_option.setCyclic(false);
        //确认
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Dismisses first, so the slide-out starts and then the listener receives the
                // wheel's current index.
                popupWindow.dismiss();
                click.onClick(v, wv_option.getCurrentItem());
                // Each click handler is wrapped by the two analytics tracking calls.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //取消
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //先获取根据坐标点判断是否点击在视图内
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is the top of the container inside the full-screen view. A touch released
                // above it counts as a tap outside the sheet.
                int height = v.findViewById(R.id.ll_container).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not dismiss.
                return true;
            }
        });

        popupWindow.setContentView(view);
        // With outside touch turned off, dismissal comes from the two buttons or from the touch
        // listener above.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Full width and height make the popup cover the screen, which is what lets the touch
        // listener see taps above the sheet.
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //播放动画
        ll_container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));

        // Shown at the bottom of root's window, so root must already be attached to a window.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Plays the slide-out animation on the container however the popup was closed.
                ll_container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
            }
        });
    }

    /**
     * Receives the date picked in either alertTimerPicker overload.
     */
    public interface TimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Receives the joined state and city string from selectCity.
     */
    public interface CitySelectListener {
        void onPickerSelected(String address);
    }

    /**
     * Receives the two selected strings from selectWeight.
     */
    public interface WheelSelectListener {
        //第一个和第二个wheel的选中值
        void onWheel1Click(String number, String unit);
    }

    /**
     * Receives the clicked submit view and the wheel's current index.
     */
    public interface OptionClickListener {
        void onClick(View view, int position);
    }
}
