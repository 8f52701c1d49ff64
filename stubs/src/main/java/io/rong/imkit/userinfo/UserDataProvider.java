/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    /** Answers a user's name and portrait, or null when it will refresh the cache later. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
