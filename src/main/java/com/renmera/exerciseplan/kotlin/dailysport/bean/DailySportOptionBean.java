/*
 * Daily exercise scene option with name, description, image and default push time; isSelected
 * starts false.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean;

import java.io.Serializable;

public class DailySportOptionBean implements Serializable {

    public String sceneId;
    public String sceneName;  // 场景名称
    public String sceneDesc;  // 场景描述
    public String sceneImgUrl; // 场景图片地址
    public String defaultNotifyTimeStr; // 默认推送时间
    public boolean isSelected = false;  // 是否选择了这个运动
}
