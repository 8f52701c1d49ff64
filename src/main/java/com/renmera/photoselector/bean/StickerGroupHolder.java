/*
 * Lazily created process-wide holder for one shared list of sticker image groups. The getter never
 * returns null: a null list, whether never set or set to null, is replaced with a new empty list
 * on read.
 */
package com.renmera.photoselector.bean;

import com.renmera.photoselector.view.LKStickerPlayView;

import java.util.ArrayList;
import java.util.List;

public class StickerGroupHolder {
    /**
     * volatile makes a fully built instance visible to other threads through the unsynchronized
     * first check in getInstance.
     */
    private static volatile StickerGroupHolder instance = null;
    private List<LKStickerPlayView.StickerImageGroup> mStickerImageGroupList = new ArrayList<>();

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building one.
     */
    public static StickerGroupHolder getInstance() {
        if (instance == null) {
            synchronized (StickerGroupHolder.class) {
                if (instance == null) {
                    instance = new StickerGroupHolder();
                }
            }
        }
        return instance;
    }

    public void setStickerImageGroupList(List<LKStickerPlayView.StickerImageGroup> mStickerImageGroupList) {
        // Stores the caller's list reference itself, so later changes the caller makes to it are
        // seen by every reader.
        this.mStickerImageGroupList = mStickerImageGroupList;
    }

    public List<LKStickerPlayView.StickerImageGroup> getStickerImageGroupList() {
        if (mStickerImageGroupList == null) {
            mStickerImageGroupList = new ArrayList<>();
        }
        return mStickerImageGroupList;
    }
}
