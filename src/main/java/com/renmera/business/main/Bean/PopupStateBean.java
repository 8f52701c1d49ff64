package com.renmera.business.main.Bean;

import com.common.business.bean.LocationNearestStoresBean;

import java.util.List;

/**
 * The popup query of one scene (AllDialogHelper.getAllDialogRequestBean): who asks, where, which
 * popup kinds it wants (needPop) and which popups it has already shown.
 */
public class PopupStateBean {
    private String business;
    private String cityId;
    private String platform;
    private String sceneCode;
    private List<Integer> userGroupIdArray;
    private String versionCode;
    private String generalPopId;
    private boolean generalShowed;
    private String userId;
    private List<String> rightPopIds;
    private List<String> needPop;
    private List<LocationNearestStoresBean.NearStoreBean> nearByStore;

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setUserGroupIdArray(List<Integer> userGroupIdArray) {
        this.userGroupIdArray = userGroupIdArray;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setGeneralPopId(String generalPopId) {
        this.generalPopId = generalPopId;
    }

    public void setGeneralShowed(boolean generalShowed) {
        this.generalShowed = generalShowed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRightPopIds(List<String> rightPopIds) {
        this.rightPopIds = rightPopIds;
    }

    public void setNeedPop(List<String> needPop) {
        this.needPop = needPop;
    }

    public void setNearByStore(List<LocationNearestStoresBean.NearStoreBean> nearByStore) {
        this.nearByStore = nearByStore;
    }
}
