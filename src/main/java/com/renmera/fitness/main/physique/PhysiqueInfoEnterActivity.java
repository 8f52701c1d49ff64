/*
 * Shows a person's body-composition summary, after making sure their profile is complete. onCreate
 * takes the cached user detail, or fetches it through getUserInfo. initView then sends the user to
 * PhysiqueUserInfoActivity if birthday, sex or height is missing. With a complete profile it does
 * one of two things. If the intent carries a "body_data" record, it shows that record in result
 * mode with a share icon. Otherwise getIndex loads the latest record. setData fills the nine
 * metric views from the shared bodydata field. startCheck and toUpdateUserInfo set flags that
 * onResume uses once to refresh the record or the user row.
 */
package com.renmera.fitness.main.physique;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean.UserInfoDetail;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.activity.PhysiqueHistoryDetailActivity;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.fitness.model.bean.BodyDataPointResult;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.renmera.fitness.view.PhysiqueCircleView;
import com.renmera.fitness.view.PhysiqueHorizontalView;
import com.renmera.net.ApiCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

/**
 * 身体数据 体质入口
 */
public class PhysiqueInfoEnterActivity extends BaseActivity implements TopLayout.TopLayoutClickCallBack {

    PhysiqueHorizontalView phWeight;
    PhysiqueHorizontalView phBmi;
    TopLayout topLayout;
    PhysiqueHorizontalView phFat;
    PhysiqueHorizontalView phMuscle;
    PhysiqueCircleView phWater;
    PhysiqueCircleView phProtein;
    PhysiqueCircleView phBone;
    PhysiqueHorizontalView phSubfat;
    PhysiqueHorizontalView phVisfat;
    RelativeLayout rlStart;
    Button btnStart;
    CustomImageView ivUserHeader;
    TextView tvUserInfo;
    TextView tvS;
    TextView tvCheckTime;
    TextView tvUpdate;
    RelativeLayout rlUserInfo;
    LinearLayout llInfo;
    View vLine;
    ImageView ivShadow;

    String birthday;
    String height;
    String sex;

    /**
     * True only when the screen was opened with a "body_data" extra. onClick uses it to choose
     * between sharing the record and opening the history list.
     */
    boolean isResult = false;
    /**
     * Set by startCheck so that onResume reloads the latest record once after the check screen
     * returns. onResume then clears it.
     */
    boolean isStartCheck = false;
    /**
     * Set by toUpdateUserInfo so that onResume re-reads the cached user detail once after the
     * profile screen returns.
     */
    boolean isToUserInfo = false;

