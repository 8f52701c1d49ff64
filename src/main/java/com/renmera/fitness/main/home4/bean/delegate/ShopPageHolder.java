/*
 * List item that bundles the data for one store page: shop detail, course list, coach list, skin
 * result, group base info and group feed list. The constructor sets all six together and any may
 * be null. Every field except the skin result has a setter, so a single section can be replaced
 * after a partial reload without rebuilding the holder.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.MineShopCourseListResponse;

public class ShopPageHolder implements ListItem {

    private HomefragmentMainmineShopDetailBean shopDetailBean;
    private MineShopCourseListResponse courseListResponse;
    private Home4StoreCoachListResponseBean storeCoachListResult;
    private Home4SkinResult home4SkinResult;
    private Home4ShopGoupBasemesBean groupBaseMesInfo;
    /**
     * Besides its feeds, this bean carries its own status for more data, no data or a network
     * error, read through getIsNoHaveData.
     */
    private Home4ShopGoupListBean groupFeedListInfo;

    /**
     * Argument order matters. The fourth argument becomes home4SkinResult, and the fifth and sixth
     * become groupBaseMesInfo and groupFeedListInfo. All are stored without copying or null
     * checks.
     */
    public ShopPageHolder(HomefragmentMainmineShopDetailBean shopDetailBean, MineShopCourseListResponse courseListResponse, Home4StoreCoachListResponseBean storeCoachListResult, Home4SkinResult mineHome4SkinResult, Home4ShopGoupBasemesBean response, Home4ShopGoupListBean listResponse) {
        this.shopDetailBean = shopDetailBean;
        this.courseListResponse = courseListResponse;
        this.storeCoachListResult = storeCoachListResult;
        this.home4SkinResult = mineHome4SkinResult;
        groupBaseMesInfo = response;
        groupFeedListInfo = listResponse;
    }

    public Home4ShopGoupBasemesBean getGroupBaseMesInfo() {
        return groupBaseMesInfo;
    }

    public void setGroupBaseMesInfo(Home4ShopGoupBasemesBean groupBaseMesInfo) {
        this.groupBaseMesInfo = groupBaseMesInfo;
    }

    public Home4ShopGoupListBean getGroupFeedListInfo() {
        return groupFeedListInfo;
    }

    public void setGroupFeedListInfo(Home4ShopGoupListBean groupFeedListInfo) {
        this.groupFeedListInfo = groupFeedListInfo;
    }

    /**
     * There is no setter for the skin result, so it stays as passed to the constructor.
     */
    public Home4SkinResult getHome4SkinResult() {
        return home4SkinResult;
    }

    public Home4StoreCoachListResponseBean getStoreCoachListResult() {
        return storeCoachListResult;
    }

    public void setStoreCoachListResult(Home4StoreCoachListResponseBean storeCoachListResult) {
        this.storeCoachListResult = storeCoachListResult;
    }

    public MineShopCourseListResponse getCourseListResponse() {
        return courseListResponse;
    }

    public void setCourseListResponse(MineShopCourseListResponse courseListResponse) {
        this.courseListResponse = courseListResponse;
    }

    /**
     * May be null if the shop detail was not supplied; callers reading it must check.
     */
    public HomefragmentMainmineShopDetailBean getShopDetailBean() {
        return shopDetailBean;
    }

    public void setShopDetailBean(HomefragmentMainmineShopDetailBean shopDetailBean) {
        this.shopDetailBean = shopDetailBean;
    }
}
