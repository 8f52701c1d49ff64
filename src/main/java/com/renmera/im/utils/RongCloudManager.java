/*
 * Connects the RongIM chat SDK to the app. init starts the SDK and creates one instance, which
 * registers itself as the click, list, connection, user-info, location and receive listener and as
 * the message interceptor. A received message from another user is checked against its
 * notification status, the foreground activity and a stored preference, then turned into a system
 * notification on the main thread. A user-info request for the signed-in user is answered at once;
 * for anyone else it is fetched from the server and written to IMHelper's cache. Outgoing messages
 * get extra content attached, and the first send in the user app inserts a local welcome reply.
 */
package com.renmera.im.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.im.R;
import com.renmera.im.activity.ConversationActivity;
import com.renmera.im.api.ImApi;
import com.renmera.im.bean.IMUserInfoBean;
import com.renmera.im.extension.config.ImExtensionConfig;
import com.renmera.im.provider.TextMessageColorProvider;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.feature.location.LocationManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RongCloudManager extends RongIMClient.OnReceiveMessageWrapperListener
    implements MessageInterceptor, ConversationClickListener, ConversationListBehaviorListener,
    LocationManager.LocationProvider, UserDataProvider.UserInfoProvider, RongIMClient.ConnectionStatusListener{

    /**
     * Set once by init; later init calls leave it unchanged.
     */
    private static RongCloudManager mRongCloudInstance;

    /**
     * The context given to init. It is used for resources, strings and notifications.
     */
    private Context mContext;

    /**
     * Main-thread handler. Notifications and the delayed welcome insertion are posted to it, so
     * they run on the UI thread even when the SDK calls back on another thread.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper());

    public RongCloudManager(Context context) {
        mContext = context;
        initListener();
    }

    /**
     * 初始化方法
     */
    public static void init(Context context, String appKey, boolean enablePush) {
        LogUtils.e("hxf", "com.renmera.im.utils.LanviviaChatAppcontext.init 初始化 " + appKey);
        // Double-checked locking, so the SDK is started and the listeners are registered only
        // once. RongIM.init must run before the constructor, because initListener calls
        // RongIM.getInstance().
        if (mRongCloudInstance == null) {
            synchronized (RongCloudManager.class) {
                if (mRongCloudInstance == null) {
                    // The SDK is started with IMHelper.mApplication, not with the context passed
                    // to init.
                    RongIM.init(IMHelper.mApplication, appKey, enablePush);
                    mRongCloudInstance = new RongCloudManager(context);
                }
            }
        }
    }

    private void initListener() {
        // 消息点击事件
        RongIM.setConversationClickListener(this);
        // 消息列表行为事件
        RongIM.setConversationListBehaviorListener(this);
        // 连接状态 回调事件
        RongIM.setConnectionStatusListener(this);
        // 设置用户信息提供者
        RongIM.setUserInfoProvider(this, true);
        // 设置sdk获取定位提供者
        RongIM.setLocationProvider(this);
        // Unlike the set* calls above, this adds a listener instead of replacing one, so
        // onReceived runs for each incoming message.
        RongIM.addOnReceiveMessageListener(this);
        RongIM.getInstance().setMessageInterceptor(this);
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        // 自定义拓展模块
        setInputProvider();
        // 注册消息模板
        RongIM.registerMessageTemplate(new TextMessageColorProvider());
        // Sends the SDK's conversation screen route to the app's own ConversationActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class); // 会话界面路由

    }

    /**
     * 自定义拓展模块
     */
    private void setInputProvider() {
        // A new extension config replaces the SDK's input-panel setup with the app's own plugins.
        ImExtensionConfig config = new ImExtensionConfig();
        RongExtensionManager.getInstance().setExtensionConfig(config);
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        if(connectionStatus != null) {
            LogUtils.e("hxf-xsy","LanviviaChatAppcontext.onChanged()" + ", code:" + connectionStatus.getValue() + " | " + "message:" + connectionStatus.getMessage());
        }

        // 被其他端踢下线或 token 错误时需要重新连接
        boolean needReconnect = true;
        // Only the two cases listed keep the flag true; every other status, CONNECTED included,
        // sets it to false. The flag therefore follows the latest status: after
        // KICKED_OFFLINE_BY_OTHER_CLIENT and then CONNECTED, IMHelper holds false.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
            case TOKEN_INCORRECT:
                break;
            default:
                needReconnect = false;
                break;
        }
        IMHelper.setNeedReconnect(needReconnect);
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        // A non-empty link goes to the app's UrlRouter, which needs the context to be an Activity.
        if (!TextUtils.isEmpty(s)) {
            LogUtils.i("9999999999999999IM","走自己的网站点击事件，link="+s);
            UrlRouter urlRouter = new UrlRouter((Activity) context);
            urlRouter.router(s);
        }
        // Always reports the click as handled, so the SDK's default link handling never runs, even
        // for an empty link.
        return true;
    }


    @Override
    public UserInfo getUserInfo(String s) {
        // The signed-in user is answered right away from UserInfoManager, with an empty Uri when
        // there is no avatar. Any other non-empty id returns null now, and its data arrives later
        // through IMHelper.refreshUserInfoCache.
        UserInfoBean userAllInfo = UserInfoManager.getInstance().getUserInfo();
        if (userAllInfo != null && s.equals(userAllInfo.getUser_id())) {
            UserInfoBean.UserInfoDetail userInfo = userAllInfo.getUserInfoDetail();
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.getQiniu_avatar())) {
                    return new UserInfo(userAllInfo.getUser_id(), userInfo.getUser_name(), Uri.parse(""));
                }
                return new UserInfo(userAllInfo.getUser_id(), userInfo.getUser_name(), Uri.parse(userInfo.getQiniu_avatar()));
            }
        }else if(!TextUtils.isEmpty(s)){
            ImApi.getAccountInfo(s, new ApiCallback<IMUserInfoBean>() {
                @Override
                public void onSuccess(IMUserInfoBean data) {
                    IMUserInfoBean.Data userInfoDetail = data.getData();
                    if (userInfoDetail != null) {
                        // Coach accounts are cached with their coach nickname and coach image; all
                        // others with their user name and head picture.
                        if (IMHelper.isCoach(userInfoDetail.getCoachId())) {
                            IMHelper.refreshUserInfoCache(userInfoDetail.getUserId(), userInfoDetail.getCoachNickName(), userInfoDetail.getCoachHeadImg());
                        } else {
                            IMHelper.refreshUserInfoCache(userInfoDetail.getUserId(), userInfoDetail.getUserName(), userInfoDetail.getHeadPic());
                        }
                    }
                }
            });

        }
        return null;
    }

    @Override
    public boolean onReceived(final Message message, int i, boolean b, boolean b1) {
        LogUtils.i("LanviviaChatAppcontext", "onReceived--->message:" + message + "      i:" + i);
        //0.判断是自己发的，不提示
        String myId = IMSettings.getUserId();
        // Notifies only when the sender is not the current user and the received status exists and
        // is not marked retrieved.
        if(message!=null && !message.getSenderUserId().equals(myId) && !(message.getReceivedStatus()==null || message.getReceivedStatus().isRetrieved())){
            // The notification status is fetched asynchronously, so everything after this point
            // runs in the callback. On error nothing is shown.
            RongIM.getInstance().getConversationNotificationStatus(message.getConversationType(),message.getTargetId(),new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>(){
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            //如果不免打扰
                            if(Conversation.ConversationNotificationStatus.NOTIFY==conversationNotificationStatus) {
                                // Offline chat mode turns off these local notifications.
                                if (IMHelper.isOfflineChat()) {
                                    return;
                                }
                                //1.消息活动栈最新一条
                                Activity curActivity = AppManager.getAppManager().getTopActiveActivity();
                                if (curActivity == null) {
                                    return;
                                }
                                Class curActivityClass = curActivity.getClass();
                                if (curActivityClass == null) {
                                    return;
                                }
                                //2.跳转过滤列表
                                String curClassName = curActivityClass.getName();
                                // Activity class names that block the foreground notification when
                                // they are on top.
                                String[] ignoreClasses = mContext.getResources().getStringArray(R.array.im_ignoreactivities);
                                // In the background the notification is always sent, without
                                // checking the ignore list or the preference. In the foreground
                                // both checks must pass.
                                if (AppUtils.getAppIfInBackground()) {// 【统一提醒】
                                    // The sender id is copied into a final local so the posted
                                    // Runnable can use it; it becomes the notification's targetId
                                    // extra.
                                    final String tempId=message.getSenderUserId();
                                    mhandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendNotification(message, tempId);// 通过主线程 Handler 发送通知
                                        }
                                    });
                                }else if (!containsClassName(ignoreClasses, curClassName) && NotificationHelper.needNotification(mContext)){ //【统一提醒】//如果不在列表中，需要提醒
                                    //3.通过主线程 Handler 发送通知
                                    final String tempId = message.getSenderUserId();
                                    mhandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendNotification(message, tempId);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    }
            );
        }
        // Always returns true to the SDK, whether or not a notification was sent.
        return true;
    }

    /**
     * 是否包含在数组中
     */
    public static boolean containsClassName(String[] strArr, String targetValue) {
        // Linear search with exact string equality; an empty array gives false.
        for (String className : strArr) {
            if (className.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送通知
     *
     * @param message            消息对象
     */
    private void sendNotification(final Message message, final String sendId) {
        // The title comes from the cached info of the conversation target. On a cache miss the
        // sender is fetched, the cache is refreshed, and the notification is sent from that
        // callback. No notification appears if the sender id is empty or the fetch returns no
        // data.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
        if (userInfo != null) {
            sendNotificationWithTitle(userInfo.getName(), message, sendId);
        } else {
            if(message!=null && !TextUtils.isEmpty(message.getSenderUserId())){
                ImApi.getAccountInfo(message.getSenderUserId(), new ApiCallback<IMUserInfoBean>() {
                    @Override
                    public void onSuccess(IMUserInfoBean data) {

                        if (data != null && data.getData() != null) {
                            if (IMHelper.isCoach(data.getData().getCoachId())) {
                                IMHelper.refreshUserInfoCache(data.getData().getUserId(), data.getData().getCoachNickName(), data.getData().getCoachHeadImg());
                            } else {
                                IMHelper.refreshUserInfoCache(data.getData().getUserId(), data.getData().getUserName(), data.getData().getHeadPic());
                            }

                            // The same coach test picks the title: the coach nickname for coaches,
                            // the user name for others.
                            if(IMHelper.isCoach(data.getData().getCoachId())){
                                sendNotificationWithTitle(data.getData().getCoachNickName(), message, sendId);
                            }else {
                                sendNotificationWithTitle(data.getData().getUserName(), message, sendId);
                            }

                        }


                    }
                });
            }


        }
    }

    /**
     * 发送通知
     *
     * @param title   通知标题
     * @param message 消息对象
     */
    private void sendNotificationWithTitle(String title, Message message,String sendId) {
        // Picks the notification body from the message object name. Text, image, location and
        // voice are handled; any other type produces no notification. The type extra is the
        // conversation type's int value as a string.
        if ("RC:TxtMsg".equals(message.getObjectName())) {
            LogUtils.i("9999999999999999IM","文字消息");
            String content = ((TextMessage) message.getContent()).getContent();
            try {
                // Text that contains emoji is passed through AndroidEmoji.ensure to get a
                // CharSequence for display. Any exception here is printed and the notification is
                // skipped.
                if (AndroidEmoji.isEmoji(content)) {
                    CharSequence charSequence  = AndroidEmoji.ensure(content);
                    NotificationHelper.sendNotice(mContext,
                            title,
                            charSequence,
                            sendId,
                            message.getConversationType().getValue() + "");
                }else{
                    NotificationHelper.sendNotice(mContext,
                            title,
                            content,
                            sendId,
                            message.getConversationType().getValue() + "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if ("RC:ImgMsg".equals(message.getObjectName())) {
            LogUtils.i("9999999999999999IM","[图片]");
            NotificationHelper.sendNotice(mContext,
                    title,
                    "图片",
                    sendId,
                    message.getConversationType().getValue() + "");
        } else if ("RC:LBSMsg".equals(message.getObjectName())) {
            NotificationHelper.sendNotice(mContext,
                    title,
                    "[位置]",
                    sendId,
                    message.getConversationType().getValue() + "");
        } else if ("RC:VcMsg".equals(message.getObjectName())) {
            NotificationHelper.sendNotice(mContext,
                    title,
                    "[语音]",
                    sendId,
                    message.getConversationType().getValue() + "");
        }
    }

    private void sendTip(){
        // Inserts the chat_forbid_tip string as a local incoming info message into the private
        // conversation with IMHelper's current target, which also acts as the sender. Both result
        // callbacks do nothing.
        InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(mContext.getString(R.string.chat_forbid_tip));
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, IMHelper.getTargetId(), IMHelper.getTargetId(), new Message.ReceivedStatus(1), informationNotificationMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
    @Override
    public boolean interceptOnSendMessage(Message message) {
        // A null message is let through unchanged; returning false means the send is not blocked.
        if (message == null) {
            return false;
        }
        LogUtils.e("hxf-xsy", "LanviviaChatAppcontext.onSend()" + ", " + message);

        // 有扩展内容时，附加到消息的 extra 中
        if (!TextUtils.isEmpty(IMHelper.extContent)) {
            // When IMHelper.extContent is set, it replaces any extra the content already had.
            message.getContent().setExtra(IMHelper.extContent);
        }


        // 私信发送http链接的时候，埋点
        MessageContent messageContent = message.getContent();
        if (messageContent != null && messageContent instanceof TextMessage) {
            String msgContent = ((TextMessage) messageContent).getContent();
            // Any text whose first four characters are "http" matches, so https links are caught
            // by the first test.
            if (!TextUtils.isEmpty(msgContent) && (msgContent.startsWith("http") || msgContent.startsWith("https"))) {
                LogUtils.d("ymd", "羊毛党文字内容：" + msgContent);
                String url = msgContent;
                // The URL is logged as an "im_http" business event. If building the JSON fails,
                // the event is still logged with whatever the object holds.
                JSONObject json = new JSONObject();
                try {
                    json.put("url", url);
                    LeoLog.logBusiness("im_http", url, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LeoLog.logBusiness("im_http", url, json);
                }
            }
        }


        // The message is always sent; this method only adds to it and logs it.
        return false;
    }

    @Override
    public boolean interceptOnSentMessage(Message message) {
        // 用户端 欢迎语
        if (AppUtils.isUserApp(mContext)) {
            // The welcome text includes the current coach's stage name.
            String welcomeText = "您好，我是健身教练" + IMHelper.getTargetCoachStageName() + "，有任何疑问都可以给我留言，我会在第一时间给您回复。如果特别着急，可以直接在“APP-我的-联系客服”中联系人工客服，每天9:00~21:00客服MM全程为您服务！";
            // When extContent is set, IMHelper.defaultReply is used instead. For example, a
            // non-empty extContent gives defaultReply and an empty one gives the welcome text.
            MessageContent textMessage = TextMessage.obtain(!TextUtils.isEmpty(IMHelper.extContent) ? IMHelper.defaultReply : welcomeText);
            if (IMHelper.isFirstTalkAbout() ) {
                // The flag is cleared before the delayed task is posted, so only the first sent
                // message after it is set can trigger the welcome.
                IMHelper.setIsFirstTalkAbout(false);
                // After 300 ms the reply is inserted as an incoming private message from the
                // target, followed by an image from wx_qrcode when that is set.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), message.getTargetId(), new Message.ReceivedStatus(1), textMessage, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message messageOut) {
                                LogUtils.i("9999999999999999IM", "onSuccess----->message=" + messageOut.toString());
                                IMHelper.setIsFirstTalkAbout(false);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LogUtils.i("9999999999999999IM", "onError----->errorCode:" + errorCode);
                            }
                        });

                        if (!TextUtils.isEmpty(IMHelper.wx_qrcode) ){
                            try {
                                // Building or inserting the image message is inside try/catch, so
                                // a bad URI only prints a stack trace; the text reply is already
                                // inserted by then.
                                ImageMessage imgMessage = ImageMessage.obtain(Uri.parse(IMHelper.wx_qrcode));
                                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), message.getTargetId(), new Message.ReceivedStatus(1), imgMessage, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message messageOut) {
                                        LogUtils.i("9999999999999999IM", "onSuccess----->message=" + messageOut.toString());
                                        IMHelper.setIsFirstTalkAbout(false);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        LogUtils.i("9999999999999999IM", "onError----->errorCode:" + errorCode);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }


                    }
                }, 300);
            }
        }

        // Returning false tells the SDK the sent message was not intercepted.
        return false;
    }

    @Override
    public boolean interceptReceivedMessage(Message message, int i, boolean b, boolean b1) {
        // Received messages are never intercepted; notification handling happens in onReceived.
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
        // This and the click handlers below return false, leaving each click to the SDK's default
        // behaviour.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onReadReceiptStateClick(Context context, Message message) {
        return false;
    }

    /**
     * Starts no location lookup and never calls the callback.
     */
    @Override
    public void onStartLocation(Context context, LocationManager.LocationProvider.LocationCallback locationCallback) {

    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }
}
