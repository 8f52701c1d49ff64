package com.renmera.fitness.main.course3.camp.data.model;

import com.renmera.commonui.utils.ListItem;

/**
 * A title row of the camp list.
 */
public class CampTitleItem implements ListItem {
    private final String title;

    public CampTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
