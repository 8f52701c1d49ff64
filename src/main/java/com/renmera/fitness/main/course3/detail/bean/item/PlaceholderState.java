/*
 * Has no fields, so the only information this row carries is its type.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

/**
 * 占位符
 */
public class PlaceholderState implements ListItem {

    public PlaceholderState() {
    }
}
