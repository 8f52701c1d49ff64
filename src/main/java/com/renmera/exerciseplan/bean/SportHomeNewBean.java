/*
 * Models the newer sport home response: a SportHomeNewData payload and an untyped page, accessed
 * through plain getters and setters. The payload mixes typed fields, such as currentDate as a long
 * and pointList as a list of PointItem, with several fields typed Object. The runtime class of
 * those Object fields is whatever the deserializer chose, so callers must check it before using
 * bodyFatRate, bodyWeight, healthScore, lastFitnessMsg or daysDto. Only getSportTotalTime and
 * PointItem.getTargetUrl replace null with "". Unlike SportHomeBean, this class does not implement
 * Serializable.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class SportHomeNewBean extends CommonResponse {

    private SportHomeNewData data;
    private Object page;

    public SportHomeNewData getData() {
        return data;
    }

    public void setData(SportHomeNewData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class SportHomeNewData {

        private String intoStoreDays;
        /**
         * A primitive long, so it reads 0 when never set. Callers cannot tell an unset value from
         * a real zero.
         */
        private long currentDate; // 当前时间
        /**
         * Typed Object, so its runtime class comes from the deserializer. Check it with instanceof
         * before casting.
         */
        private Object lastFitnessMsg;
        private Object bodyFatRate; // 体脂率
        private String bodyFatRateDesc; // 体脂率 描述
        private Object bodyWeight; // 体重
        private String bodyWeightDesc; // 体重 描述
        private Object healthScore; // 健康得分
        private String healthScoreDesc; // 健康得分 描述
        private String totalSportDays; // 累计运动天数
        private String totalKcal; // 累计消耗
        private String showTotalKcal;
        private Object daysDto;
        private String sportTotalTime;
        /**
         * Can be null. getPointList returns the stored list itself, so changes made through it
         * affect this object.
         */
        private List<PointItem> pointList;

        /**
         * Null falls back to "", so display code can bind the value directly. Every other getter
         * in this class passes null through.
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

        public long getCurrentDate() {
            return currentDate;
        }

        public String getIntoStoreDays() {
            return intoStoreDays;
        }

        public void setIntoStoreDays(String intoStoreDays) {
            this.intoStoreDays = intoStoreDays;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        public Object getLastFitnessMsg() {
            return lastFitnessMsg;
        }

        public void setLastFitnessMsg(Object lastFitnessMsg) {
            this.lastFitnessMsg = lastFitnessMsg;
        }

        public Object getBodyFatRate() {
            return bodyFatRate;
        }

        public void setBodyFatRate(Object bodyFatRate) {
            this.bodyFatRate = bodyFatRate;
        }

        public String getBodyFatRateDesc() {
            return bodyFatRateDesc;
        }

        public void setBodyFatRateDesc(String bodyFatRateDesc) {
            this.bodyFatRateDesc = bodyFatRateDesc;
        }

        public Object getBodyWeight() {
            return bodyWeight;
        }

        public void setBodyWeight(Object bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        public String getBodyWeightDesc() {
            return bodyWeightDesc;
        }

        public void setBodyWeightDesc(String bodyWeightDesc) {
            this.bodyWeightDesc = bodyWeightDesc;
        }

        public Object getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(Object healthScore) {
            this.healthScore = healthScore;
        }

        public String getHealthScoreDesc() {
            return healthScoreDesc;
        }

        public void setHealthScoreDesc(String healthScoreDesc) {
            this.healthScoreDesc = healthScoreDesc;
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

        public Object getDaysDto() {
            return daysDto;
        }

        public void setDaysDto(Object daysDto) {
            this.daysDto = daysDto;
        }

        public List<PointItem> getPointList() {
            return pointList;
        }

        public void setPointList(List<PointItem> pointList) {
            this.pointList = pointList;
        }

        /**
         * One tile in the point list: a name, number and unit as strings, an int itemType, and a
         * link.
         */
        public static class PointItem {
            private String itemName;
            private String itemNum;
            private String unit;
            /**
             * A primitive int, so a missing value reads as 0. The class defines no meaning for
             * particular values.
             */
            private int itemType;
            private String targetUrl;

            /**
             * Null becomes "", so callers can test the link with isEmpty alone.
             */
            public String getTargetUrl() {
                if (targetUrl == null) {
                    return "";
                }
                return targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getItemNum() {
                return itemNum;
            }

            public void setItemNum(String itemNum) {
                this.itemNum = itemNum;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }


}
