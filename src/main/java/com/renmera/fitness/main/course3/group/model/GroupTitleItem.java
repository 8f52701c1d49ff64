package com.renmera.fitness.main.course3.group.model;

import com.renmera.commonui.utils.AdapterItem;

/**
 * A title row of the group-course list (GroupTitleDelegate).
 */
public class GroupTitleItem implements AdapterItem {
    private String title;

    public GroupTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
