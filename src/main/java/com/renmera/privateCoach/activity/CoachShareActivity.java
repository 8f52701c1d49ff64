/*
 * Shows a share card built from a share-info object passed in the launching intent and lets the
 * user save it as an image and hand it to the share screen. initView must run first, because
 * initData fills the views it finds. initData then inflates one of two view stubs according to the
 * share_from extra. The card shows a cover picture, an avatar, a QR code made from the share URL
 * and a name. The share button captures rlShareInfo from its drawing cache, asks for storage
 * permission, saves the bitmap and passes the saved path to shareInfo. The change-image text opens
 * the inherited picker and swaps the cover.
 */
package com.renmera.privateCoach.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.sdk.common.utils.DateUtils2;
import com.google.zxing.WriterException;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.activity.ChangeImageActivity;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.privateCoach.bean.ShareInfoBean;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.utils.QrCodeUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.share.bean.ShareTemp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Description: 教练分享页
 */
public class CoachShareActivity extends ChangeImageActivity {

    /**
     * Each stub is inflated at most once in initData, chosen by share_from; its child views exist
     * only after that inflate.
     */
    private ViewStub view_stub_from_mycoachlist;//在我的教练
    private ViewStub view_stub_from_hasbuylessondetail;//在已约详情
    private TextView tv_name;

    private RelativeLayout rlTop;
    private ImageView ivClose;
    private CustomImageView ivShare;
    private CustomImageView ivLogo;
    private CustomImageView iv_code;
    private TextView tvChangeImg;
    private RelativeLayout rlShareInfo;
    private Button btnShare;
    /**
     * Display width minus 40dp, in pixels; used as the card height and as the popup width for the
     * image picker.
     */
    private int screenWidth;

    private ShareInfoBean.DataBean shareDataBean;
    /**
     * Stays 0 when the extra is missing; any value other than 0 or 1 inflates neither stub.
     */
    private int share_from;//0 在我的私教课列表  1 已预约的课程详情

