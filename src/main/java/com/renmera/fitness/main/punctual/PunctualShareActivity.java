/*
 * Builds a shareable daily check-in card for the date passed as "SportDate": today's card comes
 * from getShareInfo and any other day's from getShareHistory, and both feed setData, which fills
 * the background image, avatar, texts, date block, check-in label and QR code. For today it also
 * reports a view and, when the card is not yet checked in, checks in through clockCard and plays
 * the animations. Tapping the share icon switches the card into its share look, snapshots
 * rlShareInfo into a saved image and opens the share screen; onResume switches the look back. A
 * share event from the event bus while showing today reports the share.
 */
package com.renmera.fitness.main.punctual;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.bean.PunctualShareResult;
import com.renmera.fitness.main.punctual.bean.PunctualShareWrapper;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.share.model.ShareMediaHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分享打卡卡片页面
 */
public class PunctualShareActivity extends AbsActivity implements TopLayout.TopLayoutClickCallBack {

    CustomImageView ivBg;
    RelativeLayout rlShareInfo;
    TextView tvDay;
    TextView tvClock;
    TextView tvNotClock;
    ImageView ivCode;
    CustomImageView ivUserHeader;
    TextView tvDesc;
    TextView tvDesc1;
    TextView tvYear;
    View vLine;
    View vLine1;
    TopLayout topLayout;
    LottieAnimationView laSecond;
    LottieAnimationView laFirst;
    View viewShadow;
    ImageView ivLogo;
    View v;
    /**
     * Whether the card counts as checked in; set in setData and after a successful clockCard, and
     * read by showOrHide(false) to choose which label to restore after sharing.
     */
    boolean isClock = false;

