/*
 * Pairs an option title with whether it is selected, as a serializable value.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.io.Serializable;

public class AddSportOptionBean implements Serializable {
    public String title;
    public boolean hasSelected;
    public AddSportOptionBean(String title,boolean hasSelected){
        this.title = title;
        this.hasSelected = hasSelected;
    }
}
