package com.renmera.storedetail.cluster;

import com.amap.api.maps.model.LatLng;
import com.renmera.storedetail.storelist.result.StoreListResult;

/** A store on the map: where it is, and the store it stands for. */
public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getDistanceText();

    StoreListResult.DataBean getDataBean();
}
