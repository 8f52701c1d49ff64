package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Head of the old coach home page: banners, centre ads, recommended coaches and lessons. */
public class MenuAndCoachsBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<RecommendAdBannersBean> recommendAdBanners;
        private List<RecommendAdCentersBean> recommendAdCenters;
        private List<RecommendCoachesDataBean> recommendCoachesData;
        private List<RecommendLessonsDataBean> recommendLessonsData;
        private String recommendCoachesTitle;
        private String recommendCoachesSubTitle;
        public IndexActivityTitlesResp indexActivityTitlesResp;

        public String getRecommendCoachesTitle() {
            return recommendCoachesTitle;
        }

        public void setRecommendCoachesTitle(String recommendCoachesTitle) {
            this.recommendCoachesTitle = recommendCoachesTitle;
        }

        public String getRecommendCoachesSubTitle() {
            return recommendCoachesSubTitle;
        }

        public void setRecommendCoachesSubTitle(String recommendCoachesSubTitle) {
            this.recommendCoachesSubTitle = recommendCoachesSubTitle;
        }

        /** The titles of the home's sections: the activity menu's and the photo banner's. */
        public static class IndexActivityTitlesResp implements Serializable {
            public String activityDivisionTitle;
            public String photosDisplayTitle;
        }

        public List<RecommendAdBannersBean> getRecommendAdBanners() {
            return recommendAdBanners;
        }

        public void setRecommendAdBanners(List<RecommendAdBannersBean> recommendAdBanners) {
            this.recommendAdBanners = recommendAdBanners;
        }

        public List<RecommendAdCentersBean> getRecommendAdCenters() {
            return recommendAdCenters;
        }

        public void setRecommendAdCenters(List<RecommendAdCentersBean> recommendAdCenters) {
            this.recommendAdCenters = recommendAdCenters;
        }

        public List<RecommendCoachesDataBean> getRecommendCoachesData() {
            return recommendCoachesData;
        }

        public void setRecommendCoachesData(List<RecommendCoachesDataBean> recommendCoachesData) {
            this.recommendCoachesData = recommendCoachesData;
        }

        public List<RecommendLessonsDataBean> getRecommendLessonsData() {
            return recommendLessonsData;
        }

        public void setRecommendLessonsData(List<RecommendLessonsDataBean> recommendLessonsData) {
            this.recommendLessonsData = recommendLessonsData;
        }

        public static class RecommendAdBannersBean implements Serializable {
            private String id;
            private String title;
            private String imgUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            private String link;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class RecommendAdCentersBean implements Serializable {
            private int id;
            private String title;
            private String imgUrl;
            private String link;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class RecommendCoachesDataBean implements Serializable {
            private String imgUrl;
            private String stageName;
            private int totalClass;
            private int score;
            private List<String> labels;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public int getTotalClass() {
                return totalClass;
            }

            public void setTotalClass(int totalClass) {
                this.totalClass = totalClass;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public List<String> getLabels() {
                return labels;
            }

            public void setLabels(List<String> labels) {
                this.labels = labels;
            }

            private int coachId;

            public int getCoachId() {
                return coachId;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }
        }

        public static class RecommendLessonsDataBean implements Serializable {
            private int lessonId;
            private String icon;
            private String typeAdName;

            public int getLessonId() {
                return lessonId;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTypeAdName() {
                return typeAdName;
            }

            public void setTypeAdName(String typeAdName) {
                this.typeAdName = typeAdName;
            }

            private String linkUrl;

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
