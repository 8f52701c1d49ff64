/*
 * Holds one SportDetailResult.SportDetailItem, set at construction and replaceable through
 * setListBean; the getter returns the same reference without copying.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class SportDetailEvent implements ListItem {
    SportDetailResult.SportDetailItem listBean;

    public SportDetailResult.SportDetailItem getListBean() {
        return listBean;
    }

    public void setListBean(SportDetailResult.SportDetailItem listBean) {
        this.listBean = listBean;
    }

    public SportDetailEvent(SportDetailResult.SportDetailItem listBean) {
        this.listBean = listBean;
    }

}
