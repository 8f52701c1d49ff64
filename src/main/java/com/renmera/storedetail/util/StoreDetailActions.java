/*
 * Gathers static helpers for the store detail screen: sharing, image loading with a callback,
 * customer-service and chat entry points, a contact dialog, and door-open feedback. Shared state
 * lives in public static fields (storeId, storeName, classTypes, defalutImgMap) and in one
 * preference flag. isShow only finds matches after some caller has assigned classTypes.
 * openDoorSuccessEmitTip checks isFileExists before opening any audio asset.
 */
package com.renmera.storedetail.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.bean.UserInfoBean;
import com.common.business.businessrouter.IMChatJumpProvider;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.customer.api.UnicornManager;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreMesBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆详情页操作
 */

public class StoreDetailActions {
    /**
     * Process-wide store id and name that start empty. No method of this class assigns them, so
     * they hold whatever a caller last wrote.
     */
    public static String storeId = "";
    public static String storeName = "";

    public static boolean isFirstCollection() {
        // Returns the boolean stored under COLLECTION_STORE. Since setFirstCollection only writes
        // true, this returns true once that call has run, unless the preference is cleared by
        // other code.
        return SharedPreferencesManager.getInstance().getBoolean(COLLECTION_STORE);
    }

    public static void setFirstCollection() {
        SharedPreferencesManager.getInstance().setBoolean(COLLECTION_STORE, true);
    }


    /**
     * 场馆详情页分享
     */
    public static void shareAction(Activity activity, String imageUrl, String shopName,String id) {
        // Replaces the %1s placeholder in the title with the shop name, using empty text for null.
        // The link is the store detail base address with the id appended. Page name and title come
        // from the calling activity before ShareManager takes over.
        ShareTemp shareTemp = new ShareTemp();
        shareTemp.imageUrl = imageUrl;
        shareTemp.shareTitle = "我在悦行%1s运动，一起来健身吧！".replace("%1s",shopName==null?"":shopName);
        shareTemp.content = "按月支付，7*24H营业，300节操课任选！";
        shareTemp.shareUrl = UserWebViewUrl.storeDetails +id;
        shareTemp.pageName = activity.getClass().getName();
        shareTemp.pageTitle =activity.getTitle().toString();
        ShareManager.goToShareActivity(activity, shareTemp, false);
    }

    /**
     * 场馆详情页分享
     */
    public static void shareSwim(Activity activity, String imageUrl,String id) {
        // Same flow as shareAction, but the title and content are fixed; only the image and id
        // vary.
        ShareTemp shareTemp = new ShareTemp();
        shareTemp.imageUrl = imageUrl;
        shareTemp.shareTitle ="Hi~我发现一家宝藏游泳馆，快来一起游泳吧!";
        shareTemp.content ="悦行优选场馆，限时抢购";
        shareTemp.shareUrl = UserWebViewUrl.storeDetails +id;
        shareTemp.pageName = activity.getClass().getName();
        shareTemp.pageTitle =activity.getTitle().toString();
        ShareManager.goToShareActivity(activity, shareTemp, false);
    }


    /**
     * Passes Glide's load outcome to the caller: onError on failure, or onComplete with Glide's
     * own arguments on success.
     */
    public interface ImageLoadCallback {
        void onError();

        void onComplete(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource);
    }

