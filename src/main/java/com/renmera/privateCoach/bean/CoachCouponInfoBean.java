package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/** The coach's coupons on the older coach page: each card's value, name, condition, stock, end and state. */
public class CoachCouponInfoBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CoachCouponBeansBean> coachCouponBeans;

        public List<CoachCouponBeansBean> getCoachCouponBeans() {
            return coachCouponBeans;
        }

        public void setCoachCouponBeans(List<CoachCouponBeansBean> coachCouponBeans) {
            this.coachCouponBeans = coachCouponBeans;
        }

        public static class CoachCouponBeansBean implements Serializable {
            private String id;
            private String name;
            private String conditionDesc;
            /** in fen */
            private int usedValue;
            private int putStock;
            private int initStock;
            /** seconds since the epoch */
            private long putEndTime;
            /** 1 on sale, 2 all taken, 3 expired, 4 received, 5 void */
            private int status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getConditionDesc() {
                return conditionDesc;
            }

            public void setConditionDesc(String conditionDesc) {
                this.conditionDesc = conditionDesc;
            }

            public int getUsedValue() {
                return usedValue;
            }

            public void setUsedValue(int usedValue) {
                this.usedValue = usedValue;
            }

            public int getPutStock() {
                return putStock;
            }

            public void setPutStock(int putStock) {
                this.putStock = putStock;
            }

            public int getInitStock() {
                return initStock;
            }

            public void setInitStock(int initStock) {
                this.initStock = initStock;
            }

            public long getPutEndTime() {
                return putEndTime;
            }

            public void setPutEndTime(long putEndTime) {
                this.putEndTime = putEndTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
