/*
 * Response model for a bar chart. data holds totals as strings, a list of DayItem and a long
 * currentDate, and each DayItem holds one day's values. Some getters turn null into "" or "0"
 * while others return null as is, so whether a field can be used without a check differs from
 * field to field.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class BarChartResultBean extends CommonResponse {

    private BarChartData data;
    private Object page;

    public BarChartData getData() {
        return data;
    }

    public void setData(BarChartData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class BarChartData {

        /**
         * totalKcal and showTotalKcal are stored separately; neither getter derives one from the
         * other.
         */
        private String totalKcal;
        private String days;
        private List<DayItem> daysList;
        private String totalSportTime;
        /**
         * Primitive long, so an unset value reads 0.
         */
        private long currentDate;
        private String showTotalKcal;

        public String getShowTotalKcal() {
            return showTotalKcal;
        }

        public void setShowTotalKcal(String showTotalKcal) {
            this.showTotalKcal = showTotalKcal;
        }

        /**
         * Null becomes an empty string, so text built from this value never shows the word null.
         */
        public String getTotalSportTime() {
            return totalSportTime == null ? "" : totalSportTime;
        }

        public void setTotalSportTime(String totalSportTime) {
            this.totalSportTime = totalSportTime;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getTotalKcal() {
            return totalKcal;
        }

        public void setTotalKcal(String totalKcal) {
            this.totalKcal = totalKcal;
        }

        public long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        /**
         * May return null; there is no empty-list fallback as in AuthorizedCoachData.
         */
        public List<DayItem> getDaysList() {
            return daysList;
        }

        public void setDaysList(List<DayItem> daysList) {
            this.daysList = daysList;
        }

        public static class DayItem {

            private long createDate;
            private String everyDayKcal;
            private String fatNum;
            private String itemTime;
            private String fatNumUnitG;
            private String showEveryDayKcal;

            /**
             * showEveryDayKcal and everyDayKcal are independent fields, and both may be null.
             */
            public String getShowEveryDayKcal() {
                return showEveryDayKcal;
            }

            public void setShowEveryDayKcal(String showEveryDayKcal) {
                this.showEveryDayKcal = showEveryDayKcal;
            }

            public String getItemTime() {
                // Null becomes "0" rather than "", so a caller parsing the result as a number gets
                // 0 for a missing value; any other text is returned unchanged.
                return itemTime == null ? "0" : itemTime;
            }

            public void setItemTime(String itemTime) {
                this.itemTime = itemTime;
            }

            public String getEveryDayKcal() {
                return everyDayKcal;
            }

            public void setEveryDayKcal(String everyDayKcal) {
                this.everyDayKcal = everyDayKcal;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            /**
             * fatNum and fatNumUnitG fall back to an empty string, not to "0" as itemTime does.
             */
            public String getFatNum() {

                return fatNum == null ? "" : fatNum;
            }

            public void setFatNum(String fatNum) {
                this.fatNum = fatNum;
            }

            public String getFatNumUnitG() {
                return fatNumUnitG == null ? "" : fatNumUnitG;
            }

            public void setFatNumUnitG(String fatNumUnitG) {
                this.fatNumUnitG = fatNumUnitG;
            }
        }
    }


}
