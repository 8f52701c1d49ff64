/*
 * Wraps a SceneAdvertisementResult as a ListItem together with a needBlockUp flag that is fixed at
 * construction and only read afterwards.
 */
package com.renmera.fitness.main.home3.bean.delegates;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.commonui.utils.ListItem;

public class IrregularPictureInfo implements ListItem {


    private boolean needBlockUp;

    private SceneAdvertisementResult sceneAdvertisementResult;

    public IrregularPictureInfo(SceneAdvertisementResult sceneAdvertisementResult, boolean needBlockUp) {
        this.sceneAdvertisementResult = sceneAdvertisementResult;
        this.needBlockUp = needBlockUp;
    }


    /**
     * Leaves needBlockUp at Java's default of false, so this is the same as calling the
     * two-argument form with false.
     */
    public IrregularPictureInfo(SceneAdvertisementResult sceneAdvertisementResult) {
        this.sceneAdvertisementResult = sceneAdvertisementResult;
    }

    public SceneAdvertisementResult getSceneAdvertisementResult() {
        return sceneAdvertisementResult;
    }

    public boolean isNeedBlockUp() {
        return needBlockUp;
    }
}
