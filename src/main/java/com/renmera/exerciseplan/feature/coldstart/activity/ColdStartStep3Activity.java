/*
 * One screen of a multi-step profile setup: the user picks a target weight on two scroll wheels
 * (whole kilograms 40–100 and one decimal digit), one of three strength levels and any of eight
 * body parts. getExtra first loads the profile carried from earlier steps, and initView uses it to
 * preset the wheels and buttons. Every selection updates currentPointWeight, currentStrength or
 * currentParts and then calls judgeBtnState to decide whether the finish button is enabled. On
 * finish, the choices are written into the carried profile and sent to the server by
 * savePersonalInfo. On success, the cached user detail is updated, and both this page and the
 * previous step are closed.
 */
package com.renmera.exerciseplan.feature.coldstart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.button.StateButton;
import com.common.business.manager.UserInfoManager;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.net.model.CommonRequest;
import com.renmera.exerciseplan.bean.ExerciseBundleBean;
import com.renmera.exerciseplan.bean.PersonalInfoRequest;
import com.renmera.exerciseplan.util.PickerUtils;
import com.renmera.exerciseplan.view.wheelview.ScrollChoice;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Description : 冷启动填写信息页第3个页面
 */
@Logable(id = "PersonalFile", arg = "renmeraLogArg")
public class ColdStartStep3Activity extends BaseActivity implements View.OnClickListener {
    private final static String RENMERA_LOG_PAGE_NAME = "PersonalFile";
    private final String renmeraLogArg = "3";
    private RelativeLayout mRelColdstartStep3Back;
    private RelativeLayout mRelColdstartStep3Jump;
    private RelativeLayout mRelColdstartStep3BackAll;
    private ScrollChoice mScrollChoiceColdstartStep3Integer;
    private ScrollChoice mScrollChoiceColdstartStep3Decimal;
    private StateButton mStatebtnColdstartStep3Sportlevle1;
    private StateButton mStatebtnColdstartStep3Sportlevle2;
    private StateButton mStatebtnColdstartStep3Sportlevle3;
    private RelativeLayout mRelColdstartStep3Pointtopart1;
    private StateButton mRelColdstartStep3Pointtopart1Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart2;
    private StateButton mRelColdstartStep3Pointtopart2Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart3;
    private StateButton mRelColdstartStep3Pointtopart3Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart4;
    private StateButton mRelColdstartStep3Pointtopart4Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart5;
    private StateButton mRelColdstartStep3Pointtopart5Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart6;
    private StateButton mRelColdstartStep3Pointtopart6Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart7;
    private StateButton mRelColdstartStep3Pointtopart7Btn;
    private RelativeLayout mRelColdstartStep3Pointtopart8;
    private StateButton mRelColdstartStep3Pointtopart8Btn;
    private StateButton mBtnColdstartStep3Finish;

    /**
     * The three strength buttons. In this group, the chosen button is the one set disabled.
     */
    List<StateButton> sportLevels = new ArrayList<StateButton>();
    /**
     * Eight part labels. Index i here matches index i in partsStates and sportsPointPartsBtns, and
     * onClick relies on that order (row 1 is index 0, row 8 is index 7).
     */
    List<String> sportsPointtoParts = new ArrayList<String>();
    List<StateButton> sportsPointPartsBtns = new ArrayList<StateButton>();
    /**
     * Selection flag for each part, filled with false in initView so it has the same size as
     * sportsPointtoParts before any index-based set or get.
     */
    List<Boolean> partsStates = new ArrayList<Boolean>();
    private String currentStrength = "";
    /**
     * Labels of the selected parts in index order. changeStateList and initView rebuild it from
     * partsStates rather than appending, so toggling index 2 and then index 0 still gives the
     * labels of 0 and 2 in that order.
     */
    private List<String> currentParts = new ArrayList<>();

    /**
     * Index 20 of the integer wheel list (which starts at 40) is "60", so this default matches the
     * wheel's initial item.
     */
    private String integerPart = "60";
    private String decimalPart = "";
    /**
     * The value sent as target weight: the integer part joined to the decimal part, for example
     * "60" and ".0" give "60.0".
     */
    private String currentPointWeight = "60.0";

