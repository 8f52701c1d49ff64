package com.renmera.fitness.main.shop.cluster;

import com.amap.api.maps.model.LatLng;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;

/**
 * One store point to cluster. Its position decides whether it is visible and which cluster it
 * joins.
 */
public interface ClusterItem {

    /**
     * the marker position
     */
    LatLng getPosition();

    /**
     * the marker title
     */
    String getTitle();

    /**
     * get distance to mine location
     */
    String getDistanceText();

    /**
     * get dataBean
     */
    StoreInfoNewResult2.DataBean getDataBean();
}
