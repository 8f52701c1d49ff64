/*
 * Collects a sex choice and a birthday on the first cold-start screen, then passes them as string
 * extras to ColdStartStep2NewActivity. Tapping the man or woman card sets sex and restyles both
 * cards, and the birthday button opens a year-month-day picker whose callback stores the picked
 * date. Both paths then call judgeBtnEnable, which sets the flag the next button checks and
 * recolors that button. Skip bypasses both choices, and the back key is consumed.
 */
package com.renmera.exerciseplan.feature.coldstart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.BaseActivity;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.coldstart.activity.model.NewWelfareModel;
import com.renmera.exerciseplan.util.PickerUtils;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.LogUtils;
import com.lvfq.pickerview.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;

@Logable(arg = "renmeraLogArg", id = "PersonalFile")
public class ColdStartStep1NewActivity extends BaseActivity implements View.OnClickListener {

    private static final String RENMERA_LOG_PAGE_NAME = "PersonalFile";
    private final String renmeraLogArg = "1";

    private Context mContext;

    private ConstraintLayout mMainColdstartSexConstraintlayout;
    private TextView mMainColdstartTitleId,mMainColdstartBirthdayTitleId;
    private TextView mMainColdstartTitleDescId,mMainColdstartBirthdayTitleDescId;
    private View mMainColdstartStep1ManId,mMainColdstartStep1WomanId,mSkipBtn;
    private CustomTextView mMainColdstartStep1BirthdayBtn, mMainColdstartStep1SureBtn;

    private NewWelfareModel viewModel;

