package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

/** A coach row of the old coach list; coachId -3 marks a placeholder row. */
public class CoachBean implements Serializable {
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
            private int coachId;

            public int getCoachId() {
                return coachId;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }
        }
    }
}
