/*
 * Wraps a single public collected flag, set by the constructor and mutable afterwards.
 */
package com.common.business.model;

/**
 * 是否收藏
 */
public class CollectState {
    public boolean mCollected;

    public CollectState(boolean mCollected) {
        this.mCollected = mCollected;
    }
}
