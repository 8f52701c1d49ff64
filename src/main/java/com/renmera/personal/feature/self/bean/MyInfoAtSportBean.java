/*
 * Marks the sport-ability page data as a list item; the field is public and has no accessors.
 */
package com.renmera.personal.feature.self.bean;

import com.renmera.commonui.utils.ListItem;

/**
 * 个人主页运动能力Bean
 */
public class MyInfoAtSportBean implements ListItem {
    public MyInfoAtSportPageBean myInfoAtSportPageBean;
}
