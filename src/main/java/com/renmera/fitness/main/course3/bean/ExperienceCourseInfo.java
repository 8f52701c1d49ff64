/*
 * Adapts one TrainingGoodsListResult.DataBean entry into a ListItem so it can be placed in a mixed
 * list; the entry is fixed at construction and has no setter.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;

public class ExperienceCourseInfo implements ListItem {
    private TrainingGoodsListResult.DataBean bean;
    public ExperienceCourseInfo(TrainingGoodsListResult.DataBean bean) {
        this.bean=bean;
    }

    public TrainingGoodsListResult.DataBean getBean() {
        return bean;
    }
}
