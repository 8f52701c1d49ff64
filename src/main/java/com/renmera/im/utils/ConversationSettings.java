/*
 * Two static helpers change RongIM conversation settings: pinning a conversation to the top, and
 * setting its notification status. Each call sends one asynchronous request and keeps no state. A
 * failure shows a short toast, and a success is ignored.
 */
package com.renmera.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationSettings {

    /**
     * 设置会话置顶
     */
    public static void setConversationTop(final Context context, Conversation.ConversationType type, String targetId, boolean bTop) {
        // Stops before any SDK call when the target id is empty or the RongIM instance is not
        // available yet, so no request or toast happens.
        if(TextUtils.isEmpty(targetId) || RongIM.getInstance()==null){
            return;
        }
        RongIM.getInstance().setConversationToTop(type, targetId, bTop, false, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Runs when the pin request fails. This toast is the only feedback the caller
                // gets, because success is silent.
                ToastUtils.showShort("设置失败");
            }
        });

    }

    public static void setConverstionNotif(final Context context, Conversation.ConversationType type, String targetId, boolean bNotif) {
        Conversation.ConversationNotificationStatus configStatus;
        // The flag turns notifications off, not on. Passing true gives DO_NOT_DISTURB and false
        // gives NOTIFY, so a caller silences a conversation by passing true.
        if(bNotif){
            configStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }else {
            configStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, configStatus,
            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>(){
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showShort("设置失败");
                }
            });

    }

}
