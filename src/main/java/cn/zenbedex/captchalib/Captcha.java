package cn.zenbedex.captchalib;

import android.app.Activity;

import cn.zenbedex.captchalib.config.ConfigKeys;
import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.signing.ReflectUtils;

public class Captcha extends CaptchaBase {

    private Captcha() {
    }

    public static Captcha init(Activity activity, CaptchaConfig mCaptchaParams, CaptchaCallback sdkCallback) {
        /*
         * 先初始化底层SDK，再调用start接口
         */
        SdkBridge.init(activity, mCaptchaParams.partnerCode);
        SdkBridge.start(activity);
        Captcha mCaptcha = new Captcha();
        mCaptcha.initialize(activity, mCaptchaParams, sdkCallback);
        return mCaptcha;
    }

    /**
     * 动态切换环境
     */

    private void setEnv(String defaultUrl, String defaultSerName, int connect_timeout) {
        if (null != captchaParams) {
            ReflectUtils.injectAnnotatedFields(EndpointConfig.class.getName(), 0, defaultUrl);
            ReflectUtils.injectAnnotatedFields(EndpointConfig.class.getName(), 1, defaultSerName);
            EndpointConfig.updateEndpoints(5);
            String SubschemeSerName = EndpointConfig.getPrimaryUrl().split(ConfigKeys.SEPARATOR)[0];
            captchaParams.setTertiaryUrl(SubschemeSerName);
            captchaParams.setRetryDelay(connect_timeout);
        }
    }


    @Override
    protected void setupView() {

    }

    @Override
    public void verify() {
        SdkBridge.stop();
        super.verify();
    }


    @Override
    protected void release(int delay) {
        super.release(delay);
    }


    @Override
    protected void closeDialog() {
        super.closeDialog();
    }
}
