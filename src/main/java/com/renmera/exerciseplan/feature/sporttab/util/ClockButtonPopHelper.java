/*
 * Stores the last clock-button tap time in SharedPreferences under one key, and reports that the
 * popup should show once 24 hours have passed since that time.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import com.renmera.sdk.common.storage.SharedPreferencesManager;

/**
 * 消息提醒通知按钮帮助类
 */
public class ClockButtonPopHelper {

    public static final String LAST_CLOCK_BUTTON_TIME_SHOW_KEY = "LAST_CLOCK_BUTTON_TIME_SHOW_KEY";

    /**
     * 获取 最后一次点击时间
     * @return
     */
    public static long getLastClickButtonTimeStamp(){

       return SharedPreferencesManager.getInstance().getLong(LAST_CLOCK_BUTTON_TIME_SHOW_KEY);
    }

    /**
     * 保存点击时间戳
     */
    public static void setLastClickButtonTimeStamp(long timeStamp ){
        SharedPreferencesManager.getInstance().setLong(LAST_CLOCK_BUTTON_TIME_SHOW_KEY , timeStamp);
    }

    /**
     * 是否需要展示  pop  24小时内不重复显示
     * @return
     */
    public static boolean isNeedShowPop(){

        boolean needShowPop ;
        long nowTimeStamp = System.currentTimeMillis();
        // The window is 86,400,000 ms, computed as a long. Example: a stored 1,000 and a now of
        // 86,401,000 differ by exactly that much, so the popup shows. isNeedShowPop never writes
        // the key.
        long lastClickButtonTimeStamp = getLastClickButtonTimeStamp();
        //24小时内不重复显示
        if(nowTimeStamp - lastClickButtonTimeStamp >= 24*60*60*1000L){
            needShowPop = true ;
        }else{
            needShowPop = false ;
        }

        return  needShowPop ;

    }


}
