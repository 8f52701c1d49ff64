/*
 * Models a lesson detail response: the outer bean adds an errorMessage string to CommonBean and
 * wraps one DataBean, which carries the lesson's pictures, texts, prices, counts, coach details,
 * share data, appraisal tags and purchase link. Every member is a private field reached through a
 * plain getter and setter pair with no checks or conversions. Several fields are declared below
 * the accessors that use them, which Java allows, so search the whole DataBean when looking for a
 * field.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

public class LessonDetailBean extends CommonBean {
    /**
     * A separate string from the data payload; null until setErrorMessage is called or a parser
     * fills it.
     */
    private String errorMessage;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Implements Serializable, so for Java serialization to succeed each non-null field it holds,
     * including goodsIntroduction, shareUrlBean and the list elements, must be serializable too.
     */
    public static class DataBean implements Serializable {
        private List<String> defaultPics;
        private GoodsIntroductionBean goodsIntroduction;
        private String introduction;
        private String details;
        /**
         * Prices and counts are ints with no unit applied here; unset values read as 0.
         */
        private int factPrice;
        private String name;
        private int lessonId;
        /**
         * minNum is an int while minNumCanBuy further down is a String; this bean does not relate
         * the two.
         */
        private int minNum;
        private int userNum;
        private int goodAppraiseTimes;

        public String getCoachMobile() {
            return coachMobile;
        }

        public void setCoachMobile(String coachMobile) {
            this.coachMobile = coachMobile;
        }

        /**
         * Declared after its accessors; field order has no effect on Java behaviour.
         */
        private String coachMobile;

        /**
         * An int flag rather than a boolean; this bean imposes no range on it.
         */
        private int isExpLesson;
        private String coachUserId;
        /**
         * Defaults to false, so a lesson reads as not buyable until the value is set.
         */
        private boolean buyAvailable;

        public int getIsExpLesson() {
            return isExpLesson;
        }

        public void setIsExpLesson(int isExpLesson) {
            this.isExpLesson = isExpLesson;
        }

        public String getCoachUserId() {
            return coachUserId;
        }

        public void setCoachUserId(String coachUserId) {
            this.coachUserId = coachUserId;
        }

        public GoodsIntroductionBean getGoodsIntroduction() {
            return goodsIntroduction;
        }

        /**
         * Reads the instructions field declared further down, next to shareUrlBean.
         */
        public String getInstructions() {
            return instructions;
        }

        public boolean isBuyAvailable() {
            return buyAvailable;
        }

        public void setBuyAvailable(boolean buyAvailable) {
            this.buyAvailable = buyAvailable;
        }

        public List<String> getDefaultPics() {
            return defaultPics;
        }

        public void setDefaultPics(List<String> defaultPics) {
            this.defaultPics = defaultPics;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public void setGoodsIntroduction(GoodsIntroductionBean goodsIntroduction) {
            this.goodsIntroduction = goodsIntroduction;
        }

        public ShareUrlBean getShareUrlBean() {
            return shareUrlBean;
        }

        public void setShareUrlBean(ShareUrlBean shareUrlBean) {
            this.shareUrlBean = shareUrlBean;
        }

        /**
         * Returned by reference from getShareUrlBean; null until set.
         */
        private ShareUrlBean shareUrlBean;
        private String coachStageName;
        private String instructions;

        public String getCoachStageName() {
            return coachStageName;
        }

        public void setCoachStageName(String coachStageName) {
            this.coachStageName = coachStageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public int getFactPrice() {
            return factPrice;
        }

        public void setFactPrice(int factPrice) {
            this.factPrice = factPrice;
        }

        public int getMinNum() {
            return minNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public int getGoodAppraiseTimes() {
            return goodAppraiseTimes;
        }

        public void setGoodAppraiseTimes(int goodAppraiseTimes) {
            this.goodAppraiseTimes = goodAppraiseTimes;
        }

        public String getScheduleMsg() {
            return scheduleMsg;
        }

        public void setScheduleMsg(String scheduleMsg) {
            this.scheduleMsg = scheduleMsg;
        }

        /**
         * scheduleMsg and storeMsg are stored and returned exactly as given, and are null when
         * unset.
         */
        private String scheduleMsg;

        public String getStoreMsg() {
            return storeMsg;
        }

        public void setStoreMsg(String storeMsg) {
            this.storeMsg = storeMsg;
        }

        private String storeMsg;


        /**
         * An int count that reads 0 when unset, which looks the same as a real count of zero.
         */
        private int totalStoreNum;

        public int getTotalStoreNum() {
            return totalStoreNum;
        }

        public void setTotalStoreNum(int totalStoreNum) {
            this.totalStoreNum = totalStoreNum;
        }

        public String getPicForList() {
            return picForList;
        }

        public void setPicForList(String picForList) {
            this.picForList = picForList;
        }

        private String picForList;

        public String getSubTitile() {
            return subTitile;
        }

        public void setSubTitile(String subTitile) {
            this.subTitile = subTitile;
        }

        /**
         * picture, picForList, defaultPics and headImgs are independent image fields; this bean
         * never fills one from another.
         */
        private String picture;
        private String videoUrl;
        private String subTitile;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        /**
         * Uses the same EvaluateTagSingleBean type as EvaluateTagBean; the getter returns the
         * stored list itself, so edits through it change this bean.
         */
        private List<EvaluateTagSingleBean> userAppraiseTagResps;

        public List<EvaluateTagSingleBean> getUserAppraiseTagResps() {
            return userAppraiseTagResps;
        }

        public void setUserAppraiseTagResps(List<EvaluateTagSingleBean> userAppraiseTagResps) {
            this.userAppraiseTagResps = userAppraiseTagResps;
        }

        private List<String> headImgs;

        public List<String> getHeadImgs() {
            return headImgs;
        }

        public void setHeadImgs(List<String> headImgs) {
            this.headImgs = headImgs;
        }

        private String unit;  //单位

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
        /**
         * Held as a String, unlike the int minNum, so callers must parse it themselves before
         * comparing.
         */
        private String minNumCanBuy;

        public String getMinNumCanBuy() {
            return minNumCanBuy;
        }

        public void setMinNumCanBuy(String minNumCanBuy) {
            this.minNumCanBuy = minNumCanBuy;
        }

        //课程详情中购买的跳转链接
        private String buyLinkUrl;

        /**
         * Returned as stored; null when no link was set, so callers need their own fallback.
         */
        public String getBuyLinkUrl() {
            return buyLinkUrl;
        }

        public void setBuyLinkUrl(String buyLinkUrl) {
            this.buyLinkUrl = buyLinkUrl;
        }
    }
}
