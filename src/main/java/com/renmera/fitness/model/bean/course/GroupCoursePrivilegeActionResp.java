/*
 * Models the reply to a class-privilege action: an int id, a text section for display, a popup
 * message and a follow-up action. No field has a SerializedName annotation, so JSON binding relies
 * on field names matching the keys in the sample comment. The outer class and both nested classes
 * implement Serializable, so the whole object graph can go through Java serialization. Accessors
 * only store and return values and validate nothing.
 */
package com.renmera.fitness.model.bean.course;

import java.io.Serializable;

public class GroupCoursePrivilegeActionResp implements Serializable {

    /**
     * Plain int codes and compile-time constants, so code that uses them gets the value inlined
     * and must be recompiled if one changes. Nothing in this class compares classPrivilegeId
     * against them.
     */
    public static final int PRIVILEGE_ADD_SEAT_APPOINT = 2;
    public static final int PRIVILEGE_ADD_SEAT_BUY = 3;
    public static final int PRIVILEGE_PRE_APPOINT = 1;
    public static final int PRIVILEGE_CANCEL = 4;



    /**
     * classPrivilegeId : 1
     * textSection : {"text":"预约成功，会优先上课哦","highlightRange":"","redirectUrl":"","useBtnText":"使用"}
     * popupText : 成功使用预约提前特权，剩3次
     * action : {"actionText":"确定","isPay":0,"actionType":1,"classPrivilegeId":1,"actionUrl":null,"redirectUrl":null}
     */

    private int classPrivilegeId;
    /**
     * Null when the response lacks textSection. The sample has highlightRange and redirectUrl as
     * empty strings, so readers meet both null and "".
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
     * Serializable because the outer class is; otherwise Java serialization of a response with a
     * non-null textSection would fail with NotSerializableException.
     */
    public static class TextSectionBean implements Serializable {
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
     * Serializable for the same reason as TextSectionBean: a non-null action of a non-serializable
     * type would stop the outer object from serializing.
     */
    public static class ActionBean implements Serializable {
        /**
         * Codes declared next to actionType, which is 1 in the sample. Nothing in this class
         * checks actionType against them, so any int from the response is kept.
         */
        public static final int ACTION_TYPE_ROUTER = 1;
        public static final int ACTION_TYPE_REQUEST = 2;

        /**
         * actionText : 确定
         * isPay : 0
         * actionType : 1
         * classPrivilegeId : 1
         * actionUrl : null
         * redirectUrl : null
         */

        private String actionText;
        /**
         * An int flag, 0 in the sample. An absent key also leaves it at 0, so the two cases cannot
         * be told apart here.
         */
        private int isPay;
        private int actionType;
        private int classPrivilegeId;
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

        public Object getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public Object getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
