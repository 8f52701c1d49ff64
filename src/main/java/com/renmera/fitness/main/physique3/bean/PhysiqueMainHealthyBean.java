/*
 * Holds the health summary for a physique record as display-ready strings. Every text field starts
 * as the placeholder "--" and the title list starts as an empty LinkedList, so a bean built with
 * no data still yields non-null values. The setters replace these defaults with whatever is
 * passed, null included.
 */
package com.renmera.fitness.main.physique3.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.LinkedList;
import java.util.List;

public class PhysiqueMainHealthyBean extends CommonBean implements ListItem {

    private String healthScore = "--";
    private String physicalAge = "--";
    private String physiqueTitle = "--";
    private String physiqueDesc = "--";

    /**
     * The getter returns this list itself, so a caller that adds to it changes the bean.
     */
    private List<String> physiqueTitleList = new LinkedList<>();

    public List<String> getPhysiqueTitleList() {
        return physiqueTitleList;
    }

    public void setPhysiqueTitleList(List<String> physiqueTitleList) {
        this.physiqueTitleList = physiqueTitleList;
    }



    public String getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(String healthScore) {
        this.healthScore = healthScore;
    }

    public String getPhysicalAge() {
        return physicalAge;
    }

    public void setPhysicalAge(String physicalAge) {
        this.physicalAge = physicalAge;
    }

    public String getPhysiqueTitle() {
        return physiqueTitle;
    }

    public void setPhysiqueTitle(String physiqueTitle) {
        this.physiqueTitle = physiqueTitle;
    }

    public String getPhysiqueDesc() {
        return physiqueDesc;
    }

    public void setPhysiqueDesc(String physiqueDesc) {
        this.physiqueDesc = physiqueDesc;
    }
}
