/*
 * Holds the body of the title-with-rights query: a list of titles, each with a name, a value, a
 * flag, a level and the rights that come with that title. The presenter requests it with the
 * argument "0" and keeps it. Once all three loads have finished, it passes it together with the
 * user's extended info to updateTitleValueAndRights.
 */
package com.renmera.fitness.main.userlevel.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class UserTitleBean extends CommonResponse {

    /**
     * data : [{"titleValue":"1","title":"健身小白","rights":[{"rightCode":"1-1","rightMsg":"智能抢单","imgCode":"img-xxxx","extMsg":"1小时内抢到私教课概率增加30%"}]}]
     */

    private List<TitleItem> data;

    public List<TitleItem> getData() {
        return data;
    }

    public void setData(List<TitleItem> data) {
        this.data = data;
    }

    public static class TitleItem {
        /**
         * titleValue : 1
         * title : 健身小白
         * rights : [{"rightCode":"1-1","rightMsg":"智能抢单","imgCode":"img-xxxx","extMsg":"1小时内抢到私教课概率增加30%"}]
         */

        private String title;
        private List<RightItem> rights;
        /**
         * Declared int although the sample above shows a quoted value; it reads as 0 when never
         * set.
         */
        private int titleValue;
        /**
         * titleFlag and titleLevel do not appear in the sample above; as ints they stay 0 unless
         * set.
         */
        private int titleFlag;
        private int titleLevel;

        public int getTitleValue() {
            return titleValue;
        }

        public void setTitleValue(int titleValue) {
            this.titleValue = titleValue;
        }

        public int getTitleFlag() {
            return titleFlag;
        }

        public void setTitleFlag(int titleFlag) {
            this.titleFlag = titleFlag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<RightItem> getRights() {
            return rights;
        }

        public void setRights(List<RightItem> rights) {
            this.rights = rights;
        }

        public int getTitleLevel() {
            return titleLevel;
        }

        public void setTitleLevel(int titleLevel) {
            this.titleLevel = titleLevel;
        }

        /**
         * One right attached to a title; besides the sampled fields it carries imgUrl and an int
         * status, and neither appears in the sample.
         */
        public static class RightItem {
            /**
             * rightCode : 1-1
             * rightMsg : 智能抢单
             * imgCode : img-xxxx
             * extMsg : 1小时内抢到私教课概率增加30%
             */

            private String rightCode;
            private String rightMsg;
            private String imgCode;
            private String extMsg;
            private String imgUrl;
            /**
             * Stays 0 when never set, so a 0 here cannot be told apart from a missing value.
             */
            private int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRightCode() {
                return rightCode;
            }

            public void setRightCode(String rightCode) {
                this.rightCode = rightCode;
            }

            public String getRightMsg() {
                return rightMsg;
            }

            public void setRightMsg(String rightMsg) {
                this.rightMsg = rightMsg;
            }

            public String getImgCode() {
                return imgCode;
            }

            public void setImgCode(String imgCode) {
                this.imgCode = imgCode;
            }

            public String getExtMsg() {
                return extMsg;
            }

            public void setExtMsg(String extMsg) {
                this.extMsg = extMsg;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
