/*
 * Models a paged response listing coaches. The outer object holds a Page of paging counters and a
 * list of CoachInfoBean entries. Each entry carries display data for one coach (images, level,
 * price, score, tag lists, jump targets and the stores served). Photos groups a title with an
 * image list, and ServiceStoreBean describes one store with its distance. No method computes a
 * value: each accessor returns or replaces the stored field, and list getters hand back the stored
 * list itself.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * getPage and getData return null until they are set or filled; the class supplies no default Page
 * or empty list.
 */
public class CoachListBeanV5 extends CommonBean {

    private Page page;

    private List<CoachInfoBean> data;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<CoachInfoBean> getData() {
        return data;
    }

    public void setData(List<CoachInfoBean> data) {
        this.data = data;
    }

    /**
     * Page stores its five counters as given. Nothing derives pages from count and pageSize or
     * keeps currentPage within pages, so a caller deciding whether more pages exist must rely on
     * the values as sent.
     */
    public static class Page implements Serializable {
        private int currentPage;
        private int pageSize;
        private int count;
        private int pages;
        private int index;

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getPages() {
            return pages;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Most fields are Strings, even flags and numbers such as freeAppoint, score and
     * appointUncontrolled. Tests on them therefore compare text, for example
     * "1".equals(getAppointUncontrolled()), rather than checking a number. lowestPrice and
     * localViewType are the only int fields.
     */
    public static class CoachInfoBean implements Serializable {
        /**
         * jumpUrl : 教练详情页跳转地址
         * jumpH5Url : 教练H5详情页
         */

        private String jumpUrl;
        private String jumpH5Url;
        /**
         * appointUncontrolled:是否受会员购买预约影响，0表示不受影响，1表示受影响
         */

        private String appointUncontrolled;
        /**
         * coachId is a String here, while the lesson detail bean holds coachId as an int, so
         * passing one to the other needs a conversion.
         */
        private String coachId;
        private String course;
        private String freeAppoint;
        private String freeAppointNearThreeHours;
        private String headImage;
        private String coachLevel;
        private String coachLevelIcon;
        private String stageName;
        private String recommendContent;

        /**
         * lowestPrice is an int and unit is a separate String; the class does not join them, so
         * callers build any price label.
         */
        private int lowestPrice;
        private String unit;
        private String score;
        private String totalClassNumString;
        private String appointStatusButton;

        /**
         * coachLife and studentCaseNew share the Photos type, so each is a title plus a list of
         * image strings, and either may be null.
         */
        private Photos coachLife;
        private Photos studentCaseNew;
        private List<String> stateTags;
        private List<String> couponTags;
        /**
         * coachGoodsRate:好评度
         * noWorryTransferImg:无忧转让图片url
         */

        private String coachGoodsRate;
        private String noWorryTransferImg;
        private String experience;
        private String coachImageNumString;

        /**
         * selectStoreId and ServiceStoreBean.storeId are both Strings, so finding the selected
         * store in serviceStoreList needs equals, not ==.
         */
        private String selectStoreId;

        private List<ServiceStoreBean> serviceStoreList;

        private List<String> activityLabel;
        private String storeRecommendImg;
        /**
         * localViewType starts at 0, which is also the int default. It is not transient, so
         * serializers that read fields write and read it like the others.
         */
        private int localViewType = 0;

        public int getLocalViewType() {
            return localViewType;
        }

        public void setLocalViewType(int localViewType) {
            this.localViewType = localViewType;
        }

        /**
         * Holds a CoachStudentAppraiseResponse. Because CoachInfoBean is Serializable, Java
         * serialization of an entry with this field set also needs that type to be Serializable.
         */
        public CoachStudentAppraiseResponse getLocalStudentAppraise() {
            return localStudentAppraise;
        }

        public void setLocalStudentAppraise(CoachStudentAppraiseResponse localStudentAppraise) {
            this.localStudentAppraise = localStudentAppraise;
        }

        private CoachStudentAppraiseResponse localStudentAppraise;

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getCoachLevel() {
            return coachLevel;
        }

        public void setCoachLevel(String coachLevel) {
            this.coachLevel = coachLevel;
        }

        public String getCoachLevelIcon() {
            return coachLevelIcon;
        }

        public void setCoachLevelIcon(String coachLevelIcon) {
            this.coachLevelIcon = coachLevelIcon;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getRecommendContent() {
            return recommendContent;
        }

        public void setRecommendContent(String recommendContent) {
            this.recommendContent = recommendContent;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public int getLowestPrice() {
            return lowestPrice;
        }

        public void setLowestPrice(int lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTotalClassNumString() {
            return totalClassNumString;
        }

        public void setTotalClassNumString(String totalClassNumString) {
            this.totalClassNumString = totalClassNumString;
        }

        public List<String> getStateTags() {
            return stateTags;
        }

        public void setStateTags(List<String> stateTags) {
            this.stateTags = stateTags;
        }

        public List<String> getCouponTags() {
            return couponTags;
        }

        public void setCouponTags(List<String> couponTags) {
            this.couponTags = couponTags;
        }

        /**
         * The field comment names 0 and 1 as the values, but they are held as text and null is
         * returned when none was set, so compare with equals.
         */
        public String getAppointUncontrolled() {
            return appointUncontrolled;
        }

        public void setAppointUncontrolled(String appointUncontrolled) {
            this.appointUncontrolled = appointUncontrolled;
        }

        public Photos getCoachLife() {
            return coachLife;
        }

        public void setCoachLife(Photos coachLife) {
            this.coachLife = coachLife;
        }

        public Photos getStudentCaseNew() {
            return studentCaseNew;
        }

        public void setStudentCaseNew(Photos studentCaseNew) {
            this.studentCaseNew = studentCaseNew;
        }

        /**
         * coachGoodsRate is text as received; no parsing to a number happens here.
         */
        public String getCoachGoodsRate() {
            return coachGoodsRate;
        }

        public void setCoachGoodsRate(String coachGoodsRate) {
            this.coachGoodsRate = coachGoodsRate;
        }

        public String getNoWorryTransferImg() {
            return noWorryTransferImg;
        }

        public void setNoWorryTransferImg(String noWorryTransferImg) {
            this.noWorryTransferImg = noWorryTransferImg;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getCoachImageNumString() {
            return coachImageNumString;
        }

        public void setCoachImageNumString(String coachImageNumString) {
            this.coachImageNumString = coachImageNumString;
        }

        public String getSelectStoreId() {
            return selectStoreId;
        }

        public void setSelectStoreId(String selectStoreId) {
            this.selectStoreId = selectStoreId;
        }

        public String getStoreRecommendImg() {
            return storeRecommendImg;
        }

        public void setStoreRecommendImg(String storeRecommendImg) {
            this.storeRecommendImg = storeRecommendImg;
        }

        public String getFreeAppoint() {
            return freeAppoint;
        }

        public void setFreeAppoint(String freeAppoint) {
            this.freeAppoint = freeAppoint;
        }

        public String getFreeAppointNearThreeHours() {
            return freeAppointNearThreeHours;
        }

        public void setFreeAppointNearThreeHours(String freeAppointNearThreeHours) {
            this.freeAppointNearThreeHours = freeAppointNearThreeHours;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getJumpH5Url() {
            return jumpH5Url;
        }

        public void setJumpH5Url(String jumpH5Url) {
            this.jumpH5Url = jumpH5Url;
        }

        /**
         * classTags is declared at the end of the class; these accessors still work because a
         * field is visible throughout its class body.
         */
        public List<String> getClassTags() {
            return classTags;
        }

        public void setClassTags(List<String> classTags) {
            this.classTags = classTags;
        }

        public String getAppointStatusButton() {
            return appointStatusButton;
        }

        public void setAppointStatusButton(String appointStatusButton) {
            this.appointStatusButton = appointStatusButton;
        }

        /**
         * serviceStoreList is returned as the stored list itself and is null when never set, so
         * adding to the returned list changes this entry.
         */
        public List<ServiceStoreBean> getServiceStoreList() {
            return serviceStoreList;
        }

        public void setServiceStoreList(List<ServiceStoreBean> serviceStoreList) {
            this.serviceStoreList = serviceStoreList;
        }

        public List<String> getActivityLabel() {
            return activityLabel;
        }

        public void setActivityLabel(List<String> activityLabel) {
            this.activityLabel = activityLabel;
        }

        /**
         * 课程标签
         */
        private List<String> classTags;

    }

    /**
     * Pairs a title with a list of image strings; both stay null until they are set.
     */
    public static class Photos implements Serializable {
        private String title;

        private List<String> photos;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }

    /**
     * distance is an int and distanceText a separate String. Nothing here keeps the two in step,
     * so setting one does not update the other. Both fields are declared after their accessors.
     */
    public static class ServiceStoreBean implements Serializable {
        private String storeId;
        private String storeName;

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

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        private int distance;
        private String distanceText;

    }
}
