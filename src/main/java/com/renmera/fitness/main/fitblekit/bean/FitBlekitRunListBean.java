package com.renmera.fitness.main.fitblekit.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * One page of heart-rate history records (heartList); a page holds up to ten records.
 */
public class FitBlekitRunListBean extends CommonResponse {

    private List<RunRecordBean> data;

    public List<RunRecordBean> getData() {
        return data;
    }

    public void setData(List<RunRecordBean> data) {
        this.data = data;
    }

    /**
     * One training record: its class, calories, date, average heart rate and duration as shown,
     * the year it is grouped under, and the id and type the result screen is opened with.
     */
    public static class RunRecordBean implements java.io.Serializable {
        private String historyId;
        private int type;
        private String className;
        private String kcal;
        private String date;
        private String year;
        private String avgHeart;
        private String time;

        public String getHistoryId() {
            return historyId;
        }

        public void setHistoryId(String historyId) {
            this.historyId = historyId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getKcal() {
            return kcal;
        }

        public void setKcal(String kcal) {
            this.kcal = kcal;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getAvgHeart() {
            return avgHeart;
        }

        public void setAvgHeart(String avgHeart) {
            this.avgHeart = avgHeart;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
