/*
 * List item that wraps one RecommendResponseBean for a recommendation row.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home4.bean.RecommendResponseBean;

public class RecommendHolder implements ListItem {
    public RecommendResponseBean getRecommendResponseBean() {
        return recommendResponseBean;
    }

    public void setRecommendResponseBean(RecommendResponseBean recommendResponseBean) {
        this.recommendResponseBean = recommendResponseBean;
    }

    /**
     * Package-private and not checked for null, so the constructor and setter store whatever
     * reference they receive.
     */
    RecommendResponseBean recommendResponseBean;

    public RecommendHolder(RecommendResponseBean recommendResponseBean) {
        this.recommendResponseBean = recommendResponseBean;
    }
}
