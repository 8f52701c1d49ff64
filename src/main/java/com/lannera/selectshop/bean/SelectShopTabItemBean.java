package com.lannera.selectshop.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** The tabs of the store picker: districts, brands and the collected stores of a city. */
public class SelectShopTabItemBean extends CommonBean {
    private TabData data;

    public TabData getData() {
        return data;
    }

    public void setData(TabData data) {
        this.data = data;
    }

    public static class TabData implements Serializable {
        private List<TabItem> zones;
        private List<TabItem> brands;
        private List<TabItem> collections;

        public List<TabItem> getZones() {
            return zones;
        }

        public void setZones(List<TabItem> zones) {
            this.zones = zones;
        }

        public List<TabItem> getBrands() {
            return brands;
        }

        public void setBrands(List<TabItem> brands) {
            this.brands = brands;
        }

        public List<TabItem> getCollections() {
            return collections;
        }

        public void setCollections(List<TabItem> collections) {
            this.collections = collections;
        }

        /** A choice of a tab; its id is sent back as the filter. */
        public static class TabItem implements Serializable {
            private String id;
            private String name;
            /** local */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
