package rich;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.LoginResultCallback;
import com.rich.oauth.impl.UiConfig;

/**
 * Passes the China Mobile flow's results (from OneClickLoginManager) back to the LoginListener it
 * wraps; dispatcher starts the flow's steps with this forwarder as their callback.
 */
public class ListenerForwarder implements LoginResultCallback {
    public final LoginListener listener;
    public final Dispatcher dispatcher = new Dispatcher();

    public ListenerForwarder(LoginListener listener) {
        this.listener = listener;
    }

    public class Dispatcher {
        public void preLogin(Activity activity, InitResult.AppInfo appInfo) {
            OneClickLoginManager.getInstance().preLogin(activity, ListenerForwarder.this, appInfo);
        }

        public void login(Activity activity, InitResult.AppInfo appInfo, UiConfig uiConfig) {
            OneClickLoginManager.getInstance().startLoginPage(activity, ListenerForwarder.this, appInfo, uiConfig);
        }

        public void getAccessCode(Context context, InitResult.AppInfo appInfo) {
            OneClickLoginManager.getInstance().fetchAccessCode(context, ListenerForwarder.this, appInfo);
        }
    }

    @Override
    public void onSuccessResult(String result, int serviceType) {
        listener.onLoginSuccessListener(result, serviceType);
    }

    @Override
    public void onFailureResult(String result, int serviceType) {
        listener.onLoginFailureListener(result, serviceType);
    }

    @Override
    public void onOtherLoginWayResult(int serviceType) {
        listener.onLoginOtherWayListener(serviceType);
    }

    @Override
    public void onPreLoginSuccessResult(String result, int serviceType) {
        listener.onPreLoginSuccessListener(result, serviceType);
    }

    @Override
    public void onPreLoginFailuresResult(String result, int serviceType) {
        listener.onPreLoginFailureListener(result, serviceType);
    }

    @Override
    public void onGetAccessCodeSuccessResult(String result, int serviceType) {
        listener.onAccesscodeSuccessListener(result, serviceType);
    }

    @Override
    public void onGetAccessCodeFailureResult(String result, int serviceType) {
        listener.onAccesscodeFailureListener(result, serviceType);
    }
}
