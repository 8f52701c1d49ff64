package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's once cards (querySubGoodsSpuByStoreId): goods that each open one visit. */
public class StoreDetailStoreOnceCardBean extends CommonResponse implements Serializable, ListItem {

    private List<OnceCardInfo> data;

    public List<OnceCardInfo> getData() {
        return data;
    }

    public void setData(List<OnceCardInfo> data) {
        this.data = data;
    }

    public static class OnceCardInfo implements Serializable {
        private String goodsNo;
        private String name;
        private String title;
        private String baseImg;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBaseImg() {
            return baseImg;
        }

        public void setBaseImg(String baseImg) {
            this.baseImg = baseImg;
        }
    }
}
