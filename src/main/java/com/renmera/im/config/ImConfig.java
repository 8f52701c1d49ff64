/*
 * Collects the string keys, broadcast actions and router paths shared across the IM code, plus one
 * stored flag. ImConfigBean carries the flag into setImConfigBean, which writes it to preferences.
 * getImConfigBean reads it back as a plain Boolean, which is false when nothing was ever written.
 */
package com.renmera.im.config;

import com.renmera.sdk.common.storage.PreferenceHelper;

/**
 * 使用IM所需要的一些常量
 */
public class ImConfig {

    /**
     * Unlike most keys here, this and TARGET_ROLE are not final and can be reassigned at runtime.
     */
    public static String PHONE_NUMBER = "phone_number";

    public static String TARGET_ROLE = "target_role";

    public final static String CHAT_BUNDLE = "chat_bundle";

    /**
     * Log tag for IM output. LanviviaNotificationReceiver repeats this literal, so change both
     * together.
     */
    public final static String IM_LOG = "9999999999999999IM";

    public final static String TYPE = "type";

    public final static String NEED_NOTIFICATION = "need_notification";

    public final static String USER_ONLINE_MESSAGE_BROADCAST = "user_online_message_broadcast";   //用户在线消息广播

    public final static String COACH_ONLINE_MESSAGE_BROADCAST = "coach_online_message_broadcast"; //教练在线消息广播

    public final static String APP_IN_BACKGROUND = "app_in_background";             //app是否在后台

    public final static String KEY_CONNECTION_STATUS = "lk_im_connection_status";

    /**
     * 打开在线聊天ACTIVITY的PATH
     */
    public final static String ROUTER_IM_START_CONVERSATION = "/im/enginprivatechat";

    /**
     * 打开离线聊天ACTIVITY的PATH
     */
    public final static String ROUTER_IM_CONVERSATION = "/im/conversation";

    /**
     * TARGETID and CONVERSATIONTYPE serve as Intent extra keys when IMChatNavigator opens the
     * settings and complaint screens.
     */
    public final static String TARGETID = "targetId";

    public final static String ISFIRSTTALKABOUT = "isfirsttalkabout";

    public final static String CONVERSATIONTYPE = "conversationType";

    public final static String CANCHAT = "canchat";

    public final static String ISOFFLINECHAT = "isOfflineChat";

    public final static String TARGETCOACHSTAGENAME = "targetcoachstagename";

    public static class ImConfigBean {
        public boolean enableDelayIMSDKInit = false;
    }

    /**
     * Preference key under which only the enableDelayIMSDKInit value is kept.
     */
    private static String imConfigKey = "im_config_enable";

    public static Boolean getImConfigBean() {
        return PreferenceHelper.getInstance().getBoolean(imConfigKey, false);
    }

    /**
     * A null bean is ignored, leaving any stored value unchanged.
     */
    public static void setImConfigBean(ImConfigBean bean) {
        if (bean != null) {
            PreferenceHelper.getInstance().setBoolean(imConfigKey, bean.enableDelayIMSDKInit);
        }
    }
}
