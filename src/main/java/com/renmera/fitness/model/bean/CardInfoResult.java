package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** The cards on sale: goods number, picture, name, description and prices in fen (group-buy price for group goods). */
public class CardInfoResult extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String goodsNo;
            private String cardUrl;
            private String goodsName;
            private String goodsDesc;
            private Integer isGbGoods;
            private Integer groupBookingPrice;
            private Integer sellPrice;
            private Integer originalPrice;

            public String getGoodsNo() {
                return goodsNo;
            }

            public String getCardUrl() {
                return cardUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsDesc() {
                return goodsDesc;
            }

            public Integer getIsGbGoods() {
                return isGbGoods;
            }

            public Integer getGroupBookingPrice() {
                return groupBookingPrice;
            }

            public Integer getSellPrice() {
                return sellPrice;
            }

            public Integer getOriginalPrice() {
                return originalPrice;
            }
        }
    }
}
