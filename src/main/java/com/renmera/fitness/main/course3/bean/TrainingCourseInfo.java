/*
 * List item grouping a list of TrainingGoodsListResult.DataBean entries with the SelectConfigInfo
 * that goes with them, both fixed at construction.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;

import java.util.List;

public class TrainingCourseInfo implements ListItem {

    /**
     * The list reference is kept exactly as passed, so later changes the caller makes to that list
     * show through the getter.
     */
    private List<TrainingGoodsListResult.DataBean> trainingGoodsListResult;
    private SelectConfigInfo selectConfigInfo;


    public List<TrainingGoodsListResult.DataBean> getTrainingGoodsListResult() {
        return trainingGoodsListResult;
    }

    public SelectConfigInfo getSelectConfigInfo() {
        return selectConfigInfo;
    }

    public TrainingCourseInfo(List<TrainingGoodsListResult.DataBean> trainingGoodsListResult, SelectConfigInfo selectConfigInfo) {
        this.trainingGoodsListResult = trainingGoodsListResult;
        this.selectConfigInfo = selectConfigInfo;
    }
}