    public static void loadImgwithListener(ImageView imageView, String imgUrl, ImageLoadCallback action) {
        // Loads the large-size form of the URL from ImageUrlUtils.handleUrl and caches the final
        // resource on disk. The request is bound to the application context, so it follows the app
        // lifecycle rather than an activity's. Both listener methods return false, so Glide still
        // applies its normal result to the view after the callback.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(AppContextHolder.getApplicationContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgUrl)).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                action.onError();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                action.onComplete(resource, model, target, dataSource, isFirstResource);
                return false;
            }
        }).into(imageView);
    }

    public static float parseFloatWithLeftBit(float number) {
        // Rounds to two decimals: 3.14159f × 100 = 314.159, which rounds to 314, then divided by
        // 100 gives 3.14. Math.round(float) returns an int, so magnitudes beyond about 21.47
        // million saturate.
        return ((float) Math.round(number * 100)) / 100;
    }

    /**
     * Maps the keys 0 through 4 to default image addresses, filled once by the static block below.
     * The map is public and mutable.
     */
    public static Map<Integer,String> defalutImgMap = new HashMap<>();
    static {
        defalutImgMap.put(0, "https://cdn.fitness-brand.example/15253660162412732.jpg");
        defalutImgMap.put(1, "https://cdn.fitness-brand.example/15499905579715757.jpg");
        defalutImgMap.put(2, "https://cdn.fitness-brand.example/15370779054632126.jpg");
        defalutImgMap.put(3, "https://cdn.fitness-brand.example/15340827514997898.jpg");
        defalutImgMap.put(4, "https://cdn.fitness-brand.example/15261029901521616.jpg");
    }
    /**
     * Preference key read by isFirstCollection and written by setFirstCollection.
     */
    public static final String COLLECTION_STORE = "store_collection";
    public static final String HOME_COLLECTION = "1";
    public static final String HOME_NO_COLLECTION = "0";
    public static final String STORE_DETAIL_COURCE_ID = "1";
    public static final String STORE_DETAIL_PRIVATE_COACH_ID = "2";
    public static final String STORE_DETAIL_VIPCOURCE_ID = "3";
    public static final String STOREDETAILCLASS="storeDetailClass";
    public static final String STOREDETAILCAMP="storeDetailCamp";
    public static final String STOREDETAILCOACH="storeDetailCoach";
    public static final String STORELIST="storeList";
    public static final String OPEN_DOOR_AUDIO_TIP="open_door_audio_tip";


    public static List<String> getConsumerGroupNewStrlist() {
        // Turns the logged-in user's group ids into strings, for example [3, 17] becomes ["3",
        // "17"]. With no user, no status, no id list, or an empty list, the result is ["0"], so
        // the list is never empty.
        List<String> customerGroupStrlist = new ArrayList<>();
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (null != userInfoBean && null != userInfoBean.getUserInfoStatus() && null != userInfoBean.getUserInfoStatus().getGroupIdArr() && userInfoBean.getUserInfoStatus().getGroupIdArr().size() > 0) {
            for (Integer num : userInfoBean.getUserInfoStatus().getGroupIdArr()) {
                customerGroupStrlist.add(num + "");
            }
        } else {
            customerGroupStrlist.add("0");
        }
        return customerGroupStrlist;
    }


    public static void startCustomService(Context context) {
        // Opens a UnicornManager customer-service session with a fixed numeric id. customConsult
        // does the same with a different id.
        UnicornManager.getInstance().startCustomService(context, 264763L);
    }


    /**
     * Store detail categories shared statically. While this is null, isShow returns false for
     * every id.
     */
    public static List<StoreDetailStoreMesBean.StoreDetailStoreMesData.ClassType> classTypes;//场馆详情的分类

    public static boolean isShow(String activityId) {
        // Returns true when activityId equals the id of any entry. A null list or an empty id
        // gives false. equals is called on activityId, so entries with a null id simply never
        // match.
        if (classTypes != null && !TextUtils.isEmpty(activityId)) {
            for (StoreDetailStoreMesBean.StoreDetailStoreMesData.ClassType classType : classTypes) {
                if (activityId.equals(classType.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showContactDialog(final Activity mContext, final String telephone, final String mWeChatName) {
        // Shows the dialog first and configures it afterward. The title is set only when the
        // number is not empty. Back presses and outside touches are ignored, so the dialog closes
        // only through confirm, cancel or the copy action.
        final CommonDialog customDialog = new CommonDialog(mContext, 0);

        customDialog.show();
        if (!TextUtils.isEmpty(telephone)) {
            customDialog.setTitle("呼叫 %1s 吗？".replace("%1s", telephone));
        }
        customDialog.showCancelButton(true);
        customDialog.setConfirmText("立即呼叫");
        customDialog.setCancelText("取消");


        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returns true for both the down and the up back-key event, which consumes them
                // and keeps the dialog open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {


                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(dialIntent);
                dialog.dismiss();
            }
        });
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });

        // Inflated with no parent, then added under the dialog's own content by appendContentView.
        View inflate = mContext.getLayoutInflater().inflate(R.layout.storedetail_contact_master_dialog_content, null);
        customDialog.appendContentView(inflate);

        TextView copy_wechat = inflate.findViewById(R.id.homefragment_contact_master_wechat_copy);
        TextView maseter_wechat = inflate.findViewById(R.id.homefragment_contact_master_wechat);
        if (TextUtils.isEmpty(mWeChatName)) {
            maseter_wechat.setText("微信号 %1s".replace("%1s", ""));
        } else {
            maseter_wechat.setText("微信号 %1s".replace("%1s", mWeChatName));
        }


        // Copies the WeChat name to the clipboard, shows a centered confirmation toast and closes
        // the dialog. The first and last calls report the click to analytics.
        copy_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mWeChatName);
                new ToastUtils().showCenterToast(mContext.getString(R.string.storedetail_copy_already));
                customDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }




    public static void startPrivateChat(Context context, String targetId) {
        // A logged-out user is sent to login with the caller's class name. Otherwise ARouter
        // resolves the provider at "/im/enginprivatechat", which opens a private chat with
        // targetId.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
        } else {
            IMChatJumpProvider iMChatJumpProvider = (IMChatJumpProvider) ARouter.getInstance().build("/im/enginprivatechat").navigation();
            iMChatJumpProvider.enginPrivateChat(context, targetId);
        }
    }

    public static void customConsult(Context context) {
        UnicornManager.getInstance().startCustomService(context, 398855985L);
    }

    /**
     * 开门提示
     *
     * @param vibrator  是否震动
     * @param soundCode 语音播报码，大于0时播放对应的音频
     */
    public static void openDoorSuccessEmitTip(Context context, boolean vibrator, int soundCode) {
        if (context == null) return;
        if (vibrator) {
            //手机震动
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
        }
        //语音播报
        if (soundCode > 0) {
            // Each call gets its own player. It is released on completion, when the asset is
            // missing, or on any exception.
            MediaPlayer player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            AssetManager am = context.getResources().getAssets();
            try {
                String assetsFilePath;
                // For example, soundCode 3 gives "open_door_3.mp3", which is opened as
                // "audio/open_door_3.mp3".
                String sndFileName = String.format("open_door_%s.mp3", soundCode);
                if (!isFileExists(context, sndFileName)) {
                    player.release();
                    return;
                }
                assetsFilePath = "audio/" + sndFileName;
                AssetFileDescriptor afd = am.openFd(assetsFilePath);
                try {
                    player.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(),afd.getLength());
                } finally {
                    // Closed once setDataSource returns, because MediaPlayer no longer needs the
                    // caller's descriptor.
                    afd.close();
                }
                // prepare() is synchronous, so setup runs on the calling thread before playback
                // starts.
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
                player.release();
            }
        }
    }


    /**
     * 获取assets/audio目录下文件是否存在
     */
    public static boolean isFileExists(Context context, String fileName) {

        // Lists only the top level of assets/audio and compares each entry with the trimmed name
        // exactly, case included. An IOException is logged and treated as not found.
        AssetManager assetMgr = context.getAssets();
        String[] fileNames;

        try {
            fileNames = assetMgr.list("audio");
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
