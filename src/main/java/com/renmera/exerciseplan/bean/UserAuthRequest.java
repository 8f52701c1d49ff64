package com.renmera.exerciseplan.bean;

import java.util.List;

/**
 * Grants or withdraws coaches' access to the user's body data: per coach, access 1 (may edit) or
 * 0 (may only see).
 */
public class UserAuthRequest extends BaseRequestBean {

    private UserAuthRequestData requestData;

    public void setRequestData(UserAuthRequestData requestData) {
        this.requestData = requestData;
    }

    public static class UserAuthRequestData {
        private List<UserAuthItem> userAuthList;

        public void setUserAuthList(List<UserAuthItem> userAuthList) {
            this.userAuthList = userAuthList;
        }

        public static class UserAuthItem {
            private String coachId;
            private String coachName;
            private int access;

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public void setAccess(int access) {
                this.access = access;
            }
        }
    }
}
