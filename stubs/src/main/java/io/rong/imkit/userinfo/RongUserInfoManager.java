/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.userinfo;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/** Cache of users' names and portraits; asks the app's provider for one it doesn't hold. */
public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> mCache = new HashMap<>();
    private UserDataProvider.UserInfoProvider mProvider;
    private boolean mCacheProvided;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        mProvider = provider;
        mCacheProvided = isCacheUserInfo;
    }

    public synchronized UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = mCache.get(userId);
        if (info == null && mProvider != null) {
            info = mProvider.getUserInfo(userId);
            if (info != null && mCacheProvided) {
                mCache.put(userId, info);
            }
        }
        return info;
    }

    public synchronized void refreshUserInfoCache(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            mCache.put(info.getUserId(), info);
        }
    }

    public synchronized void clear() {
        mCache.clear();
    }
}
