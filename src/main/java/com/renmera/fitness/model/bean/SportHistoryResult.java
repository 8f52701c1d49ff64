/*
 * Models a sport-history response: on top of the fields inherited from CommonResponse it holds one
 * SportDayLogs page, which carries a page size and a list of SportDayLog entries, each with a date
 * string, a ctime long, a trained-day count kept as text, a course name and a gym name. The nested
 * classes are non-static, so each instance keeps a reference to an enclosing SportHistoryResult
 * and must be built as outer.new SportDayLogs().
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class SportHistoryResult extends CommonResponse {
    SportDayLogs data;

    public SportDayLogs getData() {
        return data;
    }

    public void setData(SportDayLogs data) {
        this.data = data;
    }

    /**
     * Wraps a logList of the same SportDayLog type; getData returns SportDayLogs, not this class.
     */
    public class SportData {
        List<SportDayLog> logList;

        public List<SportDayLog> getLogList() {
            return logList;
        }

        public void setLogList(List<SportDayLog> logList) {
            this.logList = logList;
        }
    }

    public class SportDayLog {
        String the_date;
        /**
         * ctime is a primitive long, so it reads 0 when never set, unlike the String fields, which
         * read null.
         */
        long ctime;
        String days; // 已成功训练的天次

        String schedule_name; //课程名称
        String store_name; //健身房名称

        public String getSchedule_name() {
            return schedule_name;
        }

        public void setSchedule_name(String schedule_name) {
            this.schedule_name = schedule_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }


        public String getThe_date() {
            return the_date;
        }

        public void setThe_date(String the_date) {
            this.the_date = the_date;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }

    public class SportDayLogs {
        int pagesize;

        List<SportDayLog> logs;

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public List<SportDayLog> getLogs() {
            return logs;
        }

        public void setLogs(List<SportDayLog> logs) {
            this.logs = logs;
        }
    }

}
