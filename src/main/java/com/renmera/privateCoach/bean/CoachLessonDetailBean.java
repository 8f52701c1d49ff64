/*
 * Models the response for one private-coach lesson booking. The outer object wraps a single
 * DataBean under data. DataBean carries the booking and lesson times, coach and member details,
 * sign-in state, the store location, the lesson plan and the member's review. Gson matches JSON
 * keys to field names, except where @SerializedName names another key, so several fields read keys
 * that differ from their own names. No method computes anything: each accessor returns or replaces
 * the stored field as it is. The nested UserAppraiseBean and the separate CoachLessonPlanBean hold
 * the review and the plan.
 */
package com.renmera.privateCoach.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The lesson detail is reached only through getData, which stays null when the JSON has no data
 * key, so callers must check it before reading any DataBean field.
 */
public class CoachLessonDetailBean extends CommonResponse {

    private DataBean data;

    /**
     * Returns the stored DataBean itself, so changes made through it show in this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean implements Serializable, and so do the shown nested types it holds
     * (UserAppraiseBean and CoachLessonPlanBean). Java serialization of a filled instance still
     * needs every non-null field value's runtime type to be Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * 预约id
         */
        private long appointId;
        /**
         * 用户昵称
         */
        private String userNick;
        /**
         * 用户手机号
         */
        private String userPhone;
        /**
         * 课程信息id
         */
        private int appointmentClassInfoId;
        /**
         * "appointmentBeginTime":"1542682800",  课程开始时间
         */
        private int appointmentBeginTime;
        /**
         * "appointmentEndTime":"1542686400", 课程结束时间
         */
        private int appointmentEndTime;
        /**
         * "classInfoName":"私教课", 课程名称
         */
        private String classInfoName;
        /**
         * "lessonId":"34", 课程id
         */
        private int lessonId;
        private int userAvailId;
        /**
         * "coachId":"10000005", 教练id
         */
        private int coachId;
        /**
         * "coachStageName":"高级私教(局)", 教练阶段名称
         */
        private String coachStageName;
        /**
         * 教练手机号
         */
        private String coachMobile;
        /**
         * 教练头像
         */
        private String appCapImg;
        /**
         * 教练签到状态
         */
        @SerializedName("coachSignStatusNew")
        private String coachSignStatus;
        /**
         * 用户签到状态
         */
        @SerializedName("userSignStatusNew")
        private String userSignStatus;
        /**
         * "status":"100", 课程状态 5：预约失败 10 可取消 11 不可取消 15 已完成暂不可评价 20 可评价 25 已评价
         * 30 已结束 35 已取消 100 进行中
         */
        @SerializedName("status")
        private int statusX;
        /**
         * 操作按钮
         */
        @SerializedName("buttonsNew")
        private List<ActionButton> buttons;
        /**
         * 上课主题
         */
        private String subjectInfo;
        /**
         * 教练用户id
         */
        private String coachUserId;
        /**
         * 服务器时间
         */
        private long currentTimestamp;
        /**
         * "aTitle":"上课信息",
         */
        private String aTitle;
        /**
         * "bTitle":"上课時間",
         */
        private String bTitle;
        /**
         * "cTitle":"附近门店", 地址
         */
        private String cTitle;
        /**
         * "dTitle":"课程计划",
         */
        private String dTitle;
        /**
         * "eTitle":"课后记录",
         */
        private String eTitle;
        /**
         * 地址
         */
        private String address;
        /**
         * 纬度
         */
        private double lat;
        /**
         * 经度
         */
        private double lng;
        /**
         * "classOrderNum":"2",   这次上课次数
         */
        private int classOrderNum;
        /**
         * "classTotalNum":"4", 总共次数
         */
        private int classTotalNum;
        /**
         * "cancleEnableTime":"1587888000", 取消时间
         */
        private long cancleEnableTime;
        /**
         * "signEnableTime":"86400", 可签到时间
         */
        private long signEnableTime;
        /**
         * "lateEnableTime":"86400",   可迟到时间
         */
        private long lateEnableTime;
        /**
         * "outsideDistance":"50",  距离门店多少米
         */
        private long outsideDistance;
        /**
         * "msg":"距离门店较远时可进行外签，将统计为迟到哦", 外签提示
         */
        private String msg;
        /**
         * 签到结果图片
         */
        private String signResultUrl;
        /**
         * "warmUp":"热身1、热身2、热身3、热身4、热身5、热身6、热身7",  热身
         */
        private String warmUp;
        /**
         * "coldDown":"放松1、放松2、放松3",  放松
         */
        private String coldDown;
        /**
         * 教练计划
         */
        private CoachLessonPlanBean coachLessonPlanBean;
        /**
         * 课程计划图片
         */
        private List<String> teachPlanImgs;
        /**
         * "coachSignTime":"1542340155",教练签到时间
         */
        private long coachSignTime;
        /**
         * 教练是否外签
         */
        private int coachIsOutside;
        /**
         * "userSignTime":"1542340156",  用户签到时间
         */
        private long userSignTime;
        /**
         * 是否外签
         */
        private int userIsOutside;
        /**
         * 预约提示文案
         */
        private String appointMsg;
        /**
         * 预约提示文字颜色
         */
        public String appointMsgColor;
        /**
         * 会员签到状态
         */
        @SerializedName("userSignStatus")
        private String userSignStatus4CoachCourseAppraise;

