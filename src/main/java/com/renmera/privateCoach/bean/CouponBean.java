package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** The user's coupons for an order. */
public class CouponBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private int usedWay;
            private long usedValue;
            private long usedCondition;
            private int accumulation;
            private long ctime;
            private long invalidTime;
            private int statusX;
            /** local */
            private boolean selected;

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

            public int getUsedWay() {
                return usedWay;
            }

            public void setUsedWay(int usedWay) {
                this.usedWay = usedWay;
            }

            public long getUsedValue() {
                return usedValue;
            }

            public void setUsedValue(long usedValue) {
                this.usedValue = usedValue;
            }

            public long getUsedCondition() {
                return usedCondition;
            }

            public void setUsedCondition(long usedCondition) {
                this.usedCondition = usedCondition;
            }

            public int getAccumulation() {
                return accumulation;
            }

            public void setAccumulation(int accumulation) {
                this.accumulation = accumulation;
            }

            public long getCtime() {
                return ctime;
            }

            public void setCtime(long ctime) {
                this.ctime = ctime;
            }

            public long getInvalidTime() {
                return invalidTime;
            }

            public void setInvalidTime(long invalidTime) {
                this.invalidTime = invalidTime;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
