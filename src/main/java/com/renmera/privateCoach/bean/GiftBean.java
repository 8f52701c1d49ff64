package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.util.List;

/** Gift packs that may be bought with a lesson. */
public class GiftBean extends CommonBean {
    private List<AddMoneyBuysSingleBean> data;

    public List<AddMoneyBuysSingleBean> getData() {
        return data;
    }

    public void setData(List<AddMoneyBuysSingleBean> data) {
        this.data = data;
    }
}
