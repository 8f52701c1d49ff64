/*
 * Shows the signed-in user's personal QR card: a decorative top image, a circular avatar, the user
 * name, and a QR bitmap built on the device from a download-page URL that carries a deep link to
 * that user's page. afterCreate runs showContentView, then initBundle, then initView, and that
 * order matters because initView reads the userid that initBundle stores. Tapping the back image
 * closes the screen.
 */
package com.renmera.sns.activity.toolpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.config.AppConfig;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLEncoder;

@Logable(id = "PersonalQRCode")
@Route(path = "/club/qrcode")
public class CirclePersonalQrcodeActivity extends AbsActivity {
    /**
     * Header back button; its click listener finishes the activity.
     */
    private ImageView backImageview;
    private ImageView mCustomeiamgeQrcodeMainImg;
    private CustomImageView mCustomeimgCircleActivityHeaderImg;
    private CustomImageView mFlActivityQrcodepageTopBack;
    /**
     * Session user id placed in the QR deep link; set by initBundle and read by initView.
     */
    private String userid;
    private TextView usernameTxt;

    @Override
    protected int getContentViewId() {
        return R.layout.circle_person_home_qrcode_activitynew;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        showContentView();
        // Must run before initView, since the QR string is built from userid.
        initBundle(bundle);
        initView();
    }

    /**
     * Extends the base status colour call by turning on status-bar tinting through
     * SystemBarTintManager.
     */
    @Override
    public void setStatusColor(int i) {
        super.setStatusColor(i);
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initBundle(intent.getExtras());
    }

    /**
     * The bundle argument is not read; the id always comes from the current user session.
     */
    public void initBundle(Bundle bundle) {
        this.userid = UserSessionUtils.getUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        this.mFlActivityQrcodepageTopBack = (CustomImageView) findViewById(R.id.fl_activity_qrcodepage_top_back);
        this.mCustomeimgCircleActivityHeaderImg = (CustomImageView) findViewById(R.id.customeimg_circle_activity_header_img);
        this.mCustomeiamgeQrcodeMainImg = (ImageView) findViewById(R.id.customeiamge_qrcode_main_img);
        this.backImageview = (ImageView) findViewById(R.id.img_circle_activity_header_back);
        this.usernameTxt = (TextView) findViewById(R.id.customeiamge_qrcode_username_txt);
        // Both listener callbacks return false, so Glide goes on with its normal handling and
        // still sets the image or the failure state on the target.
        ImageLoadFactory.getLoad().loadImageFadeAway(this.mFlActivityQrcodepageTopBack, "http://apk.example/cir.png", new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                return false;
            }
        });
        // The avatar URL is sized through the CDN helper to a 75dp square, converted to pixels for
        // this screen, so the server returns an image fitted to the view.
        String imageUrl = CDNUtils.getImageUrl(UserSessionUtils.getSelfHeadImg(), DensityUtils.dip2px(75), DensityUtils.dip2px(75));
        ImageLoadFactory.getLoad().loadCircleImage(this.mCustomeimgCircleActivityHeaderImg, imageUrl, R.mipmap.icon_circle_user_portrait);
        // The inner deep link is URL-encoded so that its own "?userId=" query stays one value of
        // the lkrouter parameter and is not split into the outer URL's query. The QR is generated
        // locally from the H5 host and needs no network call.
        this.mCustomeiamgeQrcodeMainImg.setImageBitmap(QrCodeEncoder.generateQRCode(AppConfig.getH5Host() + "/multiple/download.html?lkrouter=" + URLEncoder.encode("exampleapp://app.example/club/userPage?userId=" + this.userid)));
        this.usernameTxt.setText(UserSessionUtils.getSelfUserName());
        this.backImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to both trackers, one before and one after finish, so it
                // is recorded either way.
                Tracker.onClick(view);
                CirclePersonalQrcodeActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
