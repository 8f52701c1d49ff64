package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** Stores recommended near the user (StoreBaseService.storeListIndexForCollection). */
public class HomefragmentRecommendStoreResponseBean extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String storeName;
        private String imgFace;
        private String addr;
        private String distanceText;
        /** 1 when the user has collected the store */
        private int isCollection;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getImgFace() {
            return imgFace;
        }

        public void setImgFace(String imgFace) {
            this.imgFace = imgFace;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

    }
}
