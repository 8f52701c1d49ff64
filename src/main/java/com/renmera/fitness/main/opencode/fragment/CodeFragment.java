/*
 * Shows a door-opening QR code for one store and waits until the door reports open. onCreateView
 * fetches the landing link and background art, then calls generateCode, whose callback inflates
 * either an error stub or the code stub. The first code render starts two timers: one regenerates
 * the code at the configured interval, the other polls open state each second, and both post onto
 * mHandler. A poll reply with data stops the timers, writes analytics into the host activity's
 * analysisHashMap and routes to mLandingUrl, while twenty "not yet open" replies show a bubble and
 * stop polling instead. API errors lead to a failure landing page, an error card or a paid-card
 * dialog, risk-control cancel events from the event bus swap in a risk card, and teardown is split
 * between onDestroyView and onDestroy.
 */
package com.renmera.fitness.main.opencode.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.transition.Transition;
import com.common.business.api.RequestParamsHelper;
import com.common.business.base.BaseFragment;
import com.common.business.riskcontrol.RiskControlCallback;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.business.bigmember.BigMemberManager;
import com.renmera.business.bigmember.ShowBigMemberMsgDialog;
import com.renmera.business.utils.TimeUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.commonui.view.bubble.BubbleLayout;
import com.renmera.exerciseplan.feature.sporttab.fragment.SportTabFragment;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.log.OpenDoorLogHelper;
import com.renmera.fitness.main.opencode.CodeExpandShowActivity;
import com.renmera.fitness.main.opencode.OpenCodeActivity;
import com.renmera.fitness.main.opencode.OpenDoorLandingDialogActivity;
import com.renmera.fitness.main.opencode.analytics.OpenDoorAnalytics;
import com.renmera.fitness.main.opencode.bean.GenerateOpenCodeBean;
import com.renmera.fitness.main.opencode.bean.LandingUrlBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeBackgroundBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.fitness.main.opencode.bean.OpenDoorHealthStoreBean;
import com.renmera.fitness.main.opencode.bean.OpenDoorLandingRedirectBean;
import com.renmera.fitness.main.opencode.bean.PollOpenStateBean;
import com.renmera.fitness.main.opencode.event.QrSerialState;
import com.renmera.fitness.main.opencode.healthcode.CodeHealthCodeCheckActivity;
import com.renmera.fitness.main.opencode.request.OpenDoorConfigRequest;
import com.renmera.fitness.main.opencode.request.OpenDoorRequest;
import com.renmera.fitness.main.opencode.ui.OpenCodeButtonUi;
import com.renmera.fitness.main.opencode.ui.OpenDoorViewUtils;
import com.renmera.fitness.security.UserVerifyDialogManager;
import com.renmera.renmera_secure_business.zenbedex.RiskCenterRequests;
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexBeanMarker;
import com.renmera.log.LeoLog;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.net.ApiCallback;
import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimestampCallback;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements RiskControlCallback so that, once handed to UserVerifyDialogManager through a weak
 * reference, riskControlResume can regenerate the code after a risk block is lifted.
 */
public class CodeFragment extends BaseFragment implements RiskControlCallback {
    /**
     * Host cast in onAttach; the cast assumes the host is an Activity and throws otherwise.
     */
    private Activity mContext;
    /**
     * Non-null only when the host is OpenCodeActivity; analytics writes, error UI and open-success
     * routing are skipped when it is null.
     */
    private OpenCodeActivity activity;
    private ImageView iv_open_code_bg;
    private ImageView iv_open_code_top_bg;
    /**
     * Each stub can be inflated once; viewStubCodeInit and viewStubErrorInit record that for the
     * code and error stubs, while viewstub_risk is checked through its parent.
     */
    private ViewStub viewstub_code;
    private ViewStub viewstub_error;
    private ViewStub viewstub_risk;
    private ProgressBar pb;
    private RoundRelativeLayout rl_content;

    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_msg;
    private ImageView iv_image_tag;
    private LinearLayout ll_bottom;
    private TextView tv_error_code_txt;

    private ImageView customeiamge_qrcode_main_img;
    private RoundRelativeLayout layout_customeiamge_qrcode_main_img;
    /**
     * Store passed to getInstance; used by every regeneration, the health-code lookup, the
     * first-render store id and the voice tip.
     */
    private OpenCodeStorelistResponseData.StoreInfo storeListBean;
    /**
     * Store that riskControlResume regenerates for; reset to storeListBean whenever the resume
     * hook is registered again.
     */
    private OpenCodeStorelistResponseData.StoreInfo riskControlResumeBean;
    /**
     * Views inside the stubs are looked up from this root after each stub inflates.
     */
    private View rootView;
    // 门店id
    private String store_ids = "";
    /**
     * codeTimer and codeTask regenerate the code on a schedule, and openTimer and openTask poll
     * open state; all four are created together on the first code render of a view and cancelled
     * in onDestroyView.
     */
    private Timer codeTimer;
    private TimerTask codeTask;
    private Timer openTimer;
    private TimerTask openTask;
    /**
     * Bound to the looper of the thread that constructs the fragment; the timer tasks run on Timer
     * threads and post through it, so generateCode and pollOpenState are started from that thread.
     */
    private Handler mHandler = new Handler();
    private CustomImageView customeimg_circle_activity_header_img;
    // 开门状态轮询达到该次数仍未开门时提示，约20s
    private int OPEN_STATE_POLL_NEED_TIP_COUNT = 20;
    // 轮询开门状态的次数
    private int openStatePollingCount;
    private TextView storeNameTxt;
    private CustomTextView storeSwithBtn;
    private BubbleLayout bubbleLayout;
    /**
     * Set once the error or code stub has been inflated into the current view; reset in
     * onDestroyView so a recreated view inflates its own stubs.
     */
    private boolean viewStubErrorInit;
    private boolean viewStubCodeInit;
    private ImageView bubbleImg;
    private TextView riskTxt;
    private TextView riskBtn;
    /**
     * Last error response from generateCode, kept so the paid-card button can reopen its dialog; a
     * later success or network failure clears it to null.
     */
    private ApiResponse lastNetModel;
    /**
     * Ensures the open-success analytics are written only once per fragment.
     */
    private boolean openStoreSuccess = false;
    /**
     * Ensures the API and parse durations are recorded only for the first successful generate.
     */
    private boolean openCodeGenerateSuccess = false;
    /**
     * True until the first display outcome is logged; it also gates beginTime, so a recreated view
     * keeps the original start.
     */
    private boolean isFirstCreate = true;
    /**
     * Start time for the display latency; while it is 0 the logged latency is 0.
     */
    private long beginTime = 0;

