/*
 * Carries no data; only its ListItem type tells it apart.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

public class EmptyItem implements ListItem {
    public EmptyItem() {}
}
