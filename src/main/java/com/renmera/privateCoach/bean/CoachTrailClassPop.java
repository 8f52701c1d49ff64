/*
 * Response wrapper whose data field holds a CoachTrailClassPopBean with texts, a consult link, a
 * goods number, recommend words and a show flag for a trial-class popup. The fields are
 * package-private, so code in other packages goes through the getters and setters, which copy
 * values in and out with no checks.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class CoachTrailClassPop extends CommonResponse {
    CoachTrailClassPopBean data;

    public CoachTrailClassPopBean getData() {
        return data;
    }

    public void setData(CoachTrailClassPopBean data) {
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so each instance is bound to an enclosing
     * CoachTrailClassPop; creating one directly needs an outer object, as in response.new
     * CoachTrailClassPopBean().
     */
    public class CoachTrailClassPopBean {
        List<String> recommendWords;
        String consultJumpUrl;
        String detailButtonText;
        String trialClassGoodsNo;
        boolean isShowPop;
        String purchaseButtonText;
        String tryOfflineClassText;
        String classDescription;

        public String getConsultJumpUrl() {
            return consultJumpUrl;
        }

        public void setConsultJumpUrl(String consultJumpUrl) {
            this.consultJumpUrl = consultJumpUrl;
        }

        public List<String> getRecommendWords() {
            return recommendWords;
        }

        public void setRecommendWords(List<String> recommendWords) {
            this.recommendWords = recommendWords;
        }

        public String getClassDescription() {
            return classDescription;
        }

        public void setClassDescription(String classDescription) {
            this.classDescription = classDescription;
        }

        public String getDetailButtonText() {
            return detailButtonText;
        }

        public void setDetailButtonText(String detailButtonText) {
            this.detailButtonText = detailButtonText;
        }

        /**
         * The field is named isShowPop but the accessors are isShowPop and setShowPop, so
         * bean-style tools see a property called showPop; an unset value stays false.
         */
        public boolean isShowPop() {
            return isShowPop;
        }

        public void setShowPop(boolean showPop) {
            isShowPop = showPop;
        }

        public String getPurchaseButtonText() {
            return purchaseButtonText;
        }

        public void setPurchaseButtonText(String purchaseButtonText) {
            this.purchaseButtonText = purchaseButtonText;
        }

        public String getTrialClassGoodsNo() {
            return trialClassGoodsNo;
        }

        public void setTrialClassGoodsNo(String trialClassGoodsNo) {
            this.trialClassGoodsNo = trialClassGoodsNo;
        }

        public String getTryOfflineClassText() {
            return tryOfflineClassText;
        }

        public void setTryOfflineClassText(String tryOfflineClassText) {
            this.tryOfflineClassText = tryOfflineClassText;
        }
    }
}
