/*
 * List item that wraps one scene advertisement result for a recommendation row.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.commonui.utils.ListItem;

public class RecommendAdHolder implements ListItem {
    public SceneAdvertisementResult getRecommendResponseBean() {
        return recommendResponseBean;
    }

    public void setRecommendResponseBean(SceneAdvertisementResult recommendResponseBean) {
        this.recommendResponseBean = recommendResponseBean;
    }

    /**
     * Package-private, so same-package code can also set it without the setter; no null check is
     * made anywhere.
     */
    SceneAdvertisementResult recommendResponseBean;

    public RecommendAdHolder(SceneAdvertisementResult recommendResponseBean) {
        this.recommendResponseBean = recommendResponseBean;
    }


}
