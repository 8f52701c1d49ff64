/*
 * Numeric keypad popup for entering a count for a named activity. Nine grid keys and a separate
 * zero key append digits to tv_sport_num, and a delete key trims them. Every change recomputes
 * tv_calorie_num as the entered count times unitNum. The displayed text is the only state: each
 * handler reads tv_sport_num, updates it, then parses it back to derive calories. tv_add stays
 * disabled while the count reads "0", and tapping it hands the count and calories to the
 * registered OnAddProjectListener.
 */
package com.renmera.fitness.main.punctual.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 打卡时长输入组件
 */

public class PunctualInputPopup extends PopupWindow {

    private Activity mContext;
    private String mName;
    private String mUnit;
    private View mRootView;
    private CustomGridView gridView;
    private TextView tv_num_zero,tv_sport_num,tv_calorie_num,tv_unit,tv_add;
    private ImageView iv_delete_num;
    private View mBg;

    //最长的位数
    private final int maxNum=5;

    /**
     * Calories per unit of the entered count, multiplied into tv_calorie_num; for example, count
     * 30 with unitNum 10 shows 300.
     */
    private int unitNum;

    private OnAddProjectListener mOnAddProjectListener;

    public PunctualInputPopup(Activity context, String name, String unit, int unitNumber){
        super(context);
        mContext = context;
        mName = name;
        mUnit = unit;
        unitNum = unitNumber;
        initView();
        this.setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.commonui_popupAnimation2);
        this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // Every touch on the root is consumed, and a finger lifted above the top edge of ll_input
        // dismisses the popup.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int search_layout = findViewById(R.id.ll_input).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < search_layout) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView(){
        // Inflation must come first, because the private findViewById searches mRootView and every
        // lookup after this line depends on it.
        mRootView = mContext.getLayoutInflater().inflate(R.layout.punctual_input_pop, null);
        mBg = findViewById(R.id.vw_bg);
        gridView = findViewById(R.id.gv_num);
        tv_num_zero = findViewById(R.id.tv_num_zero);
        TextView textView = findViewById(R.id.tv_what_sport);
        tv_sport_num = findViewById(R.id.tv_sport_num);
        tv_calorie_num = findViewById(R.id.tv_calorie_num);
        tv_unit = findViewById(R.id.tv_unit);
        tv_add = findViewById(R.id.tv_add);
        iv_delete_num = findViewById(R.id.iv_delete_num);

        UiHelper.changeNumBold(tv_num_zero);
        // Starts disabled because the count starts at "0"; the key handlers enable it once digits
        // are entered.
        tv_add.setEnabled(false);
        UiHelper.changeNumBold(tv_sport_num);
        tv_sport_num.setText("0");
        tv_calorie_num.setText("0");
        textView.setText(mName);
        tv_unit.setText(mUnit);

        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 9;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv_num= (TextView) mContext.getLayoutInflater().inflate(R.layout.punctual_input_num,parent,false);
                tv_num.setText(String.valueOf(getNumFromPosition(position)));
                UiHelper.changeNumBold(tv_num);
                // Listeners for the zero, delete and add views are attached here, so they exist
                // only once the grid has built a cell; each call replaces them with equivalent
                // ones.
                initEvent();

                tv_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        String sportNum = tv_sport_num.getText().toString();
                        String currtNum = tv_num.getText().toString();
                        // A lone "0" is replaced rather than appended to, so the count never gets
                        // a leading zero: pressing 5 on "0" gives "5", and on "12" gives "125".
                        if("0".equals(sportNum)){
                            tv_sport_num.setText(currtNum);
                        }else{
                            // With five digits already, "12345" plus "6" is cut back to "12345",
                            // so the key has no effect.
                            if((sportNum+currtNum).length()>maxNum){
                                tv_sport_num.setText((sportNum+currtNum).substring(0,maxNum));
                            }else{
                                tv_sport_num.setText(sportNum+currtNum);
                            }
                        }
                        tv_add.setEnabled(true);

