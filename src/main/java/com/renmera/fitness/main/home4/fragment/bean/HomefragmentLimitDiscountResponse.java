/*
 * Models a response that carries a list of limit-discount activities on top of whatever
 * CommonResponse already holds. Each LimitDiscountActivity is a plain record of strings, flags and
 * two loosely typed fields, read and written only through getters and setters. The one piece of
 * behaviour is that a new activity starts out visible, because its constructor sets the show flag.
 * Nothing here parses prices or times or checks that any field is present.
 */
package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Inherits the shared response fields from CommonResponse, so this class only adds the activity
 * list.
 */
public class HomefragmentLimitDiscountResponse extends CommonResponse {

    /**
     * Null until setData is called, so a reader must handle both null and an empty list.
     */
    private List<LimitDiscountActivity> data;

    public List<LimitDiscountActivity> getData() {
        return data;
    }

    public void setData(List<LimitDiscountActivity> data) {
        this.data = data;
    }

    /**
     * Static nested, so an activity can be built on its own with the no-argument constructor,
     * without an outer response instance.
     */
    public static class LimitDiscountActivity {

        private String id;
        private String activeName;
        private String businessType;
        private String discountTag;
        /**
         * Both prices are kept as strings, so no rounding or numeric checks happen here, and any
         * arithmetic or comparison must parse them first.
         */
        private String activePric;
        private String originalPric;
        private String goodsUrl;
        /**
         * Stored as given with no format check, like the start and end times below.
         */
        private String effectiveTime;
        /**
         * The rule and poster fields are typed as Object, so code that uses them must check the
         * runtime type before casting.
         */
        private Object activeRule;
        private Object posterImg;
        private boolean hasExtendOnline;
        private String channelActiveType;
        private String relActiveId;
        private String backgroundImg;
        /**
         * Start and end times are plain strings, so ordering them or testing whether now falls
         * between them needs parsing into a time type first.
         */
        private String startTime;
        private String endTime;
        /**
         * A single string rather than a list, so separating several group ids is up to whoever
         * reads this value.
         */
        private String groupIds;
        private boolean newActive;
        private boolean platformActive;
        /**
         * Null until set, like every other reference field here; only isShow gets a starting
         * value.
         */
        private List<String> headPicList;
        private boolean isShow;

        /**
         * Sets isShow to true so a newly built activity counts as shown; without this line the
         * boolean would start as false.
         */
        public LimitDiscountActivity() {
            this.isShow = true;
        }

        /**
         * The accessor pair isShow and setShow drops the prefix from the field name, so bean-style
         * tools see a property named show, not isShow.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getDiscountTag() {
            return discountTag;
        }

        public void setDiscountTag(String discountTag) {
            this.discountTag = discountTag;
        }

        public String getActivePric() {
            return activePric;
        }

        public void setActivePric(String activePric) {
            this.activePric = activePric;
        }

        public String getOriginalPric() {
            return originalPric;
        }

        public void setOriginalPric(String originalPric) {
            this.originalPric = originalPric;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public Object getActiveRule() {
            return activeRule;
        }

        public void setActiveRule(Object activeRule) {
            this.activeRule = activeRule;
        }

        public Object getPosterImg() {
            return posterImg;
        }

        public void setPosterImg(Object posterImg) {
            this.posterImg = posterImg;
        }

        public boolean isHasExtendOnline() {
            return hasExtendOnline;
        }

        public void setHasExtendOnline(boolean hasExtendOnline) {
            this.hasExtendOnline = hasExtendOnline;
        }

        public String getChannelActiveType() {
            return channelActiveType;
        }

        public void setChannelActiveType(String channelActiveType) {
            this.channelActiveType = channelActiveType;
        }

        public String getRelActiveId() {
            return relActiveId;
        }

        public void setRelActiveId(String relActiveId) {
            this.relActiveId = relActiveId;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGroupIds() {
            return groupIds;
        }

        public void setGroupIds(String groupIds) {
            this.groupIds = groupIds;
        }

        public boolean isNewActive() {
            return newActive;
        }

        public void setNewActive(boolean newActive) {
            this.newActive = newActive;
        }

        public boolean isPlatformActive() {
            return platformActive;
        }

        public void setPlatformActive(boolean platformActive) {
            this.platformActive = platformActive;
        }

        public List<String> getHeadPicList() {
            return headPicList;
        }

        public void setHeadPicList(List<String> headPicList) {
            this.headPicList = headPicList;
        }
    }
}
