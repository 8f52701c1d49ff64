/*
 * Implements the SDK's one-click-button listener with a constructor and both click callbacks left
 * empty, so a button click runs no extra code here.
 */
package rich;

import android.content.Context;

import org.json.JSONObject;

/**
 * 描述：授权登录页面点击一键登录按钮的点击事件监听器
 */
public class LoginClickListener implements com.cmic.sso.sdk.auth.LoginClickListener {
    public LoginClickListener(OneClickLoginManager oneClickLoginManager) {
    }

    @Override
    public void onLoginClickStart(Context context, JSONObject json) {
    }

    @Override
    public void onLoginClickComplete(Context context, JSONObject json) {
    }

}
