/*
 * Wraps a HomefragmentStoreResponseBean, the type of HomeFragmentPageBean.storeInfo, as a
 * ListItem.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentStoreResponseBean;

public class HomeFragmentStoreInfo implements ListItem {

    /**
     * Despite its name and getter name, this field holds the store response bean, not a
     * SmallPicEntrance.
     */
    private HomefragmentStoreResponseBean smallPicEntrance;

    public HomeFragmentStoreInfo(HomefragmentStoreResponseBean homefragmentResponseBean) {

        this.smallPicEntrance = homefragmentResponseBean;
    }

    public HomefragmentStoreResponseBean getSmallPicEntrance() {
        return smallPicEntrance;
    }
}
