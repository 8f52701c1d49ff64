/*
 * Response type for the schedule recommendation call: the callback of
 * AppointApi.getScheduleRecommend is typed with it. It extends CommonResponse and adds one data
 * field holding a ScheduleData, which pairs a scene source string with a list of ScheduleItem
 * records; each ScheduleItem can also hold a list of ClassTag. All three levels are plain holders
 * of private fields with getters and setters that store and return references unchanged, with no
 * validation or copying. Nothing in this class fills the fields, so whatever populates the object
 * decides which of them are set.
 */
package com.renmera.webview.appoint.api;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class ScheduleRecommendResp extends CommonResponse {

    /**
     * Null until setData is called, so readers must check it before calling getSceneSource or
     * getScheduleList on it.
     */
    private ScheduleData data;

    /**
     * Returns the stored reference itself, so changes made through the returned ScheduleData show
     * up in this response too.
     */
    public ScheduleData getData() {
        return data;
    }

    public void setData(ScheduleData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing ScheduleRecommendResp instance; it
     * holds the recommendation result itself.
     */
    public static class ScheduleData {

        /**
         * Only stored and returned; no check ties it to the string constants defined in
         * AppointApi.
         */
        private String sceneSource;
        /**
         * Null until set, and possibly empty; the getter hands back this same list object, so
         * edits made through it change this instance.
         */
        private List<ScheduleItem> scheduleList;

        public String getSceneSource() {
            return sceneSource;
        }

        public void setSceneSource(String sceneSource) {
            this.sceneSource = sceneSource;
        }

        public List<ScheduleItem> getScheduleList() {
            return scheduleList;
        }

        /**
         * Keeps the caller's list without copying it, so later changes the caller makes to that
         * list are seen here as well.
         */
        public void setScheduleList(List<ScheduleItem> scheduleList) {
            this.scheduleList = scheduleList;
        }

        /**
         * One recommended schedule entry. Numeric fields are primitive int, so any that are never
         * set read as 0, which cannot be told apart from a real zero. Fields typed Object carry no
         * compile-time type, so callers must check the runtime type before casting.
         */
        public static class ScheduleItem {

            /**
             * Primitive int here, whereas ScheduleRecommendRequest.saleState is a nullable
             * Integer; an item whose value was never set reads 0.
             */
            private int saleState;

            /**
             * The getter and setter sit above the marketingTag field they use; Java allows members
             * to refer to a field that is declared later in the class body.
             */
            public String getMarketingTag() {
                return marketingTag;
            }

            public void setMarketingTag(String marketingTag) {
                this.marketingTag = marketingTag;
            }
            private String marketingTag;
            /**
             * A single Object value that is independent of the typed classTags list declared
             * further down; setting either one leaves the other unchanged.
             */
            private Object classTag;
            private String idxDateString;
            /**
             * Held as an int, while BatchAppointRequest.scheduleIds is a single String, so putting
             * these ids into that request takes a conversion that nothing in this class performs.
             */
            private int scheduleId;
            private int themeId;
            private Object themeType;
            private int classId;
            private int classCateId;
            private int cityId;
            private int countyId;
            private int storeId;
            private int groundId;
            /**
             * startTime, endTime and openAppointTime are plain ints with no unit fixed by this
             * class; their Object-typed Str counterparts further down are separate fields, not
             * derived from them.
             */
            private int startTime;
            private int endTime;
            private Object userId;
            private int openAppointTime;
            /**
             * memberLimit, payMemberLimit and queueMemberLimit are three independent limits; no
             * relation between them is enforced here, and each is only stored.
             */
            private int memberLimit;
            private int payMemberLimit;
            private int queueMemberLimit;
            private int ownerId;
            private int rightsId;
            private int status;
            private String rightsName;
            private String className;
            private String cityName;
            private String storeName;
            private String groundName;
            private String ownerName;
            /**
             * Object-typed query bounds; in this class they are only stored and returned by their
             * own accessors and never derived from startTime or endTime.
             */
            private Object queryStartTime;
            private Object queryEndTime;
            private Object startTimeStr;
            private Object endTimeStr;
            private Object openAppointTimeStr;
            private Object supplierId;
            private int coachId;
            private String coachName;
            private String coachPic;
            private Object sort;
            /**
             * Whole-number coordinates, unlike the Double lat and lon of ScheduleRecommendRequest,
             * so a value set here carries no fractional part.
             */
            private int lat;
            private int lng;
            private String coverImg;
            private String classIcon;
            private Object distanceSort;
            /**
             * Text rather than a number, while the request's distance filter is an Integer;
             * comparing the two takes parsing, which nothing here does.
             */
            private String distance;
            private int intensity;
            private String timeDesc;
            private Object score;
            private Object compare;
            private Object keyword;
            /**
             * tradeType, classCateId, and classBrandId each come as a list and a ListStr form
             * typed Object; every member of a pair has its own field and setter, and they are not
             * kept in step.
             */
            private Object tradeType;
            private Object tradeTypeListStr;
            private Object tradeTypeList;
            private Object classCateIdList;
            private Object classCateIdListStr;
            private Object classBrandIdListStr;
            /**
             * An int flag rather than a boolean; this class gives no meaning to its values, and it
             * reads 0 when never set.
             */
            private int isSupportSmartBand;
            private Object onlyShowCanAppoint;
            private Object timeBucketId;
            private Object classBrandIdList;
            private Object activityId;



            /**
             * Returns whatever object was stored, or null if nothing was; the Object type leaves
             * any cast to the caller.
             */
            public Object getActivityId() {
                return activityId;
            }

            public void setActivityId(Object activityId) {
                this.activityId = activityId;
            }

            public int getSaleState() {
                return saleState;
            }

            public void setSaleState(int saleState) {
                this.saleState = saleState;
            }

            /**
             * Typed list of ClassTag, separate from the Object field classTag; it stays null until
             * setClassTags is called.
             */
            private List<ClassTag> classTags;

            /**
             * Returns the single Object field, not the classTags list; getClassTags gives the
             * typed list.
             */
            public Object getClassTag() {
                return classTag;
            }

            public void setClassTag(Object classTag) {
                this.classTag = classTag;
            }

            public String getIdxDateString() {
                return idxDateString;
            }

            public void setIdxDateString(String idxDateString) {
                this.idxDateString = idxDateString;
            }

            /**
             * Reads 0 when no id was set, so a zero here may mean a missing id rather than a real
             * schedule.
             */
            public int getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public int getThemeId() {
                return themeId;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public Object getThemeType() {
                return themeType;
            }

            public void setThemeType(Object themeType) {
                this.themeType = themeType;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getClassCateId() {
                return classCateId;
            }

            public void setClassCateId(int classCateId) {
                this.classCateId = classCateId;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public int getCountyId() {
                return countyId;
            }

            public void setCountyId(int countyId) {
                this.countyId = countyId;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public int getGroundId() {
                return groundId;
            }

            public void setGroundId(int groundId) {
                this.groundId = groundId;
            }

            /**
             * Returns the raw int exactly as stored; no conversion or formatting happens in this
             * class.
             */
            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public int getOpenAppointTime() {
                return openAppointTime;
            }

            public void setOpenAppointTime(int openAppointTime) {
                this.openAppointTime = openAppointTime;
            }

            public int getMemberLimit() {
                return memberLimit;
            }

            public void setMemberLimit(int memberLimit) {
                this.memberLimit = memberLimit;
            }

            public int getPayMemberLimit() {
                return payMemberLimit;
            }

            public void setPayMemberLimit(int payMemberLimit) {
                this.payMemberLimit = payMemberLimit;
            }

            public int getQueueMemberLimit() {
                return queueMemberLimit;
            }

            public void setQueueMemberLimit(int queueMemberLimit) {
                this.queueMemberLimit = queueMemberLimit;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public int getRightsId() {
                return rightsId;
            }

            public void setRightsId(int rightsId) {
                this.rightsId = rightsId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRightsName() {
                return rightsName;
            }

            public void setRightsName(String rightsName) {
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

            public String getGroundName() {
                return groundName;
            }

            public void setGroundName(String groundName) {
                this.groundName = groundName;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public Object getQueryStartTime() {
                return queryStartTime;
            }

            public void setQueryStartTime(Object queryStartTime) {
                this.queryStartTime = queryStartTime;
            }

            public Object getQueryEndTime() {
                return queryEndTime;
            }

            public void setQueryEndTime(Object queryEndTime) {
                this.queryEndTime = queryEndTime;
            }

            /**
             * Returns the separately stored Object, not a string built from startTime; it is null
             * unless setStartTimeStr was called.
             */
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

            public int getCoachId() {
                return coachId;
            }

            public void setCoachId(int coachId) {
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

            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            /**
             * Together with getLng, returns 0 when unset, so 0 cannot be relied on as a real
             * coordinate.
             */
            public int getLat() {
                return lat;
            }

            public void setLat(int lat) {
                this.lat = lat;
            }

            public int getLng() {
                return lng;
            }

            public void setLng(int lng) {
                this.lng = lng;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getClassIcon() {
                return classIcon;
            }

            public void setClassIcon(String classIcon) {
                this.classIcon = classIcon;
            }

            public Object getDistanceSort() {
                return distanceSort;
            }

            public void setDistanceSort(Object distanceSort) {
                this.distanceSort = distanceSort;
            }

            /**
             * Returns the stored text as is, or null; no unit or number format is applied here.
             */
            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getIntensity() {
                return intensity;
            }

            public void setIntensity(int intensity) {
                this.intensity = intensity;
            }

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

            public Object getCompare() {
                return compare;
            }

            public void setCompare(Object compare) {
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

            /**
             * Despite its parameter name classCateIdList, this writes classCateIdListStr; the list
             * field itself changes only through setClassCateIdList below.
             */
            public void setClassCateIdListStr(Object classCateIdList) {
                this.classCateIdListStr = classCateIdList;
            }

            public Object getClassCateIdList() {
                return classCateIdList;
            }

            /**
             * Sets only the list form; classCateIdListStr keeps whatever value it had before.
             */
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
             * Returns the raw int; callers decide which values count as support.
             */
            public int getIsSupportSmartBand() {
                return isSupportSmartBand;
            }

            public void setIsSupportSmartBand(int isSupportSmartBand) {
                this.isSupportSmartBand = isSupportSmartBand;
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
             * Returns the stored list itself, or null, so callers should guard before iterating;
             * edits made through it change this item.
             */
            public List<ClassTag> getClassTags() {
                return classTags;
            }

            /**
             * Stores the given list reference without copying it; passing null clears the tags.
             */
            public void setClassTags(List<ClassTag> classTags) {
                this.classTags = classTags;
            }

            /**
             * A tag holding a numeric id and a name; id reads 0 and name null when never set.
             */
            public static class ClassTag {
                private int id;
                private String name;
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Stores the name as given; null or empty names are not rejected.
                 */
                public void setName(String name) {
                    this.name = name;
                }

            }
        }
    }


}