    private ExerciseBundleBean exerciseBundleBean;
    private boolean isSkip = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_cold_start_step3);
        initView();
    }

    /**
     * Marks one button in a group as chosen by disabling it and re-enabling every other button.
     * With sportLevels, this keeps exactly one strength shown as chosen.
     */
    public void changeListsBtnState(List<StateButton> buttons, StateButton btn) {
        for (StateButton btnTemp : buttons) {
            if (btn == btnTemp) {
                btnTemp.setEnabled(false);
            } else {
                btnTemp.setEnabled(true);
            }
        }
    }

    /**
     * Sets the flag at pos (a pos outside 0–7 changes nothing), rebuilds currentParts from all
     * flags and rechecks the finish button. Callers read partsStates after this call to update the
     * button, so the flag must be set here first.
     */
    public void changeStateList(int pos, boolean isChecked) {
        for (int i = 0; i < partsStates.size(); i++) {
            if (i == pos) {
                partsStates.set(i, isChecked);
            }
        }
        currentParts.clear();
        for (int i = 0; i < partsStates.size(); i++) {
            boolean flag = partsStates.get(i);
            if (flag) {
                currentParts.add(sportsPointtoParts.get(i));
            }
        }
        judgeBtnState();
    }

    private void initView() {
        // Must run first: everything below reads exerciseBundleBean, which getExtra guarantees is
        // non-null.
        getExtra();

        //数据初始化赋值
        sportsPointtoParts.add("胸部");
        sportsPointtoParts.add("背部");
        sportsPointtoParts.add("手臂");
        sportsPointtoParts.add("肩部");
        sportsPointtoParts.add("腹部");
        sportsPointtoParts.add("腰部");
        sportsPointtoParts.add("臀部");
        sportsPointtoParts.add("腿部");

        // One false flag per label, so the part lists stay the same length.
        for (String tmp : sportsPointtoParts) {
            partsStates.add(false);
        }
        //初始化控件
        mRelColdstartStep3Back = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_back);
        mRelColdstartStep3Jump = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_jump);
        mRelColdstartStep3BackAll = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_back_all);
        mScrollChoiceColdstartStep3Integer = (ScrollChoice) findViewById(R.id.scroll_choice_coldstart_step3_integer);
        mScrollChoiceColdstartStep3Decimal = (ScrollChoice) findViewById(R.id.scroll_choice_coldstart_step3_decimal);
        mStatebtnColdstartStep3Sportlevle1 = (StateButton) findViewById(R.id.statebtn_coldstart_step3_sportlevle1);
        mStatebtnColdstartStep3Sportlevle2 = (StateButton) findViewById(R.id.statebtn_coldstart_step3_sportlevle2);
        mStatebtnColdstartStep3Sportlevle3 = (StateButton) findViewById(R.id.statebtn_coldstart_step3_sportlevle3);

        sportLevels.add(mStatebtnColdstartStep3Sportlevle1);
        sportLevels.add(mStatebtnColdstartStep3Sportlevle2);
        sportLevels.add(mStatebtnColdstartStep3Sportlevle3);

        mRelColdstartStep3Pointtopart1Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_1_btn);
        mRelColdstartStep3Pointtopart1 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_1);
        mRelColdstartStep3Pointtopart2Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_2_btn);
        mRelColdstartStep3Pointtopart2 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_2);
        mRelColdstartStep3Pointtopart3Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_3_btn);
        mRelColdstartStep3Pointtopart3 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_3);
        mRelColdstartStep3Pointtopart4Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_4_btn);
        mRelColdstartStep3Pointtopart4 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_4);
        mRelColdstartStep3Pointtopart5Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_5_btn);
        mRelColdstartStep3Pointtopart5 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_5);
        mRelColdstartStep3Pointtopart6Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_6_btn);
        mRelColdstartStep3Pointtopart6 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_6);
        mRelColdstartStep3Pointtopart7Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_7_btn);
        mRelColdstartStep3Pointtopart7 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_7);
        mRelColdstartStep3Pointtopart8Btn = (StateButton) findViewById(R.id.rel_coldstart_step3_pointtopart_8_btn);
        mRelColdstartStep3Pointtopart8 = (RelativeLayout) findViewById(R.id.rel_coldstart_step3_pointtopart_8);

        // Same order as the labels and the pointtopart_1 to pointtopart_8 ids, so index i refers
        // to the same part in all three lists.
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart1Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart2Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart3Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart4Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart5Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart6Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart7Btn);
        sportsPointPartsBtns.add(mRelColdstartStep3Pointtopart8Btn);

        mBtnColdstartStep3Finish = (StateButton) findViewById(R.id.btn_coldstart_step3_finish);

        mBtnColdstartStep3Finish.setOnClickListener(this);

        // The wheels are filled before the saved target weight below sets their positions.
        initWheelView();
        //初始化事件
        mRelColdstartStep3Pointtopart1.setOnClickListener(this);
        mRelColdstartStep3Pointtopart2.setOnClickListener(this);
        mRelColdstartStep3Pointtopart3.setOnClickListener(this);
        mRelColdstartStep3Pointtopart4.setOnClickListener(this);
        mRelColdstartStep3Pointtopart5.setOnClickListener(this);
        mRelColdstartStep3Pointtopart6.setOnClickListener(this);
        mRelColdstartStep3Pointtopart7.setOnClickListener(this);
        mRelColdstartStep3Pointtopart8.setOnClickListener(this);
        mStatebtnColdstartStep3Sportlevle1.setOnClickListener(this);
        mStatebtnColdstartStep3Sportlevle2.setOnClickListener(this);
        mStatebtnColdstartStep3Sportlevle3.setOnClickListener(this);

        mRelColdstartStep3Back.setOnClickListener(this);
        mRelColdstartStep3Jump.setOnClickListener(this);

        // Presets the strength by matching button text to the saved value. A value that matches no
        // button still sets currentStrength, but no button is shown as chosen.
        if (!PickerUtils.isEmpty(exerciseBundleBean.getStrength())) {
            currentStrength = exerciseBundleBean.getStrength();
            for (StateButton btnR : sportLevels) {
                if (btnR.getText().toString().equals(currentStrength)) {
                    btnR.setEnabled(false);
                }
            }
        }
        if (!PickerUtils.isEmpty(exerciseBundleBean.getTargetWeight())) {
            currentPointWeight = exerciseBundleBean.getTargetWeight();
            if (currentPointWeight.contains(".")) {
                // The dot is escaped because split takes a regex. A value such as "65." splits
                // into one piece, because trailing empty strings are dropped, and leaves the
                // wheels as they are.
                String[] strings = String.valueOf(currentPointWeight).split("\\.");
                if (strings.length > 1) {
                    int itemValue1 = 0;
                    if (!StringUtils.isEmpty(strings[0])) {
                        itemValue1 = Integer.parseInt(strings[0]);
                    }
                    int itemValue2 = 0;
                    if (!StringUtils.isEmpty(strings[1])) {
                        itemValue2 = Integer.parseInt(strings[1]);
                    }
                    integerPart = "" + itemValue1;
                    decimalPart = "." + itemValue2;
                    // Wheel positions count from 40 for the integer and from 0 for the decimal, so
                    // "65.3" selects positions 25 and 3.
                    mScrollChoiceColdstartStep3Integer.setSelectedItemPosition(itemValue1 - 40);
                    mScrollChoiceColdstartStep3Decimal.setSelectedItemPosition(itemValue2);
                }
            } else {
                if (!StringUtils.isEmpty(currentPointWeight)) {
                    int itemValue1 = 0;
                    if (!StringUtils.isEmpty(currentPointWeight)) {
                        itemValue1 = Integer.parseInt(currentPointWeight);
                    }
                    // Whole numbers below 40 are shown as the lowest item. For example, "35"
                    // selects position 0 with integerPart "40", while "72" selects position 32.
                    // decimalPart stays empty here, and setWeight treats that as ".0".
                    if (itemValue1 >= 40) {
                        integerPart = "" + itemValue1;
                        mScrollChoiceColdstartStep3Integer.setSelectedItemPosition(itemValue1 - 40);
                    } else {
                        integerPart = "40";
                        mScrollChoiceColdstartStep3Integer.setSelectedItemPosition(0);
                    }

                }
            }
        }
        //设置运动强度页面数据，并设置状态
        if (!PickerUtils.isEmpty(exerciseBundleBean.getStrength())) {
            currentStrength = exerciseBundleBean.getStrength();
            for (StateButton btnR : sportLevels) {
                if (btnR.getText().toString().equals(currentStrength)) {
                    btnR.setEnabled(false);
                }
            }
        }
        //设置运动部位并设置状态
        if (exerciseBundleBean.getExercisePartList() != null && exerciseBundleBean.getExercisePartList().size() > 0) {
            for (String s : exerciseBundleBean.getExercisePartList()) {
                for (int i = 0; i < sportsPointPartsBtns.size(); i++) {
                    if (sportsPointPartsBtns.get(i).getText().toString().equals(s)) {
                        partsStates.set(i, true);
                        sportsPointPartsBtns.get(i).setEnabled(false);
                    }
                }
            }
            currentParts.clear();
            for (int i = 0; i < partsStates.size(); i++) {
                boolean flag = partsStates.get(i);
                if (flag) {
                    currentParts.add(sportsPointtoParts.get(i));
                }
            }
        }
        // The skip entry is shown only when the carried profile asks for it.
        if (isSkip){
            mRelColdstartStep3Jump.setVisibility(View.VISIBLE);
        }else {
            mRelColdstartStep3Jump.setVisibility(View.GONE);
        }
        // Sets the finish button from the preset values before any user input.
        judgeBtnState();
    }

    public void initWheelView() {
        /**显示文字集合*/
        final List<String> integerItems = new ArrayList<String>();
        // Integer items run from 40 to 100 inclusive, 61 entries, so a position maps back to a
        // value as position + 40.
        for (int i = 40; i < 101; i++) {
            integerItems.add(i + "");
        }
        // 添加滚轮选项
        mScrollChoiceColdstartStep3Integer.addItems(integerItems, 20);
        mScrollChoiceColdstartStep3Integer.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice scrollChoice, int position, String name) {
                LogUtils.d("webi", name);
                // Reads the item from the local list by position, then rebuilds the weight with
                // the last decimal part.
                integerPart = integerItems.get(position);
                setWeight(integerPart, decimalPart);
            }
        });

        final List<String> decimalItems = new ArrayList<String>();

        // Decimal items ".0" through ".9", each already carrying its dot so setWeight can join
        // them directly to the integer text.
        for (int i = 0; i <= 9; i++) {
            decimalItems.add("." + i);
        }
        // 添加滚轮选项
        mScrollChoiceColdstartStep3Decimal.addItems(decimalItems, 0);
        mScrollChoiceColdstartStep3Decimal.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice scrollChoice, int position, String name) {
                decimalPart = decimalItems.get(position);
                setWeight(integerPart, decimalPart);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Click-tracking hooks run at the start and end of every click, whatever branch is taken.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (v.getId() == R.id.rel_coldstart_step3_pointtopart_1) {
            // changeStateList stores the toggled flag first, so the following setEnabled reads the
            // new state: a selected part becomes a disabled (chosen) button.
            changeStateList(0, !partsStates.get(0));
            mRelColdstartStep3Pointtopart1Btn.setEnabled(!partsStates.get(0));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_2) {
            changeStateList(1, !partsStates.get(1));
            mRelColdstartStep3Pointtopart2Btn.setEnabled(!partsStates.get(1));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_3) {
            changeStateList(2, !partsStates.get(2));
            mRelColdstartStep3Pointtopart3Btn.setEnabled(!partsStates.get(2));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_4) {
            changeStateList(3, !partsStates.get(3));
            mRelColdstartStep3Pointtopart4Btn.setEnabled(!partsStates.get(3));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_5) {
            changeStateList(4, !partsStates.get(4));
            mRelColdstartStep3Pointtopart5Btn.setEnabled(!partsStates.get(4));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_6) {
            changeStateList(5, !partsStates.get(5));
            mRelColdstartStep3Pointtopart6Btn.setEnabled(!partsStates.get(5));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_7) {
            changeStateList(6, !partsStates.get(6));
            mRelColdstartStep3Pointtopart7Btn.setEnabled(!partsStates.get(6));
        } else if (v.getId() == R.id.rel_coldstart_step3_pointtopart_8) {
            changeStateList(7, !partsStates.get(7));
            mRelColdstartStep3Pointtopart8Btn.setEnabled(!partsStates.get(7));
        } else if (v.getId() == R.id.statebtn_coldstart_step3_sportlevle1) {
            // Choosing a strength disables that button, takes its text as the value, and rechecks
            // the finish button.
            changeListsBtnState(sportLevels, mStatebtnColdstartStep3Sportlevle1);
            currentStrength = mStatebtnColdstartStep3Sportlevle1.getText().toString();
            judgeBtnState();
        } else if (v.getId() == R.id.statebtn_coldstart_step3_sportlevle2) {
            changeListsBtnState(sportLevels, mStatebtnColdstartStep3Sportlevle2);
            currentStrength = mStatebtnColdstartStep3Sportlevle2.getText().toString();
            judgeBtnState();
        } else if (v.getId() == R.id.statebtn_coldstart_step3_sportlevle3) {
            changeListsBtnState(sportLevels, mStatebtnColdstartStep3Sportlevle3);
            currentStrength = mStatebtnColdstartStep3Sportlevle3.getText().toString();
            judgeBtnState();
        } else if (v.getId() == R.id.btn_coldstart_step3_finish) {
            LeoLog.logElementClick("Finish", RENMERA_LOG_PAGE_NAME, renmeraLogArg);
            // The choices are copied into the bean before savePersonalInfo, because that method
            // builds the request from the bean, not from these fields.
            exerciseBundleBean.setTargetWeight(currentPointWeight);
            exerciseBundleBean.setStrength(currentStrength);
            exerciseBundleBean.setExercisePartList(currentParts);
            savePersonalInfo();
        } else if (v.getId() == R.id.rel_coldstart_step3_jump) {
            LeoLog.logElementClick("Skip", RENMERA_LOG_PAGE_NAME, renmeraLogArg);
            // Skipping closes the previous step and this page without saving anything.
            finishOther();
            finish();
        } else if (v.getId() == R.id.rel_coldstart_step3_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the profile passed under "infobundle" and its skip flag. If the key, the extras or the
     * parcel is missing, an empty profile is used and isSkip stays false, so later code never sees
     * a null bean.
     */
    public void getExtra() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("infobundle")) {
            exerciseBundleBean = bundle.getParcelable("infobundle");
            if (exerciseBundleBean!=null){
                isSkip = exerciseBundleBean.isSkip();
            }
        }
        if (exerciseBundleBean == null) {
            exerciseBundleBean = new ExerciseBundleBean();
        }
    }

    /**
     * Empty parts are replaced with zero before joining, and the button state is rechecked after
     * each wheel change.
     */
    public void setWeight(String integer, String decimal) {
        // For example, "72" and ".5" give "72.5".
        integer = StringUtils.isEmpty(integer) ? "0" : integer;
        decimal = StringUtils.isEmpty(decimal) ? ".0" : decimal;
        currentPointWeight = integer + decimal;
        judgeBtnState();
    }

    /**
     * 保存个人信息
     */
    public void savePersonalInfo() {

        CommonRequest<Object> cordCommonRequest = new CommonRequest();
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            cordCommonRequest.setUserId("");
            cordCommonRequest.setRequestData(new Object());
        }
        // Combines the earlier steps' fields and this page's choices, all held in
        // exerciseBundleBean, into a single request body.
        PersonalInfoRequest personalInfoRequest = new PersonalInfoRequest();
        personalInfoRequest.setSex(exerciseBundleBean.getSex());
        personalInfoRequest.setHeight(exerciseBundleBean.getHeight());
        personalInfoRequest.setWorkType(exerciseBundleBean.getWorkType());
        personalInfoRequest.setPurpose(exerciseBundleBean.getPurpose());
        personalInfoRequest.setFreq(exerciseBundleBean.getFreq());

        personalInfoRequest.setTargetWeight(exerciseBundleBean.getTargetWeight());
        personalInfoRequest.setStrength(exerciseBundleBean.getStrength());
        personalInfoRequest.setWeight(exerciseBundleBean.getWeight());
        personalInfoRequest.setExercisePartList(exerciseBundleBean.getExercisePartList());

        personalInfoRequest.setBirthday(exerciseBundleBean.getBirthday());

        cordCommonRequest.setRequestData(personalInfoRequest);
        // The page closes only from onSuccess. On error or failure it stays open, and the user can
        // tap finish again.
        pend(ExercisePlanApi.savePersonalInfo(cordCommonRequest, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // A null response does nothing: no cache update, no toast and no close.
                if (response != null) {
                    UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                    if (userDetail != null) {
                        userDetail.setBirthday(exerciseBundleBean.getBirthday());
                        userDetail.setHeight(exerciseBundleBean.getHeight());
                        userDetail.setWeight(exerciseBundleBean.getWeight());
                        userDetail.setSex(exerciseBundleBean.getSex());
                        if (!StringUtils.isEmpty(exerciseBundleBean.getSex())) {
                            // Only sex codes "1" and "2" get a display name from SEX_MAP. Any
                            // other non-empty code leaves sex_name as it was.
                            if ("1".equals(exerciseBundleBean.getSex())) {
                                userDetail.setSex_name(PickerUtils.SEX_MAP.get("1"));
                            } else if ("2".equals(exerciseBundleBean.getSex())) {
                                userDetail.setSex_name(PickerUtils.SEX_MAP.get("2"));
                            }
                        }
                        UserInfoManager.getInstance().setUserDetail(userDetail);
                    } else {
                        // With no cached user detail, the sex code and its name are kept in shared
                        // preferences under temporary keys instead.
                        if (!StringUtils.isEmpty(exerciseBundleBean.getSex())) {
                            SharedPreferencesManager.getInstance().setString("tempsextid", exerciseBundleBean.getSex());
                            if ("1".equals(exerciseBundleBean.getSex())) {
                                SharedPreferencesManager.getInstance().setString("tempsextname", PickerUtils.SEX_MAP.get("1"));
                            } else if ("2".equals(exerciseBundleBean.getSex())) {
                                SharedPreferencesManager.getInstance().setString("tempsextname", PickerUtils.SEX_MAP.get("2"));
                            }
                        }
                    }
                    showToast("保存成功");
                    // Closes step 2 as well, so going back does not return to the finished flow.
                    finishOther();
                    finish();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                super.onFailure(request, callback, call);
            }
        }));
    }

    /**
     * Removes the step 2 screen through the app's activity manager, used by both the skip path and
     * the successful save.
     */
    public void finishOther() {
        AppManager.getAppManager().finishActivity(ColdStartStep2Activity.class);
    }

    /**
     * 前面步骤的必填项为空时不改变完成按钮状态
     */
    public void judgeBtnState() {
        boolean btnState = false;
        if (StringUtils.isEmpty(exerciseBundleBean.getSex())
                || StringUtils.isEmpty(exerciseBundleBean.getHeight())
                || StringUtils.isEmpty(exerciseBundleBean.getWorkType())
                || StringUtils.isEmpty(exerciseBundleBean.getPurpose())
                || StringUtils.isEmpty(exerciseBundleBean.getFreq())
                || StringUtils.isEmpty(exerciseBundleBean.getWeight())
                || StringUtils.isEmpty(exerciseBundleBean.getBirthday())) {
            return;
        } else {
            // Once the earlier fields are all present, the button is enabled only when the weight
            // and strength are set and at least one part is selected. With no parts selected, it
            // stays disabled.
            if (StringUtils.isEmpty(currentPointWeight) || StringUtils.isEmpty(currentStrength)) {
                btnState = false;
            } else {
                if (currentParts != null && currentParts.size() > 0) {
                    btnState = true;
                }
            }
        }
        if (!btnState) {
            mBtnColdstartStep3Finish.setEnabled(false);
        } else {
            mBtnColdstartStep3Finish.setEnabled(true);
        }
    }
}
