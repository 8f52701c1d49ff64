/*
 * Holds one store-course-list response: data is a two-level list of CourseItem entries and
 * courseBannerResponse carries a BannerResult alongside it. CourseItem is a flat holder of course
 * schedule fields, many typed as Object, plus nested ClassTag and BrandItem lists and an attached
 * GroupCourseStatus. BrandItem is a plain id and name pair. Every method is a plain accessor that
 * stores or returns the exact reference it was given, with no copying, validation, defaults or
 * derived values, so null handling and interpretation fall to the callers. The outer class and
 * CourseItem both implement ListItem, so either can sit where a ListItem is expected.
 */
package com.renmera.storedetail.bean;

import com.common.business.bean.common.BannerResult;
import com.renmera.business.groupcourse.ClassTag;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Extends CommonResponse, so any common response fields that class defines come along with the
 * course data; this subclass adds only the two fields below and their accessors.
 */
public class StoreDetailStoreCourselistBean2 extends CommonResponse implements ListItem {

    /**
     * Two levels of nesting: the outer list holds groups and each inner list holds CourseItem
     * entries, so counting courses means summing the inner sizes. For example [[a, b], [c]] gives
     * data.size() of 2 but three courses, and the first course of the second group is
     * data.get(1).get(0). Stays null until setData is called, and the setter takes null or lists
     * with null entries as given.
     */
    private List<List<CourseItem>> data;
    /**
     * Banner data sent with the course list; kept apart from data and null until set.
     */
    private BannerResult courseBannerResponse;

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * response.
     */
    public List<List<CourseItem>> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through getData.
     */
    public void setData(List<List<CourseItem>> data) {
        this.data = data;
    }

