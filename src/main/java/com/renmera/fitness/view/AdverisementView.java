/*
 * Shows a full-screen launch ad whose image URL is cached in shared preferences, then hides itself
 * and tells a listener. checkAdvertisement is the entry point. It reads the saved image URL, the
 * jump URL and the last ad id and name, then posts a show or hide message to the view's handler,
 * which drives every state change. The ad is shown only if its image is already cached; on a miss
 * the view hides at once, and a finished download saves its URL for the next launch. The ad leaves
 * by a timed or skip-triggered fade, by a jump-button tap, or by a hide message; the fade and the
 * hide message both end by routing any pending start-app URL once.
 */
package com.renmera.fitness.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.manager.GlobalLocalDataManager;
import com.renmera.fitness.utils.ImageDownloadManager;
import com.renmera.fitness.utils.SplashAdManager;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告控件
 */
public class AdverisementView extends FrameLayout {

    private static final String TAG = "AdverisementView";

    /**
     * Handler message codes: MSG_SHOW runs showAd, MSG_HIDE hides without animation and then calls
     * openWeb, and MSG_HIDE_ANM fades the view out.
     */
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_HIDE_ANM = 3;
    /**
     * Used to load the fade animation and cast to Activity for routing in openWeb and the jump
     * button, so the view must be built with an Activity context or those casts throw
     * ClassCastException.
     */
    private Context mContext;

    private View root;
    private ImageView imv_advertisement;
    private TextView tv_skip_advertisement;
    private TextView mBtnJumpTV;

    /**
     * Both are read from preferences in checkAdvertisement: adverUrl is the image to load, and a
     * non-empty adverJumpUrl makes the jump button appear and gives its target.
     */
    private String adverUrl;
    private String adverJumpUrl;

    public static final String LOG_PAGE_NAME = "Loading_Ad";


