/*
 * List row for one photo, holding the URL list, a position and a last-item flag. All three are
 * fixed at construction, and the list is kept by reference.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class PhotoItem implements ListItem {
    private List<String> urls;
    private int position;
    private boolean isLast;

    public PhotoItem(List<String> urls, int position, boolean isLast) {
        this.urls = urls;
        this.position = position;
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public List<String> getUrls() {
        return urls;
    }

    public int getPosition() {
        return position;
    }
}
