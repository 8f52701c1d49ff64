// Stand-in for the China Mobile one-click sign-in SDK (com.cmic.sso.sdk, a vendor jar no registry serves).
// The authorization page (auth.LoginAuthActivity) shows the content view, the masked number, the
// privacy line with its check box and the login button.
package com.cmic.sso.sdk;

import android.view.View;

/** The look of the carrier's authorization page, as the app configures it. */
public class AuthThemeConfig {
    public final View contentView;
    public final String loginButtonText;
    public final String checkTipText;
    public final String privacyText;

    AuthThemeConfig(Builder builder) {
        privacyText = builder.privacyText;
        contentView = builder.contentView;
        loginButtonText = builder.loginButtonText;
        checkTipText = builder.checkTipText;
    }

    public static class Builder {
        View contentView;
        String loginButtonText;
        String checkTipText;
        String privacyText;

        public Builder setAuthContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setStatusBar(int color, boolean lightText) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offset) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            loginButtonText = text;
            return this;
        }

        public Builder setLogBtnImgPath(String drawableName) {
            return this;
        }

        public Builder setCheckedImgPath(String drawableName) {
            return this;
        }

        public Builder setUncheckedImgPath(String drawableName) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offset) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setCheckTipText(String text) {
            checkTipText = text;
            return this;
        }

        /** text holds the clauses; "$$" marks where the carrier's own clause stands. */
        public Builder setPrivacyAlignment(String text, String clause1, String url1, String clause2, String url2) {
            privacyText = text.replace("$$", "");
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            return this;
        }

        public Builder setPrivacyMargin(int left, int right) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offset) {
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
