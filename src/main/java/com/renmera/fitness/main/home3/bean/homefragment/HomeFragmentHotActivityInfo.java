/*
 * Wraps a HomefragmentHotActivityResponseBean, the type of HomeFragmentPageBean.hotActivityInfo,
 * as a ListItem.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentHotActivityResponseBean;

public class HomeFragmentHotActivityInfo implements ListItem {

    private HomefragmentHotActivityResponseBean hotActivityResponseBean;

    public HomeFragmentHotActivityInfo(HomefragmentHotActivityResponseBean homefragmentResponseBean) {
        this.hotActivityResponseBean = homefragmentResponseBean;
    }

    public HomefragmentHotActivityResponseBean getHotActivityResponseBean() {
        return hotActivityResponseBean;
    }

    /**
     * Lets the held bean be replaced after construction, so an entry already placed in a list can
     * show new data without building a new entry; every holder of this instance sees the change.
     */
    public void setHotActivityResponseBean(HomefragmentHotActivityResponseBean hotActivityResponseBean) {
        this.hotActivityResponseBean = hotActivityResponseBean;
    }
}
