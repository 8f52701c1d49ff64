/*
 * Shows a bottom share sheet. onCreate reads the intent extras into fields, builds the horizontal
 * channel list and the optional activity banner, and logs entry. A tapped channel goes to
 * ShareManager with the shared listener. That listener's result, error and cancel handlers show a
 * toast, close the screen and write a Share result record; result and error also send a broadcast.
 * A null channel means saving the picture instead. Static helpers map channel id strings to
 * SHARE_MEDIA, SHARE_MEDIA to numeric path codes, and SHARE_MEDIA back to the strings used in
 * logs.
 */
package com.renmera.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.adapter.ShareChannelAdapter;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.share.model.ShareMediaHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *  分享主Activity
 **/
@Logable(id = "ShareChannels")
public class ShareActivity extends BaseActivity implements ShareChannelAdapter.OnButtonClickListener {

    /**
     * ShareActivity Log TAG
     */
    private final static String TAG = "ShareActivity";

    /**
     * 需要分享的数据
     */
    private ShareTemp shareData = null;

    /**
     * 是否只提供微信分享
     */
    private boolean isOnlyWX = false;

    /**
     * 是否需要压缩
     */
    private boolean needCompress = true;

    /**
     * 是否显示分享蒙层
     */
    private boolean showShareMask = true;

    /**
     * 是否从底部显示
     */
    private boolean isBottom = false;

    private FrameLayout outsideFramelayout;
    private LinearLayout ll_activity_region;
    private LinearLayout bottomLinearLayout;
    private RecyclerView lv_share_channel;

    /**
     * Obtained in onCreate and released in onDestroy; onActivityResult fetches an instance again
     * through UMShareAPI.get rather than reading this field.
     */
    UMShareAPI umShareAPI;

