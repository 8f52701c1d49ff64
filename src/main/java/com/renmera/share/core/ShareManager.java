/*
 * Routes share requests from app screens to social platforms through the Umeng share SDK, with a
 * separate direct WeChat path for mini-program cards. The setup methods configure the Umeng SDK
 * and the QQ, Weibo and WeChat keys; init applies keys once per process and picks the debug or
 * release WeChat pair. A share either opens ShareActivity with the ShareTemp serialized to JSON,
 * or goes through share, which checks the appid and the app install before calling performShare.
 * performShare requests SHARE_PERMISSION and, once granted, builds a UMImage and optional UMWeb,
 * posts a "share" EventData on the event bus and fires the ShareAction. All state is static: the
 * mInstance guard and the isDebug flag.
 */
package com.renmera.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.AppKeys;
import com.common.business.config.WeiboConfig;
import com.common.business.model.EventData;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.R;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 分享管理类
 */
public class ShareManager {
    /**
     * Log tag for the LogUtils calls that use it; several calls use the literal "sharemanager"
     * instead.
     */
    private static final String TAG = ShareManager.class.getSimpleName();

    /**
     * Acts only as a guard set by the first init call, so that later calls are skipped; no method
     * here reads it otherwise.
     */
    private static ShareManager mInstance;

    /**
     * Starts true and is overwritten only by the first init, where it picks which WeChat key pair
     * is registered. shareWXMiniPro does not read it.
     */
    private static boolean isDebug = true;


    /**
     * 初始化默认分享组件
     *
     * @param channel 渠道
     */
    public static void initShareSDK(String channel) {
        // A null tag is forwarded unchanged to ShareLibInitializer.
        initShareSDK(channel, null);
    }


