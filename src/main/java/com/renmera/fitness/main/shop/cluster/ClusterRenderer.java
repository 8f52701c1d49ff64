package com.renmera.fitness.main.shop.cluster;

import android.graphics.drawable.Drawable;

/**
 * If this returns null for a count, the manager draws the plain marker view instead.
 */
public interface ClusterRenderer {

    /**
     * define the cluster icon style
     */
    Drawable getDrawAble(int clusterNum);

}
