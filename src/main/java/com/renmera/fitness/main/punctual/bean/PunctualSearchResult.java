/*
 * Models a search response whose data is a list of PunctualProjectResult.PunctualProjectItems, so
 * search hits share one item type with project listings.
 */
package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class PunctualSearchResult extends CommonBean {
    List<PunctualProjectResult.PunctualProjectItems> data;

    public List<PunctualProjectResult.PunctualProjectItems> getData() {
        return data;
    }

    public void setData(List<PunctualProjectResult.PunctualProjectItems> data) {
        this.data = data;
    }
}
