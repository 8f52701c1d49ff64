package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the sport items the user can add by hand (name, kcal per unit, default count and unit);
 * detailId is the id of the item's record added today, blank when not added.
 */
public class HandSportResult extends CommonResponse {

    private DataBean data;
    private PageBean page;

    public DataBean getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DataBean implements Serializable {
        private List<ItemListBean> itemList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public static class ItemListBean implements Serializable {
            private String id;
            private String itemName;
            private String detailId;
            /** kcal of the default count */
            private double defaultKcal;
            /** kcal of one unit */
            private double unitNum;
            private String textKcal;
            private int defaultNum;
            private String unitTxt;

            public String getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }

            public String getDetailId() {
                return detailId;
            }

            public void setDetailId(String detailId) {
                this.detailId = detailId;
            }

            public double getDefaultKcal() {
                return defaultKcal;
            }

            public double getUnitNum() {
                return unitNum;
            }

            public String getTextKcal() {
                return textKcal;
            }

            public int getDefaultNum() {
                return defaultNum;
            }

            public String getUnitTxt() {
                return unitTxt;
            }
        }
    }

    public static class PageBean implements Serializable {
        private int currentPage;
        private int pageSize;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
