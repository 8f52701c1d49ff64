package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 常去门店列表（开门码）
 */
public class OpenCodeStorelistResponseData extends CommonResponse {

    private List<StoreInfo> data;

    public List<StoreInfo> getData() {
        return data;
    }

    public void setData(List<StoreInfo> data) {
        this.data = data;
    }

    public static class StoreInfo implements Serializable {

        private String storeId;
        private String storeName;
        private String imgFace;
        private String addr;
        private String distance;
        private String distanceTxt;
        private String nearest;
        private String type;
        private String qrcodeSerial;
        private int voiceId;
        private List<TagInfo> descTag;
        private String activeStatus;

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistanceTxt() {
            return distanceTxt;
        }

        public void setDistanceTxt(String distanceTxt) {
            this.distanceTxt = distanceTxt;
        }

        public String getNearest() {
            return nearest;
        }

        public void setNearest(String nearest) {
            this.nearest = nearest;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getQrcodeSerial() {
            return qrcodeSerial;
        }

        public void setQrcodeSerial(String qrcodeSerial) {
            this.qrcodeSerial = qrcodeSerial;
        }

        public int getVoiceId() {
            return voiceId;
        }

        public void setVoiceId(int voiceId) {
            this.voiceId = voiceId;
        }

        public List<TagInfo> getDescTag() {
            return descTag;
        }

        public void setDescTag(List<TagInfo> descTag) {
            this.descTag = descTag;
        }

        public static class TagInfo implements Serializable {

            private String text;
            private String textColor;
            private String bgColor;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

        }
    }
}
