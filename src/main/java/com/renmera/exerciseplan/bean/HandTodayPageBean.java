package com.renmera.exerciseplan.bean;

import java.io.Serializable;

/**
 * Today's page of sports added by hand: each item's picture, name, count with its unit, kcal and
 * where it was recorded from.
 */
public class HandTodayPageBean implements Serializable {

    public static class ItemListBean implements Serializable {
        private String pic;
        private String itemName;
        private String itemNum;
        private String unit;
        private String itemKcal;
        private String source;

        public String getPic() {
            return pic;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemNum() {
            return itemNum;
        }

        public String getUnit() {
            return unit;
        }

        public String getItemKcal() {
            return itemKcal;
        }

        public String getSource() {
            return source;
        }
    }
}