    /**
     * The record being shown, taken from the intent extra or from the getIndex response. setData
     * reads it without a null check, so it must be set before setData runs.
     */
    BodyDataResult.BodyData bodydata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physique_info);
        initViews();
        ARouter.getInstance().inject(this);
        // On first launch the cache may be empty. The user is then fetched, and initView runs
        // inside the callback instead of here.
        UserInfoDetail user = UserInfoManager.getInstance().getUserDetail();
        if (user == null) {
            getUserInfo();
        } else {
            initView(user);
        }
    }

    private void initViews() {
        phWeight = findViewById(R.id.ph_weight);
        phBmi = findViewById(R.id.ph_bmi);
        topLayout = findViewById(R.id.top_layout);
        phFat = findViewById(R.id.ph_fat);
        phMuscle = findViewById(R.id.ph_muscle);
        phWater = findViewById(R.id.ph_water);
        phProtein = findViewById(R.id.ph_protein);
        phBone = findViewById(R.id.ph_bone);
        phSubfat = findViewById(R.id.ph_subfat);
        phVisfat = findViewById(R.id.ph_visfat);
        rlStart = findViewById(R.id.rl_start);
        btnStart = findViewById(R.id.btn_start);
        ivUserHeader = findViewById(R.id.iv_user_header);
        tvUserInfo = findViewById(R.id.tv_user_info);
        tvS = findViewById(R.id.tv_s);
        tvCheckTime = findViewById(R.id.tv_check_time);
        tvUpdate = findViewById(R.id.tv_update);
        rlUserInfo = findViewById(R.id.rl_user_info);
        llInfo = findViewById(R.id.ll_info);
        vLine = findViewById(R.id.v_line);
        ivShadow = findViewById(R.id.iv_shadow);
    }

    public void getUserInfo() {
        pend(UserApi.getUserInfoDetail(new ApiCallback<UserMessageResult>() {
            @Override
            public void onSuccess(UserMessageResult data) {
                // If the response has no user_info, nothing is cached and initView is never
                // called, so the screen stays unfilled.
                final UserInfoDetail userInfoDetail = data.getData().getUser_info();
                if (null != userInfoDetail) {
                    UserInfoManager.getInstance().setUserDetail(userInfoDetail);
                    initView(userInfoDetail);
                }
            }
        }));
    }

    /**
     * Each of these counts as missing: null, empty, "0000-00-00" for birthday, "0" for sex and "0"
     * for height. In that case the profile screen opens and this one finishes, so no metrics are
     * ever drawn without a full profile.
     */
    public void initView(UserInfoDetail user) {
        if (user == null) {
            return;
        }
        birthday = user.getBirthday();
        height = user.getHeight();
        sex = user.getSex();
        if (birthday == null || "".equals(birthday) || "0000-00-00".equals(birthday)
                || sex == null || "".equals(sex) || "0".equals(sex)
                || height == null || "".equals(height) || "0".equals(height)) {
            Intent fd = new Intent(this, PhysiqueUserInfoActivity.class);
            startActivity(fd);
            this.finish();
            return;
        }
        setUserInfo(user);
        // The function icon is hidden first, and each later path shows its own icon. When getIndex
        // finds no record, the icon stays hidden.
        topLayout.goneIvFunction();
        topLayout.setTopLayoutClickCallBack(this);
        Bundle bundle = getIntent().getExtras();
        // A "body_data" extra means the record comes from a finished test. No request is made, and
        // the start area and shadow are hidden.
        if (bundle != null && bundle.containsKey("body_data")) {//测试结果页过来的
            isResult = true;
            bodydata = (BodyDataResult.BodyData) bundle.getSerializable("body_data");
            topLayout.showIvFunction(R.mipmap.commonui_share1_black);
            topLayout.setTitle("测试结果");
            rlStart.setVisibility(View.GONE);
            ivShadow.setVisibility(View.GONE);
            setData();
        } else {
            getIndex();
        }
    }

    /**
     * The profile fields are set again here because onResume calls this method directly, without
     * initView. java.sql.Date.valueOf needs birthday in yyyy-[m]m-[d]d form and throws
     * IllegalArgumentException otherwise. For example, a sex name X, an age of 30 and height "175"
     * give "X  30岁  175cm".
     */
    public void setUserInfo(UserInfoDetail user) {
        if (user == null) {
            return;
        }
        birthday = user.getBirthday();
        height = user.getHeight();
        sex = user.getSex();
        String qiniu_avatar = user.getQiniu_avatar();
        if (!TextUtils.isEmpty(qiniu_avatar)) {
            ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader, qiniu_avatar);
        }
        Date date = Date.valueOf(birthday);
        tvUserInfo.setText(user.getSex_name() + "  " + DateTimeUtil.getAge(date) + "岁  " + height + "cm");

    }

    /**
     * The user row and divider become visible only on this branch, when a record exists. With no
     * record, setDefaultData shows just the metric names.
     */
    public void getIndex() {
        pend(BodyDataApi.getBodyIndex(new ApiCallback<BodyDataResult>() {
            @Override
            public void onSuccess(BodyDataResult data) {
                // bodydata is overwritten even when has_record is false. The default view is still
                // shown in that case, because the check below looks at both values.
                bodydata = data.getData().getBodyside_info();
                if (bodydata == null || !data.getData().isHas_record()) {
                    setDefaultData();
                    return;
                }
                vLine.setVisibility(View.VISIBLE);
                rlUserInfo.setVisibility(View.VISIBLE);
                topLayout.setTitle("体质测试");
                topLayout.showIvFunction(R.mipmap.icon_history);
                tvCheckTime.setText(bodydata.getCreate_date());
                setData();
            }
        }));
    }

    /**
     * Every metric object in bodydata must be present. The horizontal views take name, value,
     * unit, then four bounds. Empty strings fill the bounds a metric lacks, for example both outer
     * bounds for BMI and muscle. The circle views take name, unit, value, low and high, in that
     * order.
     */
    public void setData() {
        BodyDataResult.Weight weight = bodydata.getWeight();
        phWeight.setData(getResources().getString(R.string.name_weight), weight.getWeight(), "kg", weight.getReturn_weight_plow()
                , weight.getReturn_weight_low(), weight.getReturn_weight_heig(), weight.getReturn_weight_pheig());
        BodyDataResult.Bmi bmi = bodydata.getBmi();
        phBmi.setData(getResources().getString(R.string.name_bmi), bmi.getBmi(), "", "", bmi.getReturn_bmi_low(), bmi.getReturn_bmi_heig(), "");
        BodyDataResult.Bodyfat bodyfat = bodydata.getBodyfat();
        phFat.setData(getResources().getString(R.string.name_bodyfat), bodyfat.getBodyfat(), "%", bodyfat.getReturn_bodyfat_plow(), bodyfat.getReturn_bodyfat_low(), bodyfat.getReturn_bodyfat_heig(), bodyfat.getReturn_bodyfat_pheig());
        BodyDataResult.Muscle muscle = bodydata.getMuscle();
        phMuscle.setData(getResources().getString(R.string.name_muscle), muscle.getMuscle(), "kg", "", muscle.getReturn_muscle_low(), muscle.getReturn_muscle_heig(), "");
        BodyDataResult.Water water = bodydata.getWater();
        phWater.setData(getResources().getString(R.string.name_water), "%", water.getWater(), water.getReturn_water_low(), water.getReturn_water_heig());
        BodyDataResult.Protein protein = bodydata.getProtein();
        phProtein.setData(getResources().getString(R.string.name_protein), "%", protein.getProtein(), protein.getReturn_protein_low(), protein.getReturn_protein_heig());
        BodyDataResult.Bone bone = bodydata.getBone();
        phBone.setData(getResources().getString(R.string.name_bone), "kg", bone.getBone(), bone.getReturn_bone_low(), bone.getReturn_bone_heig());
        BodyDataResult.Subfat subfat = bodydata.getSubfat();
        phSubfat.setData(getResources().getString(R.string.name_subfat), subfat.getSubfat(), "%", "", subfat.getReturn_subfat_low(), subfat.getReturn_subfat_heig(), subfat.getReturn_subfat_pheig());
        BodyDataResult.Visfat visfat = bodydata.getVisfat();
        phVisfat.setData(getResources().getString(R.string.name_visfat), visfat.getVisfat(), "", "", visfat.getReturn_visfat_low(), visfat.getReturn_visfat_heig(), visfat.getReturn_visfat_pheig());
    }

    /**
     * Only the names are passed, so each view is drawn without a value or ranges.
     */
    public void setDefaultData() {
        phWeight.setData(getResources().getString(R.string.name_weight));
        phBmi.setData(getResources().getString(R.string.name_bmi));
        phFat.setData(getResources().getString(R.string.name_bodyfat));
        phMuscle.setData(getResources().getString(R.string.name_muscle));
        phWater.setData(getResources().getString(R.string.name_water));
        phProtein.setData(getResources().getString(R.string.name_protein));
        phBone.setData(getResources().getString(R.string.name_bone));
        phSubfat.setData(getResources().getString(R.string.name_subfat));
        phVisfat.setData(getResources().getString(R.string.name_visfat));
    }

    /**
     * Sets the flag before leaving, so the record is reloaded when this screen resumes.
     */
    public void startCheck(View view) {
        isStartCheck = true;
        Intent intent = new Intent(this, ConnectElectronicActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the flag before leaving, so the age, sex and height row is rebuilt from the cache on
     * return.
     */
    public void toUpdateUserInfo(View view) {
        isToUserInfo = true;
        Intent intent = new Intent(this, PhysiqueUserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Only the top function icon is handled. The tracking call runs for every click, whichever
     * view was clicked.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_function) {
            if (isResult) {
                Intent intent = new Intent(this, PhysiqueShareActivity.class);
                intent.putExtra("body_data", bodydata);
                startActivity(intent);
            } else {
                // Outside result mode, the icon is the history icon. It fetches the record list
                // first and opens the detail screen only when the request succeeds.
                getBodyList();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void getBodyList() {
        pend(BodyDataApi.getBodyList(new ApiCallback<BodyDataPointResult>() {
            @Override
            public void onSuccess(BodyDataPointResult data) {
                List<BodyDataPointResult.BodyPoint> body_list = data.getData().getList();
                Intent intent = new Intent(PhysiqueInfoEnterActivity.this, PhysiqueHistoryDetailActivity.class);
                // The cast needs the list returned at runtime to be Serializable, or a
                // ClassCastException is thrown.
                intent.putExtra("bodyPoints", (Serializable) body_list);
                startActivity(intent);
            }
        }));
    }

    /**
     * onResume also runs on first start. Both flags are false then, so no duplicate fetch happens.
     * Each flag is cleared after use so the refresh happens only once per return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isStartCheck) {
            getIndex();
            isStartCheck = false;
        }
        if (isToUserInfo) {
            setUserInfo(UserInfoManager.getInstance().getUserDetail());
            isToUserInfo = false;
        }
    }
}
