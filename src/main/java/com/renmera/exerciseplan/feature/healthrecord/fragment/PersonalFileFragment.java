/*
 * Shows and edits an exercise-plan personal profile: height, weight, work type, exercise
 * frequency, goal, target weight, intensity and a multi-select list of body parts. afterCreate
 * binds the rows first, then getPersonalInfo loads the profile from the server, writes each value
 * into its label and keeps the raw value in a matching current* field. Tapping a row opens a
 * picker preset from that field. When the pick differs from the field, the field is updated and
 * savePersonalInfo sends every current* field together, so each save carries the whole profile. A
 * successful save also writes sex and height back into the cached user detail held by
 * UserInfoManager.
 */
package com.renmera.exerciseplan.feature.healthrecord.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.AbsFragment;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.net.model.CommonRequest;
import com.renmera.exerciseplan.bean.ExercisePersonalInfoBean;
import com.renmera.exerciseplan.bean.PersonalInfoRequest;
import com.renmera.exerciseplan.event.PersonalInfoChangedEvent;
import com.renmera.exerciseplan.util.PickerUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lvfq.pickerview.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * def 运动计划-个人档案实现类
 */

public class PersonalFileFragment extends AbsFragment implements View.OnClickListener {

    private LinearLayout mLinExercisePersonalHeight;
    private LinearLayout mLinExercisePersonalWeight;
    private LinearLayout mLinExercisePersonalWorkstyle;
    private LinearLayout mLinExercisePersonalSportsFrequence;
    private LinearLayout mLinExercisePersonalSportsDestin;
    private LinearLayout mLinExercisePersonalDestWeight;
    private LinearLayout mLinExercisePersonalSportLevel;
    private LinearLayout mLinExercisePersonalPersonalPointto;
    private LinearLayout mLinExercisePersonalTofillId;
    private TextView mTxtExercisePersonalHeight;
    private TextView mTvtExercisePersonalWeight;
    private TextView mTxtExercisePersonalWorkstyle;
    private TextView mTxtExercisePersonalSportsFrequence;
    private TextView mTxtExercisePersonalSportsDestin;
    private TextView mTxtExercisePersonalDestWeight;
    private TextView mTxtExercisePersonalSportsLevel;
    private TextView mTxtExercisePersonalPersonalPointto;
    /**
     * Holds a numeric sex code as a string. changeSex stores the picker index plus one, so "1" is
     * the first option and "2" the second. The height and weight defaults and the sex name set
     * after a save branch on these values.
     */
    private String currrentSex = "";
    /**
     * The current* strings start empty and are filled only by getPersonalInfo or by a picker.
     * savePersonalInfo sends whatever they hold, so a field that was never loaded or picked is
     * sent as an empty string.
     */
    private String currentHeight = "";
    private String currentWeight = "";
    private String birthday = "";
    private String currentWorkstyle = "";
    private String currentFrequence = "";
    private String currentSportDest = "";
    private String currentDestWeight = "";
    private String currentSportLevel = "";
    /**
     * Fixed list of the eight selectable body parts. Its index order is also the index order of
     * partsStates and of the flags the parts picker returns.
     */
    List<String> sportsPointtoParts = new ArrayList<>();
    /**
     * Part names returned by the server. changeSportParts uses them to pre-tick the picker.
     */
    List<String> sportsPointtoPartsReturn = new ArrayList<>();
    /**
     * One flag per entry of sportsPointtoParts, filled with false in initView. A true flag means
     * the part is ticked.
     */
    List<Boolean> partsStates = new ArrayList<>();
    /**
     * Part names sent by savePersonalInfo. getPersonalInfo points this field at the server list,
     * and changeSportParts rebuilds it from the ticked flags.
     */
    List<String> sportsPointtoService = new ArrayList<>();
    private View rootView;
    private int type = 1;
    /**
     * Captured in onAttach. The pickers and the survey router use it, and onClick casts it to
     * Activity.
     */
    private Context mContext;
    /**
     * Option list shared by all single-wheel pickers. Each change method rebuilds it, and its
     * callback reads arrayList.get(index) when the user confirms, so the list must not be replaced
     * while a picker is open.
     */
    private ArrayList<String> arrayList;

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_frg_personal_file;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before the load, because the load callback writes into the TextViews
        // that initView looks up.
        initView(mRootView);
        getPersonalInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public static PersonalFileFragment newInstance() {
        return new PersonalFileFragment();
    }

