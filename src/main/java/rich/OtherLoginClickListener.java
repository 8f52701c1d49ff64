/*
 * Handles the other-login-way button: reports the choice through the callback with 2, then closes
 * the auth page through the manager.
 */
package rich;

import android.view.View;

import com.rich.oauth.callback.LoginResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 描述：其他方式登录按钮的点击事件监听器
 */
public class OtherLoginClickListener implements View.OnClickListener {
    private final OneClickLoginManager manager;
    private final LoginResultCallback callback;

    public OtherLoginClickListener(OneClickLoginManager manager, LoginResultCallback loginResultCallback) {
        this.manager = manager;
        this.callback = loginResultCallback;
    }

    @Override
    public void onClick(View v) {

        com.bytedance.applog.tracker.Tracker.onClick(v);

        // The callback is notified first, and then the page closes.
        callback.onOtherLoginWayResult(2);
        manager.closeAuthPage();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
