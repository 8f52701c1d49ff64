/*
 * Wraps a SceneAdvertisementResult as a ListItem.
 */
package com.renmera.fitness.main.course3.bean;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.commonui.utils.ListItem;

public class TrainingIrregularImageInfo implements ListItem {

    private SceneAdvertisementResult advertisementResult;

    public TrainingIrregularImageInfo(SceneAdvertisementResult advertisementResult) {
        this.advertisementResult = advertisementResult;
    }
    /**
     * Leaves the advertisement null, so getAdvertisementResult() must be null-checked for items
     * built this way.
     */
    public TrainingIrregularImageInfo() {

    }

    public SceneAdvertisementResult getAdvertisementResult() {
        return advertisementResult;
    }
}
