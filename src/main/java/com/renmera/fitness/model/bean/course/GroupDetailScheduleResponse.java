/*
 * Holds the reply for a group course schedule. It adds one DataBean payload, read and written
 * through getData and setData, to the fields inherited from CommonResponse. That payload joins a
 * schedule detail and button info, and both are typed as DataBean classes from other response
 * classes.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class GroupDetailScheduleResponse  extends CommonResponse implements Serializable {

   private String act;


    private Object page;


    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Puts one bean from each of two sibling response classes into a single payload. Each field
     * stays null until its own setter runs, and the two are set separately.
     */
    public static class DataBean implements Serializable {

        private GroupDetailAllMessageResponse.DataBean scheduleDetail;
        private GroupDetailBtnMessageResponse.DataBean buttonInfo;

        public GroupDetailAllMessageResponse.DataBean getScheduleDetail() {
            return scheduleDetail;
        }

        public void setScheduleDetail(GroupDetailAllMessageResponse.DataBean scheduleDetail) {
            this.scheduleDetail = scheduleDetail;
        }

        public GroupDetailBtnMessageResponse.DataBean getButtonInfo() {
            return buttonInfo;
        }

        public void setButtonInfo(GroupDetailBtnMessageResponse.DataBean buttonInfo) {
            this.buttonInfo = buttonInfo;
        }
    }
}