    private String path;
    private int coachId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in on open, matched by the slide-out that finish adds.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        setContentView(R.layout.coach_act_custom_share);
        showLoadingDialog();
        // Order matters: initData writes into views and inflates stubs that initView looks up, and
        // initListener uses the same fields.
        initView();
        initData();
        initListener();
        hideLoadingDialog();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra is read only if its key is present, so a missing key leaves the field at
            // null or 0.
            if (bundle.containsKey("shareinfoitem")) {
                shareDataBean = (ShareInfoBean.DataBean) getIntent().getSerializableExtra("shareinfoitem");
            }
            if (bundle.containsKey("share_from")) {
                share_from = getIntent().getIntExtra("share_from", 0);
            }
            if (bundle.containsKey("coachId")) {
                coachId = getIntent().getIntExtra("coachId", 0);
            }
        }

        // With no share data nothing is filled and no stub is inflated, so the card keeps its
        // layout defaults.
        if (null != shareDataBean) {
            //设置共用数据
            setCommonData(shareDataBean);
            if (share_from == 0) {
                //设置总节数
                view_stub_from_mycoachlist.inflate();
                // Found only after inflate(), because tv_totalnum belongs to the stub's layout.
                TextView tv_this_month_totalnum = (TextView) findViewById(R.id.tv_totalnum);
                // Joining with "" yields a String, so the CharSequence overload of setText is used
                // instead of the one that treats an int as a resource id.
                tv_this_month_totalnum.setText(shareDataBean.getTotalClassNum() + "");
            } else if (share_from == 1) {
                view_stub_from_hasbuylessondetail.inflate();
                TextView tv_lessontime = (TextView) findViewById(R.id.tv_lessontime);
                TextView tv_lessondesc = (TextView) findViewById(R.id.tv_lessondesc);
                TextView tv_add_up_num = (TextView) findViewById(R.id.tv_addupnum);
                // Read only in this branch; if the extra is absent, the three inflated text views
                // keep their layout text.
                CoachLessonDetailBean.DataBean coachBean = (CoachLessonDetailBean.DataBean) getIntent().getSerializableExtra("coachbean");
                if (null != coachBean) {
                    String formatTimeStr = DateUtils2.getStrTime(String.valueOf(coachBean.getAppointmentBeginTime()), "yyyy年MM月dd日");
                    tv_lessontime.setText(formatTimeStr);
                    // The sentence always states one lesson, with the coach's stage name inserted.
                    tv_lessondesc.setText("我上了" + 1 + "节" + coachBean.getCoachStageName() + "教练的私教课");
                    tv_add_up_num.setText(shareDataBean.getTotalClassNum() + "");
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private void setCommonData(ShareInfoBean.DataBean shareDataBean) {
        // default11 serves both as placeholder and as error image for the cover.
        ImageLoadFactory.getLoad().loadImage(ivShare, shareDataBean.getDefaultPic(), R.mipmap.default11, R.mipmap.default11);
        ImageLoadFactory.getLoad().loadCircleImage(ivLogo, shareDataBean.getUserCapPic());
        try {
            // TextUtils.isEmpty covers both null and "", so a QR code is generated only for a real
            // URL; otherwise iv_code stays blank and a toast appears.
            if (!TextUtils.isEmpty(shareDataBean.getshareUrl())) {
                //生成二维码
                Bitmap bitmap = QrCodeUtils.Create2DCode(shareDataBean.getshareUrl());
                ImageLoadFactory.getLoad().loadBitmap(iv_code, bitmap);
            } else {
                showToast("链接是空的，无法生成二维码");
            }
        } catch (WriterException e) {
            // Encoding failure from the QR generator leaves iv_code blank and shows a toast.
            showToast("二维码生成失败");
            e.printStackTrace();
        }
        // Reads the field rather than the parameter; both refer to the same object when called
        // from initData.
        tv_name.setText(this.shareDataBean.getUserNick());
    }

    private void initListener() {
        tvChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The listener is set on every click, so the newest one replaces any earlier one.
                showPopupWindow(rlShareInfo, screenWidth);
                setOnImageListener(new OnImageSelectListener() {
                    @Override
                    public void onImageSelect(Bitmap bitmap, String imagePath) {
                        // A null result leaves the current cover in place.
                        if (null != bitmap) {
                            ImageLoadFactory.getLoad().loadBitmap(ivShare, bitmap);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Hidden before capture so the change-image text is not in the saved image;
                // onResume shows it again when the user returns from sharing.
                tvChangeImg.setVisibility(View.GONE);
                // The cache must be enabled before getDrawingCache returns a bitmap; it is
                // switched off only after a successful save, and stays on if permission is denied.
                rlShareInfo.setDrawingCacheEnabled(true);
                // A null capture skips the permission request, so nothing is saved or shared.
                final Bitmap bitmap = rlShareInfo.getDrawingCache();
                if (null != bitmap) {
                    PermissionManager.requestPermission(CoachShareActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            // The saved path is kept in the field that shareInfo reads.
                            path = ImageSaver.saveBitmap(bitmap);
                            shareInfo();
                            // Disabling comes after the save because turning the drawing cache off
                            // discards the cached bitmap.
                            rlShareInfo.setDrawingCacheEnabled(false);
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                            // On denial nothing is saved; the user is pointed to the storage
                            // permission settings.
                            PermissionManager.showStoragePerssionSettingDialog(CoachShareActivity.this);
                        }
                    }, PermissionConstants.STORAGE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initView() {
        view_stub_from_mycoachlist = (ViewStub) $(R.id.view_stub_from_mycoachlist);
        view_stub_from_hasbuylessondetail = (ViewStub) $(R.id.view_stub_from_hasbuylessondetail);

        tv_name = (TextView) $(R.id.tv_name);
        ivClose = (ImageView) $(R.id.iv_close);
        rlTop = (RelativeLayout) $(R.id.rl_top);
        ivShare = (CustomImageView) $(R.id.iv_share);
        ivLogo = (CustomImageView) $(R.id.iv_logo);
        iv_code = (CustomImageView) $(R.id.iv_code);
        tvChangeImg = (TextView) $(R.id.tv_change_img);
        rlShareInfo = (RelativeLayout) $(R.id.rl_share_info);
        btnShare = (Button) $(R.id.btn_share);

        // Example: 1080px display at density 3 gives 1080 − 120 = 960px for both the card height
        // and the popup width.
        int screenWidth = DensityUtils.getDisplayWidth();
        this.screenWidth = screenWidth - DensityUtils.dip2px(40);
        ViewGroup.LayoutParams params = rlShareInfo.getLayoutParams();
        // LayoutParams are changed in place during onCreate, before the first layout pass, so the
        // new height applies without calling setLayoutParams.
        params.height = this.screenWidth;
    }

    /**
     * 跳转分享页分享截图
     */
    public void shareInfo() {
        // A null or empty path, for example from a failed save, skips sharing.
        if (null != path && !"".equals(path)) {
            ShareTemp shareTemp = new ShareTemp();
            // The image is passed by local file path, not by URL.
            shareTemp.imageUrl = null;
            shareTemp.inBottom = false;
            shareTemp.pageName = getClass().getName();
            //标题设为页面title
            shareTemp.pageTitle = getTitle().toString();
            shareTemp.setImagePth(path);
            CoachNavigationUtils.goToShareActivity(this, shareTemp, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the change-image text hidden before the capture.
        tvChangeImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the close icon, goes through finish and gets the slide-out
        // animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
