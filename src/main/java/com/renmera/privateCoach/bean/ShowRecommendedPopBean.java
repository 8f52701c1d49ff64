/*
 * Extends CommonResponse with a data payload of two flags, read through ShowRecommendedData's
 * accessors; data is null until set.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonResponse;

public class ShowRecommendedPopBean extends CommonResponse {
    public ShowRecommendedData getData() {
        return data;
    }

    public void setData(ShowRecommendedData data) {
        this.data = data;
    }

    private ShowRecommendedData data;

    /**
     * Non-static inner class, so creating one with new needs an enclosing ShowRecommendedPopBean
     * instance. The accessors follow the boolean is/set pattern, which gives bean properties named
     * showRecommendPop and alreadySendRecommendRemind while the fields keep the is prefix.
     */
    public class ShowRecommendedData {
        private boolean isShowRecommendPop;
        private boolean isAlreadySendRecommendRemind;

        public boolean isShowRecommendPop() {
            return isShowRecommendPop;
        }

        public void setShowRecommendPop(boolean showRecommendPop) {
            isShowRecommendPop = showRecommendPop;
        }

        public boolean isAlreadySendRecommendRemind() {
            return isAlreadySendRecommendRemind;
        }

        public void setAlreadySendRecommendRemind(boolean alreadySendRecommendRemind) {
            isAlreadySendRecommendRemind = alreadySendRecommendRemind;
        }
    }
}
