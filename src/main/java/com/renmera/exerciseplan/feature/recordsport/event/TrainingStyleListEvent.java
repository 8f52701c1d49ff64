/*
 * Event object carrying a list of TrainingStyle entries; because TrainingStyle equality uses only
 * the id, receivers that compare entries match them by id.
 */
package com.renmera.exerciseplan.feature.recordsport.event;

import com.renmera.exerciseplan.feature.recordsport.bean.TrainingStyle;

import java.util.ArrayList;

public class TrainingStyleListEvent {
    public ArrayList<TrainingStyle> trainingStyleArrayList;
    public TrainingStyleListEvent(ArrayList<TrainingStyle> trainingStyleArrayList){
        this.trainingStyleArrayList = trainingStyleArrayList;
    }
}
