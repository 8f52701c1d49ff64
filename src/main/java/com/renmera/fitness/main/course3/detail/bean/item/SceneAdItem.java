package com.renmera.fitness.main.course3.detail.bean.item;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.commonui.utils.AdapterItem;

/**
 * The course detail's ad row: the scene's ad answer, whose first entry AppointSceneAdDelegate shows.
 */
public class SceneAdItem implements AdapterItem {
    private final SceneAdvertisementResult sceneAdInfo;

    public SceneAdItem(SceneAdvertisementResult sceneAdInfo) {
        this.sceneAdInfo = sceneAdInfo;
    }

    public SceneAdvertisementResult getSceneAdInfo() {
        return sceneAdInfo;
    }
}
