package com.renmera.fitness.model.bean.allshop;

import java.io.Serializable;

/**
 * The store labels the oldest shop list filters by (fitness.main.shop: AllShopLabelAdapter's grid,
 * AllShopListFragment's chosen labels): each label's name and whether it is chosen.
 */
public class AllshopLabelGroupBean {

    public static class DataBean implements Serializable {
        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
