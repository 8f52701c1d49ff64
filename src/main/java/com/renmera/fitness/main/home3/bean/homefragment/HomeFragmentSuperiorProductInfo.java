/*
 * Wraps a HomefragmentUserGuideResponseBean as a ListItem; HomeFragmentFreshGuideInfo wraps the
 * same type, so the wrapper class, not the bean, distinguishes this entry from a fresh-guide one.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;

public class HomeFragmentSuperiorProductInfo implements ListItem {

    private HomefragmentUserGuideResponseBean superiorProduct;

    public HomefragmentUserGuideResponseBean getSuperiorProduct() {
        return superiorProduct;
    }

    public HomeFragmentSuperiorProductInfo(HomefragmentUserGuideResponseBean superiorProduct) {

        this.superiorProduct = superiorProduct;
    }
}
