/*
 * Groups login option objects: AutoLoginOptions carries one needAutoLogin flag, and DefaultOptions
 * has no fields.
 */
package com.common.business.model;

/**
 * LoginOptions
 */
public class LoginOptions {

    public static class AutoLoginOptions {
        public boolean needAutoLogin;

        /**
         * needAutoLogin stays false unless the boolean constructor sets it.
         */
        public AutoLoginOptions() {
        }

        public AutoLoginOptions(boolean needAutoLogin) {
            this.needAutoLogin = needAutoLogin;
        }

    }


    public static class DefaultOptions {

    }
}
