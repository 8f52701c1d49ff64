package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.util.List;

/** Gift packs that may be bought with a lesson. */
public class GiftBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The goods' extra buys. */
    public static class DataBean {
        private List<AddMoneyBuysSingleBean> addMoneyBuys;

        public List<AddMoneyBuysSingleBean> getAddMoneyBuys() {
            return addMoneyBuys;
        }
    }
}