    /**
     * 二维码生成时间
     */
    private long generateQRCodeTimeStamp;

    /**
     * When mLandingUrl equals this link, ignoring case, open success shows the landing dialog
     * instead of finishing the activity.
     */
    private String SPORT_TAB_PAGE = "lekefitness://app.renmera.com/platform/main?tab_index=1&showBottomFloatLayer=1";
    /**
     * Routed to on open success; it starts equal to the sport tab link and can be replaced by
     * getLandingUrl or, failing that, by getRedirectUrl, so a poll success before either reply
     * routes to the start value.
     */
    private String mLandingUrl = "lekefitness://app.renmera.com/platform/main?tab_index=1&showBottomFloatLayer=1";

    /**
     * Stores the store info in a field; a null store means generateCode sends no code parameter.
     */
    public static Fragment getInstance(OpenCodeStorelistResponseData.StoreInfo storeListBean) {
        CodeFragment codeFragment = new CodeFragment();
        codeFragment.storeListBean = storeListBean;
        return codeFragment;
    }

    /**
     * Keeps the host twice: as a plain Activity for routing and brightness, and as
     * OpenCodeActivity for analytics.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
        if (context instanceof OpenCodeActivity) {
            activity = (OpenCodeActivity) context;
        }
    }

    /**
     * Store name shown on error cards and sent to the failure landing page; set in onCreateView
     * and refreshed on code 210008.
     */
    private String storeName;

    /**
     * Order matters: initView runs before any request because the callbacks write to those views,
     * and the resume hook is registered before the first generate so a risk block on that call can
     * be resumed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first creation stamps beginTime, so the latency counts from the first view.
        if (isFirstCreate) {
            beginTime = System.currentTimeMillis();
        }
        rootView = inflater.inflate(R.layout.fragment_open_code, container, false);

        // Falls back to an empty string when no store was given.
        if (this.storeListBean != null) {
            storeName = this.storeListBean.getStoreName();
        }else{
            storeName = "";
        }

        initView(rootView);
        // Subscribes onEvent for risk-control cancel events; unregistered only in onDestroy.
        EventBusManager.getInstance().register(this);
        // 1.0 lies in the range (0, 1], so the window is forced to full brightness while the code
        // is shown.
        changeAppBrightness(mContext, 1.0f);
        getLandingUrl();
        getCodeBackgroundImage();
        // The weak reference lets the manager call back without holding the fragment; onDestroy
        // clears it.
        UserVerifyDialogManager.INSTANCE.setIRiskControlResumeActionImpl(new WeakReference(this));

        // The resume target is the same store as the first generate.
        riskControlResumeBean = storeListBean;
        generateCode(riskControlResumeBean);
        // Sends the getQRcode risk event once at view creation; each normal render sends it again.
        sendShumeiGeneralReq();

        return rootView;
    }

    /**
     * zenbedex 请求
     */
    private void postZenbedexRequest() {
        // Risk request tagged with the store id, or an empty string without a store; the reply is
        // ignored. It is sent after a paid-card unlock and on each open success reply.
        RiskCenterRequests.postZenbedexRequest(new ApiCallback<ZenbeDexBeanMarker>() {
            @Override
            public void onSuccess(ZenbeDexBeanMarker o) {

            }
        }, RequestParamsHelper.builder()
                .custom("event_id", "Click_android_20211110")
                .custom("event_type", "Click")
                .custom("ext_store", this.storeListBean == null ? "" : this.storeListBean.getStoreId()));
    }

    /**
     * Second source for the landing link, used only when getLandingUrl yields nothing; an empty
     * redirect or a failed call keeps the current mLandingUrl.
     */
    private void getRedirectUrl() {
        pend(OpenDoorConfigRequest.getRedirectInfo(new ApiCallback<OpenDoorLandingRedirectBean>() {
            @Override
            public void onSuccess(OpenDoorLandingRedirectBean o) {
                if (o != null && o.getData() != null) {
                    if (!TextUtils.isEmpty(o.getData().getRedirectUrl())) {
                        mLandingUrl = o.getData().getRedirectUrl();
                        LogUtils.d("OpenDoorAnalysisKey", "redirectUrl:" + mLandingUrl);
                    }
                }

            }
        }));
    }

