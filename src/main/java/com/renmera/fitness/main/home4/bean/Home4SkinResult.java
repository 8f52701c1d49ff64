package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The client skin of the home and find-class pages (getClientSkinFrontInfo): one entry a scene
 * (status bar, title bar, banner), each with its text colour and its pictures.
 */
public class Home4SkinResult extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String sceneCode;
        private boolean enable;
        private String textColor;
        private List<PlaceListBean> placeList;

        public String getSceneCode() {
            return sceneCode;
        }

        public void setSceneCode(String sceneCode) {
            this.sceneCode = sceneCode;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public List<PlaceListBean> getPlaceList() {
            return placeList;
        }

        public void setPlaceList(List<PlaceListBean> placeList) {
            this.placeList = placeList;
        }

        public static class PlaceListBean implements Serializable {

            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
