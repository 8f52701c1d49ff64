package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.util.List;

/** The user's shipping addresses. */
public class ShippingAddrBean extends CommonBean {
    private List<AddrSingleBean> data;

    public List<AddrSingleBean> getData() {
        return data;
    }

    public void setData(List<AddrSingleBean> data) {
        this.data = data;
    }
}
