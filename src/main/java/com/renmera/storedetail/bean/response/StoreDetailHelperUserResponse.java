/*
 * Response for a store's helper-user query, adding an action string, an untyped page value and a
 * HelperUserData payload to the common response fields. HelperUserData holds the helper's id,
 * title and subtitle, two flag-like values and a detail URL, all as strings, plus an untyped coach
 * list. Every member is a plain get/set with no checks, so a field returns whatever was last set,
 * or null if nothing set it.
 */
package com.renmera.storedetail.bean.response;

import com.renmera.net.model.CommonResponse;

public class StoreDetailHelperUserResponse extends CommonResponse {

    private String act;

    private HelperUserData data;


    /**
     * Typed as Object, so any paging shape can be stored here; callers must check its type and
     * cast it before use.
     */
    private Object page;

    public HelperUserData getData() {
        return data;
    }

    public void setData(HelperUserData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public static class HelperUserData {
        private String helperUserId;
        private String helperTitle;
        private String helperSubTitle;
        /**
         * This flag and the next one are kept as strings, not booleans, so callers compare text
         * values to read them.
         */
        private String isUserExpClass;
        private String isUserHasToAppointExp;
        private String expDetailUrl;

        /**
         * Untyped like page, with no element type fixed here, so readers must check and cast
         * before walking it.
         */
        private Object coachList;

        public String getHelperUserId() {
            return helperUserId;
        }

        public void setHelperUserId(String helperUserId) {
            this.helperUserId = helperUserId;
        }

        public String getHelperTitle() {
            return helperTitle;
        }

        public void setHelperTitle(String helperTitle) {
            this.helperTitle = helperTitle;
        }

        public String getHelperSubTitle() {
            return helperSubTitle;
        }

        public void setHelperSubTitle(String helperSubTitle) {
            this.helperSubTitle = helperSubTitle;
        }

        public String getIsUserExpClass() {
            return isUserExpClass;
        }

        public void setIsUserExpClass(String isUserExpClass) {
            this.isUserExpClass = isUserExpClass;
        }

        public String getIsUserHasToAppointExp() {
            return isUserHasToAppointExp;
        }

        public void setIsUserHasToAppointExp(String isUserHasToAppointExp) {
            this.isUserHasToAppointExp = isUserHasToAppointExp;
        }

        public String getExpDetailUrl() {
            return expDetailUrl;
        }

        public void setExpDetailUrl(String expDetailUrl) {
            this.expDetailUrl = expDetailUrl;
        }

        public Object getCoachList() {
            return coachList;
        }

        public void setCoachList(Object coachList) {
            this.coachList = coachList;
        }
    }

}
