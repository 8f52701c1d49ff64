package com.renmera.business.groupcourse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The live state of group classes, as the status query returns it: one entry per class.
 */
public class GroupCourseStatusBean extends ArrayList<GroupCourseStatusBean.GroupCourseStatus> implements Serializable {

    /** The state of one class: its stock and booking action, and the label that shows them. */
    public static class GroupCourseStatus implements Serializable {
        private int scheduleId;
        private int scheduleStockStatus;
        private int actionStatus;
        /** The label text, e.g. "可预约". */
        private String scheduleName;
        /** Colours of the label, as "#RRGGBB" strings. */
        private String textColor;
        private String bgColor;
        private String borderColor;

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getScheduleStockStatus() {
            return scheduleStockStatus;
        }

        public void setScheduleStockStatus(int scheduleStockStatus) {
            this.scheduleStockStatus = scheduleStockStatus;
        }

        public int getActionStatus() {
            return actionStatus;
        }

        public void setActionStatus(int actionStatus) {
            this.actionStatus = actionStatus;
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
}
