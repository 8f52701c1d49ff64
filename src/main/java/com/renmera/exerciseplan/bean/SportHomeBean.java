/*
 * Models the sport home response: a DataBean payload plus an untyped page object and an act
 * string, all exposed through plain getters and setters. DataBean carries summary figures as
 * strings, a boxed body weight, unread and new-medal flags, and a nested DaysDto with one day's
 * record. A few getters turn a null field into an empty string, while the rest return whatever was
 * set, null included. The outer class and both nested classes implement Serializable, so the whole
 * tree can be written as one object.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class SportHomeBean extends CommonResponse implements Serializable {

    private DataBean data;
    /**
     * Declared as Object, so its shape is whatever the deserializer produced. Java serialization
     * of this bean succeeds only if that runtime value is itself serializable.
     */
    private Object page;
    private String act;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference directly, with no copy made.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    /**
     * Fields are stored as given. No getter converts or validates numbers, so callers must parse
     * text such as totalKcal or medalNum themselves.
     */
    public static class DataBean implements Serializable {

        private String sportTotalTime;
        private String currenWeekSportTime;
        private String lastWeekDaysSportTime;
        private String lastIntoDays;
        private String currenWeekDays;
        private String lastWeekDays;

        private String lastFitnessMsg;
        private String bodyFatRate;
        private String bodyFatRateDesc;
        /**
         * Boxed Double, so it can be null. Unboxing a null value to double in a caller throws
         * NullPointerException.
         */
        private Double bodyWeight;
        private String bodyWeightDesc;
        private String healthScore;
        private String healthScoreDesc;
        private String totalMonthSportDays;
        private String totalSportDays;
        private String totalKcal;
        private String showTotalKcal;
        private String currentDate;
        private String pointList;
        private DaysDto daysDto;
        private String weekUrl;
        /**
         * A primitive boolean, so it reads false until it is set.
         */
        private boolean unread;
        private String medalNum;
        private String medalSkipUrl;
        private boolean hasNewMedal;  // 是否有新的勋章

        public boolean isHasNewMedal() {
            return hasNewMedal;
        }

        public void setHasNewMedal(boolean hasNewMedal) {
            this.hasNewMedal = hasNewMedal;
        }

        /**
         * Null becomes "" here, as in the three time getters that follow and DaysDto.getItemTime.
         * The other getters return null unchanged.
         */
        public String getSportTotalTime() {
            if (sportTotalTime == null) {
                return "";
            }
            return sportTotalTime;
        }

        public void setSportTotalTime(String sportTotalTime) {
            this.sportTotalTime = sportTotalTime;
        }

        public String getCurrenWeekSportTime() {
            if (currenWeekSportTime == null) {
                return "";
            }
            return currenWeekSportTime;
        }

        public void setCurrenWeekSportTime(String currenWeekSportTime) {
            this.currenWeekSportTime = currenWeekSportTime;
        }

        public String getLastWeekDaysSportTime() {
            if (lastWeekDaysSportTime == null) {
                return "";
            }
            return lastWeekDaysSportTime;
        }

        public void setLastWeekDaysSportTime(String lastWeekDaysSportTime) {
            this.lastWeekDaysSportTime = lastWeekDaysSportTime;
        }

        /**
         * Reads lastIntoSportTime, which is declared below its accessors. Field order does not
         * matter in Java.
         */
        public String getLastIntoSportTime() {
            if (lastIntoSportTime == null) {
                return "";
            }
            return lastIntoSportTime;
        }

        public void setLastIntoSportTime(String lastIntoSportTime) {
            this.lastIntoSportTime = lastIntoSportTime;
        }

        /**
         * Belongs with the other time strings and gets the same null-to-empty treatment in its
         * getter.
         */
        private String lastIntoSportTime;

        /**
         * From here on, getters return the raw field, so a null from the response reaches the
         * caller.
         */
        public String getLastFitnessMsg() {
            return lastFitnessMsg;
        }

        public void setLastFitnessMsg(String lastFitnessMsg) {
            this.lastFitnessMsg = lastFitnessMsg;
        }

        public String getBodyFatRate() {
            return bodyFatRate;
        }

        public void setBodyFatRate(String bodyFatRate) {
            this.bodyFatRate = bodyFatRate;
        }

        public String getBodyFatRateDesc() {
            return bodyFatRateDesc;
        }

        public void setBodyFatRateDesc(String bodyFatRateDesc) {
            this.bodyFatRateDesc = bodyFatRateDesc;
        }

        public Double getBodyWeight() {
            return bodyWeight;
        }

        public void setBodyWeight(Double bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        public String getBodyWeightDesc() {
            return bodyWeightDesc;
        }

        public void setBodyWeightDesc(String bodyWeightDesc) {
            this.bodyWeightDesc = bodyWeightDesc;
        }

        public String getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(String healthScore) {
            this.healthScore = healthScore;
        }

        public String getHealthScoreDesc() {
            return healthScoreDesc;
        }

        public void setHealthScoreDesc(String healthScoreDesc) {
            this.healthScoreDesc = healthScoreDesc;
        }

        public String getTotalMonthSportDays() {
            return totalMonthSportDays;
        }

        public void setTotalMonthSportDays(String totalMonthSportDays) {
            this.totalMonthSportDays = totalMonthSportDays;
        }

        public String getTotalSportDays() {
            return totalSportDays;
        }

        public void setTotalSportDays(String totalSportDays) {
            this.totalSportDays = totalSportDays;
        }

        public String getTotalKcal() {
            return totalKcal;
        }

        public void setTotalKcal(String totalKcal) {
            this.totalKcal = totalKcal;
        }

        public String getShowTotalKcal() {
            return showTotalKcal;
        }

        public void setShowTotalKcal(String showTotalKcal) {
            this.showTotalKcal = showTotalKcal;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        /**
         * Kept as a single string rather than a list, so any splitting or parsing is the caller's
         * job.
         */
        public String getPointList() {
            return pointList;
        }

        public void setPointList(String pointList) {
            this.pointList = pointList;
        }

        /**
         * Can be null when no day record was set. Callers must check it before calling DaysDto
         * getters.
         */
        public DaysDto getDaysDto() {
            return daysDto;
        }

        public void setDaysDto(DaysDto daysDto) {
            this.daysDto = daysDto;
        }

        public String getWeekUrl() {
            return weekUrl;
        }

        public void setWeekUrl(String weekUrl) {
            this.weekUrl = weekUrl;
        }

        public boolean isUnread() {
            return unread;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public String getMedalNum() {
            return medalNum;
        }

        public void setMedalNum(String medalNum) {
            this.medalNum = medalNum;
        }

        public String getMedalSkipUrl() {
            return medalSkipUrl;
        }

        public void setMedalSkipUrl(String medalSkipUrl) {
            this.medalSkipUrl = medalSkipUrl;
        }

        public String getLastIntoDays() {
            return lastIntoDays;
        }

        public void setLastIntoDays(String lastIntoDays) {
            this.lastIntoDays = lastIntoDays;
        }

        public String getCurrenWeekDays() {
            return currenWeekDays;
        }

        public void setCurrenWeekDays(String currenWeekDays) {
            this.currenWeekDays = currenWeekDays;
        }

        public String getLastWeekDays() {
            return lastWeekDays;
        }

        public void setLastWeekDays(String lastWeekDays) {
            this.lastWeekDays = lastWeekDays;
        }

        /**
         * One day's record: id, creation date, time, daily and display kcal, two list fields kept
         * as plain strings, and fat burned with its unit.
         */
        public static class DaysDto implements Serializable {

            private String id;
            private String createDate;
            private String itemTime;
            private String everyDayKcal;
            /**
             * List data is held as a plain string, and nothing in this class splits it.
             */
            private String sweepList;
            private String detailList;
            private String fatNumUnitG;  // 燃脂克数量单位g
            private String fatNum;   // 燃脂克数量
            private String showEveryDayKcal;

            /**
             * The only getter in DaysDto with a null fallback. It returns "" so the time text is
             * never null, while every other DaysDto getter passes null through.
             */
            public String getItemTime() {
                if (itemTime == null) {
                    return "";
                }
                return itemTime;
            }

            public void setItemTime(String itemTime) {
                this.itemTime = itemTime;
            }

            public String getFatNumUnitG() {
                return fatNumUnitG;
            }

            public void setFatNumUnitG(String fatNumUnitG) {
                this.fatNumUnitG = fatNumUnitG;
            }

            public String getFatNum() {
                return fatNum;
            }

            public void setFatNum(String fatNum) {
                this.fatNum = fatNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEveryDayKcal() {
                return everyDayKcal;
            }

            public void setEveryDayKcal(String everyDayKcal) {
                this.everyDayKcal = everyDayKcal;
            }

            public String getShowEveryDayKcal() {
                return showEveryDayKcal;
            }

            public void setShowEveryDayKcal(String showEveryDayKcal) {
                this.showEveryDayKcal = showEveryDayKcal;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }


            public String getSweepList() {
                return sweepList;
            }

            public void setSweepList(String sweepList) {
                this.sweepList = sweepList;
            }

            public String getDetailList() {
                return detailList;
            }

            public void setDetailList(String detailList) {
                this.detailList = detailList;
            }
        }
    }
}
