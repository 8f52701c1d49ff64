/*
 * List item that wraps one scene advertisement result, fixed at construction.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.commonui.utils.ListItem;

public class SceneAdvertisementHolder implements ListItem {
    public SceneAdvertisementResult getSceneAdvertisementResult() {
        // The field has the same simple name as its type; in expression positions like this
        // return, Java resolves that name to the field.
        return SceneAdvertisementResult;
    }

    /**
     * Private with no setter, so the reference cannot change after construction, though it may be
     * null.
     */
    private SceneAdvertisementResult SceneAdvertisementResult;

    public SceneAdvertisementHolder(com.common.business.bean.common.SceneAdvertisementResult sceneAdvertisementResult) {
        SceneAdvertisementResult = sceneAdvertisementResult;
    }
}
