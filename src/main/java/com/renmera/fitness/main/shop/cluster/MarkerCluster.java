package com.renmera.fitness.main.shop.cluster;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * One marker of {@link MarkerClusterManager}: the stores merged around the first one's position
 * (its centre) and the marker that shows them.
 */
public class MarkerCluster {
    private final LatLng mLatLng;
    private final List<ClusterItem> mClusterItems = new ArrayList<ClusterItem>();
    private Marker mMarker;

    public MarkerCluster(LatLng latLng) {
        mLatLng = latLng;
    }

    public void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    public int getClusterCount() {
        return mClusterItems.size();
    }

    public LatLng getCenterLatLng() {
        return mLatLng;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }
}
