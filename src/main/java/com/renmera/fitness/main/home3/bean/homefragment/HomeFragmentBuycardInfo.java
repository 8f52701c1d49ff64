/*
 * Wraps a HomefragmentBuyCardResponseBean, the type of HomeFragmentPageBean.buycardInfo, as a
 * ListItem; the bean is set once in the constructor and has no setter, so the reference cannot
 * change afterwards.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBuyCardResponseBean;

public class HomeFragmentBuycardInfo implements ListItem {

    private HomefragmentBuyCardResponseBean buyCardResponseBean;

    public HomefragmentBuyCardResponseBean getBuyCardResponseBean() {
        return buyCardResponseBean;
    }

    public HomeFragmentBuycardInfo(HomefragmentBuyCardResponseBean homefragmentResponseBean) {

        this.buyCardResponseBean = homefragmentResponseBean;
    }
}
