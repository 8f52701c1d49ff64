/*
 * Carries no fields; its type alone is what marks this entry in a list of ListItem values.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

/**
 * 营期为空的展示类
 */

public class CampListEmptyInfo implements ListItem {

    public CampListEmptyInfo() {
    }
}
