package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Filters of the old coach list: sorts, prices, genders, levels. */
public class FilterBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<SelectSortsBean> selectSorts;
        private List<SelectPricesBean> selectPrices;
        private List<GenderBean> gender;
        private List<CoachLevelBean> coachLevel;
        private List<FitListBean> fitList;
        private List<AnyOrderBean> anyOrder;

        public List<SelectSortsBean> getSelectSorts() {
            return selectSorts;
        }

        public void setSelectSorts(List<SelectSortsBean> selectSorts) {
            this.selectSorts = selectSorts;
        }

        public List<SelectPricesBean> getSelectPrices() {
            return selectPrices;
        }

        public void setSelectPrices(List<SelectPricesBean> selectPrices) {
            this.selectPrices = selectPrices;
        }

        public List<GenderBean> getGender() {
            return gender;
        }

        public void setGender(List<GenderBean> gender) {
            this.gender = gender;
        }

        public List<CoachLevelBean> getCoachLevel() {
            return coachLevel;
        }

        public void setCoachLevel(List<CoachLevelBean> coachLevel) {
            this.coachLevel = coachLevel;
        }

        public List<FitListBean> getFitList() {
            return fitList;
        }

        public void setFitList(List<FitListBean> fitList) {
            this.fitList = fitList;
        }

        public List<AnyOrderBean> getAnyOrder() {
            return anyOrder;
        }

        public void setAnyOrder(List<AnyOrderBean> anyOrder) {
            this.anyOrder = anyOrder;
        }

        public static class SelectSortsBean implements Serializable {
            private String sortKey;
            private String sortValue;

            public String getSortKey() {
                return sortKey;
            }

            public void setSortKey(String sortKey) {
                this.sortKey = sortKey;
            }

            public String getSortValue() {
                return sortValue;
            }

            public void setSortValue(String sortValue) {
                this.sortValue = sortValue;
            }
        }

        public static class SelectPricesBean implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
            private String name;
            /** in fen; -1 unbounded */
            private int maxPrice;
            private int minPrice;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(int maxPrice) {
                this.maxPrice = maxPrice;
            }

            public int getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(int minPrice) {
                this.minPrice = minPrice;
            }
        }

        public static class GenderBean implements Serializable {
            private int genderKey;
            private String genderValue;

            public int getGenderKey() {
                return genderKey;
            }

            public void setGenderKey(int genderKey) {
                this.genderKey = genderKey;
            }

            public String getGenderValue() {
                return genderValue;
            }

            public void setGenderValue(String genderValue) {
                this.genderValue = genderValue;
            }
        }

        public static class CoachLevelBean implements Serializable {
            private String key;
            private String value;
            /** local */
            private boolean selected;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class FitListBean implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
            private String lessonName;
            private int lessonId;

            public String getLessonName() {
                return lessonName;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public int getLessonId() {
                return lessonId;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }
        }

        public static class AnyOrderBean implements Serializable {
            private int key;
            private String value;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
