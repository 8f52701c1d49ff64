package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

/**
 * The title row above the recommended courses ("附近推荐", "课程推荐", ...).
 */
public class RecommendTitleItem implements ListItem {

    private String title;

    public RecommendTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
