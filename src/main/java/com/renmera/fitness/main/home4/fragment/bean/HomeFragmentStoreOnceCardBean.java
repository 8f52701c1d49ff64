package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's visit cards (MemberSubApi.querySubGoodsSpuByStoreId). */
public class HomeFragmentStoreOnceCardBean extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String goodsNo;
        private String name;
        private String baseImg;
        private String recommendPrice;

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBaseImg() {
            return baseImg;
        }

        public void setBaseImg(String baseImg) {
            this.baseImg = baseImg;
        }

        public String getRecommendPrice() {
            return recommendPrice;
        }

        public void setRecommendPrice(String recommendPrice) {
            this.recommendPrice = recommendPrice;
        }

    }
}
