/*
 * Models a response whose data is a list of per-day sport records, each carrying a creation
 * timestamp, burned and target kilocalories as text, and a list of sport items. Each item holds a
 * name, a display time and place, a unit label, a total count and total kilocalories, all as
 * strings. SportDay and SportItem are non-static inner classes, so any code that builds one
 * outside this class needs an enclosing PunctualDayResult instance.
 */
package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class PunctualDayResult extends CommonBean {
    /**
     * Has no default value, so it stays null until setData is called or the field is filled in.
     */
    List<SportDay> data;

    public List<SportDay> getData() {
        return data;
    }

    public void setData(List<SportDay> data) {
        this.data = data;
    }

    /**
     * Kilocalorie values are kept as strings, so callers must parse them before comparing a day's
     * burned amount with its target.
     */
    public class SportDay {
        long createDate;
        String sportKcal;
        String sportTargetKcal;
        /**
         * Like data, this list has no default and may be null for a day with no recorded items.
         */
        List<SportItem> spItems;

        public List<SportItem> getSpItems() {
            return spItems;
        }

        public void setSpItems(List<SportItem> spItems) {
            this.spItems = spItems;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getSportTargetKcal() {
            return sportTargetKcal;
        }

        public void setSportTargetKcal(String sportTargetKcal) {
            this.sportTargetKcal = sportTargetKcal;
        }

        public String getSportKcal() {
            return sportKcal;
        }

        public void setSportKcal(String sportKcal) {
            this.sportKcal = sportKcal;
        }
    }

    /**
     * Every field here is text, including the count and kilocalories, so numeric use needs parsing
     * first.
     */
    public class SportItem {
        String itemName;
        String showTime;
        String showPlace;
        String unitTxt;
        String totalNum;
        String totalKcal;

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getShowPlace() {
            return showPlace;
        }

        public void setShowPlace(String showPlace) {
            this.showPlace = showPlace;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getUnitTxt() {
            return unitTxt;
        }

        public void setUnitTxt(String unitTxt) {
            this.unitTxt = unitTxt;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalKcal() {
            return totalKcal;
        }

        public void setTotalKcal(String totalKcal) {
            this.totalKcal = totalKcal;
        }
    }

}
