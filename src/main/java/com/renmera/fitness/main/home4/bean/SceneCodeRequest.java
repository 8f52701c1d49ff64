/*
 * Request body that wraps a list of scene code strings inside requestData.
 */
package com.renmera.fitness.main.home4.bean;

import java.util.ArrayList;
import java.util.List;

public class SceneCodeRequest {

    /**
     * Package-private with no default, so getRequestData returns null until setRequestData is
     * called.
     */
    SceneCodeParams requestData;

    public SceneCodeParams getRequestData() {
        return requestData;
    }

    public void setRequestData(SceneCodeParams requestData) {
        this.requestData = requestData;
    }

    public static class SceneCodeParams {

        private List<String> sceneCodeSet;

        public List<String> getSceneCodeSet() {
            // When unset, this returns a new empty list, and adding to it stores nothing; call
            // setSceneCodeSet to keep codes.
            return sceneCodeSet == null ? new ArrayList<>() : sceneCodeSet;
        }

        public void setSceneCodeSet(List<String> sceneCodeSet) {
            this.sceneCodeSet = sceneCodeSet;
        }
    }

}
