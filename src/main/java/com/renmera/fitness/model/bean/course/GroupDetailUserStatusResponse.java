/*
 * Models the user-status reply for a group course detail as a tree of plain beans. The root
 * extends CommonBean and holds one DataBean, which splits into ScheduleInfoBean for the class,
 * store, coaches and booked users, and UserActionBean for buttons, tips, pricing, coupon and queue
 * data. Each bean stores what its setters receive and returns it unchanged, so lists come back as
 * the same instances that were set. The static isValid gives callers one null check on the reply
 * and its payload before they go deeper. isCharge4Event is the only derived value, computed from
 * saleState and appointState.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.fitness.model.bean.QueueRuleBean;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

public class GroupDetailUserStatusResponse extends CommonBean {

    /**
     * Stays null until setData runs, and isValid treats a null here as an unusable reply.
     */
    private GroupDetailUserStatusResponse.DataBean data;

    /**
     * Returns the stored DataBean reference itself, so changes made through it show in this reply.
     */
    public GroupDetailUserStatusResponse.DataBean getData() {
        return data;
    }

    public void setData(GroupDetailUserStatusResponse.DataBean data) {
        this.data = data;
    }

    /**
     * Returns true only when both the reply and its payload exist. A null reply gives false
     * without calling getData because && short-circuits, and a reply whose data was never set also
     * gives false. scheduleInfo and userAction are not checked, so a valid reply can still have
     * either one null.
     */
    public static boolean isValid(GroupDetailUserStatusResponse response){
        return  response != null && response.getData() != null;
    }

    /**
     * The top of the payload: scheduleInfo describes the class, and userAction holds the buttons
     * and figures for the current user. Each may be null on its own, so test them separately even
     * after isValid returns true.
     */
    public static class DataBean {
        private GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean scheduleInfo;
        private GroupDetailUserStatusResponse.DataBean.UserActionBean userAction;

        /**
         * Returns the stored ScheduleInfoBean, or null if the reply carried none.
         */
        public GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean getScheduleInfo() {
            return scheduleInfo;
        }

        public void setScheduleInfo(GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean scheduleInfo) {
            this.scheduleInfo = scheduleInfo;
        }

        /**
         * Returns the stored UserActionBean, or null if none was set.
         */
        public GroupDetailUserStatusResponse.DataBean.UserActionBean getUserAction() {
            return userAction;
        }

        public void setUserAction(GroupDetailUserStatusResponse.DataBean.UserActionBean userAction) {
            this.userAction = userAction;
        }

        /**
         * Some fields are declared between accessors, such as storeId, status, storeInfo and the
         * comment counters. Field order changes nothing in Java: every field starts at its
         * default, 0 for int and long, null for String, Integer, Object and List.
         */
        public static class ScheduleInfoBean {


            /**
             * saleState and appointState are the only inputs to isCharge4Event. With both left at
             * the default 0, that method returns 0.
             */
            private int saleState;
            /**
             * Uses the AdditionalSeatPrivilege class nested in the root, not a class nested here,
             * so the type is written GroupDetailUserStatusResponse.AdditionalSeatPrivilege.
             */
            private GroupDetailUserStatusResponse.AdditionalSeatPrivilege additionalSeatPrivilegeSection;
            /**
             * scheduleId is a long, while classId and classProductId are int, so only this id can
             * hold values beyond 2147483647.
             */
            private long scheduleId;

            private int classId;
            private int classProductId;
            private String storeName;
            /**
             * Stored as a String, not a number, so callers compare it as text and must handle
             * null.
             */
            private String classCateIdLevel3;
            /**
             * Stored as text, not a boolean, so callers must compare its String value and handle
             * null when it was never set.
             */
            private String isSupportSmartBand;
            /**
             * An int flag that reads 0 when the reply leaves it out.
             */
            private int isShowAppointRule;
            /**
             * A long, unlike the int createdAt and updatedAt in BtnBean and BtnArrayBean, so it
             * can hold values those fields cannot.
             */
            private long canNotCancelTimestamp;
            /**
             * getClassImgList returns this list object itself, not a copy, so changes made by a
             * caller show through this bean.
             */
            private List<String> classImgList;
            private String classVideoUrl;
            private String classVideoCoverImg;
            /**
             * Start and end times are kept as raw strings. Nothing in this class parses or orders
             * them, so any time comparison is left to callers.
             */
            private String endTime;
            private String startTime;
            private String groundName;
            private String classReminder;
            private String className;
            /**
             * The users who have booked, one level deeper: AppointUserInfoBean holds a message and
             * a list of UserInfoDtoListBean entries.
             */
            private GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.AppointUserInfoBean appointUserInfo;

            /**
             * Declared apart from saleState, but isCharge4Event reads the two together.
             */
            private int appointState;

            public String getClassCateIdLevel3() {
                return classCateIdLevel3;
            }

            public void setClassCateIdLevel3(String classCateIdLevel3) {
                this.classCateIdLevel3 = classCateIdLevel3;
            }

            public int getIsShowAppointRule() {
                return isShowAppointRule;
            }

            public void setIsShowAppointRule(int isShowAppointRule) {
                this.isShowAppointRule = isShowAppointRule;
            }

            public long getCanNotCancelTimestamp() {
                return canNotCancelTimestamp;
            }

            public void setCanNotCancelTimestamp(long canNotCancelTimestamp) {
                this.canNotCancelTimestamp = canNotCancelTimestamp;
            }

            public String getIsSupportSmartBand() {
                return isSupportSmartBand;
            }

            public void setIsSupportSmartBand(String isSupportSmartBand) {
                this.isSupportSmartBand = isSupportSmartBand;
            }

            public GroupDetailUserStatusResponse.AdditionalSeatPrivilege getAdditionalSeatPrivilegeSection() {
                return additionalSeatPrivilegeSection;
            }

            public void setAdditionalSeatPrivilegeSection(GroupDetailUserStatusResponse.AdditionalSeatPrivilege additionalSeatPrivilegeSection) {
                this.additionalSeatPrivilegeSection = additionalSeatPrivilegeSection;
            }

            /**
             * Returns null when the reply carried no booked-user section, so callers should check
             * before reading its list.
             */
            public GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.AppointUserInfoBean getAppointUserInfo() {
                return appointUserInfo;
            }

            public void setAppointUserInfo(GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.AppointUserInfoBean appointUserInfo) {
                this.appointUserInfo = appointUserInfo;
            }

            public String getClassReminder() {
                return classReminder;
            }

            public void setClassReminder(String classReminder) {
                this.classReminder = classReminder;
            }

            public long getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(long scheduleId) {
                this.scheduleId = scheduleId;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getClassProductId() {
                return classProductId;
            }

            public void setClassProductId(int classProductId) {
                this.classProductId = classProductId;
            }

            /**
             * Returns a boxed Integer, which is null when storeId was never set. Unboxing that
             * straight into an int throws NullPointerException.
             */
            public Integer getStoreId() {
                return storeId;
            }

            public void setStoreId(Integer storeId) {
                this.storeId = storeId;
            }

            /**
             * status is typed Object, so whatever was assigned comes back as is. Callers must
             * check its runtime type before casting.
             */
            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            /**
             * Declared after their accessors. This does not affect their defaults: storeId starts
             * null and status starts null.
             */
            private Integer storeId;
            private Object status;


            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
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

            public String getClassVideoCoverImg() {
                return classVideoCoverImg;
            }

            public void setClassVideoCoverImg(String classVideoCoverImg) {
                this.classVideoCoverImg = classVideoCoverImg;
            }

            public String getClassVideoUrl() {
                return classVideoUrl;
            }

            public void setClassVideoUrl(String classVideoUrl) {
                this.classVideoUrl = classVideoUrl;
            }

            /**
             * storeInfo is a structured store record with coordinates, while storeName above is a
             * plain string. The two are set separately, and nothing here keeps them consistent.
             */
            private GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.StoreInfoBean storeInfo;
            private String classDetails;
            /**
             * classKcal is an int and reads 0 when absent. The comment figures below are held as
             * strings instead.
             */
            private int classKcal;
            private String timeDesc;
            /**
             * commentScore, commentCounts and commentUserCounts are strings, so any arithmetic
             * needs parsing by the caller, with null handled when the reply left them out.
             */
            private String commentScore;
            private String commentCounts;
            private String commentUserCounts;


            /**
             * classCoverList is separate from classImgList above. Each has its own accessors, and
             * setting one leaves the other untouched.
             */
            private List<String> classCoverList;
            /**
             * classTags and coachInfo stay null until set, so callers that loop over them need a
             * null check first.
             */
            private List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.ClassTagsBean> classTags;
            private List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.CoachInfoBean> coachInfo;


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




            /**
             * Hands back the stored list itself, or null when no list was set.
             */
            public List<String> getClassImgList() {
                return classImgList;
            }

            /**
             * Keeps the given list reference as is, so later changes to that list by the caller
             * show through getClassImgList.
             */
            public void setClassImgList(List<String> classImgList) {
                this.classImgList = classImgList;
            }

            public List<String> getClassCoverList() {
                return classCoverList;
            }

            public void setClassCoverList(List<String> classCoverList) {
                this.classCoverList = classCoverList;
            }


            /**
             * Returns null when the reply had no store record, even if storeName is filled.
             */
            public GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.StoreInfoBean getStoreInfo() {
                return storeInfo;
            }

            public void setStoreInfo(GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.StoreInfoBean storeInfo) {
                this.storeInfo = storeInfo;
            }

            public String getClassDetails() {
                return classDetails;
            }

            public void setClassDetails(String classDetails) {
                this.classDetails = classDetails;
            }

            public int getClassKcal() {
                return classKcal;
            }

            public void setClassKcal(int classKcal) {
                this.classKcal = classKcal;
            }
            public String getTimeDesc() {
                return timeDesc;
            }

            public void setTimeDesc(String timeDesc) {
                this.timeDesc = timeDesc;
            }

            public String getCommentScore() {
                return commentScore;
            }

            public void setCommentScore(String commentScore) {
                this.commentScore = commentScore;
            }

            public String getCommentCounts() {
                return commentCounts;
            }

            public void setCommentCounts(String commentCounts) {
                this.commentCounts = commentCounts;
            }

            public String getCommentUserCounts() {
                return commentUserCounts;
            }

            public void setCommentUserCounts(String commentUserCounts) {
                this.commentUserCounts = commentUserCounts;
            }




            public List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.ClassTagsBean> getClassTags() {
                return classTags;
            }

            public void setClassTags(List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.ClassTagsBean> classTags) {
                this.classTags = classTags;
            }

            /**
             * Returns the stored coach list, which may be null or empty. Each entry is a
             * CoachInfoBean.
             */
            public List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.CoachInfoBean> getCoachInfo() {
                return coachInfo;
            }

            public void setCoachInfo(List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.CoachInfoBean> coachInfo) {
                this.coachInfo = coachInfo;
            }


            /**
             * One tag, with both name and id held as strings.
             */
            public static class ClassTagsBean {
                private String name;
                private String id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }


            // 1 when the course is on sale and not yet appointed, otherwise 0
            public int isCharge4Event() {
                // Worked example: saleState 1 with appointState 0 gives 1. saleState 1 with
                // appointState 2 gives 0, and saleState 0 gives 0 whatever appointState is. Only
                // the exact pair 1 and 0 yields 1.
                return saleState == 1 && appointState == 0 ? 1 : 0;
            }

            /**
             * A store record with an int id, coordinates as doubles, an address string, and
             * distance kept as a string rather than a number.
             */
            public static class StoreInfoBean {

                private int id;
                private String name;
                /**
                 * lat and lng read 0.0 when unset, and a caller cannot tell that apart from a real
                 * zero coordinate.
                 */
                private double lat;
                private double lng;
                private String addr;
                /**
                 * Held as text, so any numeric use of distance needs parsing by the caller.
                 */
                private String distance;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getAddr() {
                    return addr;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }
            }



            /**
             * Holds a message and the booked-user list. The list element type is
             * UserInfoDtoListBean, which is nested in ScheduleInfoBean, not inside this class.
             */
            public static class AppointUserInfoBean {

                private String msg;
                private List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.UserInfoDtoListBean> userInfoDtoList;

                /**
                 * Returns the stored list itself, or null when the reply sent no users.
                 */
                public List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.UserInfoDtoListBean> getUserInfoDtoList() {
                    return userInfoDtoList;
                }

                public void setUserInfoDtoList(List<GroupDetailUserStatusResponse.DataBean.ScheduleInfoBean.UserInfoDtoListBean> userInfoDtoList) {
                    this.userInfoDtoList = userInfoDtoList;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }
            }

            /**
             * One coach entry. overallScore is a double and specialityLevel an int, both 0 when
             * unset. userId is a separate int kept alongside coachId.
             */
            public static class CoachInfoBean {

                private int coachId;
                private String coachName;
                private String selfMemo;
                private double overallScore;
                private int specialityLevel;
                private String headImg;
                private int userId;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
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

                public String getSelfMemo() {
                    return selfMemo;
                }

                public void setSelfMemo(String selfMemo) {
                    this.selfMemo = selfMemo;
                }

                public double getOverallScore() {
                    return overallScore;
                }

                public void setOverallScore(double overallScore) {
                    this.overallScore = overallScore;
                }

                public int getSpecialityLevel() {
                    return specialityLevel;
                }

                public void setSpecialityLevel(int specialityLevel) {
                    this.specialityLevel = specialityLevel;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }
            }

            /**
             * Implements Serializable, unlike every other bean nested in this file, so its
             * instances can go through Java serialization on their own while the enclosing beans
             * cannot.
             */
            public static class UserInfoDtoListBean implements Serializable {

                private String encodeUserName;
                private String qiniuAvatar;
                private int userId;
                /**
                 * sex is held as a String, so callers compare it as text.
                 */
                private String sex;
                private String signature;


                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getEncodeUserName() {
                    return encodeUserName;
                }

                public void setEncodeUserName(String encodeUserName) {
                    this.encodeUserName = encodeUserName;
                }

                public String getQiniuAvatar() {
                    return qiniuAvatar;
                }

                public void setQiniuAvatar(String qiniuAvatar) {
                    this.qiniuAvatar = qiniuAvatar;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }


                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }
            }
        }



        /**
         * Holds what the user can do for this schedule: one btn, a btnArray list, appointment
         * tips, capacity figures, price, coupon, queue rule and a status. Several fields are
         * declared after their accessors, which does not change their defaults.
         */
        public static class UserActionBean {

            private AppointTipsBean appointTips;
            /**
             * btn and btnArray are independent. btn holds a single BtnBean and btnArray a list of
             * the richer BtnArrayBean, and setting one does not touch the other.
             */
            private BtnBean btn;
            private List<BtnArrayBean> btnArray;
            /**
             * classLimitLess is an int and classLimitRate a double, and both read 0 when the reply
             * leaves them out.
             */
            private int classLimitLess;
            private double classLimitRate;


            /**
             * A plain String, unlike BtnBean's extMsg, which is typed Object.
             */
            private String extMsg;

            public String getExtMsg() {
                return extMsg;
            }

            public void setExtMsg(String extMsg) {
                this.extMsg = extMsg;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public String getRateNote() {
                return rateNote;
            }

            public void setRateNote(String rateNote) {
                this.rateNote = rateNote;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            /**
             * rate, note and rateNote are separate values, and nothing here keeps them in step.
             */
            private double rate;

            private String note;

            private String rateNote;
            /**
             * An int, so it holds at most 2147483647, and it reads 0 when unset.
             */
            private int openTime;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            private String desc;
            /**
             * originalPrice is an int, so it cannot hold a fractional value, and it reads 0 when
             * absent.
             */
            private int originalPrice;
            private String sellRemark;


            public AppointTipsBean getAppointTips() {
                return appointTips;
            }

            public void setAppointTips(AppointTipsBean appointTips) {
                this.appointTips = appointTips;
            }

            /**
             * Typed with GroupCourseStatusBean.GroupCourseStatus from the business package. It is
             * null when the reply carried no status, so check before switching on it.
             */
            private GroupCourseStatusBean.GroupCourseStatus scheduleStatus;

            public GroupCourseStatusBean.GroupCourseStatus getScheduleStatus() {
                return scheduleStatus;
            }


            public void setScheduleStatus(GroupCourseStatusBean.GroupCourseStatus scheduleStatus) {
                this.scheduleStatus = scheduleStatus;
            }

            /**
             * Reads 0 when the reply did not set it.
             */
            private int classPrivilegeId;

            public int getClassPrivilegeId() {
                return classPrivilegeId;
            }

            public void setClassPrivilegeId(int classPrivilegeId) {
                this.classPrivilegeId = classPrivilegeId;
            }

            /**
             * Typed QueueRuleBean from the model package, and null until set.
             */
            private QueueRuleBean queueRule;

            public QueueRuleBean getQueueRule() {
                return queueRule;
            }

            public void setQueueRule(QueueRuleBean queueRule) {
                this.queueRule = queueRule;
            }

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            /**
             * couponId is a String, unlike classPrivilegeId and the button ids in this class,
             * which are int.
             */
            private String couponId;

            public void setSellRemark(String sellRemark) {
                this.sellRemark = sellRemark;
            }


            public int getOpenTime() {
                return openTime;
            }

            public void setOpenTime(int openTime) {
                this.openTime = openTime;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(int originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getSellRemark() {
                return sellRemark;
            }

            public int getClassLimitLess() {
                return classLimitLess;
            }

            public void setClassLimitLess(int classLimitLess) {
                this.classLimitLess = classLimitLess;
            }

            public double getClassLimitRate() {
                return classLimitRate;
            }

            public void setClassLimitRate(double classLimitRate) {
                this.classLimitRate = classLimitRate;
            }

            public BtnBean getBtn() {
                return btn;
            }

            public void setBtn(BtnBean btn) {
                this.btn = btn;
            }

            /**
             * Returns the stored list itself, or null. Entries keep the order in which the list
             * was built.
             */
            public List<BtnArrayBean> getBtnArray() {
                return btnArray;
            }

            public void setBtnArray(List<BtnArrayBean> btnArray) {
                this.btnArray = btnArray;
            }

            /**
             * A single button record. actionName, appAction and h5Action are text and the rest are
             * ints, except extMsg, which is Object, so its runtime type depends on what was
             * assigned.
             */
            public static class BtnBean {

                private int id;
                private int classTypeId;
                private String actionName;
                private int appointStatus;
                private int extraStatus;
                private int actionType;
                private String appAction;
                private String h5Action;
                /**
                 * createdAt and updatedAt are int, not long, so each holds at most 2147483647.
                 */
                private int createdAt;
                private int updatedAt;
                private int isDelete;
                /**
                 * Typed Object, unlike the typed extMsgObj in BtnArrayBean, so reading it needs a
                 * type check before any cast.
                 */
                private Object extMsg;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getClassTypeId() {
                    return classTypeId;
                }

                public void setClassTypeId(int classTypeId) {
                    this.classTypeId = classTypeId;
                }

                public String getActionName() {
                    return actionName;
                }

                public void setActionName(String actionName) {
                    this.actionName = actionName;
                }

                public int getAppointStatus() {
                    return appointStatus;
                }

                public void setAppointStatus(int appointStatus) {
                    this.appointStatus = appointStatus;
                }

                public int getExtraStatus() {
                    return extraStatus;
                }

                public void setExtraStatus(int extraStatus) {
                    this.extraStatus = extraStatus;
                }

                public int getActionType() {
                    return actionType;
                }

                public void setActionType(int actionType) {
                    this.actionType = actionType;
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

                public int getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(int createdAt) {
                    this.createdAt = createdAt;
                }

                public int getUpdatedAt() {
                    return updatedAt;
                }

                public void setUpdatedAt(int updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public Object getExtMsg() {
                    return extMsg;
                }

                public void setExtMsg(Object extMsg) {
                    this.extMsg = extMsg;
                }
            }

            /**
             * Repeats every BtnBean field except extMsg, and adds popupText, pay, a ButtonStyle, a
             * typed ExtMsgBean, cardId and afterActionLoadingSec. The two classes share no parent
             * type, so code that handles both must read each one separately.
             */
            public static class BtnArrayBean {

                private int id;
                private int classTypeId;
                private String actionName;
                private int appointStatus;
                private int extraStatus;
                private int actionType;
                private String appAction;
                private String h5Action;
                private int createdAt;
                private int updatedAt;
                private int isDelete;
                private String popupText;


                /**
                 * pay starts false, so a reply without it makes isPay return false.
                 */
                private boolean pay;
                /**
                 * Colours and the disable flag for this button, or null when no style was sent.
                 */
                private ButtonStyle commonStyleDto;

                /**
                 * Typed ExtMsgBean, not Object as in BtnBean, so its fields can be read without
                 * casting once a null check passes.
                 */
                private ExtMsgBean extMsgObj;
                private String cardId;
                /**
                 * An int that reads 0 when the reply leaves it out.
                 */
                private int afterActionLoadingSec;


                public int getAfterActionLoadingSec() {
                    return afterActionLoadingSec;
                }

                public void setAfterActionLoadingSec(int afterActionLoadingSec) {
                    this.afterActionLoadingSec = afterActionLoadingSec;
                }

                public String getCardId() {
                    return cardId;
                }

                public void setCardId(String cardId) {
                    this.cardId = cardId;
                }


                public String getPopupText() {
                    return popupText;
                }

                public void setPopupText(String popupText) {
                    this.popupText = popupText;
                }

                public boolean isPay() {
                    return pay;
                }

                public void setPay(boolean pay) {
                    this.pay = pay;
                }

                /**
                 * Returns null when no style was sent, so read a style field only after checking
                 * this result.
                 */
                public ButtonStyle getCommonStyleDto() {
                    return commonStyleDto;
                }

                public void setCommonStyleDto(ButtonStyle commonStyleDto) {
                    this.commonStyleDto = commonStyleDto;
                }



                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getClassTypeId() {
                    return classTypeId;
                }

                public void setClassTypeId(int classTypeId) {
                    this.classTypeId = classTypeId;
                }

                public String getActionName() {
                    return actionName;
                }

                public void setActionName(String actionName) {
                    this.actionName = actionName;
                }

                public int getAppointStatus() {
                    return appointStatus;
                }

                public void setAppointStatus(int appointStatus) {
                    this.appointStatus = appointStatus;
                }

                public int getExtraStatus() {
                    return extraStatus;
                }

                public void setExtraStatus(int extraStatus) {
                    this.extraStatus = extraStatus;
                }

                public int getActionType() {
                    return actionType;
                }

                public void setActionType(int actionType) {
                    this.actionType = actionType;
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

                public int getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(int createdAt) {
                    this.createdAt = createdAt;
                }

                public int getUpdatedAt() {
                    return updatedAt;
                }

                public void setUpdatedAt(int updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                /**
                 * Returns the stored ExtMsgBean, or null.
                 */
                public ExtMsgBean getExtMsgObj() {
                    return extMsgObj;
                }

                public void setExtMsgObj(ExtMsgBean extMsgObj) {
                    this.extMsgObj = extMsgObj;
                }

                /**
                 * The first four fields keep underscores, and their accessors copy them exactly,
                 * as in getRights_id, while refundPercent uses camel case. Renaming a field means
                 * renaming its getter and setter to match.
                 */
                public static class ExtMsgBean {
                    private int rights_id;
                    private int class_product_id;
                    private int theme_id;
                    private int city_id;

                    /**
                     * A double that reads 0.0 when unset. Nothing here bounds its range.
                     */
                    private double refundPercent;

                    public double getRefundPercent() {
                        return refundPercent;
                    }

                    public void setRefundPercent(double refundPercent) {
                        this.refundPercent = refundPercent;
                    }

                    public int getRights_id() {
                        return rights_id;
                    }

                    public void setRights_id(int rights_id) {
                        this.rights_id = rights_id;
                    }

                    public int getClass_product_id() {
                        return class_product_id;
                    }

                    public void setClass_product_id(int class_product_id) {
                        this.class_product_id = class_product_id;
                    }

                    public int getTheme_id() {
                        return theme_id;
                    }

                    public void setTheme_id(int theme_id) {
                        this.theme_id = theme_id;
                    }

                    public int getCity_id() {
                        return city_id;
                    }

                    public void setCity_id(int city_id) {
                        this.city_id = city_id;
                    }
                }


                /**
                 * Colour values kept as strings for the normal and pressed states of background,
                 * border and text. Nothing in this class parses or validates them.
                 */
                public static class ButtonStyle {
                    private String styleBackgroundColor;
                    private String styleBorderColor;
                    private String styleTextColor;
                    private String stylePressBackgroundColor;
                    private String stylePressBorderColor;
                    private String stylePressTextColor;
                    /**
                     * disable starts false, so a style sent without it makes isDisable return
                     * false.
                     */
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

        /**
         * Nested in DataBean, not in UserActionBean, even though UserActionBean holds one as
         * appointTips. Both desc and url are unchecked strings.
         */
        public static class AppointTipsBean {

            private String desc;
            private String url;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Nested directly in the root class; ScheduleInfoBean refers to it through
     * additionalSeatPrivilegeSection. It holds a description, popup text, a redirect url and a
     * list of popup description lines.
     */
    public static class AdditionalSeatPrivilege {

        private String desc;
        private String popUpText;
        private String redirectUrl;
        /**
         * popUpDesc is null until set. Its getter returns the stored list itself, so edits made
         * through it show here.
         */
        private List<String> popUpDesc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPopUpText() {
            return popUpText;
        }

        public void setPopUpText(String popUpText) {
            this.popUpText = popUpText;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public List<String> getPopUpDesc() {
            return popUpDesc;
        }

        /**
         * Stores the given list reference without copying it, so later changes by the caller show
         * through getPopUpDesc.
         */
        public void setPopUpDesc(List<String> popUpDesc) {
            this.popUpDesc = popUpDesc;
        }
    }


}
