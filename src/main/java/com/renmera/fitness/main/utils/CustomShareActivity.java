/*
 * Builds a share card showing workout or running figures, renders it to a bitmap and passes the
 * saved image to the share screen. onCreate reads the "type" extra and inflates one of two view
 * stubs. Type 0 fills the sport stub from a serializable "data" extra. Type 1 fills the running
 * stub from a comma-separated "data" string. Missing extras or a missing "type" key select -1,
 * which loads one run by "runningId" over the network. Sharing snapshots rlShareInfo's drawing
 * cache, saves it once storage permission is granted, and hands the stored path to ShareManager.
 */
package com.renmera.fitness.main.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.bean.UserInfoBean;
import com.common.business.media.image.ImageSaver;
import com.common.business.manager.UserInfoManager;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult;
import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.b.RunningState;
import com.renmera.fitness.model.api.RunningApi;
import com.renmera.fitness.model.bean.SportActiveResult;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.activity.ChangeImageActivity;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class CustomShareActivity extends ChangeImageActivity {


    ViewStub sportShare;
    RelativeLayout rlShareInfo;
    RelativeLayout rlTop;
    ImageView ivClose;
    CustomImageView ivLogo;
    CustomImageView ivImageview;
    TextView tvChangeImg;
    Button btnShare;
    /**
     * Display width minus 40dp, computed in initView; it is used as the card height and as the
     * size passed to the image picker popup.
     */
    int screenWidth;
    TextView tv_day_num;
    TextView tv_course_num;
    TextView tv_private_num;
    TextView tvTime;
    SportActiveResult.SportActive sportActive;
    /**
     * Path returned by ImageSaver.saveBitmap; stays null until storage permission has been granted
     * and a save has run, and shareInfo() does nothing while it is null or empty.
     */
    String path;
    ViewStub runShare;
    TextView tvSmatrunningRunmachineDistance;
    TextView tvSmatrunningRunmachineDistanceDesc;
    TextView tvSmatrunningRunmachineAllDesc;
    TextView tvSmatrunningRunmachineDistanceUnit;
    TextView tvSmatrunningRunmachinePersonallDesc;
    CustomImageView qrcodeImg;

    /**
     * Read only on the type -1 path; stays null when the intent has no "runningId" extra, and is
     * then passed to both requests unchanged.
     */
    private String runningId;

    int type = 0;//0:SportActive 1:跑步累计数据 -1:按runningId请求单次跑步数据

    /**
     * Starts empty and changes only when a "data" string extra is present; initView skips the type
     * 1 texts while it stays empty.
     */
    String shareInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-in animation here pairs with the slide-out applied in finish().
        overridePendingTransition(R.anim.push_bottom_in, 0);
        this.setContentView(R.layout.activity_custom_share);
        // initViews must run before the branches below, because they use ivImageview, sportShare
        // and runShare.
        initViews();

        Bundle mBundle = this.getIntent().getExtras();
        if (null != mBundle) {
            if (mBundle.containsKey("type")) {
                this.type = mBundle.getInt("type");
                if (this.type == 0) {
                    // A ViewStub's layout exists only after inflate, so the three lookups that
                    // follow would return null if they ran before this call.
                    this.sportShare.inflate();
                    tv_day_num = findViewById(R.id.tv_day_num);
                    tv_course_num = findViewById(R.id.tv_course_num);
                    tv_private_num = findViewById(R.id.tv_private_num);
                    UiHelper.changeNumBold(tv_day_num);
                    UiHelper.changeNumBold(tv_course_num);
                    UiHelper.changeNumBold(tv_private_num);
                    if (mBundle.containsKey("data")) {
                        this.sportActive = (SportActiveResult.SportActive) mBundle.getSerializable("data");
                    }
                    // The background picture comes from the static RunningState.runPicture, so it
                    // shows whatever value that shared field holds at this moment.
                    ImageLoadFactory.getLoad().loadImageFadeAway(ivImageview, RunningState.runPicture);
                }

                if (this.type == 1) {
                    initShareView(mBundle);
                }
            } else {
                // A bundle without a "type" key takes the single-run path, the same as having no
                // extras at all.
                this.type = -1;
                initShareView(mBundle);
            }
        } else {
            this.type = -1;
            initShareView(mBundle);
        }
        // initView runs last so that it sees the type chosen above and the views that were just
        // inflated.
        initView();
    }

    private void initViews() {
        ivClose = this.findViewById(com.renmera.im.R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rlTop = this.findViewById(R.id.rl_top);

        ivImageview = this.findViewById(R.id.iv_share);
        ivLogo = this.findViewById(R.id.iv_logo);
        tvChangeImg = this.findViewById(R.id.tv_change_img);
        tvChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                tv_change_img();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sportShare = this.findViewById(R.id.viewstub_sport_share);
        runShare = this.findViewById(R.id.viewstub_run_share);

        rlShareInfo = this.findViewById(R.id.rl_share_info);

        btnShare = this.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                shareMessage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTime = this.findViewById(R.id.tv_time);
        tvSmatrunningRunmachinePersonallDesc = this.findViewById(R.id.tv_smatrunning_runmachine_personall_desc);
        qrcodeImg = this.findViewById(R.id.img_renmera_code_img);
    }

    /**
     * Inflates the running stub, looks up its text views, loads the shared background and copies
     * the "data" string into shareInfo. A ViewStub can be inflated only once, so this must run at
     * most once per activity. The QR code drawn last is always the app download link, whatever the
     * type.
     */
    private void initShareView(Bundle mBundle) {
        this.runShare.inflate();
        this.tvSmatrunningRunmachineDistance = this.findViewById(R.id.tv_smatrunning_runmachine_distance);
        this.tvSmatrunningRunmachineDistanceDesc = this.findViewById(R.id.tv_smatrunning_runmachine_distance_desc);
        this.tvSmatrunningRunmachineAllDesc = this.findViewById(R.id.tv_smatrunning_runmachine_all_desc);
        this.tvSmatrunningRunmachineDistanceUnit = this.findViewById(R.id.tv_smatrunning_runmachine_distance_unit);
        ImageLoadFactory.getLoad().loadImageFadeAway(ivImageview, RunningState.runPicture);


        if (null != mBundle) {
            if (mBundle.containsKey("data")) {
                this.shareInfo = mBundle.getString("data");
            }
        }
        // 二维码
        qrcodeImg.setForeground(new BitmapDrawable(QrCodeEncoder.generateQRCode(UserWebViewUrl.lanviviaAppDownloadUrl)));
    }

    public void initView() {

        // For example, a 1080px-wide screen at density 3 gives 1080 - 120 = 960, and the card is
        // set to 960px tall.
        screenWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);
        this.rlShareInfo.getLayoutParams().height = screenWidth;

        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        // The avatar is loaded only when both the user detail and its avatar URL are present;
        // otherwise ivLogo keeps its layout default.
        if (userDetail != null) {
            String qiniu_avatar = userDetail.getQiniu_avatar();
            if (!TextUtils.isEmpty(qiniu_avatar)) {
                ImageLoadFactory.getLoad().loadCircleImage(ivLogo, qiniu_avatar);
            }
        }


        // If the "data" extra was absent, sportActive is null and the three counts keep their
        // layout text.
        if (type == 0 && sportActive != null) {
            // The date shown is today's, taken from the device clock, not a date carried in the
            // data.
            tvTime.setText("截至" + DateTimeUtil.DateFormat4(new Date(), "yyyy年MM月dd日"));
            tv_day_num.setText(sportActive.getActivity_days() + "");
            tv_course_num.setText(sportActive.getClass_count() + "");
            tv_private_num.setText(sportActive.getPt_count() + "");
        }

        if (type == 1 && !TextUtils.isEmpty(shareInfo)) {

            // shareInfo 格式: "距离,累计描述"
            String distance = "";
            String deviceInfo = "";
            // For example, "12.5,3" gives a distance of "12.5" and a description of "3". "12.5" or
            // "12.5," split to a single element, so both stay empty and the labels show blanks.
            // Fields after the second are ignored.
            if (shareInfo.split(",").length >= 2) {
                distance = shareInfo.split(",")[0];
                deviceInfo = shareInfo.split(",")[1];
            }
            ivLogo.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            btnShare.setText(getString(R.string.fragment_smatrunning_runmachine_share));

            tvChangeImg.setVisibility(View.VISIBLE);

            tvSmatrunningRunmachineDistance.setText("" + distance);
            tvSmatrunningRunmachineDistanceUnit.setText("Km");
            tvSmatrunningRunmachineDistanceDesc.setText("历史累计里程");

            // String.replace substitutes the literal "%s" only, so no format checks apply and
            // deviceInfo is inserted as-is.
            tvSmatrunningRunmachineAllDesc.setText("累计跑步%s".replace("%s", deviceInfo));

            tvSmatrunningRunmachinePersonallDesc.setText("跑步结束，又一次打卡");

        }



        // runningId is read here rather than in onCreate; only this path uses it.
        if (type == -1) {
            Bundle bundle = this.getIntent().getExtras();
            if (null != bundle) {
                if (bundle.containsKey("runningId")) {
                    this.runningId = bundle.getString("runningId");
                }
            }
            // Clears the shared static running flag before the detail request is made.
            RunningState.running = false;
            tvChangeImg.setVisibility(View.GONE);
            requestData();
        }
    }

    /**
     * Issues two independent requests for the same run. The first stores the raw response string
     * in mSP under "runShareData" for later readers. The second fills the card. The code imposes
     * no order between the two callbacks.
     */
    public void requestData() {
        RunningApi.getRunningHistoryDetail2(runningId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mSP.setString("runShareData", s);
            }
        });

        RunningApi.getRunningHistoryDetail(runningId, new ApiCallback<RunningHistoryDetailResult>() {

            @Override
            public void onError(ApiResponse errorInfo) {
                super.onError(errorInfo);
                // Errors show the server's message as a toast and leave the card texts unchanged;
                // onFailure only defers to the base callback.
                ToastUtils.showShort(errorInfo.getResultmessage());
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback apiCallback, Request exception) {
                super.onFailure(call, apiCallback, exception);
            }

            @Override
            public void onSuccess(RunningHistoryDetailResult result) {
                shareInfo.split(",");
                String cell = "";
                String distance = "";
                String use_time = "";
                String rank = "";
                // Each of the four values falls back to "" when the result, its data, the running
                // info or that field is empty.
                if (result != null && result.getData() != null && result.getData().getRunning_info() != null) {
                    cell = !StringUtils.isEmpty(result.getData().getRunning_info().getCal()) ? result.getData()
                            .getRunning_info()
                            .getCal() : "";
                    distance = !StringUtils.isEmpty(result.getData().getRunning_info().getDistance()) ? result.getData()
                            .getRunning_info()
                            .getDistance() : "";
                    use_time = !StringUtils.isEmpty(result.getData().getRunning_info().getMinute()) ? result.getData()
                            .getRunning_info()
                            .getMinute() : "";
                    rank = !StringUtils.isEmpty(result.getData().getRunning_info().getRank()) ? result.getData()
                            .getRunning_info()
                            .getRank() : "";

                }

                ivLogo.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                btnShare.setText(getString(R.string.fragment_smatrunning_runmachine_share));

                String cells = "0.0";
                // Calories are divided by 1000 and shown with one decimal. For example, "12345"
                // gives 12.345 and is shown as "12.3". An empty or non-numeric value makes
                // parseDouble throw, so the text stays "0.0". The format uses the default locale,
                // so the decimal separator can differ.
                try {
                    cells = String.format("%.1f", (Double.parseDouble(cell) / 1000.00));
                } catch (Exception e) {

                }
                tvSmatrunningRunmachineDistance.setText(cells + "");
                tvSmatrunningRunmachineDistanceUnit.setText("Kcal");
                tvSmatrunningRunmachineDistanceDesc.setText("当日消耗卡路里");

                // Each "%1s" is replaced literally. For example, distance "5.2", time "30" and
                // rank "8" produce three bulleted lines reading 5.2km, 30min and 8.
                tvSmatrunningRunmachineAllDesc.setText(("·跑程 %1skm \n").replace("%1s", distance) + ("·时长 %1smin\n").replace("%1s", use_time) +
                        ("·排名 %1s\n").replace("%1s", rank));
                tvSmatrunningRunmachinePersonallDesc.setText("跑步结束，又一次运动打卡");
            }
        });
    }

    /**
     * Opens the picker popup anchored to rlShareInfo, sized by screenWidth from initView, and then
     * registers the listener. A chosen bitmap becomes ivImageview's foreground, drawn over the
     * loaded background. A null bitmap is ignored.
     */
    public void tv_change_img() {
        showPopupWindow(rlShareInfo, screenWidth);
        setOnImageListener(new OnImageSelectListener() {
            @Override
            public void onImageSelect(Bitmap bitmap, String imgPath) {
                if (bitmap != null) {
                    ivImageview.setForeground(new BitmapDrawable(bitmap));
                }
            }
        });
    }


    public void shareMessage() {

        // tvChangeImg is hidden while the cache is built and restored to its previous visibility
        // at the end of this method, right after the permission request is issued.
        this.rlShareInfo.setDrawingCacheEnabled(true);
        int changeImgVisibility = tvChangeImg.getVisibility();
        tvChangeImg.setVisibility(View.GONE);
        // The snapshot is taken at click time, before any permission result. The callback later
        // saves this same bitmap even if the card changes in the meantime. If the cache returns
        // null, nothing is requested or shared.
        final Bitmap bitmap = this.rlShareInfo.getDrawingCache();
        if (bitmap != null) {

            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissionList) {
                    // The path is stored in the field because shareInfo() reads it from there
                    // rather than taking a parameter.
                    path = ImageSaver.saveBitmap(bitmap);
                    shareInfo();
                    // The cache is released only after the bitmap has been written, since the
                    // bitmap came from that cache.
                    rlShareInfo.setDrawingCacheEnabled(false);
                }

                @Override
                public void onDenied(List<String> permissionList) {
                    // On denial, only the settings dialog is shown; nothing is saved and path
                    // keeps its previous value.
                    PermissionManager.showStoragePerssionSettingDialog(CustomShareActivity.this);
                }
            }, PermissionConstants.STORAGE);
        }
        tvChangeImg.setVisibility(changeImgVisibility);
    }


    /**
     * Builds a share request from the saved image path. It returns early while path is null or
     * empty, which covers both the state before any save and an empty result from ImageSaver.
     */
    public void shareInfo() {
        if (path == null) {
            return;
        }
        if ("".equals(path)) {
            return;
        }
        ShareTemp temp = new ShareTemp();
        temp.imageUrl = null;
        temp.inBottom = false;
        // The class name and window title tag the request with the screen it came from.
        temp.pageName = this.getClass().getName();
        temp.pageTitle = this.getTitle().toString();
        temp.setImagePth(path);

        ShareManager.goToShareActivity(CustomShareActivity.this, temp, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish() so that it applies to this closing
        // transition.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