    /**
     * Card content for either load path; stays null until a load succeeds, and createShare does
     * nothing while it is null.
     */
    PunctualShareResult.HappyCardConf cardInfo;
    UserInfoBean.UserInfoDetail userDetail;
    private String createDate;
    /**
     * Decided once in initView from the SportDate extra; it chooses the endpoint in loadData and
     * the branch in setData, and gates share reporting in onEvent.
     */
    private boolean isToday = false;
    /**
     * Only filled by getShareInfo, so it stays null on the history path; it supplies today's
     * check-in status and QR link.
     */
    PunctualShareResult.HappyCardAct cardAct;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_punctual_share;
    }

    @Override
    protected void setStatusColor(int color) {
        // Ignores the requested color and always passes white.
        super.setStatusColor(R.color.white);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; onEvent then receives posted objects and filters
        // them by type.
        EventBusManager.getInstance().register(this);
        initView();
    }

    private void initView() {
        viewShadow = $(R.id.view_shadow);
        v = $(R.id.v);
        topLayout = (TopLayout) $(R.id.top_layout);
        vLine = $(R.id.v_line);
        tvDay = (TextView) $(R.id.tv_day);
        ivUserHeader = (CustomImageView) $(R.id.iv_user_header);
        tvDesc = (TextView) $(R.id.tv_desc);
        vLine1 = $(R.id.v_line1);
        tvDesc1 = (TextView) $(R.id.tv_desc1);
        ivCode = (ImageView) $(R.id.iv_code);
        ivBg = (CustomImageView) $(R.id.iv_bg);
        rlShareInfo = (RelativeLayout) $(R.id.rl_share_info);
        tvClock = (TextView) $(R.id.tv_clock);
        tvNotClock = (TextView) $(R.id.tv_not_clock);
        laSecond = (LottieAnimationView) $(R.id.la_second);
        laFirst = (LottieAnimationView) $(R.id.la_first);
        ivLogo = (ImageView) $(R.id.iv_logo);
        tvYear = (TextView) $(R.id.tv_year);

        topLayout.setTopLayoutClickCallBack(this);
        topLayout.showIvFunction(R.mipmap.commonui_share1_black);

        createDate = getIntent().getStringExtra("SportDate");
        isToday = DateTimeUtil.isToday(createDate);

        userDetail = UserInfoManager.getInstance().getUserDetail();
        // Without a user detail the method stops here, so no request is made and setData never
        // runs; setData reads the avatar from userDetail without a null check.
        if (userDetail == null) return;

        loadData();
        setUI();
    }

    private void setUI() {
        // Sets the background image height to display width minus 40dp, e.g. a 1080px wide screen
        // at density 3 gives 1080 − 120 = 960px.
        int width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);
        if (ivBg.getLayoutParams() != null) {
            ivBg.getLayoutParams().height = width;
        }
    }

    // 无数据时需重载方法
    @Override
    protected void reloadData() {
        // Retrying from an error view runs loadData again, which picks the endpoint by isToday.
        super.reloadData();
        loadData();
    }

    private void loadData() {
        if (isToday) {
            getShareInfo();
        } else {
            getShareHistory();
        }

    }

    private void getShareHistory() {
        // On the history path the whole response data is the card configuration; cardAct is left
        // untouched.
        pend(PunctualApi.getShareHistory(createDate, new ApiCallback<PunctualShareWrapper>() {
            @Override
            public void onSuccess(PunctualShareWrapper result) {
                cardInfo = result.getData();
                setData();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                // Server-side errors show the page error view, while transport failures below show
                // the network error view.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                showNetErrorView();
            }
        }));
    }


    // 获取分享数据
    private void getShareInfo() {
        pend(PunctualApi.getShareInfo(new ApiCallback<PunctualShareResult>() {
            @Override
            public void onSuccess(PunctualShareResult elementApiResponse) {
                // Today's response carries both the card configuration and the check-in record.
                cardInfo = elementApiResponse.getData().getHappyCardConf();
                cardAct = elementApiResponse.getData().getHappyCardAct();
                setData();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                showNetErrorView();
            }
        }));
    }

    private void setData() {
        // The content view is shown even when cardInfo is null; that case falls to the else
        // branch, which only shows the not-checked-in label.
        showContentView();
        if (cardInfo != null) {

            if (!TextUtils.isEmpty(cardInfo.getImgUrl())) {
                // Rounds only the top corners of the background image.
                ImageLoadFactory.getLoad().loadRoundImage(ivBg, cardInfo.getImgUrl(), GlideRoundCornersTransformation.CornerType.TOP);
            }
            if (!TextUtils.isEmpty(userDetail.getQiniu_avatar())) {
                ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader, userDetail.getQiniu_avatar());
            }

            tvDesc.setText(cardInfo.getDescribes());
            tvDesc1.setText(cardInfo.getAbstracts());

            String time;
            if (isToday) {
                time = DateTimeUtil.DateFormat4(new Date(), "yyyy-MM-dd");
                // 进入分享页上报浏览
                lookCard(cardInfo.getId(), "1");

                // Status 1 on today's record means already checked in; otherwise clockCard is
                // sent, and isClock becomes true and the animations play only once that request
                // succeeds.
                if (cardAct != null && cardAct.getStatus() == 1) {
                    isClock = true;
                    tvClock.setVisibility(View.VISIBLE);
                } else {
                    isClock = false;
                    clockCard(cardInfo.getId());
                }

                if (cardAct != null && !TextUtils.isEmpty(cardAct.getQrUrl())) {
                    // Encodes the link into a QR bitmap, falling back to the bundled default11
                    // image when the encoder returns null.
                    Bitmap bitmap = QrCodeEncoder.generateQRCode(cardAct.getQrUrl());
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default11);
                    }
                    ivCode.setImageBitmap(bitmap);
                }

            } else {
                // Past cards take their displayed date from the card's own createDate rather than
                // from the requested date.
                time = DateTimeUtil.DateFormat3(cardInfo.getCreateDate(), "yyyy-MM-dd");
                // For past cards both labels are toggled explicitly from the card's status, 1
                // meaning checked in.
                if (cardInfo.getStatus() == 1) {
                    isClock = true;
                    tvClock.setVisibility(View.VISIBLE);
                    tvNotClock.setVisibility(View.GONE);
                } else {
                    isClock = false;
                    tvClock.setVisibility(View.GONE);
                    tvNotClock.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(cardInfo.getQrUrl())) {
                    Bitmap bitmap = QrCodeEncoder.generateQRCode(cardInfo.getQrUrl());
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default11);
                    }
                    ivCode.setImageBitmap(bitmap);
                }
            }

            UiHelper.changeNumBold(tvYear);
            UiHelper.changeNumBold(tvDay);

            // The time must look like year-month-day with two dashes: the month part between them
            // goes through showTime and sits above the year part, and the day part after the last
            // dash goes to tvDay; a month part of "07" shows "July".
            tvYear.setText(showTime(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"))) + "\n" + time.substring(0, time.indexOf("-")));
            tvDay.setText(time.substring(time.lastIndexOf("-") + 1, time.length()));
        } else {
            // With no card data nothing else is filled and the card is treated as not checked in.
            isClock = false;
            tvNotClock.setVisibility(View.VISIBLE);
        }
    }

    // 进入分享页，自动打卡
    private void clockCard(String id) {
        // Only success is handled; a failed check-in leaves isClock false and plays no animation.
        pend(PunctualApi.clockCard(id, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean elementApiResponse) {
                isClock = true;
                openAnimation();
            }
        }));
    }

    /**
     * Shows and starts both animations.
     */
    private void openAnimation() {
        laFirst.setVisibility(View.VISIBLE);
        laFirst.playAnimation();
        laSecond.playAnimation();
        laSecond.setVisibility(View.VISIBLE);
    }

    // 上报分享看点
    private void lookCard(String id, String status) {
        // Reports a view with status "1" or a share with status "2"; the response is ignored.
        pend(PunctualApi.lookOrShare(id, status, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean elementApiResponse) {

            }
        }));
    }

    /**
     * Maps a two-digit month to its English abbreviation; any other text, such as "7" without a
     * leading zero, gives an empty string.
     */
    private String showTime(String mouth) {
        switch (mouth) {
            case "01":
                return "Jan.";
            case "02":
                return "Feb.";
            case "03":
                return "Mar.";
            case "04":
                return "Apr.";
            case "05":
                return "May";
            case "06":
                return "June";
            case "07":
                return "July";
            case "08":
                return "Aug.";
            case "09":
                return "Sept.";
            case "10":
                return "Oct.";
            case "11":
                return "Nov.";
            case "12":
                return "Dec.";
            default:
                return "";
        }
    }

    /**
     * True from createShare until the next onResume, which restores the normal look and clears it.
     */
    boolean isShare = false;

    @Override
    public void onClick(View v) {
        // Only the share icon starts a share, but every click is tracked.
        if (v.getId() == R.id.iv_function) {
            createShare();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void createShare() {
        if (cardInfo == null) {
            return;
        }
        // Set before the asynchronous work so that onResume, after the share screen returns, knows
        // to restore the normal look.
        isShare = true;
        viewShadow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_share_shadow2));
        rlShareInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        // Reveals the QR code and logo and hides the check-in labels so the snapshot shows the
        // share layout.
        showOrHide(true);
        ImageLoadFactory.getLoad().loadImageFadeAway(ivBg, cardInfo.getImgUrl());

        // Loads the small-size image and, once ready, places it into the inner iv_image view so
        // the snapshot taken right after includes it.
        Glide.with(this)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, cardInfo.getImgUrl()))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ImageView imageView = ivBg.findViewById(R.id.iv_image);
                        imageView.setImageDrawable(resource);


                        // Captures rlShareInfo through its drawing cache as the bitmap to be
                        // saved.
                        rlShareInfo.setDrawingCacheEnabled(true);
                        rlShareInfo.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(rlShareInfo.getDrawingCache());

                        if (bitmap != null) {
                            // Storage permission is required before saving; on grant the bitmap is
                            // saved, path is set and shareInfo runs, and on denial a settings
                            // dialog is shown and nothing is shared.
                            PermissionManager.requestPermission(PunctualShareActivity.this, new PermissionManager.PermissionResultCallback() {
                                @Override
                                public void onGranted(List<String> permissions) {
                                    path = ImageSaver.saveBitmap(bitmap);
                                    shareInfo();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    PermissionManager.showStoragePerssionSettingDialog(PunctualShareActivity.this);
                                }
                            }, PermissionConstants.STORAGE);
                        }

                    }
                });
    }


    /**
     * File path of the last saved card image, set only after permission is granted.
     */
    String path;

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    public void shareInfo() {
        // Does nothing when saving produced no path.
        if (path != null && !"".equals(path)) {
            ShareTemp shareBean = new ShareTemp();
            shareBean.imageUrl = null;//分享直接传图片不传imageUrl
            shareBean.inBottom = false;
            shareBean.pageName = getClass().getName();
            shareBean.pageTitle = getTitle().toString();
            shareBean.setImagePth(path);

            ShareManager.goToShareActivity(this, shareBean, false);
        }
    }

    /**
     * True gives the share look and false the normal look, where the restored label depends on
     * isClock; laSecond is hidden either way.
     */
    private void showOrHide(boolean isShow) {
        if (isShow) {
            laSecond.setVisibility(View.GONE);
            tvClock.setVisibility(View.GONE);
            tvNotClock.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
            ivCode.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
            laSecond.setVisibility(View.GONE);
            ivCode.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            if (isClock) {
                tvClock.setVisibility(View.VISIBLE);
            } else {
                tvNotClock.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every posted object arrives here; only a ShareMediaWrapper event while showing today's card
     * reports a share with status "2".
     */
    @Subscribe
    public void onEvent(Object object) {
        // 收到分享事件后，上报分享
        if (object instanceof ShareMediaHolder.ShareMediaWrapper && isToday) {
            lookCard(cardInfo.getId(), "2");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return from the share flow, restores the normal backgrounds, the rounded image, the
        // shadow and the labels.
        if (isShare) {
            rlShareInfo.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_white_corners6));

            if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getImgUrl())) {
                ImageLoadFactory.getLoad().loadRoundImage(ivBg, cardInfo.getImgUrl(), GlideRoundCornersTransformation.CornerType.TOP);
            }
            viewShadow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_share_shadow));
            showOrHide(false);
            isShare = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