    /**
     * 获取落地页
     */
    private void getLandingUrl() {
        // A non-empty link replaces mLandingUrl; an empty body, an API error or a network failure
        // each fall through to getRedirectUrl.
        pend(OpenDoorConfigRequest.getLandingUrl(new ApiCallback<LandingUrlBean>() {
            @Override
            public void onSuccess(LandingUrlBean o) {
                if (o != null && o.data != null && (!TextUtils.isEmpty(o.data.redirectUrl))) {
                    mLandingUrl = o.data.redirectUrl;
                    LogUtils.d("OpenDoorAnalysisKey", "mLandingUrl:" + mLandingUrl);
                } else {
                    LogUtils.d("OpenDoorAnalysisKey", "getRedirectUrl while landingUrl is null");
                    getRedirectUrl();
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                LogUtils.d("OpenDoorAnalysisKey", "getRedirectUrl while landingUrl onError");
                getRedirectUrl();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request failure) {
                LogUtils.d("OpenDoorAnalysisKey", "getRedirectUrl while landingUrl onFailure");
                getRedirectUrl();
            }
        }));
    }

    /**
     * 获取开门码背景图片
     */
    private void getCodeBackgroundImage() {
        // Loads up to three images: the outer background, the top word image and the card
        // background. A missing body, API error or network failure only restores the default outer
        // background and leaves the other two untouched.
        pend(OpenDoorConfigRequest.openCodeBackground(new ApiCallback<OpenCodeBackgroundBean>() {
            @Override
            public void onSuccess(OpenCodeBackgroundBean bean) {
                if (bean != null && bean.getData() != null) {
                    OpenCodeBackgroundBean.BackgroundData data = bean.getData();

                    // 背景图片
                    if (!TextUtils.isEmpty(data.getOutsideBackgroundUrl()) && isQiNiuUrl(data.getOutsideBackgroundUrl())
                            && !data.getOutsideBackgroundUrl().endsWith("gif") && getActivity() != null) {
                        // Reached only for a non-empty URL on an allowed host that does not end in
                        // gif, while the fragment is attached; the URL is sized for a large origin
                        // by ImageUrlUtils.
                        com.bumptech.glide.Glide.with(CodeFragment.this).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, data.getOutsideBackgroundUrl())).into(iv_open_code_bg);
                    } else {
                        // Any failed check above lands here, including a gif or a foreign host,
                        // and the bundled drawable is used.
                        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.bg_open_code);
                        if (backgroundDrawable != null) {
                            iv_open_code_bg.setBackground(backgroundDrawable);
                        }
                    }

                    // 顶部文字图
                    if (!TextUtils.isEmpty(data.getWordUrl()) && isQiNiuUrl(data.getWordUrl()) && getActivity() != null) {
                        // Unlike the two backgrounds, the word image accepts gifs and has no
                        // fallback when rejected.
                        com.bumptech.glide.Glide.with(CodeFragment.this).load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, data.getWordUrl())).into(iv_open_code_top_bg);
                    }

                    // 内容区域的背景图片
                    if (!TextUtils.isEmpty(data.getInsideBackgroundUrl()) && isQiNiuUrl(data.getInsideBackgroundUrl())
                            && !data.getInsideBackgroundUrl().endsWith("gif") && getActivity() != null) {
                        // A CustomTarget is used so the drawable becomes rl_content's background
                        // rather than an ImageView source; clearing the load leaves that
                        // background in place.
                        com.bumptech.glide.Glide.with(CodeFragment.this).load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, data.getInsideBackgroundUrl())).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                rl_content.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                    }
                } else {
                    // A body without data falls back the same way as a failure.
                    setDefaultCodeBackground();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request failure) {
                setDefaultCodeBackground();
            }

            @Override
            public void onError(ApiResponse response) {
                setDefaultCodeBackground();
            }
        }));
    }

    /**
     * 是否是自己的七牛云链接
     *
     * @param url 链接
     * @return true:是， false:不是
     */
    private boolean isQiNiuUrl(String url) {
        // Null or empty URLs are rejected before the host test.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A plain substring match on two fixed host names, not a parsed host comparison.
        if (url.contains("cdn.renmera.com") || url.contains("img.renmera.com")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置默认的背景
     */
    private void setDefaultCodeBackground() {
        // 未关联Context时不处理，避免空指针
        if (getContext() == null) {
            return;
        }

        // Only the outer background is reset; the top and card images keep whatever they had.
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.bg_open_code);
        if (backgroundDrawable != null) {
            iv_open_code_bg.setBackground(backgroundDrawable);
        }
    }

    /**
     * The resume callback regenerates for riskControlResumeBean, which every registration sets to
     * storeListBean.
     */
    @Override
    public void riskControlResume() {
        //风控放开后重新生成开门码
        generateCode(riskControlResumeBean);
    }

    /**
     * Requests a fresh code for the store and renders one of three outcomes: an entry-denied card,
     * a QR code, or an error path chosen by response code. The health-code check runs
     * synchronously after the request is queued, so it repeats on every timed refresh.
     */
    private void generateCode(OpenCodeStorelistResponseData.StoreInfo storeInfo) {
        HashMap<String, Object> params = new HashMap<>();
        // user_id is always sent empty; the code parameter is left out entirely when storeInfo is
        // null.
        params.put("user_id", "");
        if (storeInfo != null) {
            params.put("code", storeInfo.getQrcodeSerial());
        }
        // Start stamp for the API duration, compared later with the response stamp that
        // TimestampCallback supplies.
        final long generateCodeApiStartTimeStamp = TimeUtil.getCurrentTime();
        LogUtils.d("OpenDoorAnalysisKey", "app/api/v1/door/qrcode:---ApiStart:" + generateCodeApiStartTimeStamp);

        pend(OpenDoorRequest.generateOpenCode(params, new TimestampCallback<GenerateOpenCodeBean>(new ApiLinkTraceNode("OpenDoorPassive")) {

            @Override
            public void onSuccessWithResponseTimeStamp(GenerateOpenCodeBean generateOpenCodeBean, AnalysisBean timeStamp) {
                long getBeanTimeStamp = TimeUtil.getCurrentTime();
                LogUtils.d("OpenDoorAnalysisKey", "app/api/v1/door/qrcode:---ApiEnd:" + timeStamp.getResponseTimeStamp());
                LogUtils.d("OpenDoorAnalysisKey", "app/api/v1/door/qrcode:---getBean:" + getBeanTimeStamp);
                lastNetModel = null;
                // Three stamps give two durations: a start of 1000, a response of 1350 and a bean
                // of 1362 record 350 ms for the API and 12 ms for parsing.
                if (activity != null) {
                    if (!openCodeGenerateSuccess) {
                        /**
                         *  generateQRCodeAPIDuration:    对应到接口
                         *  generateQRCodeAPIJsonDuration:   对应json解析
                         */
                        activity.analysisHashMap.put("generateQRCodeAPIDuration", "" + (timeStamp.getResponseTimeStamp() - generateCodeApiStartTimeStamp));
                        activity.analysisHashMap.put("generateQRCodeAPIJsonDuration", "" + (getBeanTimeStamp - timeStamp.getResponseTimeStamp()));
                        openCodeGenerateSuccess = true;
                    }
                }
                // A body without data leaves the spinner and the layout as they were.
                if (generateOpenCodeBean.getData() == null) {
                    return;
                }
                // 隐藏加载进度
                pb.setVisibility(View.GONE);
                // Once data arrives the card is resized to full width with 33 dp side margins and
                // a 37.5 dp top margin; onEvent applies the same layout for the risk card.
                RelativeLayout.LayoutParams rl_content_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_content_lp.setMargins(DensityUtils.dip2px(33), DensityUtils.dip2px(37.5f), DensityUtils.dip2px(33), 0);
                rl_content.setLayoutParams(rl_content_lp);
                final GenerateOpenCodeBean.OpenCodeData openCodeData = generateOpenCodeBean.getData();
                // Entry is denied only when a button is supplied, can_enter is 0 and there is no
                // secret key; any other mix renders a QR code from the key.
                if (openCodeData.getButton() != null && openCodeData.getCan_enter() == 0 && TextUtils.isEmpty(openCodeData.getOpen_srcret_key())) {
                    // Only the first inflation fills the texts and buttons; later denials just
                    // show the stub again, so its content stays from whichever path inflated it
                    // first, the API error path included.
                    if (!viewStubErrorInit) {
                        viewstub_error.inflate();
                        tv_title = rootView.findViewById(com.renmera.log.R.id.tv_title);
                        tv_subtitle = rootView.findViewById(R.id.tv_subtitle);
                        tv_msg = rootView.findViewById(R.id.tv_msg);
                        iv_image_tag = rootView.findViewById(R.id.iv_image_tag);
                        ll_bottom = rootView.findViewById(R.id.ll_bottom);
                        tv_error_code_txt = rootView.findViewById(R.id.tv_error_code_txt);
                        tv_error_code_txt.setVisibility(View.GONE);
                        iv_image_tag.setVisibility(View.VISIBLE);
                        iv_image_tag.setImageResource(R.mipmap.ic_vip_empty);
                        viewStubErrorInit = true;
                        // These locals shadow the fields of the same names, so the storeNameTxt
                        // and storeSwithBtn fields stay as the code stub set them.
                        TextView storeNameTxt = rootView.findViewById(R.id.customeiamge_qrcode_store_name_txt);
                        TextView storeSwithBtn = rootView.findViewById(R.id.customeiamge_qrcode_switch_btn);
                        storeSwithBtn.setVisibility(View.VISIBLE);
                        storeNameTxt.setText(storeName);
                        // Opens store selection and marks the step in the passive-open trace.
                        storeSwithBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Analytics hooks bracket each click handler.
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
                                OpenDoorViewUtils.gotoSelectStore(mContext);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tv_title.setText(openCodeData.getTitle());
                        tv_subtitle.setText(openCodeData.getSubtitle());
                        tv_msg.setText(openCodeData.getMsgX());
                        // The button row is built by OpenCodeButtonUi from the response data.
                        OpenCodeButtonUi.setButtonUI(mContext, openCodeData, ll_bottom);
                    } else {
                        viewstub_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 生成二维码的时间戳记录
                    if (activity != null) {
                        // Overwritten on every successful render, so the later code-to-open
                        // duration is measured from the most recent refresh, not the first.
                        generateQRCodeTimeStamp=System.currentTimeMillis();
                        LogUtils.d("OpenDoorAnalysisKey","生成二维码的时间戳:"+generateQRCodeTimeStamp);
                        // Time from the activity's creation to this render, rewritten on each
                        // refresh.
                        activity.analysisHashMap.put("generateQRCodeTotalDuration", "" + (generateQRCodeTimeStamp - activity.activityOnCreateTimeStamp));
                    }
                    // 普通开门码
                    if (!viewStubCodeInit) {
                        // First render into this view: inflates the code stub, wires the clicks,
                        // loads the avatar and starts both timers. Later refreshes skip this block
                        // and only redraw the bitmap and the store name.
                        viewstub_code.inflate();
                        customeiamge_qrcode_main_img = rootView.findViewById(R.id.customeiamge_qrcode_main_img);
                        layout_customeiamge_qrcode_main_img = rootView.findViewById(R.id.layout_customeiamge_qrcode_main_img);
                        customeimg_circle_activity_header_img = rootView.findViewById(R.id.customeimg_circle_activity_header_img);
                        storeNameTxt = rootView.findViewById(R.id.customeiamge_qrcode_store_name_txt);
                        storeSwithBtn = rootView.findViewById(R.id.customeiamge_qrcode_switch_btn);
                        // The host can hide store switching.
                        if (activity != null && activity.isHiddenSwitchView()) {
                            storeSwithBtn.setVisibility(View.GONE);
                        } else {
                            storeSwithBtn.setVisibility(View.VISIBLE);
                        }

                        bubbleLayout = rootView.findViewById(R.id.customeiamge_qrcode_bubble);
                        bubbleImg = rootView.findViewById(R.id.customeiamge_qrcode_bubble_close_img);

                        layout_customeiamge_qrcode_main_img.setRadius(DensityUtils.dip2px(6));
                        // The listener captures openCodeData from the first render, so later
                        // refreshes do not change the key passed to CodeExpandShowActivity; on API
                        // 21 and later the code image is shared through a scene transition.
                        customeiamge_qrcode_main_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                Intent intent = new Intent();
                                intent.setClass(mContext,
                                        CodeExpandShowActivity.class);
                                intent.putExtra("qrcode_str", openCodeData.getOpen_srcret_key());
                                // 判断是否为5.0以上版本
                                if ((customeiamge_qrcode_main_img != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                            mContext,
                                            customeiamge_qrcode_main_img,
                                            "qrcode_scene");
                                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
                                } else {
                                    startActivity(intent);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Same store selection as the error card, plus an element-click log.
                        storeSwithBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
                                OpenDoorViewUtils.gotoSelectStore(mContext);
                                LeoLog.logElementClick("ChangeStoreClick", "OpenDoor");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        customeimg_circle_activity_header_img.setVisibility(View.VISIBLE);
                        viewStubCodeInit = true;
                        // store_ids is fixed at first render and is the id that pollOpenState
                        // sends.
                        store_ids = storeListBean.getStoreId();
                        // Avatar requested at 80 dp square through the CDN helper, with a bundled
                        // placeholder.
                        String selfHeadImg = CDNUtils.getImageUrl(UserSessionUtils.getSelfHeadImg(), DensityUtils.dip2px(80), DensityUtils.dip2px
                                (80));
                        ImageLoadFactory.getLoad().loadCircleImage(customeimg_circle_activity_header_img, selfHeadImg,
                                R.mipmap.icon_circle_user_portrait);
                        // Refresh delay and period are the configured interval passed through
                        // ConvertUtils.convert with 5000, or a flat 5000 ms when no config is
                        // loaded.
                        codeTimer = new Timer();
                        codeTask = new CodeRefreshTask();
                        if (AppConstants.openDoorConfig != null)
                            codeTimer.schedule(codeTask, ConvertUtils.convert(AppConstants.openDoorConfig.getInterval(), 5000), ConvertUtils.convert(AppConstants.openDoorConfig.getInterval(), 5000));
                        else
                            codeTimer.schedule(codeTask, 5000, 5000);
                        // Polling starts 1 s after the first render and repeats every second, so
                        // the twentieth poll, which can trigger the tip, falls about 20 s in, plus
                        // network time.
                        openTimer = new Timer();
                        openTask = new OpenStatePollTask();
                        openTimer.schedule(openTask, 1000, 1000);
                    }
                    // Encodes the current secret key into the bitmap and posts the key as a
                    // QrSerialState on the event bus.
                    Bitmap bitmap = QrCodeEncoder.generateQRCode(openCodeData.getOpen_srcret_key());
                    EventBusManager.getInstance().post(new QrSerialState(openCodeData.getOpen_srcret_key()));
                    customeiamge_qrcode_main_img.setImageBitmap(bitmap);
                    storeNameTxt.setText(openCodeData.getStore_name());
                    // Measures with zero specs, which is MeasureSpec.UNSPECIFIED, so the card
                    // computes its unconstrained size.
                    rl_content.measure(0, 0);

                    // The getQRcode risk event is sent again on every normal render.
                    sendShumeiGeneralReq();

                    // Switches back from an earlier error card to the code.
                    if (viewStubErrorInit) {
                        viewstub_error.setVisibility(View.GONE);
                    }

                    // Logs the first display once, with its latency; an entry-denied first reply
                    // does not clear isFirstCreate, so the log waits for the first real code or
                    // failure.
                    if (isFirstCreate) {
                        isFirstCreate = false;
                        long time = 0L;
                        if (beginTime > 0) {
                            time = System.currentTimeMillis() - beginTime;
                        }
                        OpenDoorLogHelper.logPassiveDisplayQrCode(true, 0, "success", time, storeInfo != null ? storeInfo.getDistance() : null);
                    }
                }
            }


            @Override
            public void onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback callback, Request t, AnalysisBean timeStamp) {
                // Network failure hides loading, clears lastNetModel and logs a first-display
                // failure with code -1000; the previous view state is kept.
                super.onFailureWithResponseTimeStamp(request, callback, t, timeStamp);
                hideLoadingDialog();
                pb.setVisibility(View.GONE);

                lastNetModel = null;

                if (isFirstCreate) {
                    isFirstCreate = false;
                    long time = 0L;
                    if (beginTime > 0) {
                        time = System.currentTimeMillis() - beginTime;
                    }
                    OpenDoorLogHelper.logPassiveDisplayQrCode(false, -1000, "network error", time, storeInfo != null ? storeInfo.getDistance() : null);
                }
            }

            @Override
            public void onErrorWithResponseTimeStamp(ApiResponse netModel, AnalysisBean timeStamp) {
                // An API error keeps the response in lastNetModel for the paid-card button and
                // uploads the analytics map on every error.
                super.onErrorWithResponseTimeStamp(netModel, timeStamp);
                hideLoadingDialog();
                pb.setVisibility(View.GONE);
                lastNetModel = netModel;
                if (activity != null) {
                    OpenDoorAnalytics.analysisOpenCodeTime(activity.analysisHashMap);
                }
                // The first-display log carries the server's code and message.
                if (isFirstCreate) {
                    isFirstCreate = false;
                    long time = 0L;
                    if (beginTime > 0) {
                        time = System.currentTimeMillis() - beginTime;
                    }
                    OpenDoorLogHelper.logPassiveDisplayQrCode(false, netModel.getCode(), netModel.getResultmessage(), time, storeInfo != null ? storeInfo.getDistance() : null);
                }
                // Without OpenCodeActivity as the host, no error UI is shown.
                if(activity==null){
                    return;
                }
                //错误码210008时跳转开门失败落地页
                if (netModel.getCode() == 210008) {
                    // Takes the latest store fields so the landing page gets the current name and
                    // id.
                    if (storeListBean != null) {
                        storeName = storeListBean.getStoreName();
                        store_ids = storeListBean.getStoreId();
                    }

                    // The values are URL encoded before %s inserts them.
                    String openLandingUrl = String.format("lekefitness://app.renmera.com/openDoorCode/scanDoorQRCodeEnter?storeName=%s&storeId=%s&openFailCode=%s", Uri.encode(storeName), Uri.encode(store_ids), String.valueOf(210008));
                    // The activity is finished right after routing, so the code screen does not
                    // stay behind the failure page.
                    LogUtils.d("开门失败路由", "openLandingUrl:" + openLandingUrl);
                    UrlRouter urlRouter = new UrlRouter(activity);
                    urlRouter.router(openLandingUrl);

                    activity.finish();

                } else {
                    if (activity != null) {
                        // Error-card setup: title, subtitle, message, button row and tag image are
                        // hidden, and only the error text is shown, filled from netModel.getMsg.
                        if (!viewStubErrorInit) {
                            viewstub_error.inflate();
                            viewStubErrorInit = true;
                            tv_title = rootView.findViewById(com.renmera.log.R.id.tv_title);
                            tv_subtitle = rootView.findViewById(R.id.tv_subtitle);
                            tv_msg = rootView.findViewById(R.id.tv_msg);
                            iv_image_tag = rootView.findViewById(R.id.iv_image_tag);
                            ll_bottom = rootView.findViewById(R.id.ll_bottom);
                            tv_error_code_txt = rootView.findViewById(R.id.tv_error_code_txt);
                            tv_title.setVisibility(View.GONE);
                            tv_subtitle.setVisibility(View.GONE);
                            tv_msg.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                            iv_image_tag.setVisibility(View.GONE);
                            // Local lookups again shadow the fields of the same names.
                            TextView storeNameTxt = rootView.findViewById(R.id.customeiamge_qrcode_store_name_txt);
                            TextView storeSwithBtn = rootView.findViewById(R.id.customeiamge_qrcode_switch_btn);
                            storeSwithBtn.setVisibility(View.VISIBLE);
                            storeNameTxt.setText(storeName);
                            storeSwithBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    OpenDoorViewUtils.gotoSelectStore(mContext);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            tv_error_code_txt.setVisibility(View.VISIBLE);
                            tv_error_code_txt.setText(netModel.getMsg());
                        } else {
                            // An already-inflated error stub is only shown again; its error text
                            // keeps the earlier message.
                            viewstub_error.setVisibility(View.VISIBLE);
                        }
                        // Runs for every error except 210008; it acts only when the code is
                        // 210010.
                        showBigMemberDialog(netModel);
                    }
                }
            }
        }));
        // Runs on every call of generateCode, timer refreshes included, whatever the response.
        gotoHealthCodeLogic();
    }

    /**
     * 健康码弹窗的跳转逻辑
     */
    private void gotoHealthCodeLogic() {
        // Skips when the health check screen is on top or anywhere in the stack, so repeated
        // refreshes do not launch it twice.
        Activity top = AppManager.getAppManager().getTopActiveActivity();
        if (top instanceof CodeHealthCodeCheckActivity) {
            return;
        }

        if (AppManager.getAppManager().isHasStack(CodeHealthCodeCheckActivity.class)) {
            return;
        }

        // Asks whether the store has a health configuration; only a configured store can open the
        // check.
        pend(OpenDoorRequest.searchStoreHealthyConfig(
                storeListBean.getStoreId(),
                new ApiCallback<OpenDoorHealthStoreBean>() {
                    @Override
                    public void onSuccess(OpenDoorHealthStoreBean bean) {
                        if (bean != null && bean.getData() != null && bean.getData().getHasConfig()) {
                            // effectiveDuration is in hours: 1.5 becomes 1.5 × 3600 × 1000 =
                            // 5,400,000 ms.
                            long effectiveDuration = (long) ((ConvertUtils.convert(bean.getData().getEffectiveDuration(), Float.class)) * 3600 * 1000);
                            // Opens the check when the saved OPEN_DOOR_HEALTH_TIME is older than
                            // that window or is 0; saved one hour ago with a 1.5 h window, nothing
                            // opens.
                            if ((System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(AppConstants.OPEN_DOOR_HEALTH_TIME)) > effectiveDuration || PreferenceHelper.getInstance().getLong(AppConstants.OPEN_DOOR_HEALTH_TIME) == 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The config data travels as a Serializable extra.
                                bundle.putSerializable(AppConstants.OPEN_DOOR_HEALTH_BEAN, bean.getData());
                                intent.putExtras(bundle);
                                intent.setClass(getActivity(), CodeHealthCodeCheckActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }));
    }

    /**
     * high会员开门弹窗处理
     */
    private void showBigMemberDialog(final ApiResponse netModel) {
        // Handles only code 210010: parses the error's string data as a GenerateOpenCodeBean and,
        // if that yields data, restyles the error card for a paid card and opens the confirm
        // dialog. A null response or another code does nothing, and for 210010 empty data or bad
        // JSON stops after the trace calls.
        if (netModel != null) {
            // The code is compared as text against 210010.
            if ("210010".equals(String.valueOf(netModel.getCode()))) {
                LKLinkTrace.INSTANCE.start("HighCard", "OpenDoorPassive");
                LKLinkTrace.INSTANCE.traceMethod("HighCard", null);
                String errData = netModel.getStrData();
                GenerateOpenCodeBean generateOpenCodeBean = null;
                if (!TextUtils.isEmpty(errData)) {
                    try {
                        // Malformed JSON is printed and leaves the bean null, so nothing is shown.
                        generateOpenCodeBean = new Gson().fromJson(errData, GenerateOpenCodeBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (generateOpenCodeBean != null && generateOpenCodeBean.getData() != null) {
                        // Relies on tv_title and the other error-card fields set when the error
                        // stub was inflated; the API error path inflates it before calling here.
                        tv_title.setVisibility(View.VISIBLE);
                        tv_subtitle.setVisibility(View.VISIBLE);
                        tv_msg.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        iv_image_tag.setVisibility(View.VISIBLE);
                        iv_image_tag.setImageResource(R.mipmap.ic_big_member_empty);
                        tv_error_code_txt.setVisibility(View.GONE);

                        tv_title.setText(generateOpenCodeBean.getData().getTitle());
                        tv_subtitle.setText(generateOpenCodeBean.getData().getSubtitle());

                        // The button reopens this dialog from lastNetModel, which does nothing
                        // once a later response has cleared it.
                        OpenCodeButtonUi.setBigMemberButtonUI(mContext,
                                "使用high卡开门",
                                ll_bottom,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        com.bytedance.applog.tracker.Tracker.onClick(v);
                                        showBigMemberDialog(lastNetModel);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });

                        // The dialog gets fromType 1, a title from the consumable count, content
                        // from the remaining count, and a callback set after it is shown.
                        ShowBigMemberMsgDialog showBigMemberMsgDialog = new ShowBigMemberMsgDialog();
                        showBigMemberMsgDialog.setFromType(1);
                        showBigMemberMsgDialog.show(getChildFragmentManager(), "fragmentDialog");
                        showBigMemberMsgDialog.setUserPrivilegeId(generateOpenCodeBean.getData().getUserPrivilegeId());
                        showBigMemberMsgDialog.setGoodsCode(generateOpenCodeBean.getData().getGoodsCode());
                        showBigMemberMsgDialog.setBigMemberTitle(generateOpenCodeBean.getData().getConsumableNum());
                        showBigMemberMsgDialog.setConfirmText("确认开门");
                        showBigMemberMsgDialog.setBigMemberDialogContent(generateOpenCodeBean.getData().getRemainingConsumableNum(),
                                "开门");
                        showBigMemberMsgDialog.setCallback(new BigMemberManager.ResultCallback() {
                            @Override
                            public void resultCallback(boolean isSuccess, String errMessage) {
                                // On success the page is reset as on creation: background
                                // reloaded, resume hook registered again, code regenerated and
                                // both risk requests sent.
                                if (isSuccess) {
                                    ToastUtils.showLong("消耗一次high卡权益，可以开门了");
                                    getCodeBackgroundImage();
                                    UserVerifyDialogManager.INSTANCE.setIRiskControlResumeActionImpl(new WeakReference(CodeFragment.this));
                                    riskControlResumeBean = storeListBean;
                                    generateCode(storeListBean);
                                    postZenbedexRequest();
                                    sendShumeiGeneralReq();
                                } else {
                                    // Falls back to a fixed message when no error text is given.
                                    if (StringUtils.isEmpty(errMessage)) {
                                        ToastUtils.showLong("特权权益查询失败");
                                    } else {
                                        ToastUtils.showLong(errMessage);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Binds the views in the base layout; views inside the stubs are bound later, as each stub is
     * inflated. The card gets 6 dp corners.
     */
    private void initView(View rootView) {
        iv_open_code_bg = rootView.findViewById(R.id.iv_open_code_bg);
        iv_open_code_top_bg = rootView.findViewById(R.id.iv_open_code_top_bg);
        viewstub_code = rootView.findViewById(R.id.viewstub_code);
        viewstub_risk = rootView.findViewById(R.id.viewstub_risk);
        viewstub_error = rootView.findViewById(R.id.viewstub_error);
        rl_content = rootView.findViewById(R.id.rl_content);
        rl_content.setRadius(DensityUtils.dip2px(6));
        pb = rootView.findViewById(R.id.pb);
    }

    /**
     * Values in (0, 1] override the window brightness; anything else, such as 0 or 1.5, restores
     * BRIGHTNESS_OVERRIDE_NONE so the system setting applies.
     */
    public void changeAppBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness <= 0 || brightness > 1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = brightness;
        }
        window.setAttributes(lp);
    }

    /**
     * Runs on the Timer thread and only posts to mHandler, which calls generateCode for
     * storeListBean.
     */
    public class CodeRefreshTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {  // 通过定时器和Handler来实现定时刷新二维码
                @Override
                public void run() {
                    LogUtils.d("CodeTask", "二维码轮询:" + TimeUtil.getCurrentTime());
                    generateCode(storeListBean);
                }
            });
        }
    }

    /**
     * Runs on the Timer thread and only posts to mHandler, which calls pollOpenState.
     */
    public class OpenStatePollTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("OpenstateTask", Thread.currentThread().getName() + "开门码轮询:" + TimeUtil.getCurrentTime());
                    pollOpenState();
                }
            });
        }
    }

    /**
     * 开门状态轮询
     */
    private void pollOpenState() {
        // Any response with data counts as opened. Both risk events are sent before the host
        // check, and the timers are cancelled before routing.
        pend(OpenDoorRequest.pollOpenState(store_ids, new ApiCallback<PollOpenStateBean>(new ApiLinkTraceNode("OpenDoorPassive")) {
            // A reply is ignored, and polling goes on, when the bean or its data is null.
            @Override
            public void onSuccess(PollOpenStateBean pollOpenStateBean) {
                if (pollOpenStateBean == null || pollOpenStateBean.getData() == null) {
                    return;
                }
                sendShumeiOpenedReq();
                postZenbedexRequest();
                // When the host is not OpenCodeActivity, the method returns here, so no routing
                // happens and the timers keep running.
                if (mContext == null || !(mContext instanceof OpenCodeActivity)) {
                    return;
                }
                // Writes the analytics once per fragment; a code rendered at 10,000 and an open at
                // 14,200 record 4200 ms.
                if (activity != null && !openStoreSuccess) {
                    //记录首次开门成功的时间戳
                    long openSuccessTimeStamp = TimeUtil.getCurrentTime();
                    LogUtils.d("OpenDoorAnalysisKey", "轮询Api告诉用户第一次开门成功的时间戳:" + openSuccessTimeStamp);
                    //生成二维码到用户开门成功的时长
                    activity.analysisHashMap.put("generateQRCodeToSuccessPageDuration", "" + (openSuccessTimeStamp - generateQRCodeTimeStamp));
                    openStoreSuccess = true;
                    activity.analysisHashMap.put("isStoreDoorSuccessUpload", "1");
                    activity.analysisHashMap.put("selectStoreId",pollOpenStateBean.getData().getStore_id());
                    OpenDoorAnalytics.analysisOpenCodeTime(activity.analysisHashMap);
                }
                // A voice id is passed only if the per-user audio preference, true by default, is
                // on and the store has a positive voice id; otherwise 0.
                int voiceTip = 0;
                if (PreferenceHelper.getInstance().getBoolean("open_door_audio_tip" + UserSessionUtils.getUserId(),
                        true) && storeListBean != null && storeListBean.getVoiceId() > 0) {
                    voiceTip = storeListBean.getVoiceId();
                }
                StoreDetailActions.openDoorSuccessEmitTip(AppContextHolder.
                        getApplicationContext(), true, voiceTip);
                OpenDoorLogHelper.logPassiveResult(true, 0, "");
                LKLinkTrace.INSTANCE.end("OpenDoorPassive", "success", null);
                // A landing on the main tab link sets SportTabFragment's static flag so that tab
                // shows its bottom layer.
                if (mLandingUrl.contains("lekefitness://app.renmera.com/platform/main?tab_index=1")) {
                    SportTabFragment.showBottomFloatLayer = "1";
                }

                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (openTimer != null) {
                    openTimer.cancel();
                }
                UrlRouter urlRouter = new UrlRouter(mContext);
                urlRouter.router(mLandingUrl);
                // On the sport tab link the activity stays and the landing dialog opens; any other
                // link finishes the activity unless it is already finishing.
                if (SPORT_TAB_PAGE.equalsIgnoreCase(mLandingUrl)) {
                    OpenDoorLandingDialogActivity.show(mContext);
                } else {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                // Only code 200010 counts toward the limit; other errors are logged but never
                // counted, and the count is never reset.
                if (netModel.getCode() == 200010) {//尚未开门，累计轮询次数
                    openStatePollingCount++;
                    // Equality makes the tip fire once, on the twentieth counted reply.
                    if (openStatePollingCount == OPEN_STATE_POLL_NEED_TIP_COUNT) {
                        //轮询达到次数仍未开门：上报、提示用户并停止轮询
                        if (activity != null) {
                            activity.analysisHashMap.put("isStoreDoorSuccessUpload", "0");
                            OpenDoorAnalytics.analysisOpenCodeTime(activity.analysisHashMap);
                        }
                        if (activity != null && !activity.isFinishing()) {
                            // bubbleLayout is bound here because polling only starts after the
                            // code stub has been inflated.
                            bubbleLayout.setVisibility(View.VISIBLE);
                            // Closing the bubble regenerates one code; since the code stub is
                            // already inflated, the timers are not restarted.
                            bubbleImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    bubbleLayout.setVisibility(View.GONE);
                                    generateCode(storeListBean);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        // Both tasks and both timers are cancelled; a cancelled Timer cannot
                        // schedule again.
                        if (codeTask != null) {
                            codeTask.cancel();
                        }
                        if (openTask != null) {
                            openTask.cancel();
                        }
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        if (openTimer != null) {
                            openTimer.cancel();
                        }
                    }

                }
                // Every API error is logged as a failed passive open, the counted 200010 replies
                // included.
                OpenDoorLogHelper.logPassiveResult(false, netModel.getCode(), netModel.getResultmessage());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request t) {
                super.onFailure(request, callback, t);
                // Network failures log code -1000 and do not count toward the limit.
                OpenDoorLogHelper.logPassiveResult(false, -1000, "network error");
            }
        }));
    }

    /**
     * 风控：生成开门码时上报getQRcode事件
     */
    private void sendShumeiGeneralReq() {
        // Sends the getQRcode risk event with no store field; the reply is ignored.
        RiskCenterRequests.postShumeiRequest(new ApiCallback<ZenbeDexBeanMarker>() {
            @Override
            public void onSuccess(ZenbeDexBeanMarker o) {

            }
        }, RequestParamsHelper.builder().custom("eventId", "getQRcode"));
    }

    /**
     * 风控：开门成功后上报serviceOrder事件
     */
    private void sendShumeiOpenedReq() {
        // Sends the serviceOrder risk event on each open success reply; the reply is ignored.
        RiskCenterRequests.postShumeiRequest(new ApiCallback<ZenbeDexBeanMarker>() {
            @Override
            public void onSuccess(ZenbeDexBeanMarker o) {

            }
        }, RequestParamsHelper.builder().custom("eventId", "serviceOrder"));
    }

    /**
     * 风控拦截事件：展示风控提示
     *
     * @param object 事件
     */
    @Subscribe
    public void onEvent(Object object) {
        // Only a CancelEvent carrying a non-null response is handled; any other object reaching
        // this subscriber is ignored.
        if (object instanceof ApiCallbacks.CancelEvent) {
            if (object == null) {
                return;
            }
            final ApiResponse errNetModel = ((ApiCallbacks.CancelEvent) object).getApiResponse();
            if (errNetModel == null) {
                return;
            }
            // Hides loading and sizes the card the same way a successful generate does.
            pb.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl_content_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_content_lp.setMargins(DensityUtils.dip2px(33), DensityUtils.dip2px(37.5f), DensityUtils.dip2px(33), 0);
            rl_content.setLayoutParams(rl_content_lp);

            // 风控
            if (viewstub_risk.getParent() != null) {
                // A stub leaves its parent when inflated, so a null parent means the risk card
                // already exists and only its contents are refreshed.
                viewstub_risk.inflate();
            }
            riskTxt = rootView.findViewById(R.id.customeiamge_qrcode_risk_content_txt);
            riskBtn = rootView.findViewById(R.id.customeiamge_qrcode_risk_content_btn);
            customeimg_circle_activity_header_img = rootView.findViewById(R.id.customeimg_circle_activity_header_img);
            customeimg_circle_activity_header_img.setVisibility(View.VISIBLE);
            String selfHeadImg = CDNUtils.getImageUrl(UserSessionUtils.getSelfHeadImg(), DensityUtils.dip2px(80), DensityUtils.dip2px
                    (80));
            ImageLoadFactory.getLoad().loadCircleImage(customeimg_circle_activity_header_img, selfHeadImg,
                    R.mipmap.icon_circle_user_portrait);
            // The response data supplies both the link for the button and the message shown.
            final String url = errNetModel.getData().optString("url");
            String msg = errNetModel.getData().optString("msg");
            riskTxt.setText(msg);
            riskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The button routes to the link taken from the cancel event.
                    UrlRouter urlRouter = new UrlRouter(mContext);
                    urlRouter.router(url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Cancels and drops both timers and tasks so no refresh or poll outlives the view, and resets
     * the stub flags because a new view brings new stubs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (openTimer != null) {
            openTimer.cancel();
            openTimer = null;
        }
        if (openTask != null) {
            openTask.cancel();
            openTask = null;
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (codeTask != null) {
            codeTask.cancel();
            codeTask = null;
        }
        viewStubCodeInit = false;
        viewStubErrorInit = false;
    }

    /**
     * Unregisters from the bus and clears the resume hook, undoing the registrations made in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBusManager.getInstance().unregister(this);
        //防止使用引起的内存泄露
        UserVerifyDialogManager.INSTANCE.cleanResumeAction();
    }
}