        /**
         * 门店区域名称
         */
        private String storeAreaName;
        /**
         * 门店区域id
         */
        private int storeAreaId;
        /**
         * 门店备注
         */
        private String enterStoreMsg;

        /**
         * 预约状态
         */
        private int appointStatus;

        /**
         * 用户对课程评价的内容，如果appointmentClassName值为空，说明没有评价
         */
        private UserAppraiseBean userAppraise;

        /**
         * 课程评价的标签的字符串列表
         */
        private List<String> userAppraiseTagDictResps;

        /**
         * 是否可以修改课程评价
         */
        private int isCanModifyAppraise;

        /**
         * Holds the value read from the JSON key userSignStatus. getUserSignStatus instead returns
         * the value read from userSignStatusNew. The two are separate fields, so setting one
         * leaves the other unchanged.
         */
        public String getUserSignStatus4CoachCourseAppraise() {
            return userSignStatus4CoachCourseAppraise;
        }

        public void setUserSignStatus4CoachCourseAppraise(String userSignStatus4CoachCourseAppraise) {
            this.userSignStatus4CoachCourseAppraise = userSignStatus4CoachCourseAppraise;
        }

        /**
         * Kept as an int flag rather than a boolean, so callers compare it with a number; nothing
         * here limits it to particular values.
         */
        public int getIsCanModifyAppraise() {
            return isCanModifyAppraise;
        }

        public void setIsCanModifyAppraise(int isCanModifyAppraise) {
            this.isCanModifyAppraise = isCanModifyAppraise;
        }

        /**
         * Returns the list as deserialized. It is null, not empty, when the key is absent, and it
         * is the stored list itself rather than a copy.
         */
        public List<String> getTeachPlanImgs() {
            return teachPlanImgs;
        }

        public void setTeachPlanImgs(List<String> teachPlanImgs) {
            this.teachPlanImgs = teachPlanImgs;
        }

        /**
         * userId and userCapImg are declared further down, after these accessors; Java lets
         * methods use fields that are declared later in the class.
         */
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Member nick, phone and image are plain Strings stored as received, with no formatting or
         * masking here.
         */
        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserCapImg() {
            return userCapImg;
        }

        public void setUserCapImg(String userCapImg) {
            this.userCapImg = userCapImg;
        }

        /**
         * 会员图片
         */
        private String userCapImg;
        /**
         * 会员id
         */
        private int userId;

        public String getEnterStoreMsg() {
            return enterStoreMsg;
        }

        public void setEnterStoreMsg(String enterStoreMsg) {
            this.enterStoreMsg = enterStoreMsg;
        }

