/*
 * Response model whose data sorts coach items into three lists: viewList, editList and noneList.
 * Unlike the plain beans here, its list getters and several of its string getters put empty values
 * in place of null. Callers can therefore iterate the lists and show the names without null
 * checks.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class AuthorizedCoachBean extends CommonResponse {

    private AuthorizedCoachData data;
    /**
     * Typed as Object, so no structure is assumed for the page value.
     */
    private Object page;

    public AuthorizedCoachData getData() {
        return data;
    }

    public void setData(AuthorizedCoachData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class AuthorizedCoachData {
        private List<CoachItem> viewList;
        private List<CoachItem> editList;
        private List<CoachItem> noneList;

        public List<CoachItem> getViewList() {
            // A null list yields a new empty ArrayList on every call, so items added to that
            // result are not stored. Once a list has been set, the stored list itself is returned.
            if (viewList == null) {
                return new ArrayList<>();
            }
            return viewList;
        }

        public void setViewList(List<CoachItem> viewList) {
            this.viewList = viewList;
        }

        public List<CoachItem> getEditList() {
            if (editList == null) {
                return new ArrayList<>();
            }
            return editList;
        }

        public void setEditList(List<CoachItem> editList) {
            this.editList = editList;
        }

        public List<CoachItem> getNoneList() {
            if (noneList == null) {
                return new ArrayList<>();
            }
            return noneList;
        }

        public void setNoneList(List<CoachItem> noneList) {
            this.noneList = noneList;
        }

        /**
         * getAvatar, getCoachId and getCoachName turn null into an empty string, so string
         * concatenation with them never produces the text null. The two int fields read 0 when
         * unset.
         */
        public static class CoachItem {

            private String coachId;
            private String coachName;
            /**
             * access and isInService are plain ints with no range check, so any value can be
             * stored and is returned unchanged.
             */
            private int access;
            private String avatar;
            private int isInService;

            public String getAvatar() {
                return avatar == null ? "" : avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIsInService() {
                return isInService;
            }

            public void setIsInService(int isInService) {
                this.isInService = isInService;
            }

            public String getCoachId() {
                return coachId == null ? "" : coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getCoachName() {
                return coachName == null ? "" : coachName;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public int getAccess() {
                return access;
            }

            public void setAccess(int access) {
                this.access = access;
            }
        }
    }
}
