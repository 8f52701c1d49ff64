package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The advertisements of a scene (a page slot): data.list holds the placed ads.
 */
public class SceneAdvertisementResult extends CommonResponse implements Serializable {
    private SceneAdvertisementBean data;

    public SceneAdvertisementBean getData() {
        return data;
    }

    public void setData(SceneAdvertisementBean data) {
        this.data = data;
    }

    public static class SceneAdvertisementBean implements Serializable {
        private int type;
        private List<DataBean> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }
    }

    /** One ad: its picture and where a tap leads. */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String pictureUrl;
        private String linkUrl;
        private String advertisePlaceId;
        private String sceneCode;
        private String videoUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getAdvertisePlaceId() {
            return advertisePlaceId;
        }

        public void setAdvertisePlaceId(String advertisePlaceId) {
            this.advertisePlaceId = advertisePlaceId;
        }

        public String getSceneCode() {
            return sceneCode;
        }

        public void setSceneCode(String sceneCode) {
            this.sceneCode = sceneCode;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