        /**
         * The JSON key is coachLessonPlanBean. When it is present, Gson builds a
         * CoachLessonPlanBean, including its two TrainingUnitBean parts, from the nested object;
         * otherwise this returns null.
         */
        public CoachLessonPlanBean getCoachLessonPlanBean() {
            return coachLessonPlanBean;
        }

        public void setCoachLessonPlanBean(CoachLessonPlanBean coachLessonPlanBean) {
            this.coachLessonPlanBean = coachLessonPlanBean;
        }

        /**
         * appointId is a long, while the other ids in this bean are int or String, so code that
         * passes it on has to keep the long width.
         */
        public long getAppointId() {
            return appointId;
        }

        public void setAppointId(long appointId) {
            this.appointId = appointId;
        }

        public String getaTitle() {
            return aTitle;
        }

        public void setaTitle(String aTitle) {
            this.aTitle = aTitle;
        }

        public String getbTitle() {
            return bTitle;
        }

        public void setbTitle(String bTitle) {
            this.bTitle = bTitle;
        }

        public String getcTitle() {
            return cTitle;
        }

        public void setcTitle(String cTitle) {
            this.cTitle = cTitle;
        }

        public String getdTitle() {
            return dTitle;
        }

        public void setdTitle(String dTitle) {
            this.dTitle = dTitle;
        }

        public String geteTitle() {
            return eTitle;
        }

        public void seteTitle(String eTitle) {
            this.eTitle = eTitle;
        }

        /**
         * The field name is the JSON key here, so renaming cancleEnableTime as it stands would
         * stop Gson from filling it.
         */
        public long getCancleEnableTime() {
            return cancleEnableTime;
        }

        public void setCancleEnableTime(long cancleEnableTime) {
            this.cancleEnableTime = cancleEnableTime;
        }

        /**
         * signEnableTime, lateEnableTime and outsideDistance are longs whose sample values are
         * small numbers such as 86400 and 50. The class stores them unconverted, so any unit
         * handling happens in callers.
         */
        public long getSignEnableTime() {
            return signEnableTime;
        }

        public void setSignEnableTime(long signEnableTime) {
            this.signEnableTime = signEnableTime;
        }

        public long getLateEnableTime() {
            return lateEnableTime;
        }

        public void setLateEnableTime(long lateEnableTime) {
            this.lateEnableTime = lateEnableTime;
        }

        public long getOutsideDistance() {
            return outsideDistance;
        }

        public void setOutsideDistance(long outsideDistance) {
            this.outsideDistance = outsideDistance;
        }

        /**
         * signResultUrl is a plain String reference to an image, null when the response omits it.
         */
        public String getSignResultUrl() {
            return signResultUrl;
        }

        public void setSignResultUrl(String signResultUrl) {
            this.signResultUrl = signResultUrl;
        }

        /**
         * Sign times are longs whose sample values, such as 1542340155, have ten digits, which
         * means seconds rather than milliseconds. Comparing them with System.currentTimeMillis
         * therefore needs a factor of 1000.
         */
        public long getCoachSignTime() {
            return coachSignTime;
        }

        public void setCoachSignTime(long coachSignTime) {
            this.coachSignTime = coachSignTime;
        }

        /**
         * Both outside flags are ints stored as received; the class does not restrict them to
         * particular values.
         */
        public int getCoachIsOutside() {
            return coachIsOutside;
        }

        public void setCoachIsOutside(int coachIsOutside) {
            this.coachIsOutside = coachIsOutside;
        }

        public long getUserSignTime() {
            return userSignTime;
        }

        public void setUserSignTime(long userSignTime) {
            this.userSignTime = userSignTime;
        }

        public int getUserIsOutside() {
            return userIsOutside;
        }

