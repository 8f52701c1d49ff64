/*
 * Wraps a HomefragmentSuperBrandResponseBean, the type of HomeFragmentPageBean.superBrandInfo, as
 * a ListItem; the constructor stores the argument without checking it, so a null bean reaches
 * whoever calls the getter.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentSuperBrandResponseBean;

public class HomeFragmentSuperBrandInfo implements ListItem {

    private HomefragmentSuperBrandResponseBean superBrandResponseBean;

    public HomeFragmentSuperBrandInfo(HomefragmentSuperBrandResponseBean homefragmentResponseBean) {

        this.superBrandResponseBean = homefragmentResponseBean;
    }

    public HomefragmentSuperBrandResponseBean getSuperBrandResponseBean() {
        return superBrandResponseBean;
    }
}
