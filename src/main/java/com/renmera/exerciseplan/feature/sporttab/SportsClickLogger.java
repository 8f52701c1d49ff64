package com.renmera.exerciseplan.feature.sporttab;

import com.renmera.log.LeoLog;

import org.json.JSONObject;

/**
 * 运动tab页点击埋点工具
 */
public class SportsClickLogger {
    
    /**
     * Every event from this class is logged under the page name "Sports".
     */
    private static final String PAGE_NAME = "Sports";
    
    /**
     * 记录元素点击
     * @param elementName 元素名称
     */
    public static void elementClick(String elementName) {
        LeoLog.logElementClick(elementName, PAGE_NAME);
    }
    
    /**
     * 记录元素点击（带附加字符串参数）
     * @param elementName 元素名称
     * @param position 附加字符串参数
     */
    public static void elementClick(String elementName, String position) {
        // The three overloads differ only in the extra data passed on to LeoLog.
        LeoLog.logElementClick(elementName, PAGE_NAME, position);
    }
    
    /**
     * 记录元素点击（带额外参数）
     * @param elementName 元素名称
     * @param extraParams 额外参数
     */
    public static void elementClick(String elementName, JSONObject extraParams) {
        LeoLog.logElementClick(elementName, PAGE_NAME, extraParams);
    }
}
