/*
 * Describes the state of a group course schedule and the buttons to show for it, parsed by Gson
 * from a response like the sample in the Javadoc. The top level wraps a DataBean plus an untyped
 * page value and an act string. DataBean carries the schedule status with its colours, several
 * privilege and conversion sections, and btnArray, a list of buttons. Each button may embed a
 * PrivilegeActionBean, which nests its own TextSectionBean and ActionBean. Only isPay is renamed
 * through SerializedName; every other field binds by its own name, and no class holds checks or
 * derived values.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class GroupDetailBtnMessageResponse extends CommonResponse {


    /**
     * data : {"stockDesc":"","couponId":"5284','1ao'","classPrivilegeId":1,"scheduleStatus":{"scheduleId":"71061529","scheduleStatus":"1","scheduleName":"已预约","textColor":"#FFC847","bgColor":"#FFC847","borderColor":""},"additionalSeatPrivilegeSection":{"desc":""},"coinConvertPrivilegeButton":{"desc":"","status":0,"redirectUrl":""},"btnArray":[{"id":"1","classTypeId":"151080","actionName":"添加约课标签","actionDesc":"","actionDescAddDelLine":0,"appointStatus":-1,"extraStatus":0,"actionType":1,"popupText":null,"appAction":"","h5Action":"","afterActionLoadingSec":2,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":"","isPay":false},{"id":"4","classTypeId":"151079","actionName":"取消排队","actionDesc":"","actionDescAddDelLine":0,"appointStatus":9,"extraStatus":0,"actionType":2,"popupText":null,"appAction":"","h5Action":"","afterActionLoadingSec":0,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":"","isPay":false},{"id":"8","classTypeId":"151063","actionName":"兑换约课权益","actionDesc":"剩余2次","actionDescAddDelLine":0,"actionType":3,"popupText":"","appAction":"","h5Action":"","afterActionLoadingSec":0,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":""},{"id":"9","classTypeId":"151064","actionName":"动态排期","actionDesc":"","actionDescAddDelLine":0,"actionType":1,"popupText":"","appAction":"","h5Action":"","afterActionLoadingSec":0,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":""}],"scheduleConvertRightsButton":{"userPrivilegeId":12345,"goodsCode":"GO20025","remainTimes":3,"consumeTimes":2}}
     * page : null
     * act : successfullyAppointClass
     */

    private DataBean data;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: null as in the sample, or a map,
     * list, string or number for other shapes. Callers must check the runtime type before casting.
     */
    private Object page;
    /**
     * Free text from the server, successfullyAppointClass in the sample; nothing here limits it to
     * known values.
     */
    private String act;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    /**
     * Payload of the response. Each nested object and the button list are null when their keys are
     * missing, while the int classPrivilegeId falls back to 0.
     */
    public static class DataBean {
        /**
         * stockDesc :
         * couponId : 5284','1ao'
         * classPrivilegeId : 1
         * scheduleStatus : {"scheduleId":"71061529","scheduleStatus":"1","scheduleName":"已预约","textColor":"#FFC847","bgColor":"#FFC847","borderColor":""}
         * additionalSeatPrivilegeSection : {"desc":""}
         * coinConvertPrivilegeButton : {"desc":"","status":0,"redirectUrl":""}
         * btnArray : [{"id":"1","classTypeId":"151080","actionName":"添加约课标签","actionDesc":"","actionDescAddDelLine":0,"appointStatus":-1,"extraStatus":0,"actionType":1,"popupText":null,"appAction":"","h5Action":"","afterActionLoadingSec":2,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":"","isPay":false},{"id":"4","classTypeId":"151079","actionName":"取消排队","actionDesc":"","actionDescAddDelLine":0,"appointStatus":9,"extraStatus":0,"actionType":2,"popupText":null,"appAction":"","h5Action":"","afterActionLoadingSec":0,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":"","isPay":false},{"id":"8","classTypeId":"151063","actionName":"兑换约课权益","actionDesc":"剩余2次","actionDescAddDelLine":0,"actionType":3,"popupText":"","appAction":"","h5Action":"","afterActionLoadingSec":0,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":""},{"id":"9","classTypeId":"151064","actionName":"动态排期","actionDesc":"","actionDescAddDelLine":0,"actionType":1,"popupText":"","appAction":"","h5Action":"","afterActionLoadingSec":0,"btnStyleType":1,"isBtnDisable":"false","privilegeAction":null,"refundPercent":""}]
         * scheduleConvertRightsButton : {"userPrivilegeId":12345,"goodsCode":"GO20025","remainTimes":3,"consumeTimes":2}
         */

        private String stockDesc;
        /**
         * Kept exactly as the server sends it, as a String, with no parsing or trimming.
         */
        private String couponId;
        /**
         * An int, so an absent key and an id of 0 look the same; the sample sets it to 1.
         */
        private int classPrivilegeId;
        /**
         * Null when absent. The sample fills it with an id, a status code, a name and three colour
         * strings.
         */
        private ScheduleStatusBean scheduleStatus;
        private AdditionalSeatPrivilegeSectionBean additionalSeatPrivilegeSection;
        /**
         * Null when absent. Its int status reads 0 both when the server sends 0 and when the key
         * is missing.
         */
        private CoinConvertPrivilegeButtonBean coinConvertPrivilegeButton;
        private ScheduleConvertRightsButton scheduleConvertRightsButton;
        /**
         * Buttons in server order. The sample holds four, with ids 1, 4, 8 and 9. The last two
         * omit appointStatus, extraStatus and isPay, so they read as 0, 0 and false.
         */
        private List<BtnArrayBean> btnArray;

        public String getStockDesc() {
            return stockDesc;
        }

        public void setStockDesc(String stockDesc) {
            this.stockDesc = stockDesc;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public int getClassPrivilegeId() {
            return classPrivilegeId;
        }

        public void setClassPrivilegeId(int classPrivilegeId) {
            this.classPrivilegeId = classPrivilegeId;
        }

        public ScheduleStatusBean getScheduleStatus() {
            return scheduleStatus;
        }

        public void setScheduleStatus(ScheduleStatusBean scheduleStatus) {
            this.scheduleStatus = scheduleStatus;
        }

        public AdditionalSeatPrivilegeSectionBean getAdditionalSeatPrivilegeSection() {
            return additionalSeatPrivilegeSection;
        }

        public void setAdditionalSeatPrivilegeSection(AdditionalSeatPrivilegeSectionBean additionalSeatPrivilegeSection) {
            this.additionalSeatPrivilegeSection = additionalSeatPrivilegeSection;
        }

        public CoinConvertPrivilegeButtonBean getCoinConvertPrivilegeButton() {
            return coinConvertPrivilegeButton;
        }

        public void setCoinConvertPrivilegeButton(CoinConvertPrivilegeButtonBean coinConvertPrivilegeButton) {
            this.coinConvertPrivilegeButton = coinConvertPrivilegeButton;
        }

        /**
         * Returns the stored list itself, so filtering or reordering the result changes this bean
         * too; it is null when btnArray was absent.
         */
        public List<BtnArrayBean> getBtnArray() {
            return btnArray;
        }

        public void setBtnArray(List<BtnArrayBean> btnArray) {
            this.btnArray = btnArray;
        }

        public ScheduleConvertRightsButton getScheduleConvertRightsButton() {
            return scheduleConvertRightsButton;
        }

        public void setScheduleConvertRightsButton(ScheduleConvertRightsButton scheduleConvertRightsButton) {
            this.scheduleConvertRightsButton = scheduleConvertRightsButton;
        }

        /**
         * Schedule status as display text and colours. scheduleStatus here is a String ("1" in the
         * sample) while BtnArrayBean.appointStatus is an int, so comparing them needs a
         * conversion.
         */
        public static class ScheduleStatusBean {
            /**
             * scheduleId : 71061529
             * scheduleStatus : 1
             * scheduleName : 已预约
             * textColor : #FFC847
             * bgColor : #FFC847
             * borderColor :
             */

            private String scheduleId;
            private String scheduleStatus;
            private String scheduleName;
            /**
             * Colours arrive as text such as "#FFC847", and turning them into colour values is
             * left to the reader. borderColor is empty in the sample, so an empty value has to be
             * handled before any parsing.
             */
            private String textColor;
            private String bgColor;
            private String borderColor;

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getScheduleStatus() {
                return scheduleStatus;
            }

            public void setScheduleStatus(String scheduleStatus) {
                this.scheduleStatus = scheduleStatus;
            }

            public String getScheduleName() {
                return scheduleName;
            }

            public void setScheduleName(String scheduleName) {
                this.scheduleName = scheduleName;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getBorderColor() {
                return borderColor;
            }

            public void setBorderColor(String borderColor) {
                this.borderColor = borderColor;
            }
        }

        /**
         * A single description string, empty in the sample, so readers get both "" and null.
         */
        public static class AdditionalSeatPrivilegeSectionBean {
            /**
             * desc :
             */

            private String desc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * A description, an int status and a redirect target. A missing status key leaves 0, the
         * same value the sample sends.
         */
        public static class CoinConvertPrivilegeButtonBean {
            /**
             * desc :
             * status : 0
             * redirectUrl :
             */

            private String desc;
            private int status;
            private String redirectUrl;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }
        }

        /**
         * Counts tied to a user privilege; the sample has remainTimes 3 and consumeTimes 2.
         * Nothing here relates the two counts or keeps them non-negative.
         */
        public static class ScheduleConvertRightsButton {
            /**
             * userPrivilegeId : 12345
             * goodsCode : GO20025
             * remainTimes : 3
             * consumeTimes : 2
             */

            private long userPrivilegeId;
            /**
             * Kept as received, with no format check.
             */
            private String goodsCode;
            private int remainTimes;
            private int consumeTimes;

            public int getConsumeTimes() {
                return consumeTimes;
            }

            public void setConsumeTimes(int consumeTimes) {
                this.consumeTimes = consumeTimes;
            }

            public int getRemainTimes() {
                return remainTimes;
            }

            public void setRemainTimes(int remainTimes) {
                this.remainTimes = remainTimes;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            /**
             * userPrivilegeId is a long, unlike the int ids elsewhere in this file, so ids above
             * 2147483647 (Integer.MAX_VALUE) still fit.
             */
            public long getUserPrivilegeId() {
                return userPrivilegeId;
            }

            public void setUserPrivilegeId(long userPrivilegeId) {
                this.userPrivilegeId = userPrivilegeId;
            }
        }

        /**
         * One action button. Fields missing from an entry keep Java defaults, so sample button 8,
         * which has no appointStatus, gets 0 rather than the -1 or 9 seen on the other buttons.
         */
        public static class BtnArrayBean {
            /**
             * id : 1
             * classTypeId : 151080
             * actionName : 添加约课标签
             * actionDesc :
             * actionDescAddDelLine : 0
             * appointStatus : -1
             * extraStatus : 0
             * actionType : 1
             * popupText : null
             * appAction :
             * h5Action :
             * afterActionLoadingSec : 2
             * btnStyleType : 1
             * isBtnDisable : false
             * privilegeAction : null
             * refundPercent :
             */

            private String id;
            private String classTypeId;
            private String actionName;
            private String actionDesc;
            /**
             * An int flag that is 0 in every sample button; any other value is kept as received.
             */
            private int actionDescAddDelLine;
            /**
             * Can be negative: the sample's first button has -1 and its second has 9, while
             * buttons without the key read 0.
             */
            private int appointStatus;
            private int extraStatus;
            /**
             * The sample uses 1, 2 and 3. No constants for these codes exist in this file, and any
             * int is accepted.
             */
            private int actionType;
            /**
             * Both null and "" appear for this key in the sample, so a reader that treats them as
             * the same must check for both.
             */
            private String popupText;
            private String appAction;
            private String h5Action;
            /**
             * An int, 2 for the first sample button and 0 for the rest; a missing key also yields
             * 0.
             */
            private int afterActionLoadingSec;
            private int btnStyleType;
            /**
             * Held as a String because the sample sends it quoted, as "false". It is not a
             * boolean, so a check must compare text, and it is null when absent.
             */
            private String isBtnDisable;
            /**
             * Null in every sample button. When present it holds a PrivilegeActionBean with its
             * own text section and action.
             */
            private PrivilegeActionBean privilegeAction;
            /**
             * A string, empty in the sample, and not parsed here, just like refundPercent in
             * CourseRulerArgsBean.RefundRulesDTO.
             */
            private String refundPercent;
            /**
             * SerializedName maps the JSON key isPay onto the field pay, giving the accessor the
             * name isPay(). A missing key, as in sample buttons 8 and 9, leaves it false.
             */
            @SerializedName("isPay")
            private boolean pay;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClassTypeId() {
                return classTypeId;
            }

            public void setClassTypeId(String classTypeId) {
                this.classTypeId = classTypeId;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public String getActionDesc() {
                return actionDesc;
            }

            public void setActionDesc(String actionDesc) {
                this.actionDesc = actionDesc;
            }

            public int getActionDescAddDelLine() {
                return actionDescAddDelLine;
            }

            public void setActionDescAddDelLine(int actionDescAddDelLine) {
                this.actionDescAddDelLine = actionDescAddDelLine;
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

            public String getPopupText() {
                return popupText;
            }

            public void setPopupText(String popupText) {
                this.popupText = popupText;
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

            public int getAfterActionLoadingSec() {
                return afterActionLoadingSec;
            }

            public void setAfterActionLoadingSec(int afterActionLoadingSec) {
                this.afterActionLoadingSec = afterActionLoadingSec;
            }

            public int getBtnStyleType() {
                return btnStyleType;
            }

            public void setBtnStyleType(int btnStyleType) {
                this.btnStyleType = btnStyleType;
            }

            public String getIsBtnDisable() {
                return isBtnDisable;
            }

            public void setIsBtnDisable(String isBtnDisable) {
                this.isBtnDisable = isBtnDisable;
            }

            public PrivilegeActionBean getPrivilegeAction() {
                return privilegeAction;
            }

            public void setPrivilegeAction(PrivilegeActionBean privilegeAction) {
                this.privilegeAction = privilegeAction;
            }

            public String getRefundPercent() {
                return refundPercent;
            }

            public void setRefundPercent(String refundPercent) {
                this.refundPercent = refundPercent;
            }

            public boolean isPay() {
                return pay;
            }

            public void setPay(boolean pay) {
                this.pay = pay;
            }
        }

        /**
         * Same field layout as GroupCoursePrivilegeActionResp but a separate type that does not
         * implement Serializable. A value of one cannot be assigned to the other, and no
         * conversion between them appears here.
         */
        public static class PrivilegeActionBean {


            /**
             * classPrivilegeId : 1
             * textSection : {"text":"预约成功，会优先上课哦","highlightRange":"","redirectUrl":"","useBtnText":"使用"}
             * popupText : 成功使用预约提前特权，剩3次
             * action : {"actionText":"确定","isPay":0,"actionType":1,"classPrivilegeId":1,"actionUrl":null,"redirectUrl":null}
             */

            private int classPrivilegeId;
            /**
             * Null when absent; otherwise filled from an object shaped like the textSection in the
             * sample.
             */
            private TextSectionBean textSection;
            private String popupText;
            private ActionBean action;

            public int getClassPrivilegeId() {
                return classPrivilegeId;
            }

            public void setClassPrivilegeId(int classPrivilegeId) {
                this.classPrivilegeId = classPrivilegeId;
            }

            public TextSectionBean getTextSection() {
                return textSection;
            }

            public void setTextSection(TextSectionBean textSection) {
                this.textSection = textSection;
            }

            public String getPopupText() {
                return popupText;
            }

            public void setPopupText(String popupText) {
                this.popupText = popupText;
            }

            public ActionBean getAction() {
                return action;
            }

            public void setAction(ActionBean action) {
                this.action = action;
            }

            /**
             * A nested text section, distinct from GroupCoursePrivilegeActionResp.TextSectionBean;
             * highlightRange and redirectUrl are empty strings in the sample.
             */
            public static class TextSectionBean {
                /**
                 * text : 预约成功，会优先上课哦
                 * highlightRange :
                 * redirectUrl :
                 * useBtnText : 使用
                 */

                private String text;
                private String highlightRange;
                private String redirectUrl;
                private String useBtnText;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getHighlightRange() {
                    return highlightRange;
                }

                public void setHighlightRange(String highlightRange) {
                    this.highlightRange = highlightRange;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }

                public void setRedirectUrl(String redirectUrl) {
                    this.redirectUrl = redirectUrl;
                }

                public String getUseBtnText() {
                    return useBtnText;
                }

                public void setUseBtnText(String useBtnText) {
                    this.useBtnText = useBtnText;
                }
            }

            /**
             * Follow-up action for the privilege. isPay here is an int (0 in the sample), unlike
             * BtnArrayBean's boolean pay, so the two flags are read differently.
             */
            public static class ActionBean {
                /**
                 * actionText : 确定
                 * isPay : 0
                 * actionType : 1
                 * classPrivilegeId : 1
                 * actionUrl : null
                 * redirectUrl : null
                 */

                private String actionText;
                private int isPay;
                private int actionType;
                private int classPrivilegeId;
                /**
                 * Null in the sample, as is redirectUrl; both stay null when their keys are
                 * absent.
                 */
                private String actionUrl;
                private String redirectUrl;

                public String getActionText() {
                    return actionText;
                }

                public void setActionText(String actionText) {
                    this.actionText = actionText;
                }

                public int getIsPay() {
                    return isPay;
                }

                public void setIsPay(int isPay) {
                    this.isPay = isPay;
                }

                public int getActionType() {
                    return actionType;
                }

                public void setActionType(int actionType) {
                    this.actionType = actionType;
                }

                public int getClassPrivilegeId() {
                    return classPrivilegeId;
                }

                public void setClassPrivilegeId(int classPrivilegeId) {
                    this.classPrivilegeId = classPrivilegeId;
                }

                public String getActionUrl() {
                    return actionUrl;
                }

                public void setActionUrl(String actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }

                public void setRedirectUrl(String redirectUrl) {
                    this.redirectUrl = redirectUrl;
                }
            }
        }
    }
}
