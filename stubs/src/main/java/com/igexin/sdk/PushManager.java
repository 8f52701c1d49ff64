/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry here): a push
 * service is not rebuilt. It keeps what the app tells the push server (started, alias, tags,
 * vendor device token, feedback) in memory, so the app's code runs without the vendor's server.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean mStarted;
    private String mAlias;
    private final List<String> mTags = new ArrayList<>();
    private String mDeviceToken;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        mStarted = context != null;
    }

    public synchronized void bindAlias(Context context, String alias) {
        mAlias = alias;
    }

    public synchronized void unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(mAlias)) {
            mAlias = null;
        }
    }

    public synchronized void setTag(Context context, Tag[] tags, String sn) {
        mTags.clear();
        if (tags != null) {
            for (Tag tag : tags) {
                mTags.add(tag.getName());
            }
        }
    }

    public synchronized void setDeviceToken(Context context, String token) {
        mDeviceToken = token;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return mStarted && taskId != null && messageId != null;
    }

}
