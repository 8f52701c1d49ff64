/*
 * Describes the JSON payload for a trial-class popup in a coach list. Gson fills the public fields
 * of the outer bean and of its nested DataItem and CoachBaseListItem types by matching each
 * @SerializedName key, so the JSON nests as data, then a list of items, then coachBaseList.
 * Callers can read each value through either the public field or its getter, since both reach the
 * same storage. Nothing here validates or post-processes the parsed data, and any key absent from
 * the JSON leaves its field at the Java default.
 */
package com.renmera.privateCoach.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

import java.util.List;

public class CoachListTrailClassPopupBean extends CommonBean {


    /**
     * Stays null when the response has no "data" key, while an empty JSON array gives an empty
     * list, so callers should check both before indexing.
     */
    @SerializedName("data")
    public List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    /**
     * One popup entry; each field maps one-to-one to a JSON key, and the getters and setters do no
     * conversion.
     */
    public static class DataItem {
        @SerializedName("coachBaseList")
        public List<CoachBaseListItem> coachBaseList;
        /**
         * Both prices are parsed as plain ints with no unit or scaling applied here; a missing key
         * leaves 0, so a 0 cannot be told apart from an absent price.
         */
        @SerializedName("price")
        public int price;
        @SerializedName("originalPrice")
        public int originalPrice;
        /**
         * Holds the parsed list of image strings as given; null if the key is absent.
         */
        @SerializedName("trialClassImages")
        public List<String> trialClassImages;
        @SerializedName("backgroundImage")
        public String backgroundImage;
        @SerializedName("detailButtonText")
        public String detailButtonText;
        @SerializedName("trialClassDescription")
        public String trialClassDescription;
        /**
         * jumpUrl and jumpUrlH5 are separate keys that this bean never reconciles; the caller
         * picks which one to use.
         */
        @SerializedName("jumpUrl")
        public String jumpUrl;
        /**
         * An int key, so a missing "tabId" reads as 0 rather than null.
         */
        @SerializedName("tabId")
        public int tabId;
        @SerializedName("trialClassTitleImage")
        public String trialClassTitleImage;
        @SerializedName("jumpUrlH5")
        public String jumpUrlH5;
        @SerializedName("coachName")
        public String coachName;
        @SerializedName("trialClassGoodsNo")
        public String trialClassGoodsNo;
        /**
         * A missing "canClose" key leaves this false, the primitive default.
         */
        @SerializedName("canClose")
        public boolean canClose;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getJumpUrlH5() {
            return jumpUrlH5;
        }

        public void setJumpUrlH5(String jumpUrlH5) {
            this.jumpUrlH5 = jumpUrlH5;
        }

        public String getTrialClassTitleImage() {
            return trialClassTitleImage;
        }

        public void setTrialClassTitleImage(String trialClassTitleImage) {
            this.trialClassTitleImage = trialClassTitleImage;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getDetailButtonText() {
            return detailButtonText;
        }

        public void setDetailButtonText(String detailButtonText) {
            this.detailButtonText = detailButtonText;
        }

        public String getTrialClassDescription() {
            return trialClassDescription;
        }

        public void setTrialClassDescription(String trialClassDescription) {
            this.trialClassDescription = trialClassDescription;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
        public List<String> getTrialClassImages() {
            return trialClassImages;
        }

        public void setTrialClassImages(List<String> trialClassImages) {
            this.trialClassImages = trialClassImages;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public List<CoachBaseListItem> getCoachBaseList() {
            return coachBaseList;
        }

        public void setCoachBaseList(List<CoachBaseListItem> coachBaseList) {
            this.coachBaseList = coachBaseList;
        }

        public String getTrialClassGoodsNo() {
            return trialClassGoodsNo;
        }

        public void setTrialClassGoodsNo(String trialClassGoodsNo) {
            this.trialClassGoodsNo = trialClassGoodsNo;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        /**
         * Pairs of coach identifiers, both held as strings exactly as they appear in the JSON; no
         * check ties coachId to coachUserId.
         */
        public static class CoachBaseListItem {
            @SerializedName("coachId")
            public String coachId;
            @SerializedName("coachUserId")
            public String coachUserId;

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getCoachUserId() {
                return coachUserId;
            }

            public void setCoachUserId(String coachUserId) {
                this.coachUserId = coachUserId;
            }
        }
    }
}
