/*
 * Opens chat screens for the IM module: private and group chats through the IM library, plus the
 * chat settings and complaint activities by Intent. It is registered under the router path that
 * matches ROUTER_IM_START_CONVERSATION and serves enginPrivateChat calls from other modules.
 * Private and group chats send a logged-out user to login first, and a private chat also starts IM
 * login when the SDK is not initialized, before the conversation opens.
 */
package com.renmera.im.utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.businessrouter.IMChatJumpProvider;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.im.activity.ChatComplaintsActivity;
import com.renmera.im.activity.ChatSettingActivity;
import com.renmera.im.config.ImConfig;
import com.renmera.sdk.common.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

@Route(path = "/im/enginprivatechat")
public class IMChatNavigator implements IMChatJumpProvider {

    /**
     * 去聊天
     */
    public static void startPrivateChat(Context context, String targetId) {
        if (!UserInfoManager.isLogin()) { //到登录页面
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        LogUtils.i(ImConfig.IM_LOG, "对方的targetId=" + targetId);
        // IM login starts whatever the targetId is, so an empty id still triggers it even though
        // no chat opens.
        if (!IMHelper.isInit) {     //如果IM SDK没有初始化
            IMHelper.loginIM(true);
        }

        if (!TextUtils.isEmpty(targetId)) {
            RongIM.getInstance().startPrivateChat(context, targetId, "");
        }
    }

    /**
     * Goes straight to the conversation screen with no login or initialization check, passing the
     * Bundle through.
     */
    public static void startPrivateChatExt(Context context, String targetId, Bundle bundle) {
        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, targetId, bundle);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void enginPrivateChat(Context context, String chatId) {
        // The same check runs again in startPrivateChat; here it comes before the user login
        // check.
        if (!IMHelper.isInit) {     //如果IM SDK没有初始化
            IMHelper.loginIM(true);
        }
        startPrivateChat(context, chatId);
    }

    public static void startGroupChat(Context context, String groupId, String groupTitle) {
        if (!UserInfoManager.isLogin()) { //到登录页面
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        RongIM.getInstance().startGroupChat(context, groupId, groupTitle);
    }

    public static void goToIMPrivateChatSettingActivity(Context context, String targetId) {
        // A null context is skipped, and the conversation type passed is always PRIVATE.
        if (context != null) {
            Intent intent = new Intent(context, ChatSettingActivity.class);
            intent.putExtra(ImConfig.CONVERSATIONTYPE, Conversation.ConversationType.PRIVATE);
            intent.putExtra(ImConfig.TARGETID, targetId);
            context.startActivity(intent);
        }
    }

    public static void goToIMComplaintsActivity(Context context, String targetId) {

        // Unlike the settings screen, the complaint screen receives no conversation type here,
        // only the target id.
        if (context != null) {
            Intent intent = new Intent(context, ChatComplaintsActivity.class);
            intent.putExtra(ImConfig.TARGETID, targetId);
            context.startActivity(intent);
        }
    }

}
