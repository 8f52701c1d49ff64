package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** The user's member identity at a store (IMemberIdentityInfo showUserMemberIdentityByStore). */
public class StoreDetailRightPersonDetailBean extends CommonResponse implements Serializable {

    private RightPersonDetailDataBean data;

    public RightPersonDetailDataBean getData() {
        return data;
    }

    public void setData(RightPersonDetailDataBean data) {
        this.data = data;
    }

    public static class RightPersonDetailDataBean implements Serializable {
    }
}
