/*
 * List item wrapping a single MyTrainingResult, stored at construction and exposed read-only
 * through its getter; there is no setter, so replacing it needs a new instance.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.training.MyTrainingResult;

public class DelicateCourseInfo implements ListItem {

    private MyTrainingResult trainingResult;

    public DelicateCourseInfo( MyTrainingResult myTrainingResult) {
        this.trainingResult = myTrainingResult;
    }

    public MyTrainingResult getTrainingResult() {
        return trainingResult;
    }
}
