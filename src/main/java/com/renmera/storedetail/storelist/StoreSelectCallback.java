/*
 * Declares the callbacks a store list view uses to reset its filters and to read the selected zone
 * and brand ids and names.
 */
package com.renmera.storedetail.storelist;

public interface StoreSelectCallback {

    void resetAction(int type);

    /**
     * 选中的位置Id
     */
    String getSelectedZoneId();

    /**
     * 选中的位置Name
     */
    String getSelectedZoneName();

    /**
     * 选中的品牌Id
     */
    String getSelectedBrandId();

    /**
     * 选中的品牌Name
     */
    String getSelectedBrandName();

}
