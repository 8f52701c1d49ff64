/*
 * Publishing limits as constants, plus a stored flag for whether the video upload tip still needs
 * to be shown.
 */
package com.renmera.sns.configs;

import com.renmera.sdk.common.storage.PreferenceHelper;

/**
 * Description: 各项发布的最大限制
 */


public class PublishConfig {

    public static final int PIC_MAX_LENGTH = 9;

    public static final int TEXT_CONTENT_MAX_LENGTH = 1000;

    public static final int TITLE_MAX_LENGTH = 20;

    /**
     * Not final, so any code can switch video upload off at run time.
     */
    public static boolean supportVideoUpload = true;

    public static void setUploadVideoTips(boolean isHaveShown) {
        PreferenceHelper.getInstance().setBoolean("tipsKey", isHaveShown);
    }

    public static boolean isNeedShowUploadVideoGuideTips(){
        // Defaults to true, so the tip is needed until setUploadVideoTips stores a value under the
        // same "tipsKey" key.
        return PreferenceHelper.getInstance().getBoolean("tipsKey", true);
    }

}
