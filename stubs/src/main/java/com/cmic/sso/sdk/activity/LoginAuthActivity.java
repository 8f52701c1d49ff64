// Stand-in for the China Mobile one-click sign-in SDK (com.cmic.sso.sdk, a vendor jar no registry serves).
// The carrier's authorization page: the app's content view, the masked number, the privacy line with its
// check box and the login button, as AuthThemeConfig sets them.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;

public class LoginAuthActivity extends Activity {
    private AuthnHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = AuthnHelper.getInstance(this);
        helper.onAuthPageShown(this);
        AuthThemeConfig config = helper.getAuthThemeConfig();

        FrameLayout root = new FrameLayout(this);
        if (config != null && config.contentView != null) {
            View content = config.contentView;
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView number = new TextView(this);
        number.setText(helper.getMaskedNumber());
        panel.addView(number);

        final CheckBox privacy = new CheckBox(this);
        privacy.setText(config == null || config.privacyText == null ? "" : config.privacyText);
        panel.addView(privacy);

        Button login = new Button(this);
        login.setText(config == null || config.loginButtonText == null ? "login" : config.loginButtonText);
        final String checkTip = config == null ? null : config.checkTipText;
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privacy.isChecked()) {
                    Toast.makeText(LoginAuthActivity.this, checkTip == null ? "" : checkTip, Toast.LENGTH_SHORT).show();
                    return;
                }
                helper.onAuthPageLogin();
            }
        });
        panel.addView(login);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        helper.onAuthPageClosed(this);
        super.onDestroy();
    }
}
