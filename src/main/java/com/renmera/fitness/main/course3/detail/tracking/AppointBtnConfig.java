/*
 * Numbers the appointment button types and keeps, for some of them, background and text colours as
 * hex strings in two static maps; parseColor turns such a string into a colour int, using opaque
 * white for any string it cannot parse.
 */
package com.renmera.fitness.main.course3.detail.tracking;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class AppointBtnConfig {


    public static final int APPOINTBTNTYPE_API = 1;//接口预约
    public static final int APPOINTBTNTYPE_URL =2;//url预约
    public static final int APPOINTBTNTYPE_TIPS = 3;//预约提示
    public static final int APPOINTBTNTYPE_PRIVILEGE = 4;//权限提示
    public static final int APPOINTBTNTYPE_LOGIN = 5;//登陆提示
    public static final int APPOINTBTNTYPE_NONE = 6;//无预约
    public static final int APPOINTBTNTYPE_COURSE_RECOMMEND = 7;//课程推荐
    public static final int APPOINTBTNTYPE_BIG_MERMBER = 8;//大会员

    /**
     * Only types 1 to 4 have entries in either map, so a lookup for types 5 to 8 returns null.
     */
    public static Map<Integer, String> btnColorMap = new HashMap<>();//按钮背景色
    public static Map<Integer, String> btnTxtColorMap = new HashMap<>();//按钮字体颜色
    static {
        btnColorMap.put(APPOINTBTNTYPE_API, "#FA4A11");
        btnColorMap.put(APPOINTBTNTYPE_URL, "#FFEFEC");
        btnColorMap.put(APPOINTBTNTYPE_TIPS,"#E7E7E7");
        btnColorMap.put(APPOINTBTNTYPE_PRIVILEGE, "#ffffff");
        btnTxtColorMap.put(APPOINTBTNTYPE_API,"#FFFFFF");
        btnTxtColorMap.put(APPOINTBTNTYPE_URL,"#FF6040");
        btnTxtColorMap.put(APPOINTBTNTYPE_TIPS,"#999999");
        btnTxtColorMap.put(APPOINTBTNTYPE_PRIVILEGE,"#653B05");
    }



    /**
     * Color.parseColor throws on a malformed string and on null, and the catch turns both into
     * opaque white; for example parseColor(btnColorMap.get(APPOINTBTNTYPE_NONE)) gets null and
     * returns white, while "#FA4A11" parses normally.
     */
    public static int parseColor(String colorStr){
        int color = 0;
        try {
            color =  Color.parseColor(colorStr);
        } catch (Exception e) {
            color = Color.parseColor("#FFffffff");
        }
        return color;
    }
}
