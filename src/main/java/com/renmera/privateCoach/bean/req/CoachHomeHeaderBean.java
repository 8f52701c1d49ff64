package com.renmera.privateCoach.bean.req;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Header of the coach list: banners, category entries, the promise and exclusive-coach images and the special topics. */
public class CoachHomeHeaderBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<BannerItem> banner;
        private List<CategoryItem> category;
        private Promise promise;
        private Fixed exclusive;
        private Topics specialTopic;

        public List<BannerItem> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerItem> banner) {
            this.banner = banner;
        }

        public List<CategoryItem> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryItem> category) {
            this.category = category;
        }

        public Promise getPromise() {
            return promise;
        }

        public void setPromise(Promise promise) {
            this.promise = promise;
        }

        public Fixed getExclusive() {
            return exclusive;
        }

        public void setExclusive(Fixed exclusive) {
            this.exclusive = exclusive;
        }

        public Topics getSpecialTopic() {
            return specialTopic;
        }

        public void setSpecialTopic(Topics specialTopic) {
            this.specialTopic = specialTopic;
        }
    }

    public static class BannerItem implements Serializable {
        private String img;
        private String url;
        private String bannerActivity;
        private int tabId;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBannerActivity() {
            return bannerActivity;
        }

        public void setBannerActivity(String bannerActivity) {
            this.bannerActivity = bannerActivity;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }
    }

    public static class CategoryItem implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Promise implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Fixed implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** type "1" shows three items, "2" four. */
    public static class Topics implements Serializable {
        private String type;
        private List<TopicItem> content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<TopicItem> getContent() {
            return content;
        }

        public void setContent(List<TopicItem> content) {
            this.content = content;
        }
    }

    public static class TopicItem implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
