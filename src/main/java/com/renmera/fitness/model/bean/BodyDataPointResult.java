/*
 * Response bean extending CommonBean whose data wraps a list of body points, each with an id, a
 * day String and a float weight. BodyResult and BodyPoint are non-static inner classes, so each
 * instance is tied to an enclosing BodyDataPointResult instance.
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 体重图表xy轴
 *
 *
 */
@SuppressWarnings("all")
public class BodyDataPointResult extends CommonBean {
    BodyResult data;

    public BodyResult getData() {
        return data;
    }

    public void setData(BodyResult data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one requires an existing BodyDataPointResult.
     */
    public class BodyResult{
        List<BodyPoint> list;

        public List<BodyPoint> getList() {
            return list;
        }

        public void setList(List<BodyPoint> list) {
            this.list = list;
        }
    }

    /**
     * Implements Serializable, but as an inner class it also carries a hidden reference to its
     * enclosing instance.
     */
    public class BodyPoint implements Serializable {
        String bodyside_id;
        String day;
        /**
         * A primitive float, so a missing weight reads 0.0.
         */
        float weight;

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getBodyside_id() {
            return bodyside_id;
        }

        public void setBodyside_id(String bodyside_id) {
            this.bodyside_id = bodyside_id;
        }
    }
}
