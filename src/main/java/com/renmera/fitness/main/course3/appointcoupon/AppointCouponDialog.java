/*
 * Shows a coupon promotion dialog whose background image and share content come from the
 * AppointCouponDialogBean passed in, and lets the user share it to WeChat friends or WeChat
 * Moments. onCreate inflates the layout, wires the click handlers, loads the window image and then
 * builds the ShareTemp. Each share click first reports the share to the server and then hands the
 * ShareTemp to ShareManager. When the bean is null the dialog still shows, but no image is loaded
 * and both share buttons do nothing because temp stays null.
 */
package com.renmera.fitness.main.course3.appointcoupon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.business.http.SuccessObserver;
import com.renmera.business.view.UserIconFontTextView;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.AppointCouponDialogBean;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AppointCouponDialog extends Dialog  {

    private final AppointCouponDialogBean data;
    private ImageView mImgBg;
    private View mFakeBtnLeft;
    private View mFakeBtnRight;
    private UserIconFontTextView mTvClose;
    /**
     * Built once in initData from the bean. It stays null when no bean was given, and that null is
     * what disables both share handlers.
     */
    private ShareTemp temp;
    private final String classId;
    private Activity mActivity;

    public AppointCouponDialog(Activity activity, AppointCouponDialogBean data, String classId) {
        super(activity, R.style.appoint_coupon_dialog);
        this.data = data;
        this.classId = classId;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appoint_coupon);
        // initView must run first, because bindView loads into mImgBg and that field is only
        // assigned in initView.
        initView();
        bindView();
        initData();
    }

    private void initData() {
        if(data == null) return;
        temp = new ShareTemp();
        temp.shareUrl = data.getShareLink();
        temp.shareTitle = data.getPageConfig().getShareTitle();
        temp.content = data.getPageConfig().getShareSubTitle();
        temp.imageUrl = data.getPageConfig().getShareAbstractImgUrl();
    }

    private void initView() {
        mImgBg = findViewById(R.id.img_bg);
        mFakeBtnLeft = findViewById(R.id.fake_btn_left);
        mFakeBtnRight = findViewById(R.id.fake_btn_right);
        mTvClose = findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The left area shares to WeChat friends and the right area to WeChat Moments. Unlike the
        // close button, neither of them dismisses the dialog.
        mFakeBtnLeft.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            handleWxFriendShare();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mFakeBtnRight.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            handleWxCircleShare();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void reportShare(){
        if(data==null) return;
        // Records the share with the bean's id, fission rule id and share code plus the class id.
        // The response is ignored, and the request is sent before the share sheet opens, so the
        // report does not depend on how the share ends.
        CourseRequests.saveActivityShareInfoByUser(data.getId(),data.getFissionRuleId(),data.getShareCode(),classId)
                .subscribeWith(new SuccessObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                    }
                });
    }

    private void handleWxCircleShare() {
        if (temp == null) return;
        reportShare();
        ShareManager.performShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, temp, null);
    }

    private void handleWxFriendShare() {
        if (temp == null) return;
        reportShare();
        ShareManager.performShare(mActivity, SHARE_MEDIA.WEIXIN, temp, null);
    }

    private void bindView() {
        if (this.data ==null) return;
        ImageFactory.start()
                .imageview(mImgBg)
                .fromUrl(data.getPageConfig().getWindowImg())
                .originSize(IImage.OriginSize.NORMAL)
                .scaleType(IImage.ScaleType.CenterCrop)
                .load();
    }

    @Override
    public void show() {
        // Skips showing when the owning activity is finishing or destroyed, since the dialog
        // window cannot be attached to it then.
        if(mActivity.isDestroyed() || mActivity.isFinishing()) return;
        super.show();
    }
}
