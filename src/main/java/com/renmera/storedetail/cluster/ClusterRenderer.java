package com.renmera.storedetail.cluster;

import android.graphics.drawable.Drawable;

/** The background of a marker that stands for several stores. */
public interface ClusterRenderer {

    Drawable getDrawAble(int clusterNum);
}
