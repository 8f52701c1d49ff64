/*
 * Mutable pair of a map point-of-interest item and a title string with getters and setters; both
 * fields start as null.
 */
package com.renmera.sns.wrapper;

import com.amap.api.services.core.PoiItem;

public class PoiTitleBean {
    PoiItem poiItem;
    String title;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
