package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 跑步历史（按天）列表
 */
public class RunningHistoryListResult extends CommonResponse {

    private DataBean data;
    private Page page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class Page {

        private int currentPage;
        private int pageSize;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class DataBean {

        private String km;
        private String runCount;
        private List<Runninghistory> list;

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public String getRunCount() {
            return runCount;
        }

        public void setRunCount(String runCount) {
            this.runCount = runCount;
        }

        public List<Runninghistory> getList() {
            return list;
        }

        public void setList(List<Runninghistory> list) {
            this.list = list;
        }

        public static class Runninghistory {

            private String dId;
            private String date;
            private String dateString;
            private String distance;
            private String minute;

            public String getDId() {
                return dId;
            }

            public void setDId(String dId) {
                this.dId = dId;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDateString() {
                return dateString;
            }

            public void setDateString(String dateString) {
                this.dateString = dateString;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getMinute() {
                return minute;
            }

            public void setMinute(String minute) {
                this.minute = minute;
            }

            public String getdId() {
                return dId;
            }
        }
    }
}
