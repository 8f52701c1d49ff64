/*
 * Event and option types for the user session: login, logged-in user, user info and logout events,
 * plus two relogin flags that behave identically. Each event that carries data holds the
 * UserInfoBean reference passed at construction.
 */
package com.common.business.model;

import com.common.business.bean.UserInfoBean;

/**
 * UserEvents
 */
public class UserEvents {

    public static class LoginUserEvent {
        public UserInfoBean loginUser;

        public LoginUserEvent(UserInfoBean loginUser) {
            this.loginUser = loginUser;
        }
    }
    /** The user has logged in. */
    public static class LoginEvent {
        public UserInfoBean userInfo;

        public LoginEvent(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    /** The user has logged out. */
    public static class LogoutEvent {
    }

    public static class UserInfoEvent {
        public UserInfoBean userInfo;

        /**
         * The parameter named loginUser is stored in the userInfo field.
         */
        public UserInfoEvent(UserInfoBean loginUser) {
            this.userInfo = loginUser;
        }
    }

    // 是否需要用户重新登录, 默认需要
    public static class ReLoginOptions {
        /**
         * Defaults to true, so the no-arg constructor requests relogin; only the boolean
         * constructor can turn it off.
         */
        private boolean reLogin = true;

        public ReLoginOptions() {
        }

        public ReLoginOptions(boolean reLogin) {
            this.reLogin = reLogin;
        }


        public boolean isReLogin() {
            return this.reLogin;
        }


    }

    // 重新登录标记, 默认需要
    public static class ReLoginFlag {
        /**
         * Same default as ReLoginOptions: true unless false is passed in.
         */
        private boolean reLogin = true;

        public ReLoginFlag() {
        }

        public ReLoginFlag(boolean reLogin) {
            this.reLogin = reLogin;
        }


        public boolean isReLogin() {
            return this.reLogin;
        }


    }

}
