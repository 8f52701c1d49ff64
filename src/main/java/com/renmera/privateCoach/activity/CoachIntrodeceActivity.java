/*
 * Shows one coach's profile from a serialized coach-detail bean passed in the launching intent,
 * and links out to sharing, student cases, the photo album and a full-size avatar view.
 * afterCreate runs initView, initData, initListener and getData in that order, so views exist
 * before they are filled and coachId is read before any tap can use it. getData stores the bean in
 * mCoachInfo and binds it. The click handlers read mCoachInfo, coachId and appCapImgNormal when
 * tapped. The status bar is made translucent before the layout is set, and initView sizes view_top
 * to the status bar height so content starts below it.
 */
package com.renmera.privateCoach.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.business.base.AbsActivity;
import com.renmera.log.annotation.Logable;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachDetailBean;
import com.renmera.privateCoach.bean.CoachDetailInfoBean;
import com.renmera.privateCoach.blur.BlurBehind;
import com.renmera.privateCoach.blur.BlurCallback;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.view.CoachHeadView;
import com.renmera.privateCoach.view.ObservableScrollView;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@Logable(id = "PrivateCoachIntro")
public class CoachIntrodeceActivity extends AbsActivity {

    private View view_top;
    private RelativeLayout rl_studcase;
    private RelativeLayout rl_photo;
    private CoachDetailBean.DataBean data;
    private CoachHeadView iv_coach;
    private ImageView iv_share;
    private int coachId;
    private TextView tv_experience;
    private TextView tv_goodat;
    private TextView tv_name;
    private ObservableScrollView scrollview;
    private TextView tv_helpnums;
    private ImageView iv_level;
    private ImageView iv_back;
    private String appCapImgNormal = "";
    private CoachDetailInfoBean mCoachInfo = null;

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_introduce;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar on API 19 and up,
        // which is why initView pads the top with view_top.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
        getData();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getData();
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the extra is absent, mCoachInfo stays null and showContentView is never called.
            // The share and student-case taps then do nothing but tracking, and the album gets no
            // name or user id.
            if (extras.containsKey("COACH_INFO_DETAIL")) {
                CoachDetailInfoBean object = (CoachDetailInfoBean) extras.getSerializable("COACH_INFO_DETAIL");
                // The assignment inside the argument stores the bean for the click handlers and
                // binds it in one step.
                setCoachInfo(mCoachInfo = object);
            }
        }
    }

    private void setCoachInfo(CoachDetailInfoBean coachInfo) {
        if (coachInfo != null) {
            iv_coach.setIconAndLevel(coachInfo.getAppCapImg());
            Glide.with(this).load(coachInfo.getCoachLevelIcon()).into(iv_level);
            tv_name.setText(coachInfo.getStageName());
            tv_experience.setText(coachInfo.getExperience());
            tv_goodat.setText(coachInfo.getFamous());
            tv_helpnums.setText("已累计帮助" + coachInfo.getTotalUserNum() + "名学员");
            // The avatar view is given getAppCapImg, while the separate normal image is kept for
            // the full-size gallery opened by tapping the avatar.
            appCapImgNormal = coachInfo.getAppCapImgNormal();
            // The content view is shown only after every field has been bound, so a null bean
            // leaves the page in its pre-content state.
            showContentView();
        }
    }

    private void initListener() {
        // Each handler is wrapped by the two tracker calls, so a tap is recorded even when its
        // action is skipped.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Sharing needs the coach's details. Without them the tap is only tracked.
                if (mCoachInfo != null) {
                    CoachNavigationUtils.gotoCoachBShareActivity(CoachIntrodeceActivity.this, mCoachInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_studcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                gotoStudCaseActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                gotoCoachAlbumActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A null or empty image URL makes the tap do nothing but tracking. Otherwise the
                // gallery opens on a one-item list at index 0.
                if (!TextUtils.isEmpty(appCapImgNormal)) {
                    List<String> mUrls = new ArrayList<>();
                    mUrls.add(appCapImgNormal);
                    PhotoNavigator.goToGalleryActivity(CoachIntrodeceActivity.this, mUrls, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void gotoStudCaseActivity() {
        // The blur runs first, with the loading dialog shown from pre-execute until completion.
        // Only then does navigation go to the student cases of the loaded coach, passing 1 as
        // given.
        BlurBehind.getInstance().execute(this, new BlurCallback() {
            @Override
            public void onBlurPreExecute() {
                showLoadingDialog();
            }

            @Override
            public void onBlurComplete() {
                hideLoadingDialog();
                if (mCoachInfo != null) {
                    CoachNavigationUtils.goToStudentCaseActivity(CoachIntrodeceActivity.this, mCoachInfo.getCoachId(),1);
                }
            }
        });
    }

    private void gotoCoachAlbumActivity() {
        Bundle bundle = new Bundle();
        // These bundle keys are read by the /gallery/main route. coachIdList holds the single
        // coachId from the intent, or 0 if that extra was missing.
        bundle.putInt("galleryType", 2);
        ArrayList<Integer> coachIds = new ArrayList<>();
        coachIds.add(coachId);
        bundle.putIntegerArrayList("coachIdList", coachIds);
        if (mCoachInfo != null) {
            bundle.putString("coachName", mCoachInfo.getCoachName());
            bundle.putString("coachUserId", mCoachInfo.getCoachUserId());
        }
        ARouter.getInstance().build("/gallery/main").with(bundle).navigation();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // coachId stays 0 when the extra is absent, and that 0 is what album navigation passes
            // on. The student cases are opened for the loaded coach.
            if (extras.containsKey("coachId")) {
                coachId = extras.getInt("coachId", 0);
            }
        }
    }

    private void initView() {
        view_top = findViewById(R.id.view_top);
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        rl_studcase = (RelativeLayout) findViewById(R.id.rl_studcase);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_goodat = (TextView) findViewById(R.id.tv_goodat);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_coach = findViewById(R.id.iv_coach);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_helpnums = (TextView) findViewById(R.id.tv_helpnums);
        iv_level = findViewById(R.id.iv_level);

        // getIdentifier returns 0 when the dimen is not found, so the -1 default is kept in that
        // case.
        int statusBarHeight1 = -1;
        //获取 status_bar_height 资源的 ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源 ID 获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.d("CoachIntrodeceActivity", "statusBarHeight1:" + statusBarHeight1);
        // The spacer's height equals the status bar height, so the views below start under the
        // translucent bar instead of behind it.
        view_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight1));
    }
}
