/*
 * Models a course-list response: a CommonResponse carrying a list of CourseItem entries. Each
 * entry holds its schedule, place, appointment state, coaches, button style and an optional
 * ActivityShareInfo share section. Most getters hand back the stored value as is, so null stays
 * null. Only getCoachList, getStoreName, getTimeStr and the CoachInfo getters replace a missing
 * value with an empty list or string. Most numbers, flags and states are held as Strings, so
 * callers parse or compare text rather than reading typed values.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import android.text.TextUtils;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class SportTabCourseResponse extends CommonResponse {

    /**
     * Returned as stored by getData, so an absent list reads as null rather than empty; check it
     * before iterating.
     */
    private List<CourseItem> data;


    public List<CourseItem> getData() {
        return data;
    }

    public void setData(List<CourseItem> data) {
        this.data = data;
    }


    /**
     * Coach entry of CourseItem.coachList, with getters only. Nothing in this class assigns
     * coachName or coachId, so they keep whatever value they get from outside the class, and each
     * getter returns "" while its field is null.
     */
    public static class CoachInfo{

        private String coachName;
        private String coachId;

        public String getCoachId() {
            return coachId == null?"":coachId;
        }

        public String getCoachName() {
            return coachName == null?"":coachName;
        }
    }


    /**
     * One course slot. Fields typed Object (userId, date, year, appVer, heartRateInfo) have no
     * fixed shape here, so a caller must check the runtime type before casting. The String fields
     * hold ids, times, limits and states as text.
     */
    public static class CourseItem {
        private Object userId;
        private Object date;
        private String type;
        private String tag;
        private Object year;
        private Object appVer;
        private String id;
        /**
         * The same schedule id that ActivityShareInfo keeps as an Integer; here it is text, so
         * convert explicitly when matching the two.
         */
        private String scheduleId;
        /**
         * startTime, endTime and timeStr are separate fields and no code derives one from another,
         * so setting the times does not update timeStr.
         */
        private String startTime;
        private String endTime;
        private String className;
        private String classTypeName;
        /**
         * cityName, storeName and groundName pair with cityId, storeId and groundId further down;
         * only getStoreName defaults to "", so getCityName and getGroundName may return null.
         */
        private String cityName;
        private String storeName;
        private String groundName;
        private String statusName;
        /**
         * appAction and h5Action are both kept and nothing here chooses between them, so the
         * caller decides which one to follow.
         */
        private String appAction;
        private String h5Action;
        private String actionName;
        private String actionType;
        private String timeStr;
        private String extraStatus;
        private String appointStatusName;
        private String actionParams;
        /**
         * Kept as text, matching ActivityShareInfo.idxDate, so the two compare with equals.
         */
        private String idxDate;
        /**
         * Structured coach list; the plain coach String below is a separate field, and neither is
         * derived from the other.
         */
        private List<CoachInfo> coachList;
        private String coach;
        private String appointStatus;
        private String appointType;
        private String arrangeType;
        /**
         * classId, classTypeId, themeId, classProductId and the place ids are all text; compare
         * them with equals, since == on Strings compares references.
         */
        private String classId;
        private String classTypeId;
        private String themeId;
        private String classProductId;
        private String cityId;
        private String countyId;
        private String storeId;
        private String groundId;
        /**
         * Raw text; any time comparison needs parsing by the caller.
         */
        private String openAppointTime;
        /**
         * memberLimit, payMemberLimit and queueMemberLimit are numbers held as text.
         * Integer.parseInt throws NumberFormatException on null or non-numeric content, so guard
         * before parsing.
         */
        private String memberLimit;
        private String payMemberLimit;
        private String queueMemberLimit;
        private String appointState;
        /**
         * isFold, saleState and queueIn are Strings, not booleans, so test them with equals
         * against the expected text rather than treating them as flags.
         */
        private String isFold;
        private String saleState;
        private String queueIn;
        private String rightsId;
        /**
         * Button colors and enabled state for this item; null when absent, since getCommonStyleDto
         * does no defaulting.
         */
        private CommonStyle commonStyleDto;
        private Object heartRateInfo;
        /**
         * Optional ActivityShareInfo for this course; getShareSection returns null when there is
         * none.
         */
        private ActivityShareInfo shareSection;

        public List<CoachInfo> getCoachList() {
            // Returns a new empty ArrayList on every call while coachList is null, so items added
            // to that list are not stored. Adding a coach and then calling getCoachList again
            // still yields an empty list.
            return coachList == null?new ArrayList<>():coachList;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getDate() {
            return date;
        }

        public void setDate(Object date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Object getYear() {
            return year;
        }

        public void setYear(Object year) {
            this.year = year;
        }

        public Object getAppVer() {
            return appVer;
        }

        public void setAppVer(Object appVer) {
            this.appVer = appVer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStoreName() {
            // TextUtils.isEmpty is true for both null and "", so either case returns "", and a
            // non-empty name is returned unchanged.
            if (TextUtils.isEmpty(this.storeName)) {
                return "";
            }
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGroundName() {
            return groundName;
        }

        public void setGroundName(String groundName) {
            this.groundName = groundName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getAppAction() {
            return appAction;
        }

        public void setAppAction(String appAction) {
            this.appAction = appAction;
        }

        public String getH5Action() {
            return h5Action;
        }

        public void setH5Action(String h5Action) {
            this.h5Action = h5Action;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getTimeStr() {
            // Same null-or-empty check as getStoreName, so this getter never returns null.
            if (TextUtils.isEmpty(timeStr)) {
                return "";
            }
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getExtraStatus() {
            return extraStatus;
        }

        public void setExtraStatus(String extraStatus) {
            this.extraStatus = extraStatus;
        }

        public String getAppointStatusName() {
            return appointStatusName;
        }

        public void setAppointStatusName(String appointStatusName) {
            this.appointStatusName = appointStatusName;
        }

        /**
         * actionParams is never assigned within this class; it keeps whatever value it is given
         * from outside, else null.
         */
        public String getActionParams() {
            return actionParams;
        }

        public String getIdxDate() {
            return idxDate;
        }

        public void setIdxDate(String idxDate) {
            this.idxDate = idxDate;
        }

        public String getCoach() {
            return coach;
        }

        public void setCoach(String coach) {
            this.coach = coach;
        }

        public String getAppointStatus() {
            return appointStatus;
        }

        public void setAppointStatus(String appointStatus) {
            this.appointStatus = appointStatus;
        }

        public String getAppointType() {
            return appointType;
        }

        public void setAppointType(String appointType) {
            this.appointType = appointType;
        }

        public String getArrangeType() {
            return arrangeType;
        }

        public void setArrangeType(String arrangeType) {
            this.arrangeType = arrangeType;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassTypeId() {
            return classTypeId;
        }

        public void setClassTypeId(String classTypeId) {
            this.classTypeId = classTypeId;
        }

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public String getClassProductId() {
            return classProductId;
        }

        public void setClassProductId(String classProductId) {
            this.classProductId = classProductId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCountyId() {
            return countyId;
        }

        public void setCountyId(String countyId) {
            this.countyId = countyId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getGroundId() {
            return groundId;
        }

        public void setGroundId(String groundId) {
            this.groundId = groundId;
        }

        public String getOpenAppointTime() {
            return openAppointTime;
        }

        public void setOpenAppointTime(String openAppointTime) {
            this.openAppointTime = openAppointTime;
        }

        public String getMemberLimit() {
            return memberLimit;
        }

        public void setMemberLimit(String memberLimit) {
            this.memberLimit = memberLimit;
        }

        public String getPayMemberLimit() {
            return payMemberLimit;
        }

        public void setPayMemberLimit(String payMemberLimit) {
            this.payMemberLimit = payMemberLimit;
        }

        public String getQueueMemberLimit() {
            return queueMemberLimit;
        }

        public void setQueueMemberLimit(String queueMemberLimit) {
            this.queueMemberLimit = queueMemberLimit;
        }

        public String getAppointState() {
            return appointState;
        }

        public void setAppointState(String appointState) {
            this.appointState = appointState;
        }

        public String getIsFold() {
            return isFold;
        }

        public void setIsFold(String isFold) {
            this.isFold = isFold;
        }

        public String getSaleState() {
            return saleState;
        }

        public void setSaleState(String saleState) {
            this.saleState = saleState;
        }

        public String getQueueIn() {
            return queueIn;
        }

        public void setQueueIn(String queueIn) {
            this.queueIn = queueIn;
        }

        public String getRightsId() {
            return rightsId;
        }

        public void setRightsId(String rightsId) {
            this.rightsId = rightsId;
        }

        public CommonStyle getCommonStyleDto() {
            return commonStyleDto;
        }

        public void setCommonStyleDto(CommonStyle commonStyleDto) {
            this.commonStyleDto = commonStyleDto;
        }

        public Object getHeartRateInfo() {
            return heartRateInfo;
        }

        public void setHeartRateInfo(Object heartRateInfo) {
            this.heartRateInfo = heartRateInfo;
        }

        public ActivityShareInfo getShareSection() {
            return shareSection;
        }

        public void setShareSection(ActivityShareInfo shareSection) {
            this.shareSection = shareSection;
        }

        /**
         * Colors for the normal and pressed states of the item's button, kept as text. The code
         * fixes no color format, so parse them with the format the producer uses. disable is a
         * primitive boolean and reads false unless set.
         */
        public static class CommonStyle {

            private String styleBackgroundColor;
            private String styleBorderColor;
            private String styleTextColor;
            private String stylePressBackgroundColor;
            private String stylePressBorderColor;
            private String stylePressTextColor;
            private boolean disable;

            public String getStyleBackgroundColor() {
                return styleBackgroundColor;
            }

            public void setStyleBackgroundColor(String styleBackgroundColor) {
                this.styleBackgroundColor = styleBackgroundColor;
            }

            public String getStyleBorderColor() {
                return styleBorderColor;
            }

            public void setStyleBorderColor(String styleBorderColor) {
                this.styleBorderColor = styleBorderColor;
            }

            public String getStyleTextColor() {
                return styleTextColor;
            }

            public void setStyleTextColor(String styleTextColor) {
                this.styleTextColor = styleTextColor;
            }

            public String getStylePressBackgroundColor() {
                return stylePressBackgroundColor;
            }

            public void setStylePressBackgroundColor(String stylePressBackgroundColor) {
                this.stylePressBackgroundColor = stylePressBackgroundColor;
            }

            public String getStylePressBorderColor() {
                return stylePressBorderColor;
            }

            public void setStylePressBorderColor(String stylePressBorderColor) {
                this.stylePressBorderColor = stylePressBorderColor;
            }

            public String getStylePressTextColor() {
                return stylePressTextColor;
            }

            public void setStylePressTextColor(String stylePressTextColor) {
                this.stylePressTextColor = stylePressTextColor;
            }

            public boolean isDisable() {
                return disable;
            }

            public void setDisable(boolean disable) {
                this.disable = disable;
            }

        }
    }
}
