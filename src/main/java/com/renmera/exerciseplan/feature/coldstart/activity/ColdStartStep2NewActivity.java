/*
 * Shows a cold-start screen with two options, one sent as needed and one as not needed, and then
 * posts the profile to the server. The choice lives in selectType; selectType(int) sets it and
 * recolors both options and the confirm button. Confirm posts only once a choice exists, while
 * skip posts with no choice. postUserinfo sends the sex and birthday from the intent extras plus
 * the choice as a boolean, and on every outcome it closes this screen and the step 1 screen. Only
 * success also updates the cached user detail, posts an event and makes a router call.
 */
package com.renmera.exerciseplan.feature.coldstart.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.util.PickerUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.call.CallRouter;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class ColdStartStep2NewActivity extends BaseActivity {

    CustomTextView tv_need;
    CustomTextView tv_no_need;
    CustomTextView tv_sure;
    private View mBackBtn;
    private View mSKipBtn;

    int selectType = -1; // 0 不需要   1需要

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_cold_start_step2_new);
        initView();
    }

    private void initView(){
        mBackBtn = $(R.id.iv_back);
        mSKipBtn = $(R.id.tv_skip);
        tv_no_need = (CustomTextView)$(R.id.tv_no_need);
        tv_need = (CustomTextView)$(R.id.tv_need);
        tv_sure = (CustomTextView)$(R.id.tv_sure);
        tv_no_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                selectType(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                selectType(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Until an option is picked, a click does nothing beyond tracking; both paths call
                // the tracker, so each click is reported exactly once.
                if(selectType == -1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                postUserinfo(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBackBtn.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Skip needs no choice, because postUserinfo resets selectType to -1, which sends false
        // for the need flag.
        mSKipBtn.setOnClickListener(v -> {
            postUserinfo(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void selectType(int type) {
        selectType = type;
        // The chosen option gets the accent fill and white text, and the other gets a light grey
        // fill and dark text. Type 0 accents the no-need option and type 1 accents the need
        // option. The confirm button turns accent on any call, marking it active once a choice
        // exists.
        int bookUpbackgroucolor = getResources().getColor(R.color.FFFF6040);
        int bookbackgroucolor = Color.parseColor("#FFF5F5F5");
        int white = Color.parseColor("#FFFFFFFF");
        int bookblack = Color.parseColor("#FF333333");

        tv_no_need.setSolidColor(selectType == 0 ? bookUpbackgroucolor : bookbackgroucolor);
        tv_no_need.setTextColor(selectType == 0 ? white : bookblack);
        tv_need.setSolidColor(selectType == 1 ? bookUpbackgroucolor : bookbackgroucolor);
        tv_need.setTextColor(selectType == 1 ? white : bookblack);
        tv_sure.setTextColor(white);
        tv_sure.setSolidColor(bookUpbackgroucolor);
    }

    private void postUserinfo (boolean isSkip) {
        // Without extras the method returns before any request is made, so nothing is posted and
        // neither screen closes.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        String sex = bundle.getString("sex");
        String postBirthday = bundle.getString("postBirthday");
        // Forcing -1 here makes selectType == 1 false in the request below, so a skip never sends
        // the needed flag.
        if(isSkip){
            selectType = -1;
        }
        // The preference is set before the request is sent, so it stays true even when the request
        // fails.
        PreferenceHelper.getInstance().setBoolean("IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE", true);
        pend(ExercisePlanApi.coldStartPostUserinfo(sex, postBirthday, selectType == 1, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The cached user detail changes only on success and only if one exists. The
                // birthday extra is parsed as a long and reformatted as yyyy-MM-dd, and the sex
                // name is looked up in PickerUtils.SEX_MAP by the sex value.
                UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                if (userDetail != null) {
                    String birthdayDate = DateTimeUtil.DateFormat3(Long.parseLong(postBirthday), "yyyy-MM-dd");
                    userDetail.setSex(sex);
                    userDetail.setSex_name(PickerUtils.SEX_MAP.get(sex));
                    userDetail.setBirthday(birthdayDate);
                    UserInfoManager.getInstance().setUserDetail(userDetail);
                }

                // The class is looked up by name, so no compile-time reference is needed: "my info
                // changed", which the home page answers. If it cannot be found or instantiated, the
                // exception is swallowed: no event is posted, but the screens still close.
                try {
                    Object event = null;
                    Class clazz = Class.forName("com.renmera.fitness.main.home4.fragment.event.IPMyInfoEvent");
                    if (clazz != null) {
                        event = clazz.newInstance();
                        EventBusManager.getInstance().post(event);
                    }
                } catch (Exception e) {
                }

                // This screen and the step 1 screen are closed on success, failure and error
                // alike, so the user leaves the flow whatever the server replies.
                ColdStartStep2NewActivity.this.finish();
                AppManager.getAppManager().finishActivity(ColdStartStep1NewActivity.class);

                // Only the success path makes this router call.
                CallRouter.INSTANCE.callForever("fitness/ReceiveExperienceCardAB", true);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                ColdStartStep2NewActivity.this.finish();
                AppManager.getAppManager().finishActivity(ColdStartStep1NewActivity.class);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                ColdStartStep2NewActivity.this.finish();
                AppManager.getAppManager().finishActivity(ColdStartStep1NewActivity.class);
            }
        }));
    }

}
