package cn.zenbedex.net;

import android.text.TextUtils;

import cn.zenbedex.util.StringDecoder;

/**
 * 数据发送任务
 *
 */
class UploadTask implements Runnable {
    private final String url;
    private final byte[] data;
    private final ResultCallback callback;

    /**
     * 创建发送任务
     *
     * @param url      发送地址
     * @param data     数据包
     * @param callback 应答回调
     */
    public UploadTask(String url, byte[] data, ResultCallback callback) {
        this.callback = callback;
        this.data = data;
        this.url = url;
    }

    @Override
    public void run() {
        String result = HttpClient.send(url, data);
        if (callback != null) {
            if (!TextUtils.isEmpty(result)) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(StringDecoder.decode(""));
            }
        }
    }
}
