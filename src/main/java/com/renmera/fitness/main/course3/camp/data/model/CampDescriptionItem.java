package com.renmera.fitness.main.course3.camp.data.model;

import com.renmera.commonui.utils.ListItem;

/**
 * A description row of the camp list.
 */
public class CampDescriptionItem implements ListItem {
    private final String desc;

    public CampDescriptionItem(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
