package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 课程详情页、推荐页的推荐课程：按门店分组，每组若干排课 */
public class RecommendCourseBean extends CommonResponse {
    private List<CourseItem> data;
    /** 一个门店的推荐：recommendType 为 1 时是同类课程推荐，否则为其他课程推荐 */
    public static class CourseItem implements Serializable {
        private int storeId;
        private String storeName;
        private String distance;
        private boolean userStar;
        private int recommendType;
        /** The day of the recommended classes, in ms. */
        private long startDate;
        private List<ListDTO> list;
        public static class ListDTO implements ListItem, Serializable {
            private int scheduleId;
            private int classId;
            private String className;
            private String idxDateString;
            private String timeDesc;
            private String storeName;
            private String intentionString;
            private long startTime;
            private long endTime;
            private List<ClassTagsItem> classTags;
            private List<ScheduleCoachInfoListItem> scheduleCoachInfoList;
            private ScheduleOtherInfoDTO scheduleOtherInfo;
            /** tagType 为 1 时按高亮标签显示 */
            public static class ClassTagsItem implements Serializable {
                private String tagName;
                private int tagType;

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public int getTagType() {
                    return tagType;
                }

                public void setTagType(int tagType) {
                    this.tagType = tagType;
                }
            }

            public static class ScheduleCoachInfoListItem implements Serializable {
                private int coachId;
                private String coachName;
                private String coachPic;
            /** 排课的按钮与状态标签（文字与颜色，颜色为 "#RRGGBB"） */

                public int getCoachId() {
                    return coachId;
                }

                public void setCoachId(int coachId) {
                    this.coachId = coachId;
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
            }

            public static class ScheduleOtherInfoDTO implements Serializable {
                private BtnDTO btn;
                private StatusDTO status;
                public static class BtnDTO implements Serializable {
                    private String text;
                    private String textColor;
                    private String bgColor;
                    private String borderColor;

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

                    public String getBorderColor() {
                        return borderColor;
                    }

                    public void setBorderColor(String borderColor) {
                        this.borderColor = borderColor;
                    }
                }

                public static class StatusDTO implements Serializable {
                    private String text;
                    private String textColor;
                    private String bgColor;
                    private String borderColor;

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

                    public String getBorderColor() {
                        return borderColor;
                    }

                    public void setBorderColor(String borderColor) {
                        this.borderColor = borderColor;
                    }
                }

                public BtnDTO getBtn() {
                    return btn;
                }

                public void setBtn(BtnDTO btn) {
                    this.btn = btn;
                }

                public StatusDTO getStatus() {
                    return status;
                }

                public void setStatus(StatusDTO status) {
                    this.status = status;
                }
            }

            public int getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getIdxDateString() {
                return idxDateString;
            }

            public void setIdxDateString(String idxDateString) {
                this.idxDateString = idxDateString;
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

            public String getIntentionString() {
                return intentionString;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public List<ClassTagsItem> getClassTags() {
                return classTags;
            }

            public void setClassTags(List<ClassTagsItem> classTags) {
                this.classTags = classTags;
            }

            public List<ScheduleCoachInfoListItem> getScheduleCoachInfoList() {
                return scheduleCoachInfoList;
            }

            public void setScheduleCoachInfoList(List<ScheduleCoachInfoListItem> scheduleCoachInfoList) {
                this.scheduleCoachInfoList = scheduleCoachInfoList;
            }

            public ScheduleOtherInfoDTO getScheduleOtherInfo() {
                return scheduleOtherInfo;
            }

            public void setScheduleOtherInfo(ScheduleOtherInfoDTO scheduleOtherInfo) {
                this.scheduleOtherInfo = scheduleOtherInfo;
            }
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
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

        public boolean isUserStar() {
            return userStar;
        }

        public void setUserStar(boolean userStar) {
            this.userStar = userStar;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public long getStartDate() {
            return startDate;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }
    }

    public List<CourseItem> getData() {
        return data;
    }

    public void setData(List<CourseItem> data) {
        this.data = data;
    }
}

