/*
 * Value holder implementing ClusterItem. The getters return the four values given to the
 * constructor, and no method changes them afterwards.
 */
package com.renmera.fitness.main.shop.cluster;

import com.amap.api.maps.model.LatLng;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;

public class SimpleClusterItem implements ClusterItem {
    private LatLng mLatLng;
    private String mTitle;
    private String mDistanceText;
    private StoreInfoNewResult2.DataBean mDataBean;

    /**
     * Leaves every field null. getBitmapDes builds a marker view from such an item when no
     * renderer icon applies, so that view's name and distance texts are null.
     */
    public SimpleClusterItem() {
    }

    public SimpleClusterItem(LatLng mLatLng, String mTitle, String mDistanceText, StoreInfoNewResult2.DataBean mDataBean) {
        this.mLatLng = mLatLng;
        this.mTitle = mTitle;
        this.mDistanceText = mDistanceText;
        this.mDataBean = mDataBean;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDistanceText() {
        return mDistanceText;
    }

    @Override
    public StoreInfoNewResult2.DataBean getDataBean() {
        return mDataBean;
    }
}