    /**
     * 分享结果回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // The broadcast and the event post happen before finish, and the log record is written
        // last; the isFinishing check skips finish when the screen is already closing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
            Intent intent1 = new Intent();
            intent1.setAction("share success");
            ShareActivity.this.sendBroadcast(intent1);
            // Wraps the platform so event bus subscribers learn which channel succeeded.
            ShareMediaHolder.ShareMediaWrapper mediaWrapper = new ShareMediaHolder.ShareMediaWrapper(platform);
            EventBusManager.getInstance().post(mediaWrapper);
            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onComplete finish");
                finish();
            }
            logShareSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");
            Intent intent1 = new Intent();
            intent1.setAction("share fail");
            ShareActivity.this.sendBroadcast(intent1);
            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onError finish");
                finish();
            }
            // A null throwable is logged with msg "fail", while a throwable whose message is null
            // is logged with a null msg.
            logShareFail(platform, t != null ? t.getMessage() : "fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel shows a toast but sends no broadcast and posts no event, unlike the success
            // and failure handlers.
            ToastUtils.showShort("取消分享");
            if (!isFinishing()) {
                LogUtils.i(TAG, "=================onCancel finish");
                finish();
            }
            logShareCancel(platform);
        }

    };

    /**
     * 分享通道
     */
    private final static int SHARE_WEIXIN = 1;          //微信聊天
    /**
     * Path codes returned by parseSharePath; SHARE_COPY_LINK (6) is the fallback for null or
     * unmatched platforms.
     */
    private final static int SHARE_WEIXIN_CIRCLE = 2;   //微信朋友圈
    private final static int SHARE_QQ = 3;              //QQ好友
    private final static int SHARE_QZONE = 4;           //QQ空间
    private final static int SHARE_WEIBO = 5;           //微博
    private final static int SHARE_COPY_LINK = 6;       //分享链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades in on entry with no exit animation for the previous screen; finish applies the
        // matching fade out.
        overridePendingTransition(R.anim.alpha_in_100, 0);
        umShareAPI = UMShareAPI.get(this);
        // Must come before setContentView and initUI, because initUI reads showShareMask and
        // shareData to choose the mask colour, the adapter mode and the banner.
        parseData();
        setContentView(R.layout.share_act_bottom_style);
        initUI();
        logEnter();
    }


    /**
     * 解析数据
     */
    private void parseData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                //是否只提供微信分享
                if (mBundle.containsKey("isOnlyWX")) {
                    isOnlyWX = mBundle.getBoolean("isOnlyWX");
                }
                //是否需要压缩
                if (mBundle.containsKey("needCompress")) {
                    // Because the key is known to be present, the default of true only applies
                    // when the stored value is not a boolean.
                    needCompress = mBundle.getBoolean("needCompress", true);
                }
                //分享数据
                if (mBundle.containsKey("shareData")) {
                    String shareDataStr = (String) mBundle.get("shareData");
                    // A parse that yields no object leaves shareData null, and isBottom then keeps
                    // its default of false.
                    shareData = JSON.parseObject(shareDataStr, ShareTemp.class);
                    if (shareData != null) {
                        isBottom = shareData.inBottom;
                    }
                }
                //是否显示分享蒙层
                if (mBundle.containsKey("showShareMask")) {
                    // With no default given, a value that is not a boolean reads as false.
                    showShareMask = mBundle.getBoolean("showShareMask");
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        umShareAPI.release();
    }

    /***
     * UI
     */
    public void initUI() {
        outsideFramelayout = ((FrameLayout) $(R.id.fl_share_outside_frame));
        if (showShareMask) {
            // With the mask the root frame gets the share mask colour; without it the background
            // is transparent, while a tap on the frame still closes the sheet.
            outsideFramelayout.setBackgroundColor(getResources().getColor(R.color.share_color_000000_50));
        } else {
            outsideFramelayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        bottomLinearLayout = (LinearLayout) $(R.id.ll_share_bottom_frame);

        lv_share_channel = (RecyclerView) $(R.id.lv_share_channel);
        ll_activity_region = (LinearLayout) $(R.id.ll_activity_region);

        View iv_close = $(R.id.iv_close);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_share_channel.setLayoutManager(manager);

        ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        lv_share_channel.setAdapter(adapter);
        // update(true) only when shareData exists and its shareUrl is empty; a null shareData or a
        // non-empty shareUrl both give update(false).
        if (shareData != null && TextUtils.isEmpty(shareData.shareUrl)) {
            adapter.update(true);
        } else {
            adapter.update(false);
        }
        adapter.setOnButtonClickListener(this);

        // The banner needs both ruleUrl and activityText to be non-empty; if either is missing,
        // the region is hidden with GONE.
        if (shareData != null && !TextUtils.isEmpty(shareData.ruleUrl) && !TextUtils.isEmpty(shareData.activityText)) {
            ll_activity_region.setVisibility(View.VISIBLE);
            TextView tv_activity_text = (TextView) $(R.id.tv_activity_text);
            tv_activity_text.setText(shareData.activityText);
            $(R.id.rl_activity_rule_click_region).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Opens ruleUrl through the app router; shareData is known to be non-null here
                    // because of the check above.
                    new UrlRouter(ShareActivity.this).router(shareData.ruleUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ll_activity_region.setVisibility(View.GONE);
        }

        //外部控件
        outsideFramelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Unlike the two anonymous listeners, this lambda does not call Tracker.onClick.
        iv_close.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result so the share SDK receives the outcome of screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        LogUtils.i(TAG, "onActivityResult");
    }

    /**
     * Matching ignores case, so "wxfriend" gives WEIXIN; a null or unknown id gives null, because
     * equalsIgnoreCase(null) is false.
     */
    public static SHARE_MEDIA parseShareChannel(String share_channel_id) {
        if ("WXCircle".equalsIgnoreCase(share_channel_id)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("WXFriend".equalsIgnoreCase(share_channel_id)) {
            return SHARE_MEDIA.WEIXIN;
        } else if ("QQ".equalsIgnoreCase(share_channel_id)) {
            return SHARE_MEDIA.QQ;
        } else if ("QQZone".equalsIgnoreCase(share_channel_id)) {
            return SHARE_MEDIA.QZONE;
        } else if ("SinaWB".equalsIgnoreCase(share_channel_id)) {
            return SHARE_MEDIA.SINA;
        }
        return null;
    }

    /**
     * For example, QQ gives 3 and SINA gives 5; null or any other platform falls through to
     * SHARE_COPY_LINK, which is 6.
     */
    public static int parseSharePath(SHARE_MEDIA share_channel_id) {
        if (share_channel_id != null) {
            switch (share_channel_id) {
                case WEIXIN_CIRCLE:
                    return SHARE_WEIXIN_CIRCLE;
                case WEIXIN:
                    return SHARE_WEIXIN;
                case QQ:
                    return SHARE_QQ;
                case QZONE:
                    return SHARE_QZONE;
                case SINA:
                    return SHARE_WEIBO;
                default:
                    break;
            }
        }

        return SHARE_COPY_LINK;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path goes through here, including the listener handlers and the click
        // handlers, so each one fades out.
        overridePendingTransition(0, R.anim.alpha_out_100);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    /**
     * A null share_media stands for the copy or save item rather than a platform.
     */
    @Override
    public void onButtonClick(SHARE_MEDIA share_media) {
        //直接分享
        if (share_media != null) {
            ShareManager.share(this, needCompress, share_media, shareData, umShareListener);
        } else {//点击了分享链接
            // A remote imageUrl takes priority; that branch leaves the sheet open, while the local
            // path and the no-image branches both close it.
            if (!TextUtils.isEmpty(shareData.imageUrl)) {
                PhoneUtils.savePic(this, shareData.imageUrl);
            } else if (!TextUtils.isEmpty(shareData.getImagePth())) {
                // 通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + shareData.getImagePth()));
                sendBroadcast(scannerIntent);

                ToastUtils.showShort("图片已保存到:" + shareData.getImagePth());

                finish();
            } else {
                ToastUtils.showShort("没有图片可以保存");
                finish();
            }

        }
        // Extra tracking runs only for this page name and only for the two WEIXIN platforms; the
        // save branch, where share_media is null, tracks nothing here.
        if ("com.renmera.exerciseplan.training.ui.activity.TrainingPlanShareActivity".equals(shareData.pageName)) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                //点击分享到微信好友
                ThirdLog.logTrack("wechat_free_training", null);
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                //点击分享到朋友圈
                ThirdLog.logTrack("wechat_moments_free_training", null);
            }
        }
    }


    private void logEnter() {
        LeoLog.business()
                .element("Share")
                .arg("enter")
                .log();
    }

    /**
     * Success records use code "0"; failures use "-1000" and cancellations use "-1", all under
     * element "Share" and arg "result".
     */
    private void logShareSuccess(SHARE_MEDIA platform) {
        LeoLog.business()
                .element("Share")
                .arg("result")
                .appendArgs("status", "success")
                .appendArgs("code", "0")
                .appendArgs("msg", "success")
                .appendArgs("scene", parseChannelEnum(platform))
                .log();
    }

    /**
     * msg is the throwable message or "fail", as chosen in onError.
     */
    private void logShareFail(SHARE_MEDIA platform, String msg) {
        LeoLog.business()
                .element("Share")
                .arg("result")
                .appendArgs("status", "fail")
                .appendArgs("code", "-1000")
                .appendArgs("msg", msg)
                .appendArgs("scene", parseChannelEnum(platform))
                .log();
    }

    private void logShareCancel(SHARE_MEDIA platform) {
        LeoLog.business()
                .element("Share")
                .arg("result")
                .appendArgs("status", "cancel")
                .appendArgs("code", "-1")
                .appendArgs("msg", "cancel")
                .appendArgs("scene", parseChannelEnum(platform))
                .log();
    }

    /**
     * The inverse of parseShareChannel for the five known platforms; for example, QZONE gives
     * "QQZone", and parsing that string again gives back QZONE. Null and every other platform give
     * "unknown".
     */
    public static String parseChannelEnum(SHARE_MEDIA platform) {
        if (platform == null) return "unknown";
        String scene;
        switch (platform) {
            case WEIXIN_CIRCLE:
                scene = "WXCircle";
                break;
            case WEIXIN:
                scene = "WXFriend";
                break;
            case QQ:
                scene = "QQ";
                break;
            case QZONE:
                scene = "QQZone";
                break;
            case SINA:
                scene = "SinaWB";
                break;
            default:
                scene = "unknown";
                break;
        }
        return scene;
    }
}
