/*
 * List item whose only state is a boolean empty flag, set once in the constructor and read through
 * isEmpty().
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

public class SceneOperateFootInfo implements ListItem {

    private boolean isEmpty;

    public SceneOperateFootInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
