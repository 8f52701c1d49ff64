package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** A day's sport card: the kcal count against the target and the projects clocked that day. */
public class PunctualSportHomeInfo extends CommonBean {
    SportHomeData data;

    public SportHomeData getData() {
        return data;
    }

    public void setData(SportHomeData data) {
        this.data = data;
    }

    public static class SportHomeData {
        SigningCount signingCount;
        List<SportCardActItem> sportCardActList;

        public SigningCount getSigningCount() {
            return signingCount;
        }

        public List<SportCardActItem> getSportCardActList() {
            return sportCardActList;
        }

        public static class SigningCount {
            Integer sportKcal;
            Integer sportTargetKcal;

            public Integer getSportKcal() {
                return sportKcal;
            }

            public Integer getSportTargetKcal() {
                return sportTargetKcal;
            }
        }

        /**
         * One clocked project; a group class booked in the app carries its time and place
         * instead of a count.
         */
        public static class SportCardActItem {
            String strId;
            String itemName;
            Integer totalNum;
            String unitTxt;
            Integer totalKcal;
            boolean canDel;
            String showTime;
            String showPlace;

            public String getStrId() {
                return strId;
            }

            public String getItemName() {
                return itemName;
            }

            public Integer getTotalNum() {
                return totalNum;
            }

            public String getUnitTxt() {
                return unitTxt;
            }

            public Integer getTotalKcal() {
                return totalKcal;
            }

            public boolean isCanDel() {
                return canDel;
            }

            public String getShowTime() {
                return showTime;
            }

            public String getShowPlace() {
                return showPlace;
            }
        }
    }
}
