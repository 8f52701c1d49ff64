/*
 * Carries one visibility flag, fixed at construction and read through isNeedShow; the false
 * default is always overwritten by the constructor.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

public class NeedShowState implements ListItem {

    private boolean needShow = false;

    public NeedShowState(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean isNeedShow() {
        return needShow;
    }
}
