/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here). The IM server is not
 * rebuilt: connect() reaches no server and answers RC_NET_UNAVAILABLE, so the app stays
 * unconnected. What the kit keeps on the device works: the listeners and providers the app
 * registers, per-conversation notification status and top flags, the user info cache, and messages
 * inserted locally (handed to the receive listeners after the app's interceptor).
 */
package io.rong.imkit;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.feature.location.LocationManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    static Context sContext;
    private static String sAppKey;
    static String sToken;
    private static ConversationClickListener sConversationClickListener;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;
    private static RongIMClient.ConnectionStatusListener sConnectionStatusListener;
    private static LocationManager.LocationProvider sLocationProvider;
    private static final List<RongIMClient.OnReceiveMessageWrapperListener> sReceiveListeners = new ArrayList<>();
    private static final List<TextMessageItemProvider> sTemplates = new ArrayList<>();

    private MessageInterceptor mInterceptor;
    private boolean mNewComingMessageIcon;
    private boolean mUnreadMessageIcon;
    private final Map<String, Conversation.ConversationNotificationStatus> mNotificationStatus = new HashMap<>();
    private final Map<String, Boolean> mTop = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, String appKey, boolean enablePush) {
        sContext = application;
        sAppKey = appKey;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        connect(token, 0, callback);
    }

    /** No IM server here: the connection fails as without a network, and the status says so. */
    public static void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        sToken = token;
        setStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        if (callback != null) {
            callback.onError(RongIMClient.ConnectionErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    private static void setStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.getInstance().setCurrentConnectionStatus(status);
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    public void disconnect() {
        setStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        disconnect();
        RongUserInfoManager.getInstance().clear();
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        sConversationClickListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setLocationProvider(LocationManager.LocationProvider provider) {
        sLocationProvider = provider;
    }

    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        sReceiveListeners.add(listener);
    }

    public static void registerMessageTemplate(TextMessageItemProvider provider) {
        sTemplates.add(provider);
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    public void enableNewComingMessageIcon(boolean enable) {
        mNewComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        mUnreadMessageIcon = enable;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = mNotificationStatus.get(key(type, targetId));
        callback.onSuccess(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        mNotificationStatus.put(key(type, targetId), status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** A conversation this device knows of (one that was pinned or had a message), else null. */
    /** The conversations this device knows of (pinned or with a message), pinned first. */
    public List<Conversation> getLocalConversations() {
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : mTop.entrySet()) {
            String key = entry.getKey();
            int split = key.indexOf('/');
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(key.substring(0, split));
            Conversation conversation = new Conversation(type, key.substring(split + 1), entry.getValue());
            list.add(entry.getValue() ? 0 : list.size(), conversation);
        }
        return list;
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        Boolean top = mTop.get(key(type, targetId));
        callback.onSuccess(top == null ? null : new Conversation(type, targetId, top));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     boolean needCreate, RongIMClient.ResultCallback<Boolean> callback) {
        if (!needCreate && !mTop.containsKey(key(type, targetId))) {
            callback.onSuccess(false);
            return;
        }
        mTop.put(key(type, targetId), isTop);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Puts a message into a conversation on this device as if received from senderId. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        if (!mTop.containsKey(key(type, targetId))) {
            mTop.put(key(type, targetId), false);
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderId);
        message.setReceivedStatus(receivedStatus);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (mInterceptor == null || !mInterceptor.interceptReceivedMessage(message, 0, false, false)) {
            for (RongIMClient.OnReceiveMessageWrapperListener listener : new ArrayList<>(sReceiveListeners)) {
                listener.onReceived(message, 0, false, false);
            }
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    private static void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        RouteUtils.routeToConversationActivity(context, type, targetId, bundle);
    }
}
