/*
 * One weight entry with height, date index and source, all kept as Strings.
 */
package com.renmera.exerciseplan.feature.weightrecord.bean;

import java.io.Serializable;

public class WeightRecordDto implements Serializable {

    public String userId;
    public String weight;
    public String height;
    public String refId;
    public String idxDate;
    public String source;
}