    /**
     * def 请求个人档案网络数据
     */
    public void getPersonalInfo() {
        CommonRequest commonRequest = new CommonRequest();
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            commonRequest.setUserId("");
            commonRequest.setRequestData(new Object());
        }
        pend(ExercisePlanApi.queryPersonalInfo(commonRequest, new ApiCallback<ExercisePersonalInfoBean>() {
            @Override
            public void onSuccess(final ExercisePersonalInfoBean response) {
                // For each field, a null, empty or literal "null" value leaves the "not filled"
                // label and the matching current* field unchanged. For height and weight, "0" is
                // treated the same way. Any other value is shown with its unit, and the raw value
                // is kept in the field.
                if (response != null && response.getData() != null) {
                    //1.身高
                    if (isEmpty(response.getData().getHeight()) || "0".equals(response.getData().getHeight())) {
                        mTxtExercisePersonalHeight.setText(R.string.exercise_personal_nofill);
                    } else {
                        // Example: a height of "172" shows "172cm", and currentHeight becomes
                        // "172" without the unit.
                        mTxtExercisePersonalHeight.setText(response.getData().getHeight() + "cm");
                        currentHeight = response.getData().getHeight();
                    }
                    //2.体重
                    if (isEmpty(response.getData().getWeight()) || "0".equals(response.getData().getWeight())) {
                        mTvtExercisePersonalWeight.setText(R.string.exercise_personal_nofill);
                    } else {
                        mTvtExercisePersonalWeight.setText(response.getData().getWeight() + "kg");
                        currentWeight = response.getData().getWeight();
                    }
                    //3.工作类型
                    if (isEmpty(response.getData().getWorkType())) {
                        mTxtExercisePersonalWorkstyle.setText(R.string.exercise_personal_nofill);
                    } else {
                        mTxtExercisePersonalWorkstyle.setText(response.getData().getWorkType() + "");
                        currentWorkstyle = response.getData().getWorkType();
                    }
                    //4.运动频次
                    if (isEmpty(response.getData().getFreq())) {
                        mTxtExercisePersonalSportsFrequence.setText(R.string.exercise_personal_nofill);
                    } else {
                        mTxtExercisePersonalSportsFrequence.setText(response.getData().getFreq() + "");
                        currentFrequence = response.getData().getFreq();
                    }
                    //5.运动目的
                    if (isEmpty(response.getData().getPurpose())) {
                        mTxtExercisePersonalSportsDestin.setText(R.string.exercise_personal_nofill);
                    } else {
                        mTxtExercisePersonalSportsDestin.setText(response.getData().getPurpose());
                        currentSportDest = response.getData().getPurpose();
                    }
                    //6.目标体重
                    if (isEmpty(response.getData().getTargetWeight())) {
                        mTxtExercisePersonalDestWeight.setText(R.string.exercise_personal_nofill);
                    } else {
                        mTxtExercisePersonalDestWeight.setText(response.getData().getTargetWeight() + "kg");
                        currentDestWeight = response.getData().getTargetWeight();
                    }
                    //7.运动强度
                    if (isEmpty(response.getData().getStrength())) {
                        mTxtExercisePersonalSportsLevel.setText(R.string.exercise_personal_nofill);
                    } else {
                        mTxtExercisePersonalSportsLevel.setText(response.getData().getStrength() + "");
                        currentSportLevel = response.getData().getStrength();
                    }

                    //8.着重锻炼部位
                    if (response.getData().getExercisePartList() != null && response.getData().getExercisePartList().size() > 0) {
                        // Both fields refer to the same list object from the response. Until a new
                        // selection is made, the picker pre-ticks these parts and the next save
                        // sends them.
                        sportsPointtoPartsReturn = response.getData().getExercisePartList();
                        sportsPointtoService = response.getData().getExercisePartList();
                        // Appends each name followed by a comma, then cuts off the last character.
                        // Example: ["胸部","腿部"] builds "胸部,腿部," and the label becomes "胸部,腿部". The
                        // length check guards the cut.
                        StringBuffer buffer = new StringBuffer("");
                        for (String str : sportsPointtoPartsReturn) {
                            buffer.append(str + ",");
                        }
                        if (buffer.toString().length() > 1) {
                            mTxtExercisePersonalPersonalPointto.setText(buffer.toString().substring(0, buffer.toString().length() - 1) + "");
                        }
                    }
                }
                // Runs on every successful callback, even when the response or its data is null.
                // In that case the page shows its default labels.
                showContentView();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Errors and failures only go to ApiCallback's own handling. No label or current*
                // field is changed here.
                super.onError(apiResponse);

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request httpResponse) {
                super.onFailure(apiRequest, apiCallback, httpResponse);

            }
        }));
    }


    /**
     * def 保存编辑后的个人档案
     */
    public void savePersonalInfo(final int type) {
        // The type argument only decides whether a PersonalInfoChangedEvent is posted after a
        // successful save. changeSex passes 0, and the other pickers in this class pass 1.
        CommonRequest commonRequest = new CommonRequest();
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            commonRequest.setUserId("");
            commonRequest.setRequestData(new Object());
        }
        PersonalInfoRequest infoBean = new PersonalInfoRequest();

        // Sex and birthday come from the stored user detail unless a value was chosen here;
        // currrentSex and birthday are always sent when there is no detail.
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (userInfoDetail != null) {
            infoBean.setSex(TextUtils.isEmpty(currrentSex) ? userInfoDetail.getSex() : currrentSex);
            infoBean.setBirthday(TextUtils.isEmpty(birthday) ? userInfoDetail.getBirthday() : birthday);
        } else {//无userInfoDetail
            infoBean.setSex(currrentSex);
            infoBean.setBirthday(birthday);

        }
        // Every current* field is sent on each save, not only the one that changed. For example,
        // picking a new weight also resends height, work type, frequency, goal, target weight,
        // intensity and the part list.
        infoBean.setHeight(currentHeight);
        infoBean.setWorkType(currentWorkstyle);
        infoBean.setPurpose(currentSportDest);
        infoBean.setFreq(currentFrequence);
        infoBean.setTargetWeight(currentDestWeight);
        infoBean.setStrength(currentSportLevel);
        infoBean.setWeight(currentWeight);
        infoBean.setExercisePartList(sportsPointtoService);

        // Replaces the request data set above with the full profile.
        commonRequest.setRequestData(infoBean);
        pend(ExercisePlanApi.savePersonalInfo(commonRequest, new ApiCallback<CommonResponse>() {
            /**
             * def 保存成功后更新本地用户信息（性别、身高）
             */
            @Override
            public void onSuccess(final CommonResponse response) {
                // On a non-null response, shows a toast and then updates the cached user detail so
                // that later reads see the new sex and height. Nothing is written back when there
                // is no cached detail.
                if (response != null) {
                    ToastUtils.showLong("保存成功");
                    UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                    if (userInfoDetail != null) {
                        if (!TextUtils.isEmpty(currrentSex)) {
                            userInfoDetail.setSex(currrentSex);
                            // Code "1" gets the first sex name. Any other non-empty code gets the
                            // second.
                            if (currrentSex.equals("1")) {
                                userInfoDetail.setSex_name("帅哥");
                            } else {
                                userInfoDetail.setSex_name("美女");
                            }
                        }

                        if (!TextUtils.isEmpty(currentHeight)) {
                            userInfoDetail.setHeight(currentHeight);
                        }
                        // Stores the same detail object, now changed, back into the manager.
                        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
                        /**
                         * 修改性别（type 为 0）时发送事件
                         */
                        if (type == 0) {

                            EventBusManager.getInstance().post(new PersonalInfoChangedEvent());
                        }

                    }

                }
            }


            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Shows the server's message. Concatenating with "" turns a null message into the
                // text "null" instead of throwing.
                ToastUtils.showLong(response.getMsg() + "");

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request httpResponse) {
                super.onFailure(apiRequest, apiCallback, httpResponse);

            }
        }));

    }

    private void initView(View mainView) {
        // The order of these eight names fixes the index order shared by partsStates and the flags
        // returned by the parts picker.
        sportsPointtoParts.add("胸部");
        sportsPointtoParts.add("背部");
        sportsPointtoParts.add("手臂");
        sportsPointtoParts.add("肩部");
        sportsPointtoParts.add("腹部");
        sportsPointtoParts.add("腰部");
        sportsPointtoParts.add("臀部");
        sportsPointtoParts.add("腿部");
        /**
         * def 重锻炼部位：
         */
        for (int i = 0; i < sportsPointtoParts.size(); i++) {
            partsStates.add(false);
        }
        // This row opens the health survey page in onClick instead of a picker.
        mLinExercisePersonalTofillId = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_tofill_id);

        mTxtExercisePersonalHeight = (TextView) mainView.findViewById(R.id.txt_exercise_personal_height);
        mLinExercisePersonalHeight = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_height);


        mTvtExercisePersonalWeight = (TextView) mainView.findViewById(R.id.tvt_exercise_personal_weight);
        mLinExercisePersonalWeight = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_weight);

        mTxtExercisePersonalWorkstyle = (TextView) mainView.findViewById(R.id.txt_exercise_personal_workstyle);
        mLinExercisePersonalWorkstyle = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_workstyle);

        mTxtExercisePersonalSportsFrequence = (TextView) mainView.findViewById(R.id.txt_exercise_personal_sports_frequence);
        mLinExercisePersonalSportsFrequence = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_sports_frequence);

        mTxtExercisePersonalSportsDestin = (TextView) mainView.findViewById(R.id.txt_exercise_personal_sports_destin);
        mLinExercisePersonalSportsDestin = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_sports_destin);

        mTxtExercisePersonalDestWeight = (TextView) mainView.findViewById(R.id.txt_exercise_personal_dest_weight);
        mLinExercisePersonalDestWeight = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_dest_weight);

        mTxtExercisePersonalSportsLevel = (TextView) mainView.findViewById(R.id.txt_exercise_personal_sports_level);
        mLinExercisePersonalSportLevel = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_sport_level);

        mTxtExercisePersonalPersonalPointto = (TextView) mainView.findViewById(R.id.txt_exercise_personal_personal_pointto);
        mLinExercisePersonalPersonalPointto = (LinearLayout) mainView.findViewById(R.id.lin_exercise_personal_personal_pointto);
        // All nine rows, including the survey row, share this fragment's onClick.
        mLinExercisePersonalHeight.setOnClickListener(this);
        mLinExercisePersonalWeight.setOnClickListener(this);
        mLinExercisePersonalWorkstyle.setOnClickListener(this);
        mLinExercisePersonalSportsFrequence.setOnClickListener(this);
        mLinExercisePersonalSportsDestin.setOnClickListener(this);
        mLinExercisePersonalDestWeight.setOnClickListener(this);
        mLinExercisePersonalSportLevel.setOnClickListener(this);
        mLinExercisePersonalPersonalPointto.setOnClickListener(this);
        mLinExercisePersonalTofillId.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to one tracker before dispatching it and to the other after.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.lin_exercise_personal_height) {//点击设置身高
            changeHeight();
        } else if (id == R.id.lin_exercise_personal_weight) {//点击设置体重
            changeWeight();
        } else if (id == R.id.lin_exercise_personal_workstyle) {//点击设置工作类型
            changeWorkstyle();
        } else if (id == R.id.lin_exercise_personal_sports_frequence) {//点击运动频次
            changeSportFrequence();
        } else if (id == R.id.lin_exercise_personal_sports_destin) {//点击设置运动目的
            changeSportDest();// 设置减肥减脂目的
        } else if (id == R.id.lin_exercise_personal_dest_weight) {// 点击设置目标体重
            changeDestWeight();
        } else if (id == R.id.lin_exercise_personal_sport_level) {//点击设置运动强度
            changeSportLevel();
        } else if (id == R.id.lin_exercise_personal_personal_pointto) {//点击设置重点锻炼部位
            changeSportParts();
        } else if (id == R.id.lin_exercise_personal_tofill_id) {
            // UrlRouter takes an Activity, so this relies on mContext being the host Activity
            // received in onAttach.
            UrlRouter router = new UrlRouter(((Activity) mContext));
            router.router(UserWebViewUrl.healthSurveyChartUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * def 更改性别
     */
    public void changeSex() {
        // Maps the sex code to a wheel position by subtracting one, with a minimum of zero. "2"
        // presets the second option, and an empty code presets the first.
        arrayList = new ArrayList<>();
        arrayList.add("男");
        arrayList.add("女");
        int item = 0;
        if (!TextUtils.isEmpty(currrentSex)) {
            item = Integer.parseInt(currrentSex) - 1;
            if (item < 0) {
                item = 0;
            }
        }
        PickerUtils.alertSingleWheelOption(mContext, arrayList, item, "性别", mLinExercisePersonalPersonalPointto, new PickerUtils.OnOptionClickListener() {
            @Override
            public void onClick(View postion, int index) {
                String data = arrayList.get(index);
                // Turns the chosen position back into a code by adding one, so position 0 gives
                // "1". A save with type 0 runs only when the code differs from currrentSex, so
                // re-picking the same sex sends nothing.
                String tempSex = (index + 1) + "";

                if (!currrentSex.equals(tempSex)) {
                    currrentSex = tempSex;
                    savePersonalInfo(0);
                }
            }
        });
    }


    /**
     * def 设置身高
     */
    public void changeHeight() {

        // With no stored height, the preset follows sex: "1" gives 175, "2" gives 165, and
        // anything else gives 170.
        int item = 0;
        if (StringUtils.isEmpty(currentHeight)) {
            if ("1".equals(currrentSex)) {
                item = 175;
            } else if ("2".equals(currrentSex)) {
                item = 165;
            } else {
                item = 170;
            }
        }

        // A stored height overrides that default. If it does not parse, item stays 0, no wheel
        // entry matches, and the wheel opens at the fallback position.
        if (currentHeight != null && !"".equals(currentHeight) && !"0".equals(currentHeight)) {
            try {
                item = Integer.parseInt(currentHeight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The wheel lists 120 to 230 cm, which is 111 entries, and the position is item minus 120.
        // For example, 175 gives position 55. A value outside that range keeps the fallback 50,
        // which is 170cm.
        int defaultHeightPosition = 50;
        arrayList = new ArrayList<>();
        for (int i = 120; i < 231; i++) {
            if (item == i) {
                defaultHeightPosition = i - 120;
            }
            arrayList.add(i + "cm");
        }
        PickerUtils.alertSingleWheelOption(mContext, arrayList, defaultHeightPosition, "身高", mLinExercisePersonalPersonalPointto, new PickerUtils.OnOptionClickListener() {
            @Override
            public void onClick(View postion, int index) {
                String data = arrayList.get(index);
                // The label changes immediately. The unit is then stripped ("175cm" gives "175")
                // and compared with currentHeight, so an unchanged pick sends no request.
                mTxtExercisePersonalHeight.setText(data);
                String height = data.substring(0, data.indexOf("cm"));
                if (!height.equals(currentHeight)) {
                    currentHeight = height;
                    savePersonalInfo(1);
                }
            }
        });
    }

    /**
     * def 弹出设置体重界面
     */
    public void changeWeight() {
        // An empty weight is replaced by a default by sex: "1" gives 70, "2" gives 50, and
        // anything else gives 60. The default only presets the picker.
        String defaultWeight = currentWeight;
        if (StringUtils.isEmpty(currentWeight)) {
            if ("1".equals(currrentSex)) {
                defaultWeight = "70";
            } else if ("2".equals(currrentSex)) {
                defaultWeight = "50";
            } else {
                defaultWeight = "60";
            }
        }
        // A stored weight containing "kg" loses its last two characters, so "65kg" becomes "65"
        // and matches the plain numbers on the wheel.
        if (currentWeight != null && !"".equals(currentWeight) && !"0".equals(currentWeight)) {
            if (currentWeight.contains("kg")) {
                currentWeight = currentWeight.substring(0, currentWeight.length() - 2);
            }
        }
        arrayList = new ArrayList<>();
        // Wheel values run from 30 to 200 as plain numbers. The preset is currentWeight when it is
        // set, otherwise the sex default chosen above.
        for (int i = 30; i < 201; i++) {
            arrayList.add(i + "");
        }
        PickerUtils.alertWeight(mContext, "体重", mLinExercisePersonalPersonalPointto, arrayList, StringUtils.isEmpty(currentWeight) ? defaultWeight : currentWeight, new PickerUtils.OnWeightSelectListener() {
            @Override
            public void onclick(String selectWeight) {
                mTvtExercisePersonalWeight.setText(selectWeight + "kg");
                // Any "kg" in the selection is cut off before the comparison, so when the weight
                // is set here currentWeight holds only the number. An equal value sends no
                // request.
                if (!StringUtils.isEmpty(selectWeight) && selectWeight.contains("kg")) {
                    selectWeight = selectWeight.substring(0, selectWeight.indexOf("kg"));
                }
                if (!selectWeight.equals(currentWeight)) {

                    currentWeight = selectWeight;
                    savePersonalInfo(1);
                }
            }
        });
    }

    /**
     * 弹出设置生日界面
     */
    public void changeBirthday() {
        String strDate = "";
        // The birthday is kept as yyyy-MM-dd and reformatted as a year-month-day display string to
        // preset the picker. An empty value or "0000-00-00" opens the picker with no preset date.
        if (birthday != null && !"".equals(birthday) && !"0000-00-00".equals(birthday)) {
            strDate = DateTimeUtil.DateFormat5(birthday, "yyyy年MM月dd日");
        }
        PickerUtils.alertTimerPicker(mContext, strDate, TimePickerView.Type.YEAR_MONTH_DAY, "选择生日", new PickerUtils.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                try {
                    String showDate = DateTimeUtil.DateFormat4(date, "yyyy年MM月dd日");
                    // Only the yyyy-MM-dd form is stored and sent. A save runs only when it
                    // differs from birthday. Any exception while formatting is caught, and the
                    // pick is then dropped.
                    String rmassageDate = DateTimeUtil.DateFormat4(date, "yyyy-MM-dd");
                    if (!rmassageDate.equals(birthday)) {
                        birthday = rmassageDate;
                        savePersonalInfo(1);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    public void setBirthday() {
        if (birthday != null && !"".equals(birthday)) {
            "0000-00-00".equals(birthday);
        }
    }

    /**
     * def 设置工作类型
     */
    public void changeWorkstyle() {
        arrayList = new ArrayList<>();
        arrayList.add("久坐型");
        arrayList.add("站坐交替型");
        arrayList.add("轻体力型");
        arrayList.add("体力劳动型");
        arrayList.add("重体力型");
        // Presets the position whose label equals currentWorkstyle exactly. An empty or unknown
        // value keeps the first option.
        int index = 0;
        if (!StringUtils.isEmpty(currentWorkstyle)) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (currentWorkstyle.equals(arrayList.get(i))) {
                    index = i;
                }
            }
        }
        PickerUtils.alertSingleWheelOption(mContext, arrayList, index, "工作类型", mLinExercisePersonalPersonalPointto, new PickerUtils.OnOptionClickListener() {
            @Override
            public void onClick(View postion, int index) {
                String data = arrayList.get(index);
                mTxtExercisePersonalWorkstyle.setText(data);

                if (!data.equals(currentWorkstyle)) {
                    currentWorkstyle = data;
                    savePersonalInfo(1);
                }
            }
        });

    }

    /**
     * def 设置运动频次
     */
    public void changeSportFrequence() {
        arrayList = new ArrayList<>();
        arrayList.add("初级：每周0~1次");
        arrayList.add("中级：每周2~3次");
        arrayList.add("高级：每周＞3次");

        // Matching uses contains because the stored value is only the two-character level prefix.
        // For example, "中级" is found inside "中级：每周2~3次" and presets position 1.
        int index = 0;
        if (!StringUtils.isEmpty(currentFrequence)) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (!StringUtils.isEmpty(arrayList.get(i)) && arrayList.get(i).contains(currentFrequence)) {
                    index = i;
                }
            }
        }

        PickerUtils.alertSingleWheelOption(mContext, arrayList, index, "运动频次", mLinExercisePersonalPersonalPointto, new PickerUtils.OnOptionClickListener() {
            @Override
            public void onClick(View postion, int index) {
                String data = arrayList.get(index);
                // Only the first two characters are kept, shown and stored. For example,
                // "高级：每周＞3次" becomes "高级", which is the same prefix the preset lookup above
                // searches for.
                if (data.length() > 2) {
                    data = data.substring(0, 2);
                }
                mTxtExercisePersonalSportsFrequence.setText(data);

                if (!data.equals(currentFrequence)) {
                    // 本次选择不等于上次选择，触发一次保存
                    currentFrequence = data;
                    savePersonalInfo(1);

                }

            }
        });
    }

    /**
     * def 设置运动目的
     */
    public void changeSportDest() {
        arrayList = new ArrayList<>();
        arrayList.add("减肥减脂");
        arrayList.add("增肌塑形");

        // Presets the position whose label equals currentSportDest exactly. An empty or unknown
        // goal keeps the first option.
        int index = 0;
        if (!StringUtils.isEmpty(currentSportDest)) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (currentSportDest.equals(arrayList.get(i))) {
                    index = i;
                }
            }
        }

        PickerUtils.alertSingleWheelOption(mContext, arrayList, index, "运动目的", mLinExercisePersonalPersonalPointto, new PickerUtils.OnOptionClickListener() {
            @Override
            public void onClick(View postion, int index) {
                String data = arrayList.get(index);
                mTxtExercisePersonalSportsDestin.setText(data);
                if (!data.equals(currentSportDest)) {
                    currentSportDest = data;
                    savePersonalInfo(1);
                }
            }
        });
    }

    /**
     * def 设置目标体重
     */
    public void changeDestWeight() {
        //默认体重设置
        String defaultDestWeight = currentDestWeight;
        // With no stored target, the preset uses the same sex defaults as body weight: "1" gives
        // 70, "2" gives 50, and anything else gives 60.
        if (StringUtils.isEmpty(currentDestWeight)) {
            if ("1".equals(currrentSex)) {
                defaultDestWeight = "70";
            } else if ("2".equals(currrentSex)) {
                defaultDestWeight = "50";
            } else {
                defaultDestWeight = "60";
            }
        }
        if (currentDestWeight != null && !"".equals(currentDestWeight) && !"0".equals(currentDestWeight)) {
            if (currentDestWeight.contains("kg")) {
                // Strips a trailing "kg" the same way as changeWeight, so "55kg" becomes "55"
                // before it presets the wheel.
                currentDestWeight = currentDestWeight.substring(0, currentDestWeight.length() - 2);
            }
        }
        arrayList = new ArrayList<>();
        // The target wheel spans 40 to 100, which is 61 values and narrower than the 30 to 200
        // body-weight wheel. All three sex defaults fall inside it.
        for (int i = 40; i < 101; i++) {
            arrayList.add(i + "");
        }
        PickerUtils.alertWeight(mContext, "目标体重", mLinExercisePersonalPersonalPointto, arrayList, StringUtils.isEmpty(currentDestWeight) ? defaultDestWeight : currentDestWeight, new PickerUtils.OnWeightSelectListener() {
            @Override
            public void onclick(String selectWeight) {
                mTxtExercisePersonalDestWeight.setText(selectWeight + "kg");
                if (!StringUtils.isEmpty(selectWeight) && selectWeight.contains("kg")) {
                    selectWeight = selectWeight.substring(0, selectWeight.indexOf("kg"));
                }
                // Saves only when the unit-free selection differs from the stored target.
                if (!selectWeight.equals(currentDestWeight)) {
                    currentDestWeight = selectWeight;
                    savePersonalInfo(1);
                }

            }
        });
    }

    /**
     * def 设置运动强度
     */
    public void changeSportLevel() {
        arrayList = new ArrayList<>();
        arrayList.add("轻松");
        arrayList.add("适中");
        arrayList.add("自虐");
        // Presets the position whose label equals currentSportLevel exactly. An empty or unknown
        // value keeps the first option.
        int index = 0;
        if (!StringUtils.isEmpty(currentSportLevel)) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (currentSportLevel.equals(arrayList.get(i))) {
                    index = i;
                }
            }
        }
        PickerUtils.alertSingleWheelOption(mContext, arrayList, index, "运动强度", mLinExercisePersonalPersonalPointto, new PickerUtils.OnOptionClickListener() {
            @Override
            public void onClick(View postion, int index) {
                String data = arrayList.get(index);
                mTxtExercisePersonalSportsLevel.setText(data);
                if (!data.equals(currentSportLevel)) {
                    currentSportLevel = data;
                    savePersonalInfo(1);
                }
            }
        });

    }

    /**
     * def 设置重点锻炼部位
     */
    public void changeSportParts() {
        // Ticks each fixed part whose name appears in the server list. A returned name that is not
        // among the eight is ignored. This loop only ever sets flags to true.
        for (int i = 0; i < sportsPointtoPartsReturn.size(); i++) {
            for (int j = 0; j < sportsPointtoParts.size(); j++) {
                if (sportsPointtoParts.get(j).equals(sportsPointtoPartsReturn.get(i))) {
                    partsStates.set(j, true);
                }
            }
        }
        PickerUtils.alertPointParts(mContext, "着重锻炼部位(多选)", mLinExercisePersonalPersonalPointto, partsStates, new PickerUtils.OnPartsSelectListener() {
            @Override
            public void onclick(List<Boolean> selectWeights) {
                // The picker's flag list replaces partsStates, and sportsPointtoService is rebuilt
                // from the ticked positions in sportsPointtoParts order. For example, ticked
                // positions 0 and 7 give ["胸部","腿部"] and the label "胸部,腿部".
                StringBuffer buffer = new StringBuffer("");
                partsStates = selectWeights;
                sportsPointtoService.clear();
                if (selectWeights != null && selectWeights.size() != 0) {
                    for (int i = 0; i < partsStates.size(); i++) {
                        if (partsStates.get(i)) {
                            buffer.append(sportsPointtoParts.get(i) + ",");
                            sportsPointtoService.add(sportsPointtoParts.get(i));
                        }
                    }
                    // If nothing is ticked, the label is reset to "设置", and the empty selection
                    // is still saved below.
                    if (buffer.toString().length() > 0) {
                        mTxtExercisePersonalPersonalPointto.setText(buffer.toString().substring(0, buffer.toString().length() - 1) + "");
                    } else {
                        mTxtExercisePersonalPersonalPointto.setText("设置");
                    }

                    savePersonalInfo(1);

                } else {
                    // A null or empty flag list still triggers a save, sending the part list
                    // cleared above, and resets the label.
                    savePersonalInfo(1);
                    mTxtExercisePersonalPersonalPointto.setText("设置");

                }


            }
        });
    }


    /**
     * def 判断字段是否为"null"字符串
     */
    public boolean isEmpty(String check) {
        // Besides null and zero length, treats the literal text "null" as empty, so a field sent
        // that way shows the "not filled" label.
        return
                check == null ||
                        check.length() == 0 ||
                        "".equals(check) ||
                        "null".equals(check);
    }
}
