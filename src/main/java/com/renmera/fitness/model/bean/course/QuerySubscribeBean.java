/*
 * Wraps a subscription-query result. It is a CommonBean subclass holding one private DataBean,
 * reached only through getData and setData, and each of the DataBean's five fields has a plain
 * getter and setter.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonBean;

public class QuerySubscribeBean extends CommonBean {


    private DataBean data;

    /**
     * Returns null until setData has stored a DataBean, so callers must check it before reading
     * the nested fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int scheduleId;
        private String idxDateStr;
        private long openAppointTime;
        private boolean subscribe;
        private int countdown;

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getIdxDateStr() {
            return idxDateStr;
        }

        public void setIdxDateStr(String idxDateStr) {
            this.idxDateStr = idxDateStr;
        }

        public long getOpenAppointTime() {
            return openAppointTime;
        }

        public void setOpenAppointTime(long openAppointTime) {
            this.openAppointTime = openAppointTime;
        }

        /**
         * Uses the is prefix, as JavaBeans does for booleans, so bean-based tools see the property
         * as subscribe.
         */
        public boolean isSubscribe() {
            return subscribe;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }
    }
}
