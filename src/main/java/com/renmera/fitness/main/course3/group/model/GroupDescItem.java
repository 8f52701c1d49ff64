package com.renmera.fitness.main.course3.group.model;

import com.renmera.commonui.utils.AdapterItem;

/**
 * A description row of the group-course list (GroupDescDelegate).
 */
public class GroupDescItem implements AdapterItem {
    private String desc;

    public GroupDescItem(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
