package com.renmera.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The provinces, their cities and the cities' areas, as the raw region file holds them (Gson
 * field names): {"data":[{"state":{"id","name"},"cities":[{"city":{...},"areas":[{...}]}]}]}.
 */
public class ReginResult implements Serializable {

    private ArrayList<ReginBean> data;

    public ArrayList<ReginBean> getData() {
        return data;
    }

    public void setData(ArrayList<ReginBean> data) {
        this.data = data;
    }

    /** One province with its cities. */
    public static class ReginBean implements Serializable {
        private Region state;
        private ArrayList<CityBean> cities;

        public Region getState() {
            return state;
        }

        public void setState(Region state) {
            this.state = state;
        }

        public ArrayList<CityBean> getCities() {
            return cities;
        }

        public void setCities(ArrayList<CityBean> cities) {
            this.cities = cities;
        }
    }

    /** One city with its areas (none for a city without districts). */
    public static class CityBean implements Serializable {
        private Region city;
        private ArrayList<Region> areas;

        public Region getCity() {
            return city;
        }

        public void setCity(Region city) {
            this.city = city;
        }

        public ArrayList<Region> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<Region> areas) {
            this.areas = areas;
        }
    }

    /** A province, city or area: its code and its name. */
    public static class Region implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
