package com.lannera.selectshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter tabs of the store selection: the city's zones, the brands and the collection states,
 * each a list of options (an id, where empty or "0" means no restriction, and a name).
 */
public class SelectShopTabItemBean implements Serializable {

    private TabData data;

    public TabData getData() {
        return data;
    }

    public void setData(TabData data) {
        this.data = data;
    }

    public static class TabData implements Serializable {
        private List<TabItem> zones = new ArrayList<>();
        private List<TabItem> brands = new ArrayList<>();
        private List<TabItem> collections = new ArrayList<>();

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

        /** One option of a tab; selected is kept on the app side while the user picks. */
        public static class TabItem implements Serializable {
            private String id;
            private String name;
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
