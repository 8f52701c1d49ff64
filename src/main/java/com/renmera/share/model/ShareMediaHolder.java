/*
 * Wraps a Umeng SHARE_MEDIA platform value in an object with a public, reassignable field.
 */
package com.renmera.share.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMediaHolder {

    public static class ShareMediaWrapper {

        public SHARE_MEDIA share_media;

        public ShareMediaWrapper(SHARE_MEDIA share_media) {
            this.share_media = share_media;
        }
    }

}