    public BannerResult getCourseBannerResponse() {
        return courseBannerResponse;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setCourseBannerResponse(BannerResult courseBannerResponse) {
        this.courseBannerResponse = courseBannerResponse;
    }

    /**
     * One course entry. String and int fields hold typed values, while Object fields hold whatever
     * value was put in, so a reader must check the runtime type before casting. No field is
     * derived from another; for example startTime and startTimeStr are set and read separately and
     * never kept in step.
     */
    public static class CourseItem implements ListItem {

        /**
         * Declared as Object, like most fields here: the accessors neither convert nor check it,
         * so getActivityId may return null or any type and callers must test with instanceof
         * before use.
         */
        private Object activityId;
        /**
         * saleState, appointState and the later status are three separate untyped fields; nothing
         * here combines them into one state.
         */
        private Object saleState;
        private Object appointState;
        private Object classTag;
        private Object classTagId;
        /**
         * A single String, separate from idxDateStringList below; setting one leaves the other
         * untouched.
         */
        private String idxDateString;
        private Object idxDateStringList;
        /**
         * Primitive int, so an entry whose value was never set reports 0, the same as a real
         * schedule id of 0.
         */
        private int scheduleId;
        private Object scheduleIdList;
        /**
         * themeId, themeIds and themeIdList are three independent untyped fields; setting one does
         * not fill the others.
         */
        private Object themeId;
        private Object themeIds;
        private Object themeIdList;
        private Object themeType;
        /**
         * Kept as a String, unlike the int scheduleId, so class ids are compared with equals
         * rather than ==.
         */
        private String classId;
        private Object classCateId;
        private Object cityId;
        private Object countyId;
        /**
         * Store id as a String, while storeIds and storeIdList are untyped Objects; the three are
         * stored and read separately.
         */
        private String storeId;
        private Object storeIds;
        private Object storeIdList;
        private Object groundId;
        /**
         * Start and end times are stored as plain text and never parsed here; any ordering or
         * duration check must parse them first.
         */
        private String startTime;
        private String endTime;
        private Object userId;
        /**
         * openAppointTime is a String while openAppointTimeStr is an Object; neither is computed
         * from the other.
         */
        private String openAppointTime;
        /**
         * The limit fields are untyped Objects and their getters return them uncast, so any
         * arithmetic needs an instanceof check and a conversion first.
         */
        private Object memberLimit;
        private Object payMemberLimit;
        private Object queueMemberLimit;
        private Object ownerId;
        private String rightsId;
        private Object status;
        private Object rightsName;
        private String className;
        private String cityName;
        private String storeName;
        private Object groundName;
        private Object ownerName;
        /**
         * queryStartTime and queryStartTimeDate, like the end pair below, are separate untyped
         * fields with no conversion between them.
         */
        private Object queryStartTime;
        private Object queryStartTimeDate;
        private Object queryEndTime;
        private Object queryEndTimeDate;
        private Object startTimeStr;
        private Object endTimeStr;
        private Object openAppointTimeStr;
        private Object supplierId;
        private String coachId;
        private String coachName;
        private String coachPic;
        /**
         * Primitive int with a getter but no setter, so outside this class it can only be read; if
         * nothing writes the private field it stays 0.
         */
        private int coachAmount;
        private Object sort;
        /**
         * Coordinates are Strings, not numbers; turning them into doubles, and handling an empty
         * or malformed value, is left to the caller.
         */
        private String lat;
        private String lng;
        private String coverImg;
        private Object classIcon;
        private Object distanceSort;
        private Object distance;
        private Object intensity;
        private String timeDesc;
        private Object score;
        private String compare;
        private Object keyword;
        private Object tradeType;
        private Object tradeTypeListStr;
        private Object tradeTypeList;
        private Object classCateIdListStr;
        private Object classCateIdList;
        private Object classBrandIdListStr;
        private Object classBrandIdList;
        /**
         * A String, not a boolean, so a yes or no check means comparing text; null means it was
         * never set.
         */
        private String isSupportSmartBand;
        private Object purposeList;
        private Object classCoverList;
        private Object marketingTag;
        private Object classTypeName;
        private Object classTypeId;
        private Object btnMsg;
        private Object suggestMsg;
        private Object coachTag;
        private Object routUrl;
        private Object fitSex;
        private Object coachLevel;
        private Object isGreenClass;
        private Object startTimeBigMinute;
        private Object haveAppointStockOrAddSeatStock;
        private Object coaches;
        private Object onlyShowCanAppoint;
        private Object timeBucketId;
        /**
         * Typed list of ClassTag, unlike the untyped classTag and classTagId fields above; the two
         * are independent.
         */
        private List<ClassTag> classTags;
        /**
         * Brand entries for this course as BrandItem id and name pairs; reached through getBrands
         * and setBrands, which sit after the BrandItem class.
         */
        private List<BrandItem> brands;

        /**
         * Holds a GroupCourseStatusBean.GroupCourseStatus object attached to this item; it is not
         * derived from status, saleState or appointState, so setting one does not update the
         * others.
         */
        private GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean;

        /**
         * Returns null until setGroupItemStatusBean has been called.
         */
        public GroupCourseStatusBean.GroupCourseStatus getGroupItemStatusBean() {
            return groupItemStatusBean;
        }

        /**
         * Replaces the attached status object by reference; no copy is made, so later edits to the
         * passed object show here.
         */
        public void setGroupItemStatusBean(GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean) {
            this.groupItemStatusBean = groupItemStatusBean;
        }

        public Object getActivityId() {
            return activityId;
        }

        public void setActivityId(Object activityId) {
            this.activityId = activityId;
        }

        public Object getSaleState() {
            return saleState;
        }

        public void setSaleState(Object saleState) {
            this.saleState = saleState;
        }

        public Object getAppointState() {
            return appointState;
        }

        public void setAppointState(Object appointState) {
            this.appointState = appointState;
        }

        public Object getClassTag() {
            return classTag;
        }

        public void setClassTag(Object classTag) {
            this.classTag = classTag;
        }

        public Object getClassTagId() {
            return classTagId;
        }

        public void setClassTagId(Object classTagId) {
            this.classTagId = classTagId;
        }

        public String getIdxDateString() {
            return idxDateString;
        }

        public void setIdxDateString(String idxDateString) {
            this.idxDateString = idxDateString;
        }

        public Object getIdxDateStringList() {
            return idxDateStringList;
        }

        public void setIdxDateStringList(Object idxDateStringList) {
            this.idxDateStringList = idxDateStringList;
        }

        /**
         * Returns the raw int, 0 when unset, as noted on the field.
         */
        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public Object getScheduleIdList() {
            return scheduleIdList;
        }

        public void setScheduleIdList(Object scheduleIdList) {
            this.scheduleIdList = scheduleIdList;
        }

        public Object getThemeId() {
            return themeId;
        }

        public void setThemeId(Object themeId) {
            this.themeId = themeId;
        }

        public Object getThemeIds() {
            return themeIds;
        }

        public void setThemeIds(Object themeIds) {
            this.themeIds = themeIds;
        }

        public Object getThemeIdList() {
            return themeIdList;
        }

        public void setThemeIdList(Object themeIdList) {
            this.themeIdList = themeIdList;
        }

        public Object getThemeType() {
            return themeType;
        }

        public void setThemeType(Object themeType) {
            this.themeType = themeType;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public Object getClassCateId() {
            return classCateId;
        }

        public void setClassCateId(Object classCateId) {
            this.classCateId = classCateId;
        }

        public Object getCityId() {
            return cityId;
        }

        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public Object getCountyId() {
            return countyId;
        }

        public void setCountyId(Object countyId) {
            this.countyId = countyId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public Object getStoreIds() {
            return storeIds;
        }

        public void setStoreIds(Object storeIds) {
            this.storeIds = storeIds;
        }

        public Object getStoreIdList() {
            return storeIdList;
        }

        public void setStoreIdList(Object storeIdList) {
            this.storeIdList = storeIdList;
        }

        public Object getGroundId() {
            return groundId;
        }

        public void setGroundId(Object groundId) {
            this.groundId = groundId;
        }

        /**
         * Returns the text exactly as set, with no formatting or time zone handling.
         */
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

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public String getOpenAppointTime() {
            return openAppointTime;
        }

        public void setOpenAppointTime(String openAppointTime) {
            this.openAppointTime = openAppointTime;
        }

        public Object getMemberLimit() {
            return memberLimit;
        }

        public void setMemberLimit(Object memberLimit) {
            this.memberLimit = memberLimit;
        }

        public Object getPayMemberLimit() {
            return payMemberLimit;
        }

        public void setPayMemberLimit(Object payMemberLimit) {
            this.payMemberLimit = payMemberLimit;
        }

        public Object getQueueMemberLimit() {
            return queueMemberLimit;
        }

        public void setQueueMemberLimit(Object queueMemberLimit) {
            this.queueMemberLimit = queueMemberLimit;
        }

        public Object getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(Object ownerId) {
            this.ownerId = ownerId;
        }

        public String getRightsId() {
            return rightsId;
        }

        public void setRightsId(String rightsId) {
            this.rightsId = rightsId;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getRightsName() {
            return rightsName;
        }

        public void setRightsName(Object rightsName) {
            this.rightsName = rightsName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public Object getGroundName() {
            return groundName;
        }

        public void setGroundName(Object groundName) {
            this.groundName = groundName;
        }

        public Object getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(Object ownerName) {
            this.ownerName = ownerName;
        }

        public Object getQueryStartTime() {
            return queryStartTime;
        }

        public void setQueryStartTime(Object queryStartTime) {
            this.queryStartTime = queryStartTime;
        }

        public Object getQueryStartTimeDate() {
            return queryStartTimeDate;
        }

        public void setQueryStartTimeDate(Object queryStartTimeDate) {
            this.queryStartTimeDate = queryStartTimeDate;
        }

        public Object getQueryEndTime() {
            return queryEndTime;
        }

        public void setQueryEndTime(Object queryEndTime) {
            this.queryEndTime = queryEndTime;
        }

        public Object getQueryEndTimeDate() {
            return queryEndTimeDate;
        }

        public void setQueryEndTimeDate(Object queryEndTimeDate) {
            this.queryEndTimeDate = queryEndTimeDate;
        }

        public Object getStartTimeStr() {
            return startTimeStr;
        }

        public void setStartTimeStr(Object startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public Object getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(Object endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public Object getOpenAppointTimeStr() {
            return openAppointTimeStr;
        }

        public void setOpenAppointTimeStr(Object openAppointTimeStr) {
            this.openAppointTimeStr = openAppointTimeStr;
        }

        public Object getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(Object supplierId) {
            this.supplierId = supplierId;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getCoachPic() {
            return coachPic;
        }

        public void setCoachPic(String coachPic) {
            this.coachPic = coachPic;
        }

        /**
         * Reads the int field; with no matching setter, the value is 0 unless something writes the
         * private field directly.
         */
        public int getCoachAmount() {
            return coachAmount;
        }

        public Object getSort() {
            return sort;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public Object getClassIcon() {
            return classIcon;
        }

        public void setClassIcon(Object classIcon) {
            this.classIcon = classIcon;
        }

        public Object getDistanceSort() {
            return distanceSort;
        }

        public void setDistanceSort(Object distanceSort) {
            this.distanceSort = distanceSort;
        }

        public Object getDistance() {
            return distance;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public Object getIntensity() {
            return intensity;
        }

        public void setIntensity(Object intensity) {
            this.intensity = intensity;
        }

        /**
         * Returned as stored; nothing in this class builds it from startTime or endTime.
         */
        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public String getCompare() {
            return compare;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }

        public Object getKeyword() {
            return keyword;
        }

        public void setKeyword(Object keyword) {
            this.keyword = keyword;
        }

        public Object getTradeType() {
            return tradeType;
        }

        public void setTradeType(Object tradeType) {
            this.tradeType = tradeType;
        }

        public Object getTradeTypeListStr() {
            return tradeTypeListStr;
        }

        public void setTradeTypeListStr(Object tradeTypeListStr) {
            this.tradeTypeListStr = tradeTypeListStr;
        }

        public Object getTradeTypeList() {
            return tradeTypeList;
        }

        public void setTradeTypeList(Object tradeTypeList) {
            this.tradeTypeList = tradeTypeList;
        }

        public Object getClassCateIdListStr() {
            return classCateIdListStr;
        }

        public void setClassCateIdListStr(Object classCateIdListStr) {
            this.classCateIdListStr = classCateIdListStr;
        }

        public Object getClassCateIdList() {
            return classCateIdList;
        }

        public void setClassCateIdList(Object classCateIdList) {
            this.classCateIdList = classCateIdList;
        }

        public Object getClassBrandIdListStr() {
            return classBrandIdListStr;
        }

        public void setClassBrandIdListStr(Object classBrandIdListStr) {
            this.classBrandIdListStr = classBrandIdListStr;
        }

        public Object getClassBrandIdList() {
            return classBrandIdList;
        }

        public void setClassBrandIdList(Object classBrandIdList) {
            this.classBrandIdList = classBrandIdList;
        }

        /**
         * Returns the raw String; a missing value comes back as null, not as false.
         */
        public String getIsSupportSmartBand() {
            return isSupportSmartBand;
        }

        public void setIsSupportSmartBand(String isSupportSmartBand) {
            this.isSupportSmartBand = isSupportSmartBand;
        }

        public Object getPurposeList() {
            return purposeList;
        }

        public void setPurposeList(Object purposeList) {
            this.purposeList = purposeList;
        }

        public Object getClassCoverList() {
            return classCoverList;
        }

        public void setClassCoverList(Object classCoverList) {
            this.classCoverList = classCoverList;
        }

        public Object getMarketingTag() {
            return marketingTag;
        }

        public void setMarketingTag(Object marketingTag) {
            this.marketingTag = marketingTag;
        }

        public Object getClassTypeName() {
            return classTypeName;
        }

        public void setClassTypeName(Object classTypeName) {
            this.classTypeName = classTypeName;
        }

        public Object getClassTypeId() {
            return classTypeId;
        }

        public void setClassTypeId(Object classTypeId) {
            this.classTypeId = classTypeId;
        }

        public Object getBtnMsg() {
            return btnMsg;
        }

        public void setBtnMsg(Object btnMsg) {
            this.btnMsg = btnMsg;
        }

        public Object getSuggestMsg() {
            return suggestMsg;
        }

        public void setSuggestMsg(Object suggestMsg) {
            this.suggestMsg = suggestMsg;
        }

        public Object getCoachTag() {
            return coachTag;
        }

        public void setCoachTag(Object coachTag) {
            this.coachTag = coachTag;
        }

        /**
         * Returned as an Object; to use it as text, check it is a String first rather than calling
         * toString on a possible null.
         */
        public Object getRoutUrl() {
            return routUrl;
        }

        public void setRoutUrl(Object routUrl) {
            this.routUrl = routUrl;
        }

        public Object getFitSex() {
            return fitSex;
        }

        public void setFitSex(Object fitSex) {
            this.fitSex = fitSex;
        }

        public Object getCoachLevel() {
            return coachLevel;
        }

        public void setCoachLevel(Object coachLevel) {
            this.coachLevel = coachLevel;
        }

        public Object getIsGreenClass() {
            return isGreenClass;
        }

        public void setIsGreenClass(Object isGreenClass) {
            this.isGreenClass = isGreenClass;
        }

        public Object getStartTimeBigMinute() {
            return startTimeBigMinute;
        }

        public void setStartTimeBigMinute(Object startTimeBigMinute) {
            this.startTimeBigMinute = startTimeBigMinute;
        }

        public Object getHaveAppointStockOrAddSeatStock() {
            return haveAppointStockOrAddSeatStock;
        }

        public void setHaveAppointStockOrAddSeatStock(Object haveAppointStockOrAddSeatStock) {
            this.haveAppointStockOrAddSeatStock = haveAppointStockOrAddSeatStock;
        }

        /**
         * coaches is untyped and separate from the single coachId, coachName and coachPic Strings;
         * the class keeps no link between them.
         */
        public Object getCoaches() {
            return coaches;
        }

        public void setCoaches(Object coaches) {
            this.coaches = coaches;
        }

        public Object getOnlyShowCanAppoint() {
            return onlyShowCanAppoint;
        }

        public void setOnlyShowCanAppoint(Object onlyShowCanAppoint) {
            this.onlyShowCanAppoint = onlyShowCanAppoint;
        }

        public Object getTimeBucketId() {
            return timeBucketId;
        }

        public void setTimeBucketId(Object timeBucketId) {
            this.timeBucketId = timeBucketId;
        }

        /**
         * Returns the stored ClassTag list itself, or null if none was set.
         */
        public List<ClassTag> getClassTags() {
            return classTags;
        }

        /**
         * Keeps the given list reference without copying.
         */
        public void setClassTags(List<ClassTag> classTags) {
            this.classTags = classTags;
        }

        /**
         * Minimal brand record with a String id and name; both stay null until set, and the
         * setters accept any value, empty or null.
         */
        public static class BrandItem {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Returns the stored brand list itself; null when setBrands was never called.
         */
        public List<BrandItem> getBrands() {
            return brands;
        }

        /**
         * Stores the caller's list reference, so later edits to it are visible through getBrands.
         */
        public void setBrands(List<BrandItem> brands) {
            this.brands = brands;
        }
    }
}
