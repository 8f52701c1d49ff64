/*
 * Holds a MyTrainingResult passed to the constructor and returns it from the getter, while also
 * being a MyTrainingResult itself through inheritance.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.fitness.model.bean.training.MyTrainingResult;

public class CampRightInfo extends MyTrainingResult {

    private MyTrainingResult mMyTrainingResult;

    public CampRightInfo(MyTrainingResult myTrainingResult) {
        mMyTrainingResult = myTrainingResult;

    }

    public MyTrainingResult getMyTrainingResult() {
        return mMyTrainingResult;
    }
}
