package com.renmera.storedetail.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/** Told when a cluster's marker is tapped, with the stores the cluster holds. */
public interface ClusterClickListener {

    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
