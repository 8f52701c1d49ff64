package cn.zenbedex.captchalib;

/**
 * 验证结果回调：页面就绪、验证成功（带验证 token）、验证失败（错误码与描述）。
 */
public interface CaptchaCallback {
    void onReady();

    void onSuccess(String validateToken);

    void onFailed(int code, String message);
}
