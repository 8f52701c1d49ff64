package com.renmera.map.ui;

import java.io.Serializable;

/**
 * A place shown by MapActivity (passed as the "map_info" extra): coordinates (GCJ-02), title,
 * description and the zoom to show it at (0 for the default).
 */
public class MapInfo implements Serializable {
    private double longitude;
    private double latitude;
    private String title;
    private String desc;
    private int roomValue;

    public MapInfo() {
    }

    public MapInfo(double longitude, double latitude, String title) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRoomValue() {
        return roomValue;
    }
}
