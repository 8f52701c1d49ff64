/*
 * Reports the outcome of a Umeng share with a short toast for success, failure and cancel; the
 * start event shows nothing, and the platform argument is ignored.
 */
package com.renmera.share.core;

import com.renmera.sdk.common.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareResultListener implements UMShareListener {

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享取消");
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
}
