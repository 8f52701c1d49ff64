/*
 * Holds one static flag shared across the process, false until code sets it.
 */
package com.renmera.sns.configs;

public class VideoNavState {

    //记录是否是从视频预告详情界面进入到了coursedetail界面
    public static boolean isFromVideoDetail = false;

}
