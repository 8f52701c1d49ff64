package com.renmera.privateCoach.model;

import java.io.Serializable;

/** Request for the stores of a city that give lessons: the city and, when known, "lng,lat". */
public class CoachStoreRequest implements Serializable {
    private String cityId;
    private String location;

    public CoachStoreRequest(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
