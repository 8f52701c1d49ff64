/*
 * Wraps a HomefragmentPrivateCoachResponseBean, the type of HomeFragmentPageBean.privateCoachInfo,
 * as a ListItem; the reference is set only by the constructor, and a null argument is stored and
 * returned as is.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentPrivateCoachResponseBean;

public class HomeFragmentPrivateCoachInfo implements ListItem {

    private HomefragmentPrivateCoachResponseBean coachResponseBean;

    public HomeFragmentPrivateCoachInfo(HomefragmentPrivateCoachResponseBean homefragmentResponseBean) {

        this.coachResponseBean = homefragmentResponseBean;
    }

    public HomefragmentPrivateCoachResponseBean getCoachResponseBean() {
        return coachResponseBean;
    }
}
