/*
 * Wraps a SmallPicEntrance, the same type as HomeFragmentPageBean.productInfo, as a ListItem whose
 * reference is fixed after construction.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;

public class HomeFragmentProductInfo implements ListItem {

    private SmallPicEntrance smallPicEntrance;

    public HomeFragmentProductInfo(SmallPicEntrance homefragmentResponseBean) {

        this.smallPicEntrance = homefragmentResponseBean;
    }

    public SmallPicEntrance getSmallPicEntrance() {
        return smallPicEntrance;
    }
}
