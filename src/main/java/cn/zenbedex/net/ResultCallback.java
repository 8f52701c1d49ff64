package cn.zenbedex.net;

/**
 * 上传结果回调
 *
 */
public interface ResultCallback {
    void onSuccess(String result);
    void onFailure(String error);
}
