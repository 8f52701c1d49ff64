/*
 * Groups media items under one directory path, with a display name cut from that path, an item
 * count, a cover item and the item list. The count reports the list size once the list has items,
 * and two folders compare equal when their paths match regardless of letter case.
 */
package com.renmera.photoselector.bean;

import java.util.List;

public class ImageFolder {

    /**
     * 路径
     */
    public String dir;
    /**
     * 名称
     */
    public String name;
    /**
     * 数量
     */
    private int count;
    /**
     * 封面
     */
    public MediaBean cover;
    /**
     * 本地多媒体地址集合，只包含图片和视频，音频暂时不管
     */
    public List<MediaBean> mediaBeans;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // The name keeps the last slash: "/sdcard/DCIM" gives "/DCIM". A null path throws here.
        int lastIndexOf = this.dir.lastIndexOf("/");
        this.name = this.dir.substring(lastIndexOf);
    }

    public String getName() {
        return name;
    }

    /**
     * A non-empty list overrides and overwrites the stored count; with a null or empty list the
     * value from setCount is returned.
     */
    public int getCount() {
        if (mediaBeans != null && !mediaBeans.isEmpty()) {
            count = mediaBeans.size();
        }
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "ImageFloder{" +
                "dir='" + dir + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                ", cover=" + cover +
                ", mediaBeans=" + mediaBeans +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Only a non-null obj and dir reach the path comparison; a non-ImageFolder argument is
        // caught and, like the null cases, falls back to identity comparison.
        if (obj != null && dir != null) {
            try {
                ImageFolder folder = (ImageFolder) obj;
                return dir.equalsIgnoreCase(folder.dir);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return super.equals(obj);
    }
}
