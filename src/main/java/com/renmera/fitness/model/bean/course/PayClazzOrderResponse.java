package com.renmera.fitness.model.bean.course;

import com.renmera.fitness.main.course3.detail.bean.CourseAppointResult;
import com.renmera.net.model.CommonBean;

/**
 * The answer of paying a class order: the order, its status (3: paid, then the success page) and
 * a conflict with another booking, if any.
 */
public class PayClazzOrderResponse extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderNo;
        private int orderStatus;
        private String successUrl;
        private CourseAppointResult.AppointData.ConflictInfo conflictMessage;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public CourseAppointResult.AppointData.ConflictInfo getConflictMessage() {
            return conflictMessage;
        }

        public void setConflictMessage(CourseAppointResult.AppointData.ConflictInfo conflictMessage) {
            this.conflictMessage = conflictMessage;
        }
    }
}
