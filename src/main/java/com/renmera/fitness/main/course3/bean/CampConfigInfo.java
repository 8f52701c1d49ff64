/*
 * Wraps one SelectConfigInfo so it can sit in a list as a ListItem; the wrapped value is set once
 * in the constructor and only read afterwards.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;

public class CampConfigInfo implements ListItem {

    private SelectConfigInfo mSelectConfigInfo;

    public CampConfigInfo(SelectConfigInfo selectConfigInfo) {
        mSelectConfigInfo = selectConfigInfo;
    }

    public SelectConfigInfo getSelectConfigInfo() {
        return mSelectConfigInfo;
    }
}
