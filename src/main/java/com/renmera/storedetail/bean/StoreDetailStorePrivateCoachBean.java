/*
 * Holds a private coach section as plain mutable state: an outer bean extending CommonBean and
 * implementing ListItem, with an optional banner, an error message text and a nested page of coach
 * entries. Data moves only through setters and getters. No method validates, copies or derives
 * anything, so every field stays null or 0 until its setter runs. Nesting runs from the outer bean
 * to PrivateCoachData to a List of PrivateCoachItem, and callers must check each level for null
 * because nothing here fills in defaults.
 */
package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;
import com.renmera.storedetail.bean.response.StoreDetailBannerResponse;

import java.util.List;

public class StoreDetailStorePrivateCoachBean extends CommonBean implements ListItem {
    /**
     * Null until setData is called, so readers must check it before reaching the page fields or
     * the list.
     */
    private PrivateCoachData data;
    /**
     * Stored as given. Nothing here sets it from data or checks it against data, so both may be
     * set at once, or neither.
     */
    private String errorMessage;
    private StoreDetailBannerResponse privateCoachBanner;
    public StoreDetailBannerResponse getPrivateCoachBanner() {
        return privateCoachBanner;
    }

    public void setPrivateCoachBanner(StoreDetailBannerResponse privateCoachBanner) {
        this.privateCoachBanner = privateCoachBanner;
    }

    public PrivateCoachData getData() {
        return data;
    }

    public void setData(PrivateCoachData data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The paging fields are independent ints that all start at 0. Nothing here checks that page
     * lies within totalPage or that the list size matches pageSize.
     */
    public static class PrivateCoachData {
        private int page;
        private int pageSize;
        private int total;
        private int totalPage;
        private String coachListRouterUrl;
        /**
         * Stays null when never set, which differs from an empty list for any caller that iterates
         * it.
         */
        private List<PrivateCoachItem> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getCoachListRouterUrl() {
            return coachListRouterUrl;
        }

        public void setCoachListRouterUrl(String coachListRouterUrl) {
            this.coachListRouterUrl = coachListRouterUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public List<PrivateCoachItem> getList() {
            return list;
        }

        public void setList(List<PrivateCoachItem> list) {
            this.list = list;
        }

        /**
         * One coach entry. The ints id, userId and score read 0 if never set, which a caller
         * cannot tell apart from a real 0.
         */
        public static class PrivateCoachItem {
            private int id;
            private int userId;
            private String coachName;
            private String stageName;
            private String weChatImg;
            private String appCapImg;
            /**
             * Kept as a single String. This class does no splitting or parsing of it.
             */
            private String detailImgs;
            private String simpleIntroduce;
            private String detailInfo;
            private String coachDetailRouterUrl;
            /**
             * Typed as String, so callers get text rather than a true or false flag.
             */
            private String hasClassMsg;
            /**
             * Any int is accepted, with no range check.
             */
            private int score;
            private String coachLevel;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getCoachName() {
                return coachName;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public String getWeChatImg() {
                return weChatImg;
            }

            public void setWeChatImg(String weChatImg) {
                this.weChatImg = weChatImg;
            }

            public String getAppCapImg() {
                return appCapImg;
            }

            public void setAppCapImg(String appCapImg) {
                this.appCapImg = appCapImg;
            }

            public String getDetailImgs() {
                return detailImgs;
            }

            public void setDetailImgs(String detailImgs) {
                this.detailImgs = detailImgs;
            }

            public String getSimpleIntroduce() {
                return simpleIntroduce;
            }

            public void setSimpleIntroduce(String simpleIntroduce) {
                this.simpleIntroduce = simpleIntroduce;
            }

            public String getDetailInfo() {
                return detailInfo;
            }

            public void setDetailInfo(String detailInfo) {
                this.detailInfo = detailInfo;
            }

            public String getCoachDetailRouterUrl() {
                return coachDetailRouterUrl;
            }

            public void setCoachDetailRouterUrl(String coachDetailRouterUrl) {
                this.coachDetailRouterUrl = coachDetailRouterUrl;
            }

            public String getHasClassMsg() {
                return hasClassMsg;
            }

            public void setHasClassMsg(String hasClassMsg) {
                this.hasClassMsg = hasClassMsg;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getCoachLevel() {
                return coachLevel;
            }

            public void setCoachLevel(String coachLevel) {
                this.coachLevel = coachLevel;
            }
        }
    }
}
