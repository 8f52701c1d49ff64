package com.renmera.storedetail.bean;

import java.util.List;

/**
 * The store's message of the store detail: its class types (StoreDetailActions.classTypes).
 */
public class StoreDetailStoreMesBean {
    private StoreDetailStoreMesData data;

    public StoreDetailStoreMesData getData() {
        return data;
    }

    public static class StoreDetailStoreMesData {
        private List<ClassType> classTypes;

        public List<ClassType> getClassTypes() {
            return classTypes;
        }

        /** A class type the store offers. */
        public static class ClassType {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
