package com.renmera.sns.bean;

import java.io.Serializable;

/**
 * Where a feed was posted: the place's name, its address text and its coordinates.
 */
public class PublishAddressBean implements Serializable {

    public String address;
    public String addContent;
    public double lat;
    public double lng;

    public String getAddress() {
        return address;
    }

    public String getAddContent() {
        return addContent;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
