package com.renmera.fitness.main.home4.constant;

/**
 * Description: 首页样式
 */
public interface Home4StyleConstants {
    //textColor
    String NORMAL_TEXTCOLOR = "#534E63";

    /**
     * 首页皮肤适配的底部间距
     */
    int SKIN_MARGIN_BOTTOM = 35;


}