    private String  sex;
    private ImageView manSelectedImg,woManSelectedImg;
    private TextView manTxt,womanTxt;
    /**
     * Used only to preselect a date when the picker first opens; postBirthday stays 0 until a date
     * is picked, so this default alone never enables the next button.
     */
    private String birthday = "1990-01-01" ;
    /**
     * Holds the DateFormat7 value of the picked date; 0 means nothing was picked, and
     * judgeBtnEnable treats that as missing.
     */
    private long postBirthday;
    /**
     * Gates the next button's click handler; the button itself stays clickable and is only
     * restyled.
     */
    private boolean isSureBtnEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor(R.color.white);
        setContentView(R.layout.exercise_activity_cold_start_step1_new);
        initView();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in that
     * layout.
     */
    public void initView() {
        mContext = this;
        mMainColdstartTitleId = (TextView) findViewById(R.id.main_coldstart_title_id);
        mMainColdstartTitleDescId = (TextView) findViewById(R.id.main_coldstart_title_desc_id);

        mMainColdstartStep1ManId = findViewById(R.id.main_coldstart_step1_man_id);
        mMainColdstartStep1WomanId = findViewById(R.id.main_coldstart_step1_woman_id);

        mMainColdstartSexConstraintlayout = (ConstraintLayout) findViewById(R.id.main_coldstart_sex_constraintlayout);

        mMainColdstartBirthdayTitleId = (TextView) findViewById(R.id.main_coldstart_birthday_title_id);
        mMainColdstartBirthdayTitleDescId = (TextView) findViewById(R.id.main_coldstart_birthday_title_desc_id);

        mMainColdstartStep1BirthdayBtn = (CustomTextView) findViewById(R.id.main_coldstart_step1_birthday_btn);
        mMainColdstartStep1SureBtn = (CustomTextView) findViewById(R.id.main_coldstart_step1_sure_btn);

        manSelectedImg  = (ImageView) findViewById(R.id.main_coldstart_step1_man_selected_img);
        woManSelectedImg  = (ImageView) findViewById(R.id.main_coldstart_step1_woman_selected_img);
        manTxt  = (TextView) findViewById(R.id.main_coldstart_step1_man_name_id);
        womanTxt  = (TextView) findViewById(R.id.main_coldstart_step1_woman_name_id);

        mMainColdstartStep1BirthdayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                changeBirthday();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mSkipBtn = findViewById(R.id.tv_skip);
        // Skip ignores isSureBtnEnable and any selections already made.
        mSkipBtn.setOnClickListener(view -> {
            toNextPage(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mMainColdstartStep1SureBtn.setText("下一步");
        mMainColdstartStep1SureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Until both choices exist, a click here does nothing but the tracking calls.
                if (isSureBtnEnable){
                    toNextPage(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        mMainColdstartStep1ManId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The man card stores "1" and the woman card below stores "2"; each handler fully
                // dims and restyles the other card, so switching back and forth leaves one card
                // highlighted.
                sex = "1";
                mMainColdstartStep1ManId.setAlpha(1f);
                mMainColdstartStep1WomanId.setAlpha(0.5f);
                manSelectedImg.setVisibility(View.VISIBLE);
                woManSelectedImg.setVisibility(View.GONE);
                manTxt.setTextColor(getResources().getColor(R.color.exercise_color_333333));
                womanTxt.setTextColor(getResources().getColor(R.color.exercise_333333_60));
                judgeBtnEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mMainColdstartStep1WomanId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                sex = "2";
                mMainColdstartStep1WomanId.setAlpha(1f);
                mMainColdstartStep1ManId.setAlpha(0.5f);
                manSelectedImg.setVisibility(View.GONE);
                woManSelectedImg.setVisibility(View.VISIBLE);
                manTxt.setTextColor(getResources().getColor(R.color.exercise_333333_60));
                womanTxt.setTextColor(getResources().getColor(R.color.exercise_color_333333));
                judgeBtnEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Both values go out as strings, so the next screen receives postBirthday as text rather than
     * a long.
     */
    private void toNextPage(boolean isSkip) {

        Intent intent = new Intent(this, ColdStartStep2NewActivity.class);
        Bundle bundle = new Bundle();
        if (isSkip){
            // For skip, sex is null and the birthday is "0", the same text an unpicked
            // postBirthday of 0 would produce.
            bundle.putString("sex", null);

            bundle.putString("postBirthday", "0");
        }else {
            bundle.putString("sex", sex);

            // For example, a postBirthday of 631123200000 is sent as "631123200000".
            bundle.putString("postBirthday", String.valueOf(postBirthday));
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void changeBirthday() {
        String selectDate = "";
        // The picker's preselected text uses the pattern yyyy年MM月dd日. An empty birthday, or
        // "0000-00-00", passes an empty string instead.
        if (birthday != null && !"".equals(birthday) && !"0000-00-00".equals(birthday)) {
            selectDate = DateTimeUtil.DateFormat5(birthday, "yyyy年MM月dd日");
        }
        PickerUtils.alertTimerPicker(mContext, selectDate, TimePickerView.Type.YEAR_MONTH_DAY, "选择生日", new PickerUtils.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                try {    //注意捕获异常
                    // The button shows the localized form, while birthday keeps yyyy-MM-dd, so
                    // reopening the picker preselects the last chosen date.
                    String oldbirthday = DateTimeUtil.DateFormat4(date, "yyyy年MM月dd日");
                    mMainColdstartStep1BirthdayBtn.setText(oldbirthday);
                    birthday = DateTimeUtil.DateFormat4(date, "yyyy-MM-dd");
                    // DateFormat7 turns the picked Date into the long that toNextPage later sends
                    // as postBirthday.
                    Long aLong = DateTimeUtil.DateFormat7(date);
                    if (!aLong.equals(birthday)){
                        postBirthday = aLong;
                    }
                    // Rechecked after each pick, so choosing a birthday after a sex is enough to
                    // enable the next button.
                    judgeBtnEnable();
                } catch (Exception e) {
                }
            }
        });
    }



    /**
     * Enables only when both postBirthday is nonzero and sex is non-empty. For example, sex "2"
     * with no date picked (postBirthday 0) leaves the button grey, and a later date pick turns it
     * orange. Callers ignore the returned boolean.
     */
    private boolean judgeBtnEnable() {
        if (postBirthday == 0 || TextUtils.isEmpty(sex) ){

            isSureBtnEnable = false;
            nextBtnEnable(false);
        }else {
            isSureBtnEnable = true;
            nextBtnEnable(true);
        }
        return false;
    }

    /**
     * Only changes colors: orange fill with white text when enabled, light grey fill with grey
     * text otherwise.
     */
    private void nextBtnEnable(boolean isEnable){
        if (isEnable){
            mMainColdstartStep1SureBtn.setSolidColor(getResources().getColor(R.color.exercise_ff6040));
            mMainColdstartStep1SureBtn.setTextColor(getResources().getColor(R.color.white));

        }else {
            mMainColdstartStep1SureBtn.setSolidColor(getResources().getColor(R.color.exercise_f5f5f5));
            mMainColdstartStep1SureBtn.setTextColor(getResources().getColor(R.color.exercise_bbbbbb));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back keeps the user on this step, leaving next or skip as the only ways
        // forward; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs the teardown, after the base class's onDestroy has run.
        LogUtils.d("BaseViewModel", "onDestroy");
    }

}
