package com.renmera.fitness.model.bean.course;

import com.renmera.fitness.main.course3.detail.bean.CourseAppointResult;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 团课下单（buyAppoint）的结果：订单号与状态（3 已支付，跳成功页；否则去支付），或时间冲突的提示 */
public class PayClazzOrderResponse extends CommonResponse {
    private DataBean data;
    public static class DataBean implements Serializable {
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

