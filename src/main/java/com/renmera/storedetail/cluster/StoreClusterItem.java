package com.renmera.storedetail.cluster;

import com.amap.api.maps.model.LatLng;
import com.renmera.storedetail.storelist.result.StoreListResult;

/** A store of the list as a map point; the selected one is drawn apart. */
public class StoreClusterItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String distanceText;
    private final StoreListResult.DataBean dataBean;
    private boolean hasSelected;

    public StoreClusterItem(LatLng position, String title, String distanceText, StoreListResult.DataBean dataBean) {
        this.position = position;
        this.title = title;
        this.distanceText = distanceText;
        this.dataBean = dataBean;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDistanceText() {
        return distanceText;
    }

    @Override
    public StoreListResult.DataBean getDataBean() {
        return dataBean;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
