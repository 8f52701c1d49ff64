/*
 * List item that pairs a small picture entrance with a scene advertisement result. Both are set in
 * the constructor and can be replaced through setters.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.commonui.utils.ListItem;

public class SmallPicAdHolder implements ListItem {

    /**
     * SmallPicEntrance is written with its full package name because only SceneAdvertisementResult
     * is imported. Both spellings name the same type.
     */
    public com.common.business.bean.common.SmallPicEntrance getSmallPicEntrance() {
        return smallPicEntrance;
    }

    public void setSmallPicEntrance(com.common.business.bean.common.SmallPicEntrance smallPicEntrance) {
        this.smallPicEntrance = smallPicEntrance;
    }

    public SceneAdvertisementResult getSceneAdvertisementResult() {
        return sceneAdvertisementResult;
    }

    public void setSceneAdvertisementResult(SceneAdvertisementResult sceneAdvertisementResult) {
        this.sceneAdvertisementResult = sceneAdvertisementResult;
    }

    private com.common.business.bean.common.SmallPicEntrance smallPicEntrance;
    private SceneAdvertisementResult sceneAdvertisementResult;

    /**
     * Stores both references as given; either may be null, and readers must check each one
     * separately.
     */
    public SmallPicAdHolder(com.common.business.bean.common.SmallPicEntrance smallPicEntrance, SceneAdvertisementResult sceneAdvertisementResult) {
        this.smallPicEntrance = smallPicEntrance;
        this.sceneAdvertisementResult = sceneAdvertisementResult;
    }

}