    /**
     * 初始化默认分享组件
     *
     * @param channel 渠道
     * @param tag     传给分享库初始化的标识符
     */
    public static void initShareSDK(String channel, String tag) {
        UMConfigure.init(AppContextHolder.getApplicationContext(), "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Both WeChat key pairs are passed together with the app's debug flag; QQ and Weibo have
        // one pair each.
        ShareLibInitializer.init(tag, AppContextHolder.isDebug(), AppKeys.QQ_APPID, AppKeys.QQ_APPSECRET,
                AppKeys.WX_APPID_DEBUG, AppKeys.WX_APPSECRET_DEBUG,
                AppKeys.WX_APPID_RELEASE, AppKeys.WX_APPSECRET_RELEASE,
                AppKeys.SINA_APPID, AppKeys.SINA_APPSECRET);
        LogUtils.i(TAG, "========initShareSDK, channel = " + channel);
    }

    /**
     * 初始化ShareManager
     *
     * @param weiXinDebugAppId       微信debugAppId
     * @param weiXinDebugAppSecret   微信debugAppsecret
     * @param weiXinReleaseAppId     微信releaseAppId
     * @param weiXinReleaseAppSecret 微信releaseAppSecret
     * @param qqAppId                qqAppId
     * @param qqAppSecret            qqAppsecret
     * @param sinaAppId              新浪appid
     * @param sinaAppSecret          新浪appsecret
     */
    public static void init(final boolean isDebug, final String qqAppId, final String qqAppSecret, final String weiXinDebugAppId,
                            final String weiXinDebugAppSecret, final String weiXinReleaseAppId, final String weiXinReleaseAppSecret,
                            final String sinaAppId, final String sinaAppSecret) {
        // Only the first call configures anything. A second call with other keys or another
        // isDebug value is ignored, so the keys in force are those of the first caller.
        if (mInstance == null) {
            mInstance = new ShareManager();

            // Stored before the branch so that the static flag and the registered WeChat pair
            // agree.
            ShareManager.isDebug = isDebug;
            LogUtils.i(TAG, "========init PlatformConfig ShareLibEnv.getInstance().isDebug = " + ShareManager.isDebug);
            // QQ and QZone use one appid and secret; Weibo also gets the request URL from
            // WeiboConfig.
            PlatformConfig.setQQZone(qqAppId, qqAppSecret);
            PlatformConfig.setSinaWeibo(sinaAppId, sinaAppSecret, WeiboConfig.weiboRequestUrl);
            // Example: init(false, ...) registers weiXinReleaseAppId and its secret, and
            // init(true, ...) registers the debug pair. The other pair is never registered here.
            if (ShareManager.isDebug) {
                LogUtils.i(TAG, "================isDebug = " + ShareManager.isDebug + " weiXinDebugAppId = " + weiXinDebugAppId);

                PlatformConfig.setWeixin(weiXinDebugAppId, weiXinDebugAppSecret);
            } else {
                LogUtils.i(TAG, "================isDebug = " + ShareManager.isDebug + " weiXinReleaseAppId = " + weiXinReleaseAppId);

                PlatformConfig.setWeixin(weiXinReleaseAppId, weiXinReleaseAppSecret);
            }
        }
    }

    /**
     * 打开分享界面
     */
    public static void goToShareActivity(final Context activity, ShareTemp shareTemp) {
        // Defaults through the overload chain are isOnlyWX false, needCompress true and
        // showShareMask true.
        goToShareActivity(activity, shareTemp, false);
    }

    /**
     * 打开分享界面
     */
    public static void goToShareActivity(final Context activity, ShareTemp shareTemp, boolean isOnlyWX) {
        goToShareActivity(activity, shareTemp, isOnlyWX, true);
    }

    /**
     * 打开分享界面
     */
    public static void goToShareActivity(final Context activity, ShareTemp shareTemp, boolean isOnlyWX, boolean needCompress) {
        goToShareActivity(activity, shareTemp, isOnlyWX, needCompress, true);
    }

    /**
     * 打开分享界面
     */
    public static void goToShareActivity(final Context activity, ShareTemp shareTemp, boolean isOnlyWX, boolean needCompress, boolean showShareMask) {
        // A null context or null data opens nothing and gives the user no feedback.
        if (null == activity || null == shareTemp) {
            return;
        }
        // The caller's ShareTemp is changed in place, so the filled pageTitle and pageName stay on
        // it after the call. For a plain Context neither field is filled, and both go out as they
        // were.
        if (activity instanceof Activity) {  //如果是Activity ,直接获取不用在ShareTemp中提前赋值
            if (TextUtils.isEmpty(shareTemp.pageTitle)) {
                // Only empty values are replaced, so a title or page name set by the caller wins.
                shareTemp.pageTitle = ((Activity) activity).getTitle().toString();
            }
            if (TextUtils.isEmpty(shareTemp.pageName)) {
                shareTemp.pageName = activity.getClass().getName();
            }
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        // ShareActivity receives the share data only as this fastjson string, not as the object.
        intent.putExtra("shareData", JSONObject.toJSONString(shareTemp));
        // The three flags travel as separate boolean extras, so the receiving activity must read
        // the same key names.
        intent.putExtra("isOnlyWX", isOnlyWX);
        intent.putExtra("needCompress", needCompress);
        intent.putExtra("showShareMask", showShareMask);
        activity.startActivity(intent);
    }


    /**
     * Lets the caller choose compression. No listener is passed, so a ShareResultListener is
     * created later.
     */
    public static void share(Activity activity, boolean needCompress, SHARE_MEDIA shareMedia, ShareTemp shareInfo) {
        share(activity, needCompress, shareMedia, shareInfo, null);
    }

    /**
     * 通用分享步骤
     */
    public static void share(Activity activity, SHARE_MEDIA shareMedia, ShareTemp shareInfo) {
        // Compression is on and no listener is passed, which later means a ShareResultListener
        // receives the callbacks.
        share(activity, true, shareMedia, shareInfo, null);
    }


    /**
     * 通用分享步骤
     */
    public static void share(Activity activity, boolean needCompress, SHARE_MEDIA shareMedia, ShareTemp shareInfo, UMShareListener umShareListener) {

        // UMShareAPI is used here only for the install check.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        LogUtils.e("sharemanager", "分享渠道：  " + shareMedia + "   PlatformConfig.getPlatform(shareMedia) " + PlatformConfig.getPlatform(shareMedia).getAppid());
        boolean isInstall = false;
        // A platform whose appid was never configured, or was configured empty, ends the share
        // silently with only a log line and no toast.
        if (TextUtils.isEmpty(PlatformConfig.getPlatform(shareMedia).getAppid())) {
            LogUtils.e("sharemanager", "分享渠道： " + "开始分享步骤 appid 为空了？");
            return;
        }
        // Two checks must pass before performShare runs: first a configured appid, then the target
        // app installed on the device. A missing app shows the tip from getTipsFromShareMedia
        // instead.
        isInstall = mShareAPI.isInstall(activity, shareMedia);

        //默认使用友盟
        if (isInstall) {
            LogUtils.e("sharemanager", "分享渠道： " + "开始分享步骤 ");
            performShare(activity, needCompress, shareMedia, shareInfo, umShareListener);
        } else {
            //提示未安装相应应用
            ToastUtils.showShort(getTipsFromShareMedia(shareMedia));
        }
    }

    /**
     * 根据分享介质获取提示文案
     */
    private static CharSequence getTipsFromShareMedia(SHARE_MEDIA mShareMedia) {
        // Starts empty, so null and any media other than WeChat, Moments, QQ or QZone yield an
        // empty tip; for example SINA returns "".
        String mTips = "";
        if (mShareMedia != null) {
            // WEIXIN and WEIXIN_CIRCLE both need the WeChat app and QQ and QZONE both need QQ,
            // hence the paired cases.
            switch (mShareMedia) {
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    mTips = "您未安装微信";
                    break;
                case QQ:
                case QZONE:
                    mTips = "您未安装QQ";
                    break;
                default:
            }
        }
        return mTips;
    }

    public static void performShare(final Activity activity, SHARE_MEDIA shareMedia, final ShareTemp shareData,
                                    final UMShareListener umShareListener) {
        // Compression defaults to on for callers that don't choose.
        performShare(activity, true, shareMedia, shareData, umShareListener);
    }


    /**
     * @param shareMedia      分享方式
     * @param shareData       分享的内容
     * @param umShareListener 分享状态监听
     */
    public static void performShare(final Activity activity, final boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData,
                                    final UMShareListener umShareListener) {
        // Checked first because the mini-program test reads shareData and the permission request
        // needs the activity.
        if (activity == null || shareData == null || shareMedia == null) {
            LogUtils.i(TAG, "performShare input params is null");
            return;
        }
        // The weak reference is handed to applyPermissionForShare, which builds the UMImage from
        // weakCtx.get(), while the ShareAction there uses the strong activity.
        final WeakReference<Activity> weakCtx = new WeakReference<>(activity);
        if (weakCtx.get() == null) {
            return;
        }

        //对于微信小程序走单独的逻辑
        if (shareMedia == SHARE_MEDIA.WEIXIN && shareData.wxminiProgramParamsBean != null) {
            shareWXMiniPro(activity, shareData);
            return;
        }

        LogUtils.e("sharemanager", "分享渠道： " + "开始分享步骤 请求权限 ");
        // The share continues only from onGranted. On denial only the settings dialog is shown,
        // and the listener gets no callback.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                applyPermissionForShare(weakCtx, activity, needCompress, shareMedia, shareData, umShareListener);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                PermissionManager.showStoragePerssionSettingDialog(activity);
            }
        }, PermissionConstants.SHARE_PERMISSION);
    }

    /**
     * 获得权限后执行分享
     */
    private static void applyPermissionForShare(final WeakReference<Activity> weakCtx, final Activity activity, final boolean needCompress, final SHARE_MEDIA shareMedia,
                                                final ShareTemp shareData, final UMShareListener umShareListener) {

        // umWeb stays null in image mode; umImage is always assigned by one of the three branches
        // below.
        UMWeb umWeb = null;
        UMImage umImage = null;
        final UMShareListener tempListener;
        // With no caller listener, a new ShareResultListener receives the Umeng callbacks.
        if (umShareListener == null) {
            tempListener = new ShareResultListener();
        } else {
            tempListener = umShareListener;
        }
        // Image source priority: a remote imageUrl wins, then the local path from getImagePth(),
        // then the bundled share_renmera_icon drawable. Example: imageUrl "" and path
        // "/sdcard/p.jpg" give the bitmap decoded from that file.
        if (TextUtils.isEmpty(shareData.imageUrl)) {   //为空则使用本地的图片
            if (TextUtils.isEmpty(shareData.getImagePth())) {
                umImage = new UMImage(weakCtx.get(), R.drawable.share_renmera_icon);
            } else {
                // The bitmap is decoded before compressImageFile runs. Whatever compression does
                // to the file reaches only the thumbnail built from the path afterwards, not this
                // bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(shareData.getImagePth());
                umImage = new UMImage(weakCtx.get(), bitmap);

                //压缩原图
                File f = new File(shareData.getImagePth());
                // A missing file skips both compression and setPathImgThumb, so umImage gets no
                // explicit thumbnail.
                if (f.exists()) {
                    if (needCompress) {  //是否需要压缩
                        // Compression runs before setPathImgThumb, so the thumbnail is made from
                        // the file as it is after compression.
                        ImageUtils.compressImageFile(f, 18);
                    }
                    ThumbnailHelper.setPathImgThumb(weakCtx.get(), f.getPath(), umImage); // 生成缩略图
                }
            }
        } else {
            // A remote image is given to Umeng by URL, and the thumbnail comes from the same URL.
            umImage = new UMImage(weakCtx.get(), shareData.imageUrl);
            ThumbnailHelper.setNetImgUrlThumb(weakCtx.get(), shareData.imageUrl, umImage); // 生成缩略图
        }
        ShareAction shareAction = null;
        // An empty shareUrl selects image mode. A non-empty one selects link mode, with umImage as
        // the card thumbnail and shareTitle and content as its text.
        if (!TextUtils.isEmpty(shareData.shareUrl)) {  //连接模式分享
            umWeb = new UMWeb(shareData.shareUrl);
            umWeb.setTitle(shareData.shareTitle);
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareData.content);
            shareAction = new ShareAction(activity).setPlatform(shareMedia).setCallback(tempListener).withMedia(umWeb);
        } else {   //图片模式
            shareAction = new ShareAction(activity).setPlatform(shareMedia).setCallback(tempListener).withMedia(umImage);
        }

        // The analytics payload is built after the ShareAction but posted before share() is
        // called, so the event records an attempt, not a confirmed share.
        HashMap<String, String> mapShare = new HashMap<>();
        // Same fallbacks as goToShareActivity: the activity title and class name when ShareTemp
        // leaves them empty.
        if (TextUtils.isEmpty(shareData.pageTitle)) {
            mapShare.put("pageTitle", activity.getTitle().toString());
        } else {
            mapShare.put("pageTitle", shareData.pageTitle);
        }
        if (TextUtils.isEmpty(shareData.pageName)) {
            mapShare.put("pageName", activity.getClass().getName());
        } else {
            mapShare.put("pageName", shareData.pageName);
        }
        // url is the only key left out when empty. shareTitle, shareLink, shareDescribe and
        // shareIcon are put even when null, which HashMap allows.
        if (!TextUtils.isEmpty(shareData.webUrl)) {
            mapShare.put("url", shareData.webUrl);
        }
        // The channel is recorded as the SHARE_MEDIA value's toString().
        mapShare.put("shareChannel", shareMedia.toString());  //分享渠道
        mapShare.put("shareTitle", shareData.shareTitle); //分享到标题
        mapShare.put("shareLink", shareData.shareUrl); //分享到链接
        mapShare.put("shareDescribe", shareData.content); //分享到描述文本
        mapShare.put("shareIcon", shareData.imageUrl); //分享到图片地址
        EventData shareEventData = new EventData("share", mapShare);
        EventBusManager.getInstance().post(shareEventData);


        // The Umeng share starts last, after the event is posted; results arrive through
        // tempListener.
        shareAction.share();
    }

    /**
     * 分享微信小程序
     */
    public static void shareWXMiniPro(Activity activity, ShareTemp shareTemp) {
        // Returns without sending when the card params are missing; performShare already rules
        // this out for its own calls.
        ShareTemp.WXMINIProgramParamsBean wxminiProgramParamsBean = shareTemp.wxminiProgramParamsBean;
        if (wxminiProgramParamsBean == null) {
            return;
        }
        // Always uses the release WeChat appid, whatever ShareManager.isDebug holds.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppKeys.WX_APPID_RELEASE); // 通过appid得到IWXAPI这个对象
        // Registration comes before any sendReq on this api.
        api.registerApp(AppKeys.WX_APPID_RELEASE); // 将该app注册到微信

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = wxminiProgramParamsBean.wxMiniProWebPageUrl;
        miniProgramObj.userName = wxminiProgramParamsBean.wxMiniProUserName; //小程序原始id
        miniProgramObj.path = wxminiProgramParamsBean.wxMiniProPath; //小程序页面路径
        miniProgramObj.withShareTicket = wxminiProgramParamsBean.wxMiniProShareTicket;//是否使用带 shareTicket 的分享
        // The type value is copied as given; the inline note lists 0, 1 and 2.
        miniProgramObj.miniprogramType = wxminiProgramParamsBean.wxMiniProType;// 正式版:0，测试版:1，体验版:2

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // Only the title is set on the message; no description is given.
        msg.title = shareTemp.shareTitle; //小程序消息标题

        // No animation and RESOURCE disk caching. Glide is bound to the application context, so
        // the load follows the application's lifecycle rather than the activity's.
        RequestOptions options = new RequestOptions();
        options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The message is sent only once the thumbnail load ends. Success goes to the SimpleTarget
        // below, and failure goes to onLoadFailed, which uses the bundled lanvivia_icon instead,
        // so either outcome sends one request.
        Glide.with(AppContextHolder.getApplicationContext())
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, wxminiProgramParamsBean.wxMiniProImageUrl))
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Reads resources through the activity captured here, so that activity is
                        // still used when a late failure arrives.
                        msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.lanvivia_icon));
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram";
                        req.message = msg;
                        // Both paths send to WXSceneSession, a chat, never to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target, which sends nothing more.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false passes the bitmap on to the SimpleTarget, which does the
                        // send. Returning true would keep it from the target, and no message would
                        // go out on success.
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap is set as Glide delivered it, with no further scaling here.
                msg.setThumbImage(resource);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

    /**
     * 连接模式分享
     */
    public static void performLinkShare(final Activity activity, final boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData,
                                        final UMShareListener umShareListener) {
        // Unlike performShare, this method has no null check and no mini-program branch before the
        // permission request. The null checks run only in applyPermissionForLinkShare, after a
        // grant.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // The call is passed the activity itself, and the weak reference is created
                // inside.
                applyPermissionForLinkShare(activity, needCompress, shareMedia, shareData, umShareListener);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                PermissionManager.showStoragePerssionSettingDialog(activity);
            }
        }, PermissionConstants.SHARE_PERMISSION);
    }

    /**
     * 获得权限后执行连接模式分享
     */
    private static void applyPermissionForLinkShare(final Activity activity, final boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData,
                                                    final UMShareListener umShareListener) {
        // These are the first null checks on this path, and they run only after permission was
        // granted.
        if (activity == null || shareData == null || shareMedia == null) {
            LogUtils.i(TAG, "performShare input params is null");
            return;
        }
        // Link mode needs a URL, so without one the share stops with a log line.
        // applyPermissionForShare would fall back to image mode instead.
        if (TextUtils.isEmpty(shareData.shareUrl)) {
            LogUtils.i(TAG, "performShare input params shareData.shareUrl is null");
            return;
        }
        final WeakReference<Activity> weakCtx = new WeakReference<>(activity);

        if (weakCtx.get() == null) {
            return;
        }

        // With no caller listener, a ShareResultListener is created, as in
        // applyPermissionForShare.
        final UMShareListener tempListener;
        if (umShareListener == null) {
            tempListener = new ShareResultListener();
        } else {
            tempListener = umShareListener;
        }
        UMWeb umWeb = null;
        UMImage umImage = null;
        // Same image priority, decode-before-compress order and thumbnail rules as
        // applyPermissionForShare.
        if (TextUtils.isEmpty(shareData.imageUrl)) {   //为空则使用本地的图片
            if (TextUtils.isEmpty(shareData.getImagePth())) {
                umImage = new UMImage(weakCtx.get(), R.drawable.share_renmera_icon);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(shareData.getImagePth());
                umImage = new UMImage(weakCtx.get(), bitmap);

                //压缩原图
                File f = new File(shareData.getImagePth());
                if (f.exists()) {
                    if (needCompress) {  //是否需要压缩
                        ImageUtils.compressImageFile(f, 18);
                    }
                    ThumbnailHelper.setPathImgThumb(weakCtx.get(), f.getPath(), umImage); // 生成缩略图
                }
            }
        } else {
            umImage = new UMImage(weakCtx.get(), shareData.imageUrl);
            ThumbnailHelper.setNetImgUrlThumb(weakCtx.get(), shareData.imageUrl, umImage); // 生成缩略图
        }
        ShareAction shareAction = null;
        // Always link mode; umImage serves only as the card thumbnail.
        umWeb = new UMWeb(shareData.shareUrl);
        umWeb.setTitle(shareData.shareTitle);
        umWeb.setThumb(umImage);
        umWeb.setDescription(shareData.content);
        shareAction = new ShareAction(activity).setPlatform(shareMedia).setCallback(tempListener).withMedia(umWeb);

        // Here the share starts before the analytics event is posted, the reverse of the other two
        // apply methods.
        shareAction.share();

        // 上报数据
        HashMap<String, String> mapShare = new HashMap<>();
        // Same payload keys and fallbacks as in applyPermissionForShare.
        if (TextUtils.isEmpty(shareData.pageTitle)) {
            mapShare.put("pageTitle", activity.getTitle().toString());
        } else {
            mapShare.put("pageTitle", shareData.pageTitle);
        }
        if (TextUtils.isEmpty(shareData.pageName)) {
            mapShare.put("pageName", activity.getClass().getName());
        } else {
            mapShare.put("pageName", shareData.pageName);
        }
        if (!TextUtils.isEmpty(shareData.webUrl)) {
            mapShare.put("url", shareData.webUrl);
        }
        mapShare.put("shareChannel", shareMedia.toString());  //分享渠道
        mapShare.put("shareTitle", shareData.shareTitle); //分享到标题
        mapShare.put("shareLink", shareData.shareUrl); //分享到链接
        mapShare.put("shareDescribe", shareData.content); //分享到描述文本
        mapShare.put("shareIcon", shareData.imageUrl); //分享到图片地址
        EventData shareEventData = new EventData("share", mapShare);
        // The event is posted even though the share has already been handed to Umeng, and it is
        // posted whatever the outcome.
        EventBusManager.getInstance().post(shareEventData);
    }

    /**
     * 海报图片,图片模式
     */
    public static void performPictureShare(final Activity activity, final boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData,
                                           final UMShareListener umShareListener) {
        // Same permission flow as performLinkShare; a denial shows only the settings dialog.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                applyPermissionForPicShare(activity, needCompress, shareMedia, shareData, umShareListener);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                PermissionManager.showStoragePerssionSettingDialog(activity);
            }
        }, PermissionConstants.SHARE_PERMISSION);
    }

    /**
     * 获得权限后执行纯图片模式分享
     */
    private static void applyPermissionForPicShare(final Activity activity, final boolean needCompress, final SHARE_MEDIA shareMedia, final ShareTemp shareData,
                                                   final UMShareListener umShareListener) {
        // A null activity, data or media is caught only here, after a grant.
        if (activity == null || shareData == null || shareMedia == null) {
            LogUtils.i(TAG, "performShare input params is null");
            return;
        }
        final WeakReference<Activity> weakCtx = new WeakReference<>(activity);

        if (weakCtx.get() == null) {
            return;
        }

        // Defaults to a ShareResultListener when the caller passes none.
        final UMShareListener tempListener;
        if (umShareListener == null) {
            tempListener = new ShareResultListener();
        } else {
            tempListener = umShareListener;
        }
        // Same image source priority as the other apply methods, so a poster passed by local path
        // is compressed first when needCompress is true.
        UMImage umImage = null;
        if (TextUtils.isEmpty(shareData.imageUrl)) {   //为空则使用本地的图片
            if (TextUtils.isEmpty(shareData.getImagePth())) {
                umImage = new UMImage(weakCtx.get(), R.drawable.share_renmera_icon);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(shareData.getImagePth());
                umImage = new UMImage(weakCtx.get(), bitmap);

                //压缩原图
                File f = new File(shareData.getImagePth());
                if (f.exists()) {
                    if (needCompress) {  //是否需要压缩
                        ImageUtils.compressImageFile(f, 18);
                    }
                    ThumbnailHelper.setPathImgThumb(weakCtx.get(), f.getPath(), umImage); // 生成缩略图
                }
            }
        } else {
            umImage = new UMImage(weakCtx.get(), shareData.imageUrl);
            ThumbnailHelper.setNetImgUrlThumb(weakCtx.get(), shareData.imageUrl, umImage); // 生成缩略图
        }
        ShareAction shareAction = null;
        // Always image mode. shareUrl, shareTitle and content are not attached to the share,
        // though they are still reported in the event below.
        shareAction = new ShareAction(activity).setPlatform(shareMedia).setCallback(tempListener).withMedia(umImage);

        // 上报数据
        HashMap<String, String> mapShare = new HashMap<>();
        if (TextUtils.isEmpty(shareData.pageTitle)) {
            mapShare.put("pageTitle", activity.getTitle().toString());
        } else {
            mapShare.put("pageTitle", shareData.pageTitle);
        }
        if (TextUtils.isEmpty(shareData.pageName)) {
            mapShare.put("pageName", activity.getClass().getName());
        } else {
            mapShare.put("pageName", shareData.pageName);
        }
        if (!TextUtils.isEmpty(shareData.webUrl)) {
            mapShare.put("url", shareData.webUrl);
        }
        mapShare.put("shareChannel", shareMedia.toString());  //分享渠道
        mapShare.put("shareTitle", shareData.shareTitle); //分享到标题
        mapShare.put("shareLink", shareData.shareUrl); //分享到链接
        mapShare.put("shareDescribe", shareData.content); //分享到描述文本
        mapShare.put("shareIcon", shareData.imageUrl); //分享到图片地址
        EventData shareEventData = new EventData("share", mapShare);
        // Posted before the share starts, so the event records the attempt.
        EventBusManager.getInstance().post(shareEventData);


        // Results of the image share arrive through tempListener.
        shareAction.share();
    }
}