                        // Calories are recomputed from the displayed text, so they always match
                        // the count shown; "125" with unitNum 4 gives 500.
                        String currentNum = tv_sport_num.getText().toString();
                        if (currentNum.length()>maxNum){
                            tv_calorie_num.setText(String.valueOf(Integer.parseInt(currentNum.substring(0,maxNum)) * unitNum));
                        }else {
                            tv_calorie_num.setText(String.valueOf(Integer.parseInt(currentNum) * unitNum));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                return tv_num;
            }
        });
    }


    private void initEvent(){
        tv_num_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String sportNum = tv_sport_num.getText().toString();
                // Zero on "0" leaves "0" and keeps add disabled; otherwise it appends like any
                // digit, so "12" becomes "120".
                if("0".equals(sportNum)){
                    tv_sport_num.setText("0");
                    tv_add.setEnabled(false);
                }else{
                    if((sportNum+"0").length()>maxNum){
                        tv_sport_num.setText((sportNum+"0").substring(0,maxNum));
                    }else{
                        tv_sport_num.setText(sportNum+"0");
                    }
                    tv_add.setEnabled(true);
                }

                String currentNum = tv_sport_num.getText().toString();
                if (currentNum.length()>maxNum){
                    tv_calorie_num.setText(String.valueOf(Integer.parseInt(currentNum.substring(0,maxNum)) * unitNum));
                }else {
                    tv_calorie_num.setText(String.valueOf(Integer.parseInt(currentNum) * unitNum));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_delete_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String sportNum = tv_sport_num.getText().toString();
                // Text over five characters is only cut to five. Otherwise the last digit is
                // removed, so "125" becomes "12", and a single digit falls back to "0" with add
                // disabled.
                if(sportNum.length()>maxNum){
                    tv_sport_num.setText(sportNum.substring(0,maxNum));
                    tv_add.setEnabled(true);
                }else {
                    if (sportNum.length() <= 1) {
                        tv_sport_num.setText("0");
                        tv_add.setEnabled(false);
                    } else {
                        tv_sport_num.setText(sportNum.substring(0, sportNum.length() - 1));
                        if ("0".equals(sportNum.substring(0, sportNum.length() - 1))) {
                            tv_add.setEnabled(false);
                        }
                    }
                }

                String currentNum = tv_sport_num.getText().toString();
                if (currentNum.length()>maxNum){
                    tv_calorie_num.setText(String.valueOf(Integer.parseInt(currentNum.substring(0,maxNum)) * unitNum));
                }else {
                    tv_calorie_num.setText(String.valueOf(Integer.parseInt(currentNum) * unitNum));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // With no listener registered, the tap is only reported to the analytics trackers.
                // The first argument is always 0, followed by the count and the calories, both
                // parsed back from the views.
                if(mOnAddProjectListener !=null){
                    mOnAddProjectListener.addProject(0,Integer.parseInt(tv_sport_num.getText().toString()),Integer.parseInt(tv_calorie_num.getText().toString()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnAddProjectListener(OnAddProjectListener onAddProjectListener){
        mOnAddProjectListener = onAddProjectListener;
    }

    /**
     * Maps grid positions to a keypad layout with rows 7-9, 4-6, 1-3. Positions 0-2 add 7, 3-5 add
     * 1, and 6-8 subtract 5, so position 4 gives 5; any other position yields 0.
     */
    private int getNumFromPosition(int position){
        int num = 0;
        switch (position){
            case 0:
            case 1:
            case 2:
                num = position+7;
                break;
            case 3:
            case 4:
            case 5:
                num = position+1;
                break;
            case 6:
            case 7:
            case 8:
                num = position-5;
                break;
        }
        return num;

    }

    public interface OnAddProjectListener{
        public void addProject(int mouthType, int uplimits, int costCalorie);
    }

    /**
     * Looks views up only inside the inflated popup layout, so it is valid only after initView has
     * set mRootView.
     */
    private <T extends View> T findViewById(int resId) {
        return mRootView.findViewById(resId);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The dim background view mBg is made visible 300 ms after the window is shown, not at
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBg.setVisibility(View.VISIBLE);
            }
        }, 300);
    }
    @Override
    public void dismiss() {
        // Dismissal runs in reverse: mBg is hidden immediately and the window closes 100 ms later
        // through super.dismiss(), because calling dismiss() again would re-enter this override.
        mBg.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PunctualInputPopup.super.dismiss();
            }
        }, 100);
    }
}
