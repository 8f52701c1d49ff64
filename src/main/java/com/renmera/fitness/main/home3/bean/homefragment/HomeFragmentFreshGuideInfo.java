/*
 * Wraps a HomefragmentUserGuideResponseBean as a ListItem; HomeFragmentPageBean uses this type for
 * both freshGuideInfo and superiorProductInfo, so the wrapper class, not the bean type, tells a
 * fresh-guide entry apart.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;

public class HomeFragmentFreshGuideInfo implements ListItem {

    private HomefragmentUserGuideResponseBean userGuideResponseBean;

    public HomefragmentUserGuideResponseBean getUserGuideResponseBean() {
        return userGuideResponseBean;
    }

    public HomeFragmentFreshGuideInfo(HomefragmentUserGuideResponseBean homefragmentResponseBean) {

        this.userGuideResponseBean = homefragmentResponseBean;
    }
}
