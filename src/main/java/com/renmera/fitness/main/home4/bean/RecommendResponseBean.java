package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The stack of recommendation cards on the home page: each card has a type ("1" a group course,
 * "2"/"5" a picture with a lesson, "3" a login card, "4" a health tip), its tag, its button and
 * the link its tap opens; index is its place in the answer.
 */
public class RecommendResponseBean extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String cardType;
        private String cardTagName;
        private String cardTagColor;
        private String cardActionName;
        private String cardActionRouter;
        private String cardBgImg;
        private long index;
        private GroupCourseDataBean groupCourseData;
        private LessonDataBean lessonData;
        private TipsDataBean tipsData;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardTagName() {
            return cardTagName;
        }

        public void setCardTagName(String cardTagName) {
            this.cardTagName = cardTagName;
        }

        public String getCardTagColor() {
            return cardTagColor;
        }

        public void setCardTagColor(String cardTagColor) {
            this.cardTagColor = cardTagColor;
        }

        public String getCardActionName() {
            return cardActionName;
        }

        public void setCardActionName(String cardActionName) {
            this.cardActionName = cardActionName;
        }

        public String getCardActionRouter() {
            return cardActionRouter;
        }

        public void setCardActionRouter(String cardActionRouter) {
            this.cardActionRouter = cardActionRouter;
        }

        public String getCardBgImg() {
            return cardBgImg;
        }

        public void setCardBgImg(String cardBgImg) {
            this.cardBgImg = cardBgImg;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }

        public GroupCourseDataBean getGroupCourseData() {
            return groupCourseData;
        }

        public void setGroupCourseData(GroupCourseDataBean groupCourseData) {
            this.groupCourseData = groupCourseData;
        }

        public LessonDataBean getLessonData() {
            return lessonData;
        }

        public void setLessonData(LessonDataBean lessonData) {
            this.lessonData = lessonData;
        }

        public TipsDataBean getTipsData() {
            return tipsData;
        }

        public void setTipsData(TipsDataBean tipsData) {
            this.tipsData = tipsData;
        }

        public static class GroupCourseDataBean implements Serializable {
            private String scheduleId;
            private String sceneCode;
            private String coachId;
            private String className;
            private String suggestMsg;
            private String timeDesc;
            private String storeName;
            private String distance;
            private String coachName;
            private String coachPic;
            private List<String> classCoverList;
            private List<ClassTagsBean> classTags;
            private List<PurposeListBean> purposeList;

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getSceneCode() {
                return sceneCode;
            }

            public void setSceneCode(String sceneCode) {
                this.sceneCode = sceneCode;
            }

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getSuggestMsg() {
                return suggestMsg;
            }

            public void setSuggestMsg(String suggestMsg) {
                this.suggestMsg = suggestMsg;
            }

            public String getTimeDesc() {
                return timeDesc;
            }

            public void setTimeDesc(String timeDesc) {
                this.timeDesc = timeDesc;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getCoachName() {
                return coachName;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public String getCoachPic() {
                return coachPic;
            }

            public void setCoachPic(String coachPic) {
                this.coachPic = coachPic;
            }

            public List<String> getClassCoverList() {
                return classCoverList;
            }

            public void setClassCoverList(List<String> classCoverList) {
                this.classCoverList = classCoverList;
            }

            public List<ClassTagsBean> getClassTags() {
                return classTags;
            }

            public void setClassTags(List<ClassTagsBean> classTags) {
                this.classTags = classTags;
            }

            public List<PurposeListBean> getPurposeList() {
                return purposeList;
            }

            public void setPurposeList(List<PurposeListBean> purposeList) {
                this.purposeList = purposeList;
            }

            public static class ClassTagsBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }

            public static class PurposeListBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }
        }

        public static class LessonDataBean implements Serializable {
            private String lessonName;
            private String target;
            private String lables;

            public String getLessonName() {
                return lessonName;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public String getLables() {
                return lables;
            }

            public void setLables(String lables) {
                this.lables = lables;
            }

        }

        public static class TipsDataBean implements Serializable {
            private String month;
            private String day;
            private String title;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }
    }
}
