/*
 * List row for one photo: the URL list, a position, a last-item flag and a click listener. Unlike
 * PhotoItem, the listener can be swapped after construction through setListener, while the other
 * fields stay fixed.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointIntroduceImageDelegate.OnImageClickListener;

import java.util.List;

public class PhotoClickItem implements ListItem {
    private List<String> urls;
    private int position;
    private boolean isLast;

    public OnImageClickListener getListener() {
        return listener;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Declared after its accessors but set first in the constructor; it stays null when the caller
     * passes no listener.
     */
    private OnImageClickListener listener;

    public PhotoClickItem(List<String> urls, int position, boolean isLast, OnImageClickListener listener) {
        this.urls = urls;
        this.position = position;
        this.isLast = isLast;
        this.listener = listener;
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
