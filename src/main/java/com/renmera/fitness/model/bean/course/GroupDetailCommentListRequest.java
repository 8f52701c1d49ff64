package com.renmera.fitness.model.bean.course;

/**
 * The body of the class comments request: the page and a filter of class, coach and dates.
 */
public class GroupDetailCommentListRequest {
    private int page;
    private int pagesize;
    private FilterBean filter;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public static class FilterBean {
        private int class_id;
        private int coach_id;
        private String idx_date_start_time;
        private String idx_date_end_time;

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public String getIdx_date_start_time() {
            return idx_date_start_time;
        }

        public void setIdx_date_start_time(String idx_date_start_time) {
            this.idx_date_start_time = idx_date_start_time;
        }

        public String getIdx_date_end_time() {
            return idx_date_end_time;
        }

        public void setIdx_date_end_time(String idx_date_end_time) {
            this.idx_date_end_time = idx_date_end_time;
        }
    }
}
