/*
 * ARouter service for opening a one-to-one chat with the target given by targetId, started from
 * the given Context.
 */
package com.common.business.businessrouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMChatJumpProvider extends IProvider {

    /**
     * 单聊
     */
    void enginPrivateChat(Context context, String targetId);
}
