package com.common.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The store tree of the store search: provinces (TreeBean) hold cities (ChildBeanXX), cities hold
 * areas (ChildBeanX), areas hold stores (ChildBean). Every node is a key (its id) and a name.
 */
public class CityStoreResult implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The areas of the city named cityName (the first city of that name in the tree), or an empty
     * list when the tree has no such city or no data.
     */
    public List<DataBean.TreeBean.ChildBeanXX.ChildBeanX> getAreaListByCityName(String cityName) {
        List<DataBean.TreeBean.ChildBeanXX.ChildBeanX> areas = new ArrayList<>();
        if (data == null || data.getTree() == null || cityName == null) {
            return areas;
        }
        for (DataBean.TreeBean province : data.getTree()) {
            if (province == null || province.getChild() == null) {
                continue;
            }
            for (DataBean.TreeBean.ChildBeanXX city : province.getChild()) {
                if (city != null && cityName.equals(city.getName())) {
                    if (city.getChild() != null) {
                        areas.addAll(city.getChild());
                    }
                    return areas;
                }
            }
        }
        return areas;
    }

    public static class DataBean implements Serializable {

        private List<TreeBean> tree;

        public List<TreeBean> getTree() {
            return tree;
        }

        public void setTree(List<TreeBean> tree) {
            this.tree = tree;
        }

        /** A province. */
        public static class TreeBean implements Serializable {
            private String key;
            private String name;
            private List<ChildBeanXX> child;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildBeanXX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanXX> child) {
                this.child = child;
            }

            /** A city. */
            public static class ChildBeanXX implements Serializable {
                private String key;
                private String name;
                private List<ChildBeanX> child;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<ChildBeanX> getChild() {
                    return child;
                }

                public void setChild(List<ChildBeanX> child) {
                    this.child = child;
                }

                /** An area (district or business circle) of a city. */
                public static class ChildBeanX implements Serializable {
                    private String key;
                    private String name;
                    private List<ChildBean> child;

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public List<ChildBean> getChild() {
                        return child;
                    }

                    public void setChild(List<ChildBean> child) {
                        this.child = child;
                    }

                    /** A store. */
                    public static class ChildBean implements Serializable {
                        private String key;
                        private String name;
                        /** The store's choose_gender flag, handed on with a picked store. */
                        private boolean choose_gender;

                        public boolean isChoose_gender() {
                            return choose_gender;
                        }

                        public String getKey() {
                            return key;
                        }

                        public void setKey(String key) {
                            this.key = key;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }
                    }
                }
            }
        }
    }
}
