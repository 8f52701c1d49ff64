/*
 * A ListItem that marks whether a list is showing history data and whether that list has any
 * items, letting it sit alongside other entries in a mixed list.
 */
package com.renmera.fitness.main.punctual.bean.items;

import com.renmera.commonui.utils.ListItem;

public class HistoryState implements ListItem {
    private boolean isHistoryData;
    private boolean hasItem;

    /**
     * This constructor leaves hasItem at Java's default of false.
     */
    public HistoryState(boolean isHistoryData) {
        this.isHistoryData = isHistoryData;
    }

    public HistoryState(boolean isHistoryData, boolean hasItem) {
        this.isHistoryData = isHistoryData;
        this.hasItem = hasItem;
    }

    public boolean isHistoryData() {
        return isHistoryData;
    }

    public void setHistoryData(boolean historyData) {
        isHistoryData = historyData;
    }

    public boolean isHasItem() {
        return hasItem;
    }

    public void setHasItem(boolean hasItem) {
        this.hasItem = hasItem;
    }
}
