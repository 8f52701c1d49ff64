package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The member cards a store sells (memberCard/queryStoreCard). */
public class StoreDetailCardBean extends CommonResponse implements Serializable, ListItem {

    private DataBean data;
    // Set by the page from its own calls: the buy-card support and the user's member identity.
    private StoreDetailShowBuyCardBean storeDetailShowBuyCardBean;
    private StoreDetailRightPersonDetailBean rightPersonDetailBean;
    // Set by the page once the card list has answered.
    private boolean hasDetail;

    public boolean getHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public StoreDetailShowBuyCardBean getStoreDetailShowBuyCardBean() {
        return storeDetailShowBuyCardBean;
    }

    public void setStoreDetailShowBuyCardBean(StoreDetailShowBuyCardBean storeDetailShowBuyCardBean) {
        this.storeDetailShowBuyCardBean = storeDetailShowBuyCardBean;
    }

    public StoreDetailRightPersonDetailBean getRightPersonDetailBean() {
        return rightPersonDetailBean;
    }

    public void setRightPersonDetailBean(StoreDetailRightPersonDetailBean rightPersonDetailBean) {
        this.rightPersonDetailBean = rightPersonDetailBean;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String goodsNo;
            private String goodsName;
            private String goodsDesc;
            private String cardUrl;
            private Long sellPrice;
            private long originalPrice;

            public String getGoodsNo() {
                return goodsNo;
            }

            public void setGoodsNo(String goodsNo) {
                this.goodsNo = goodsNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsDesc() {
                return goodsDesc;
            }

            public void setGoodsDesc(String goodsDesc) {
                this.goodsDesc = goodsDesc;
            }

            public String getCardUrl() {
                return cardUrl;
            }

            public void setCardUrl(String cardUrl) {
                this.cardUrl = cardUrl;
            }

            public Long getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(Long sellPrice) {
                this.sellPrice = sellPrice;
            }

            public long getOriginalPrice() {
                return originalPrice;
            }
        }
    }
}
