/*
 * First guide screen: it collects sex, birthday, height and weight before the user moves to
 * UserShapeActivity. On creation it reads the isSkip extra, copies it into the static
 * UserBaseIsSkip that HobbyActivity reads, and loads the cached user detail before fetching the
 * sport menus. The fetch sets up the weight ruler from the "weight" menu, and initView then fills
 * sex, birthday and height from the cached detail and attaches the ruler listeners. Next forwards
 * sex, the yyyy-MM-dd birthday, height and the menus, with the current weight written into them.
 * Ignore forwards the incoming intent with weight cleared. Next stays disabled until a birthday is
 * chosen.
 */
package com.renmera.fitness.main.self.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserSportDataResult;
import com.common.business.manager.UserInfoManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.PickerUtils;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lvfq.pickerview.TimePickerView;
import com.dranonix.widget.RulerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class UserBaseActivity extends AbsActivity {

    TextView tvIgnore;
    TextView tvNext;
    ImageView ivBack;

    TextView tvSex;
    ImageView ivMan;
    ImageView ivWomen;
    TextView tvBirthday;
    TextView tvHeight;
    TextView tvHeightNum;
    TextView tvHeightUnit;
    RulerView rvHeight;
    TextView tvWeight;
    TextView tvWeightNum;
    TextView tvWeightUnit;
    RulerView rvWeight;

    List<UserSportDataResult.SportMenu> sportMenus;

    UserInfoBean.UserInfoDetail userDetail;
    /**
     * Holds the sex code sent forward. The click handlers set AppConstants.Man or
     * AppConstants.Women, and initView parses the stored value.
     */
    int sex = 1;
    /**
     * birthday is the display form (yyyy年MM月dd日). It is used by the picker and by updateBtn.
     * defaultBirthday is the yyyy-MM-dd form that Next sends.
     */
    String birthday = "";
    String defaultBirthday = "";
    /**
     * Defaults used until the user detail or the weight menu supplies a value. They match the
     * initial ruler positions set later.
     */
    String height = "170";
    String weight = "65.0";
    /**
     * The stored sex string from the user detail. It is forwarded unchanged by both Next and
     * Ignore.
     */
    String oldSex = "";
    /**
     * Index 0 marks the man icon as selected and index 1 the women icon. At most one is true after
     * changeStyle runs.
     */
    private boolean[] flags = new boolean[2];

    /**
     * Static, so it outlives this screen and is overwritten by each new instance. HobbyActivity
     * reads it to decide whether to show its own Ignore button.
     */
    public static boolean UserBaseIsSkip = true;


    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_userbase;
    }

    /**
     * Stays true unless the intent explicitly passes isSkip false.
     */
    boolean isSkip = true;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        tvIgnore = (TextView) $(R.id.tv_ignore);
        tvNext = (TextView) $(R.id.tv_next);
        ivBack = (ImageView) $(com.renmera.log.R.id.iv_back);

        tvSex = (TextView) $(R.id.tv_sex);
        ivMan = (ImageView) $(R.id.iv_man);
        ivWomen = (ImageView) $(R.id.iv_women);
        tvBirthday = (TextView) $(R.id.tv_birthday);

        tvHeight = (TextView) $(R.id.tv_height);
        tvHeightNum = (TextView) $(R.id.tv_height_num);
        tvHeightUnit = (TextView) $(R.id.tv_height_unit);
        rvHeight = (RulerView) $(R.id.rv_height);

        tvWeight = (TextView) $(R.id.tv_weight);
        tvWeightNum = (TextView) $(R.id.tv_weight_num);
        tvWeightUnit = (TextView) $(R.id.tv_weight_unit);
        rvWeight = (RulerView) $(R.id.rv_weight);

        Bundle bundle = getIntent().getExtras();
        isSkip = true;
        if (bundle != null) {
            if(bundle.containsKey("isSkip")) {
                isSkip = bundle.getBoolean("isSkip");
            }
        }
        if (isSkip) {
            tvIgnore.setVisibility(View.VISIBLE);

        } else {
            tvIgnore.setVisibility(View.GONE);

        }
        UserBaseIsSkip = isSkip;
        initEvent();
        // Clears the register_login flag in mSP on every creation, before the user detail is
        // checked.
        mSP.setBoolean("register_login", false);
        userDetail = UserInfoManager.getInstance().getUserDetail();
        // With no cached detail nothing is fetched, and the content view is never shown, because
        // only initView calls showContentView.
        if (userDetail == null) return;
        getUserExerciseInfo();

    }


    /**
     * Retry from the error view refetches the menus. initView is then run again on success.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        getUserExerciseInfo();
    }

    public void getUserExerciseInfo(){
        pend(UserApi.getUserExerciseInfo(new ApiCallback<UserSportDataResult>() {
            @Override
            public void onSuccess(UserSportDataResult userSportDataResult) {
                sportMenus = userSportDataResult.getData().getMenu();
                if (sportMenus != null && sportMenus.size() > 0) {
                    for (int i = 0; i < sportMenus.size(); i++) {
                        UserSportDataResult.SportMenu sport = sportMenus.get(i);
                        // Only the first menu keyed "weight" is used; the break skips the rest.
                        if ("weight".equals(sport.getKey())) {
                            String weight = sport.getUser_value_int();
                            // With no stored weight the ruler starts at 65 with a step of 0.1.
                            // "65.0" is written into the menu so a weight is forwarded even if the
                            // ruler is never touched.
                            if (weight == null || "".equals(weight)) {
                                rvWeight.setValue(65, sport.getMin(),
                                        sport.getMax(),
                                        0.1f);
                                sport.setUser_value_int("65.0");
                            } else {
                                // Throws NumberFormatException if the stored weight is not
                                // numeric.
                                rvWeight.setValue(Float.parseFloat(weight),
                                        sport.getMin(),
                                        sport.getMax(),
                                        0.1f);
                                tvWeightNum.setText(weight);
                                UserBaseActivity.this.weight = weight;
                            }
                            break;
                        }
                    }
                    // Called only when menus came back non-empty; an empty list leaves the content
                    // view hidden.
                    initView();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request e) {
                super.onFailure(request, callback, e);

                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

                showPageErrorView();
            }
        }));
    }

    private void initView() {
        showContentView();
        oldSex = userDetail.getSex();
        if (oldSex == null || "".equals(oldSex)){
            changeStyle(0);
        } else {
            sex = Integer.parseInt(oldSex);
            // The parsed sex is kept, e.g. "2" gives sex 2 and the women style, and any other
            // number shows the man style.
            changeStyle(sex == 2 ? 1 : 0);
        }
        defaultBirthday = userDetail.getBirthday();
        // "0000-00-00" counts as unset, like null or empty. birthday then stays "", which keeps
        // Next disabled.
        if (defaultBirthday != null && !"".equals(defaultBirthday) && !"0000-00-00".equals(defaultBirthday)) {
            birthday = DateTimeUtil.DateFormat5(defaultBirthday,"yyyy年MM月dd日");
            tvBirthday.setText(birthday);
        }

        height = userDetail.getHeight();
        // A height of "0" counts as unset. The height ruler always spans 120 to 230 in steps of
        // 0.1 and defaults to 170.
        if (height == null || "".equals(height) || "0".equals(height)) {
            rvHeight.setValue(170, 120, 230, 0.1f);
            height = "170";
        } else {
            tvHeightNum.setText(height);
            rvHeight.setValue(Float.parseFloat(height), 120, 230, 0.1f);
        }
        updateBtn();
        rvHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                // Height is truncated to a whole number, e.g. 172.6 becomes "172". Weight below
                // keeps its fraction, e.g. 65.5 becomes "65.5".
                height = String.valueOf((int)v);
                tvHeightNum.setText(height);
                updateBtn();
            }
        });
        rvWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                weight = String.valueOf(v);
                tvWeightNum.setText(weight);
                // Each weight change is also written into the "weight" menu, so the forwarded
                // menus follow the ruler.
                setData("weight", weight);
                updateBtn();
            }
        });
    }

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Reuses the incoming intent, keeping its extras such as isSkip, and adds no sex,
                // height or birthday, unlike Next.
                Intent intent = getIntent();
                intent.setClass(UserBaseActivity.this, UserShapeActivity.class);
                intent.putExtra("oldSex",oldSex);
                if(sportMenus != null && sportMenus.size() > 0) {
                    for (int i = 0; i < sportMenus.size(); i++) {
                        UserSportDataResult.SportMenu sport = sportMenus.get(i);
                        if ("weight".equals(sport.getKey())) {
                            // Clears the weight in every "weight" menu, so a skipped screen
                            // forwards no weight value.
                            sport.setUser_value_int(null);
                        }
                    }
                }

                intent.putExtra("sportMenus", (Serializable) sportMenus);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                sex = AppConstants.Man;
                changeStyle(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                sex = AppConstants.Women;
                changeStyle(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                PickerUtils.alertTimerPicker(UserBaseActivity.this, birthday, TimePickerView.Type.YEAR_MONTH_DAY, "选择生日", new PickerUtils.TimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        defaultBirthday = DateTimeUtil.DateFormat4(date,"yyyy-MM-dd");
                        birthday = DateTimeUtil.DateFormat4(date,"yyyy年MM月dd日");
                        tvBirthday.setText(birthday);
                        updateBtn();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent(UserBaseActivity.this, UserShapeActivity.class);
                // A sex of 0 is sent as 1.
                if (sex == 0) {
                    sex = 1;
                }
                intent.putExtra("sex",sex);
                intent.putExtra("oldSex",oldSex);
                intent.putExtra("height",height);
                // Sends the yyyy-MM-dd form, not the display text.
                intent.putExtra("birthday",defaultBirthday);
                if (sportMenus != null) {
                    // Guarded because setData walks sportMenus, which is still null if the fetch
                    // has not succeeded.
                    setData("weight", weight);
                }
                intent.putExtra("sportMenus", (Serializable) sportMenus);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void changeStyle(int pos) {
        // If the chosen option is already marked selected, the image swap is skipped. updateBtn
        // still runs either way.
        boolean flag = flags[pos];
        if (pos == 0) {
            if (!flag) {
                ivMan.setImageResource(R.mipmap.exercise_man_select);
                ivWomen.setImageResource(R.mipmap.women_normal);
                flags[0] = true;
                flags[1] = false;
            }
        }  else {
            if (!flag) {
                ivWomen.setImageResource(R.mipmap.women_select);
                ivMan.setImageResource(R.mipmap.exercise_man_normal);
                flags[0] = false;
                flags[1] = true;
            }
        }
        updateBtn();
    }

    /**
     * Sets user_value_int only on the first menu whose key equals key. It does nothing if no menu
     * matches.
     */
    private void setData(String key, String value) {
        for(int i = 0; i < sportMenus.size(); i++) {
            if(sportMenus.get(i).getKey().equals(key)){
                sportMenus.get(i).setUser_value_int(value);
                break;
            }
        }

    }


    private void updateBtn() {
        // Only the birthday gates Next, because sex, height and weight always hold a default
        // value.
        if ("".equals(birthday)) {
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_main30));
            tvNext.setEnabled(false);
        } else {
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            tvNext.setEnabled(true);
        }
    }

}