        public void setUserIsOutside(int userIsOutside) {
            this.userIsOutside = userIsOutside;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * currentTimestamp is a long, while appointmentBeginTime and appointmentEndTime are ints.
         * Java widens the int when they are compared or subtracted, so such differences are
         * computed in long.
         */
        public long getCurrentTimestamp() {
            return currentTimestamp;
        }

        public void setCurrentTimestamp(long currentTimestamp) {
            this.currentTimestamp = currentTimestamp;
        }

        public int getAppointmentClassInfoId() {
            return appointmentClassInfoId;
        }

        public void setAppointmentClassInfoId(int appointmentClassInfoId) {
            this.appointmentClassInfoId = appointmentClassInfoId;
        }

        /**
         * Begin and end are ints. With the sample values 1542682800 and 1542686400, end minus
         * begin is 3600, one hour in seconds. Gson accepts the quoted numbers shown in the samples
         * for these numeric fields.
         */
        public int getAppointmentBeginTime() {
            return appointmentBeginTime;
        }

        public void setAppointmentBeginTime(int appointmentBeginTime) {
            this.appointmentBeginTime = appointmentBeginTime;
        }

        public int getAppointmentEndTime() {
            return appointmentEndTime;
        }

        public void setAppointmentEndTime(int appointmentEndTime) {
            this.appointmentEndTime = appointmentEndTime;
        }

        /**
         * storeAreaId is an int and storeAreaName a separate String; nothing here keeps them
         * consistent with each other.
         */
        public int getStoreAreaId() {
            return storeAreaId;
        }

        public void setStoreAreaId(int storeAreaId) {
            this.storeAreaId = storeAreaId;
        }

        public String getStoreAreaName() {
            return storeAreaName;
        }

        public void setStoreAreaName(String storeAreaName) {
            this.storeAreaName = storeAreaName;
        }

        /**
         * address is free text, kept apart from the numeric lat and lng.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * lat and lng are primitive doubles, so a missing location reads as 0.0 rather than null
         * and cannot be told apart from a real zero coordinate.
         */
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

        public String getClassInfoName() {
            return classInfoName;
        }

        public void setClassInfoName(String classInfoName) {
            this.classInfoName = classInfoName;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public int getUserAvailId() {
            return userAvailId;
        }

        public void setUserAvailId(int userAvailId) {
            this.userAvailId = userAvailId;
        }

        public int getCoachId() {
            return coachId;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public String getCoachStageName() {
            return coachStageName;
        }

        public void setCoachStageName(String coachStageName) {
            this.coachStageName = coachStageName;
        }

        public String getCoachMobile() {
            return coachMobile;
        }

        public void setCoachMobile(String coachMobile) {
            this.coachMobile = coachMobile;
        }

        public String getAppCapImg() {
            return appCapImg;
        }

        public void setAppCapImg(String appCapImg) {
            this.appCapImg = appCapImg;
        }

        /**
         * statusX is read as an int from the JSON key status, and the numeric codes listed on the
         * field describe it. getStatus returns a different field, a String read from statusNew.
         */
        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        /**
         * warmUp and coldDown are single Strings. Their samples join items with the 、 mark, so
         * splitting them into separate items is left to callers.
         */
        public String getWarmUp() {
            return warmUp;
        }

        public void setWarmUp(String warmUp) {
            this.warmUp = warmUp;
        }

        public String getSubjectInfo() {
            return subjectInfo;
        }

        public void setSubjectInfo(String subjectInfo) {
            this.subjectInfo = subjectInfo;
        }

        public String getColdDown() {
            return coldDown;
        }

        public void setColdDown(String coldDown) {
            this.coldDown = coldDown;
        }

        /**
         * classOrderNum and classTotalNum are separate ints. With the samples 2 and 4, this is the
         * second of four lessons. Nothing here checks that the first does not exceed the second.
         */
        public int getClassOrderNum() {
            return classOrderNum;
        }

        public void setClassOrderNum(int classOrderNum) {
            this.classOrderNum = classOrderNum;
        }

        public int getClassTotalNum() {
            return classTotalNum;
        }

        public void setClassTotalNum(int classTotalNum) {
            this.classTotalNum = classTotalNum;
        }

        /**
         * userAppraise is null when the JSON omits it. That case differs from a present object
         * that holds no review, so callers need to check both.
         */
        public UserAppraiseBean getUserAppraise() {
            return userAppraise;
        }

        public void setUserAppraise(UserAppraiseBean userAppraise) {
            this.userAppraise = userAppraise;
        }

        public List<String> getUserAppraiseTagDictResps() {
            return userAppraiseTagDictResps;
        }

        public void setUserAppraiseTagDictResps(List<String> userAppraiseTagDictResps) {
            this.userAppraiseTagDictResps = userAppraiseTagDictResps;
        }

        /**
         * Both sign-status accessors return Strings read from the keys coachSignStatusNew and
         * userSignStatusNew, not from keys matching the field names.
         */
        public String getCoachSignStatus() {
            return coachSignStatus;
        }

        public void setCoachSignStatus(String coachSignStatus) {
            this.coachSignStatus = coachSignStatus;
        }

        public String getUserSignStatus() {
            return userSignStatus;
        }

        public void setUserSignStatus(String userSignStatus) {
            this.userSignStatus = userSignStatus;
        }

        /**
         * Returns the String field read from statusNew, which is declared after these accessors.
         * Its storage is separate from the int statusX.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAppointMsg() {
            return appointMsg;
        }

        public void setAppointMsg(String appointMsg) {
            this.appointMsg = appointMsg;
        }

        public int getAppointStatus() {
            return appointStatus;
        }

        public void setAppointStatus(int appointStatus) {
            this.appointStatus = appointStatus;
        }

        /**
         * 课程状态
         */
        @SerializedName("statusNew")
        private String status;

        /**
         * buttons is read from the key buttonsNew. It is a List of ActionButton, null rather than
         * empty when that key is missing, and returned without copying.
         */
        public List<ActionButton> getButtons() {
            return buttons;
        }

        public void setButtons(List<ActionButton> buttons) {
            this.buttons = buttons;
        }

        public String getCoachUserId() {
            return coachUserId;
        }

        public void setCoachUserId(String coachUserId) {
            this.coachUserId = coachUserId;
        }

        /**
         * Holds one member review of the lesson. Like DataBean it is Serializable, and its list
         * and String fields stay null when the JSON leaves them out.
         */
        public static class UserAppraiseBean implements Serializable {
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * 评价id
             */
            private int id;
            /**
             * 课程评价的时间
             */
            private long appraiseTime;
            /**
             * 课程评价的服务态度，数值为整形值
             */
            private int serviceAttitude;
            /**
             * 是否匿名评价
             */
            private int isAnonymous;
            /**
             * 课程评价的描述
             */
            private String content;
            /**
             * 课程中文名
             */
            private String appointmentClassName;
            /**
             * 评价的媒体图片列表
             */
            private List<String> appraiseImgs;
            /**
             * 回复内容
             */
            private String coachReply;

            /**
             * serviceAttitude is an int score and isAnonymous an int flag, both stored as
             * received; neither is range-checked here.
             */
            public int getServiceAttitude() {
                return serviceAttitude;
            }

            public void setServiceAttitude(int serviceAttitude) {
                this.serviceAttitude = serviceAttitude;
            }

            /**
             * appraiseTime is a long, stored as received with no unit conversion.
             */
            public long getAppraiseTime() {
                return appraiseTime;
            }

            public void setAppraiseTime(long appraiseTime) {
                this.appraiseTime = appraiseTime;
            }

            public int getIsAnonymous() {
                return isAnonymous;
            }

            public void setIsAnonymous(int isAnonymous) {
                this.isAnonymous = isAnonymous;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAppointmentClassName() {
                return appointmentClassName;
            }

            public void setAppointmentClassName(String appointmentClassName) {
                this.appointmentClassName = appointmentClassName;
            }

            /**
             * appraiseImgs is returned without copying, so changes a caller makes to the list show
             * in this object.
             */
            public List<String> getAppraiseImgs() {
                return appraiseImgs;
            }

            public void setAppraiseImgs(List<String> appraiseImgs) {
                this.appraiseImgs = appraiseImgs;
            }

            /**
             * coachReply is a separate String from content, so a review can be present while
             * coachReply is null.
             */
            public String getCoachReply() {
                return coachReply;
            }

            public void setCoachReply(String coachReply) {
                this.coachReply = coachReply;
            }
        }

    }
}
