/*
 * Serializable record of one free-training entry: its target date, id, total duration and body
 * parts as strings, a delete flag, and its list of SportItemDto items.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.io.Serializable;
import java.util.List;

public class QueryFreeTrainingDto implements Serializable{
    /**
     * A fixed serial version lets serialized instances be read back while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 2672406779832244656L;
    public String targetDate;
    public String id;
    public String totalDuration;
    public String bodyParts;

    public boolean isDelete;
    public List<SportItemDto> sportItems;

    /**
     * Debug text lists every field except targetDate; sportItems prints through each
     * SportItemDto's own toString.
     */
    @Override
    public String toString() {
        return "QueryFreeTrainingDto{" +
                "id='" + id + '\'' +
                ", totalDuration='" + totalDuration + '\'' +
                ", bodyParts='" + bodyParts + '\'' +
                ", isDelete=" + isDelete +
                ", sportItems=" + sportItems +
                '}';
    }
}