    public AdverisementView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AdverisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Like the other two constructors, this one sets root and the child views.
     */
    public AdverisementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns the parent, so root is this FrameLayout itself
        // and hiding root hides the whole control.
        root = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.layout_advertisement, this, true);
        imv_advertisement = (ImageView) findViewById(R.id.imv_advertisement);
        tv_skip_advertisement = (TextView) findViewById(R.id.tv_skip_advertisement);
        mBtnJumpTV = (TextView) findViewById(R.id.tv_btn_jump);
    }

    /**
     * Last ad id and name from preferences, copied into every exposure, visit, skip and jump log.
     */
    private String cidLast;
    private String adNameLast;


    /**
     * Call after construction. Each call re-reads preferences and posts one show or hide message
     * instead of acting directly. Example: an empty saved URL posts MSG_HIDE, which sets the view
     * GONE, notifies the dismiss listener and routes any start-app URL.
     */
    public void checkAdvertisement() {
        //从本地缓存中获取全屏广告图片的url
        adverUrl = SharedPreferencesManager.getInstance().getString(AppConstants.MAIN_PAGE_ADVERTISE_URL);
        adverJumpUrl = SharedPreferencesManager.getInstance().getString(AppConstants.MAIN_PAGE_ADVERTISE_JUMPURL);

        cidLast = PreferenceHelper.getInstance().getString(com.renmera.business.constants.AppConstants.HOMEPAGE_AD_ID_LAST);
        adNameLast = PreferenceHelper.getInstance().getString(com.renmera.business.constants.AppConstants.HOMEPAGE_AD_NAME_LAST);

        LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "开始检查开屏广告sp中存的广告url:" + adverUrl + "\t跳转链接adverJumpUrl:" + adverJumpUrl);
        if (TextUtils.isEmpty(adverUrl)) {
            LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "全屏广告的url为空，直接隐藏掉全屏广告控件");
            handler.sendEmptyMessage(MSG_HIDE);
        } else {
            LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "全屏广告的url不为空，需要展示全屏广告控件");
            handler.sendEmptyMessage(MSG_SHOW);
            //记录本次展示开屏广告的时间
            SharedPreferencesManager.getInstance().setLong(AppConstants.KEY_SP_LAST_SPLASH_AD_OPEN, System.currentTimeMillis());
        }

        // Runs in both branches, so an exposure is logged even when adverUrl is empty and the view
        // is about to hide.
        ViewExposureLogUtils.INSTANCE.exposureLog(imv_advertisement, "开屏", "定向投放", "开机屏城市定投",
                cidLast, adNameLast, 1, adverUrl);
    }

    /**
     * Routes the start-app URL held by GlobalLocalDataManager and then sets it to null, so a later
     * hide cannot route it again; a null or empty URL does nothing.
     */
    private void openWeb() {
        String url = GlobalLocalDataManager.getInstance().getStartAppUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtils.e(TAG, "url == " + url);
            WebviewActivity.setShareFlag(true);
            new UrlRouter((Activity) mContext).router(url);
            GlobalLocalDataManager.getInstance().setStartAppUrl(null);
        }
    }

    /**
     * All shows and hides pass through this handler, so delayed fades, skips and cache misses run
     * in order on one Looper and can be cancelled with removeMessages. The no-argument constructor
     * binds it to the Looper of the thread that constructs the view.
     */
    final Handler handler = new WeakReference<Handler>(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW: //展示广告控件

                    showAd();
                    break;
                case MSG_HIDE:
                    removeMessages(MSG_HIDE);
                    hideAd(false);
                    // Unlike the jump-button path, a plain hide also routes any pending start-app
                    // URL.
                    openWeb();
                    break;
                case MSG_HIDE_ANM:
                    removeMessages(MSG_HIDE_ANM);
                    hideAd(true);
                    break;
            }
        }
    }).get();

    /**
     * The return value of loadBitmaps decides the path. On true the image came from cache and the
     * ad shows now. On false the view hides at once, while the listener can still save the URL
     * once the download finishes. Does nothing if root is null.
     */
    private void showAd() {
        if (root != null) {
            //指定广告位，异步网络加载广告图片
            //load 图片有两步：下载完成 和 下载失败 ，对应的动作分别是：
            //就需要将 广告url  存入sp
            //                     隐藏当前 广告控件
            boolean hasCache = ImageDownloadManager.getInstance()
                    .loadBitmaps(imv_advertisement, adverUrl, new ImageDownloadManager.ImageLoadListener() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "广告无缓存，但是下载好了，供下次使用,缓存的url链接为：" + url);
                            // Writes under the same key checkAdvertisement reads, so the image can
                            // show on the next launch.
                            SharedPreferencesManager.getInstance().setString(AppConstants.MAIN_PAGE_ADVERTISE_URL, url);
                        }

                        @Override
                        public void onError(String url) {
                            LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "广告无缓存，下载到本地失败了，url链接为：" + url);
                            // Posts another hide only while the view is not yet gone. If the miss
                            // hide is still queued, a duplicate is dropped.
                            if (root.getVisibility() != GONE) {
                                hideAd();
                            }
                        }
                    });
            if (hasCache) {
                LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "广告有缓存,bitmap从缓存取，过3500ms后消失，当前展示的链接是:" + adverUrl);

                // Stops any running fade before the view is made visible again.
                root.clearAnimation();
                root.setVisibility(View.VISIBLE);
                //埋点
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cid", cidLast);
                    jsonObject.put("name", adNameLast);
                    jsonObject.put("url", adverUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The visit goes through logElementClick, with cidLast as the id and the same
                // cid/name/url payload that the skip and jump clicks use.
                LeoLog.logElementClick("app_launch_ad_visited", LOG_PAGE_NAME, cidLast, jsonObject);

                //展示3500 后，带着动画消失
                if (handler != null) {
                    // The ad stays up 3500 ms before fading. A skip tap posts MSG_HIDE_ANM at
                    // once, and handling it removes this delayed copy, so only one fade starts.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_ANM, 3500);
                }

                LeoLog.logPageEnter(LOG_PAGE_NAME);


                tv_skip_advertisement.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "开屏广告点击跳过按钮");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cid", cidLast);
                            jsonObject.put("name", adNameLast);
                            jsonObject.put("url", adverUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LeoLog.logElementClick("Skip", LOG_PAGE_NAME, cidLast, jsonObject);

                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_HIDE_ANM);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The jump button shows only when a jump URL was saved. Its tap hides without
                // animation, so openWeb is not called, and routes to adverJumpUrl instead.
                if (!TextUtils.isEmpty(adverJumpUrl)) {
                    mBtnJumpTV.setVisibility(View.VISIBLE);
                    mBtnJumpTV.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "点击了开屏广告，跳转到广告详情页");
                        ViewExposureLogUtils.INSTANCE.clickLog("开屏", "定向投放",
                                "开机屏城市定投", cidLast, adNameLast, 1, adverUrl);

                        hideAd(false);
                        WebviewActivity.setShareFlag(true);
                        new UrlRouter((Activity) mContext).router(adverJumpUrl);
                        // The growth event uses the fixed ad id and name constants, while the
                        // LeoLog click below records cidLast and adNameLast.
                        onAnalyticsEvent("app_launch_ad_clicked", AppConstants.LEKE_ADVERTISEMENT_ID, AppConstants.LEKE_ADVERTISEMENT_NAME, adverJumpUrl);

                        //埋点
                        JSONObject jsonObject3 = new JSONObject();
                        try {
                            jsonObject3.put("cid", cidLast);
                            jsonObject3.put("name", adNameLast);
                            jsonObject3.put("url", adverUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LeoLog.logElementClick("Ad", LOG_PAGE_NAME, cidLast, jsonObject3);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    mBtnJumpTV.setVisibility(View.GONE);
                }


            } else {
                LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "广告无缓存");
                // Cache miss: posts MSG_HIDE, so the view goes away at once and any start-app URL
                // is routed.
                hideAd();
            }

        }
    }

    /**
     * Both branches cancel every pending show and hide message, set root GONE and notify the
     * dismiss listener. With anim, that work waits for alpha_out_400 to end and openWeb follows
     * it; without anim, it happens now and any routing is left to the caller.
     */
    private void hideAd(boolean anim) {
        if (root != null) {
            if (anim) {
                //全屏广告控件的消失动画

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out_400);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (root != null) {
                            LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "3500ms到了，广告控件带着透明度动画消失");
                            handler.removeMessages(MSG_SHOW);
                            handler.removeMessages(MSG_HIDE_ANM);
                            handler.removeMessages(MSG_HIDE);
                            root.setVisibility(GONE);

                            fullScreenAdDismiss();
                        }

                        openWeb();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                root.startAnimation(animation);
            } else {
                LogUtils.d(SplashAdManager.INSTANCE.getLOG_TAG(), "3500ms到了，广告控件不带着透明度动画消失");
                handler.removeMessages(MSG_SHOW);
                handler.removeMessages(MSG_HIDE_ANM);
                handler.removeMessages(MSG_HIDE);
                root.clearAnimation();
                root.setVisibility(GONE);
                fullScreenAdDismiss();
            }

            // Runs as soon as the hide starts, so with animation the page exit is logged before
            // the fade ends.
            LeoLog.logPageExit(LOG_PAGE_NAME);
        }
    }

    private void fullScreenAdDismiss() {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    /**
     * Posts MSG_HIDE instead of hiding directly, so the view changes and openWeb run on the
     * handler's Looper.
     */
    public void hideAd() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_HIDE);
        }
    }

    /**
     * 记录广告 点击事件
     *
     * @param event
     * @param id
     * @param name
     * @param url
     */
    private void onAnalyticsEvent(String event, String id, String name, String url) {
        // Keys match the cid, name and url fields of the LeoLog JSON payloads.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", id);
        map.put("name", name);
        map.put("url", url);
        //增长数据
        AnalyticsHelper.onEvent(event, map);
    }

    /**
     * Notified by each hide after root is set GONE; it may stay null, and then nothing is told.
     */
    DismissListener dismissListener;

    public void setAdDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void dismiss();
    }
}
