/*
 * Holds the look and text settings for a one-tap login screen: drawable and mipmap resource ids,
 * colors, button text and size, a switch line and a protocol name and URL. Callers fill in a
 * nested Builder whose fields start at defaults, then call build(), which copies every Builder
 * field into a new UiConfig through the private constructor. After build the Builder and the
 * config are independent, and only the button size, the two privacy colors and the
 * protocol-selected flag can still change, through setters. No value is checked anywhere, so null
 * strings and any int pass through unchanged.
 */
package com.rich.oauth.impl;

import com.rich.oauth.R;

public class UiConfig {

    /**
     * The int fields hold either an Android resource id (logo, rootBg, navBack, loginBtnBg) or a
     * packed 32-bit ARGB color (navColor, navTextColor, loginBtnTextColor, switchTextColor); both
     * are plain ints, so nothing stops one being passed where the other is expected.
     */
    public int logo;
    public int rootBg;
    public int navBack;
    public int navColor;
    public String navText;
    public int navTextColor;
    public int loginBtnBg;
    public String loginBtnText;
    public int loginBtnTextColor;
    public int switchTextColor;
    public boolean switchIsHide;
    public String switchText;
    public String protocolName;
    public String protocolUrl;
    /**
     * These initializers never survive construction, because the only constructor overwrites them
     * from the Builder; the Builder's own initializers are the real defaults.
     */
    public int loginButtonWidth = 250;
    public int loginButtonHight = 25;
    /**
     * The top byte is alpha, so 0xff0085d0 is fully opaque, with red 0x00, green 0x85 and blue
     * 0xd0.
     */
    public int privacyColor = 0xff0085d0;
    public int privacyOtherTextColor = 0xff666666;
    public boolean isProtocolSeleted;

    /**
     * Private, so a Builder is the only way to get an instance; each field is copied once here,
     * and strings are immutable, so later Builder calls never reach an existing config.
     */
    private UiConfig(Builder builder) {
        this.logo = builder.logo;
        this.rootBg = builder.rootBg;
        this.navColor = builder.navColor;
        this.navText = builder.navText;
        this.navBack = builder.navBack;
        this.navTextColor = builder.navTextColor;
        this.loginBtnBg = builder.loginBtnBg;
        this.loginBtnText = builder.loginBtnText;
        this.loginBtnTextColor = builder.loginBtnTextColor;
        this.switchTextColor = builder.switchTextColor;
        this.switchIsHide = builder.switchIsHide;
        this.switchText = builder.switchText;
        this.protocolName = builder.protocolName;
        this.protocolUrl = builder.protocolUrl;

        this.loginButtonWidth = builder.loginButtonWidth;
        this.loginButtonHight = builder.loginButtonHight;
        this.privacyColor = builder.privacyColor;
        this.privacyOtherTextColor = builder.privacyOtherTextColor;
        this.isProtocolSeleted = builder.isProtocolSelected;

    }

    public int getLogo() {
        return logo;
    }

    public int getRootBg() {
        return rootBg;
    }

