package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The user's running history: total distance and runs, a page of runs (one a day) and the paging.
 */
public class RunningHistoryListResult extends CommonBean {

    private DataBean data;
    private PageBean page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class DataBean {
        private double km;
        private String runCount;
        private List<Runninghistory> list;

        public double getKm() {
            return km;
        }

        public void setKm(double km) {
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

        /** one day's running: its date, distance and minutes, and the id of its detail */
        public static class Runninghistory {
            private String date;
            private String dateString;
            private String distance;
            private String minute;
    
    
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
            private String dId;

            public String getdId() {
                return dId;
            }

            public void setdId(String dId) {
                this.dId = dId;
            }
        }
    }

    public static class PageBean {
        private int currentPage;
        private int pageSize;
        private int count;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
