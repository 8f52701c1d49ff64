/*
 * Models the rights response as CommonResponse plus an untyped requestId and a DataBean holding
 * two lists: the rights to show and reminder messages. Each RightsShowListBean describes one right
 * with counts, status and display values, and each RemindMessageListBean carries goods names, time
 * and guide text and a jump URL. Only getGoodsAdditionalName adds behavior, turning null into an
 * empty string; every other accessor returns its field as stored.
 */
package com.renmera.personal.feature.self.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class UserRightsNewBean extends CommonResponse {

    private DataBean data;
    /**
     * An Object, so the id keeps whatever shape it arrives in; with Gson a numeric id becomes a
     * Double.
     */
    private Object requestId;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getRequestId() {
        return requestId;
    }

    public void setRequestId(Object requestId) {
        this.requestId = requestId;
    }

    /**
     * Either list is null when its key is absent, so check before iterating rightsShowList or
     * remindMessageList.
     */
    public static class DataBean implements Serializable {
        private List<RightsShowListBean> rightsShowList;

        public List<RemindMessageListBean> getRemindMessageList() {
            return remindMessageList;
        }

        public void setRemindMessageList(List<RemindMessageListBean> remindMessageList) {
            this.remindMessageList = remindMessageList;
        }

        private List<RemindMessageListBean> remindMessageList;

        public List<RightsShowListBean> getRightsShowList() {
            return rightsShowList;
        }

        public void setRightsShowList(List<RightsShowListBean> rightsShowList) {
            this.rightsShowList = rightsShowList;
        }

        /**
         * One reminder; every field is a string passed through unchanged except
         * goodsAdditionalName.
         */
        public static class RemindMessageListBean implements Serializable {
            private String goodsName;
            private String timeInfoText;
            private String guideText;
            private String jumpUrl;
            private String goodsAdditionalName;
            private String goodsNo;

            public String getGoodsAdditionalName() {
                // Null maps to an empty string so callers can append it to goodsName safely. For
                // example, goodsName "Card" with no additional name gives "Card", not "Cardnull".
                return goodsAdditionalName == null?"":goodsAdditionalName;
            }

            public void setGoodsAdditionalName(String goodsAdditionalName) {
                this.goodsAdditionalName = goodsAdditionalName;
            }

            /**
             * Unlike the additional name, goodsNo is returned raw, null included.
             */
            public String getGoodsNo() {
                return goodsNo;
            }

            public void setGoodsNo(String goodsNo) {
                this.goodsNo = goodsNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getTimeInfoText() {
                return timeInfoText;
            }

            public void setTimeInfoText(String timeInfoText) {
                this.timeInfoText = timeInfoText;
            }

            public String getGuideText() {
                return guideText;
            }

            public void setGuideText(String guideText) {
                this.guideText = guideText;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }

        /**
         * The same role as the rights entry in SelfSportAccountBean, but here rightsId is a
         * String, typeName is an Object, and there is no hasSecond or subscript. The two classes
         * are not interchangeable when mapping the same JSON.
         */
        public static class RightsShowListBean implements Serializable {

            private int userId;
            /**
             * A String, so ids such as "12" and non-numeric codes both map without error; compare
             * them with equals.
             */
            private String rightsId;
            /**
             * The counts are primitive ints that read as 0 when missing. hasDay and hasHour are
             * separate values, not one duration.
             */
            private int hasNum;
            private int hasDay;
            private int hasHour;
            /**
             * type, typeName and rightsDescrip are Object-typed and keep whatever JSON shape
             * arrives; Gson gives Double for numbers and maps for objects.
             */
            private Object type;
            private int status;
            private String timeNumDesc;
            private Object typeName;
            private String statusName;
            private String rightsPic;
            private Object rightsDescrip;
            private String rightsName;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getRightsId() {
                return rightsId;
            }

            public void setRightsId(String rightsId) {
                this.rightsId = rightsId;
            }

            public int getHasNum() {
                return hasNum;
            }

            public void setHasNum(int hasNum) {
                this.hasNum = hasNum;
            }

            public int getHasDay() {
                return hasDay;
            }

            public void setHasDay(int hasDay) {
                this.hasDay = hasDay;
            }

            public int getHasHour() {
                return hasHour;
            }

            public void setHasHour(int hasHour) {
                this.hasHour = hasHour;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTimeNumDesc() {
                return timeNumDesc;
            }

            public void setTimeNumDesc(String timeNumDesc) {
                this.timeNumDesc = timeNumDesc;
            }

            public Object getTypeName() {
                return typeName;
            }

            public void setTypeName(Object typeName) {
                this.typeName = typeName;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getRightsPic() {
                return rightsPic;
            }

            public void setRightsPic(String rightsPic) {
                this.rightsPic = rightsPic;
            }

            public Object getRightsDescrip() {
                return rightsDescrip;
            }

            public void setRightsDescrip(Object rightsDescrip) {
                this.rightsDescrip = rightsDescrip;
            }

            /**
             * A plain accessor; the null-to-empty rule of getGoodsAdditionalName does not apply
             * here.
             */
            public String getRightsName() {
                return rightsName;
            }

            public void setRightsName(String rightsName) {
                this.rightsName = rightsName;
            }
        }
    }
}