    public int getNavBgColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavBackImg() {
        return navBack;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getLoginBtnBg() {
        return loginBtnBg;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public int getSwitchTextColor() {
        return switchTextColor;
    }

    public boolean isSwitchIsHide() {
        return switchIsHide;
    }

    public String getSwitchText() {
        return switchText;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public int getLoginButtonHight() {
        return loginButtonHight;
    }

    public int getLoginButtonWidth() {
        return loginButtonWidth;
    }

    public int getPrivacyOtherTextColor() {
        return privacyOtherTextColor;
    }

    public int getPrivacyColor() {
        return privacyColor;
    }

    public boolean isProtocolSeleted() {
        return isProtocolSeleted;
    }

    /**
     * Together with the next four setters this is the only mutable part of a built config; any
     * code that holds the same instance sees the change.
     */
    public void setLoginButtonHight(int loginButtonHight) {
        this.loginButtonHight = loginButtonHight;
    }

    public void setLoginButtonWidth(int loginButtonWidth) {
        this.loginButtonWidth = loginButtonWidth;
    }

    public void setPrivacyOtherTextColor(int privacyOtherTextColor) {
        this.privacyOtherTextColor = privacyOtherTextColor;
    }

    public void setPrivacyColor(int privacyColor) {
        this.privacyColor = privacyColor;
    }

    public void setProtocolSeleted(boolean protocolSeleted) {
        isProtocolSeleted = protocolSeleted;
    }

    /**
     * Fields are public and can be assigned directly as well as through the chained setters; each
     * setter returns this, so calls can be chained before build().
     */
    public static class Builder {

        /**
         * These defaults are resource ids from the library's R class, so they resolve to the
         * library's own drawables unless a caller replaces them.
         */
        public int logo = R.mipmap.logo;
        public int rootBg = R.drawable.rich_oauth_root_bg;
        public int navColor = 0xffffffff;
        /**
         * The default text strings are literals rather than string resources, so they do not
         * follow the device locale.
         */
        public String navText = "登录";
        public int navBack = R.drawable.umcsdk_return_nowbg;
        public int navTextColor = 0xff444444;
        public int loginBtnBg = R.drawable.umcsdk_login_btn_bg;
        public String loginBtnText = "本机号码一键登录";
        public int loginBtnTextColor = 0xffffffff;
        public int switchTextColor = 0xffffffff;
        /**
         * Both flags default to false, so the switch line is shown and the protocol is unselected
         * unless a caller sets them.
         */
        public boolean switchIsHide;
        public boolean isProtocolSelected;
        public String switchText = "其他登录方式";
        /**
         * Empty rather than null defaults, so a reader of an unset protocol gets "" and not null.
         */
        public String protocolName = "";
        public String protocolUrl = "";
        public int loginButtonWidth = 250;
        public int loginButtonHight = 25;
        public int privacyColor = 0xff0085d0;
        public int privacyOtherTextColor = 0xff666666;

        public Builder setOauthLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Builder setRootBg(int rootBg) {
            this.rootBg = rootBg;
            return this;
        }

        public Builder setNavBgColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setNavBack(int navBack) {
            this.navBack = navBack;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        public Builder setLoginBtnBg(int loginBtnBg) {
            this.loginBtnBg = loginBtnBg;
            return this;
        }

        public Builder setLoginBtnText(String loginBtnText) {
            this.loginBtnText = loginBtnText;
            return this;
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            this.loginBtnTextColor = loginBtnTextColor;
            return this;
        }

        public Builder setSwitchTextColor(int switchTextColor) {
            this.switchTextColor = switchTextColor;
            return this;
        }

        public Builder setSwitchIsHide(boolean switchIsHide) {
            this.switchIsHide = switchIsHide;
            return this;
        }

        public Builder setSwitchText(String switchText) {
            this.switchText = switchText;
            return this;
        }

        /**
         * Name and URL are set together in one call; passing null for either stores null.
         */
        public Builder setProtocol(String protocolName, String protocolUrl) {
            this.protocolName = protocolName;
            this.protocolUrl = protocolUrl;
            return this;
        }

        public Builder setLoginBtnWidth(int loginButtonWidth) {
            this.loginButtonWidth = loginButtonWidth;
            return this;
        }

        public Builder setLoginBtnHight(int loginButtonHight) {
            this.loginButtonHight = loginButtonHight;
            return this;
        }

        /**
         * Sets both privacy colors at once; there is no setter for only one, short of assigning
         * the public field.
         */
        public Builder setPrivacyColor(int privacyColor, int privacyOtherTextColor) {
            this.privacyColor = privacyColor;
            this.privacyOtherTextColor = privacyOtherTextColor;
            return this;
        }

        public Builder setProtocolSelected(boolean protocolSelected) {
            isProtocolSelected = protocolSelected;
            return this;
        }

        /**
         * Each call builds a fresh instance, so one Builder can produce several configs, for
         * example one before and one after a later setter call.
         */
        public UiConfig build() {
            return new UiConfig(this);
        }

    }

}
