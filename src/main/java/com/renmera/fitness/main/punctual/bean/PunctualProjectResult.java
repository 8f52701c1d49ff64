package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The sport projects a card can add, in groups (the add-project screen's three tabs); a search
 * answers the same items.
 */
public class PunctualProjectResult extends CommonBean {
    List<PunctualProject> data;

    public List<PunctualProject> getData() {
        return data;
    }

    public void setData(List<PunctualProject> data) {
        this.data = data;
    }

    /** One group: its tab title and its projects. */
    public static class PunctualProject implements Serializable {
        String name;
        List<PunctualProjectItems> items;

        public String getName() {
            return name;
        }

        public List<PunctualProjectItems> getItems() {
            return items;
        }
    }

    /** One project: its name, the unit the count is entered in and the longest count input. */
    public static class PunctualProjectItems implements Serializable {
        long id;
        String itemName;
        String unitTxt;
        int unitUnm;

        public long getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public String getUnitTxt() {
            return unitTxt;
        }

        public int getUnitUnm() {
            return unitUnm;
        }
    }
}
