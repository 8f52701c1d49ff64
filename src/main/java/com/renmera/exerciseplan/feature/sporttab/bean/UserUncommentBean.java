package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The user's recent classes not commented on yet: each with its class name, coaches, start and
 * end (seconds), day (yyyy-MM-dd) and the app link that opens the comment page.
 */
public class UserUncommentBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String className;
            private String idxDate;
            private long startTime;
            private long endTime;
            private String appAction;
            private List<CoachBean> coachList;

            public String getClassName() {
                return className;
            }

            public String getIdxDate() {
                return idxDate;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getAppAction() {
                return appAction;
            }

            public List<CoachBean> getCoachList() {
                return coachList;
            }

            public static class CoachBean {
                private String coachName;

                public String getCoachName() {
                    return coachName;
                }
            }
        }
    }
}
