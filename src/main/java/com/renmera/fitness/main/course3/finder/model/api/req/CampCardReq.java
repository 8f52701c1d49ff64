package com.renmera.fitness.main.course3.finder.model.api.req;

import java.io.Serializable;
import java.util.List;

/**
 * The camp cards to fetch (getCampInfo): the camp ids found by searchCamp, the parts of each card
 * to fill, and the user's position as text when it is known.
 */
public class CampCardReq implements Serializable {
    private List<String> ids;
    private List<String> moduleList;
    private String lat;
    private String lng;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<String> moduleList) {
        this.moduleList = moduleList;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
