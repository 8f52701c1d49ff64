/*
 * Selectable training style with an id, a title, an int res value and a selection flag; equality
 * and hashing use only the id.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.io.Serializable;
import java.util.Objects;

public class TrainingStyle implements Serializable {


    public int id;
    public String title;
    public int res;
    public boolean hasSelected;

    public TrainingStyle(int id,String title,int res){
        this.id = id;
        this.title = title;
        this.res = res;
    }



    /**
     * Two styles with the same id are equal even if title, res or hasSelected differ, so list
     * lookups and removals match by id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrainingStyle that = (TrainingStyle) o;
        return id == that.id;
    }

    /**
     * Hashes only the id so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
