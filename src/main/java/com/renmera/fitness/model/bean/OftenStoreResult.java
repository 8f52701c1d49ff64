/*
 * Models a reply that lists stores: OftenStoreResult holds an OftenStoreData, which holds a list
 * of OftenStore entries, each with a store id, a name and a region city id. Both inner classes are
 * non-static, so creating them outside this class needs an enclosing instance, and either level
 * may be null if never set.
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class OftenStoreResult extends CommonBean {

    OftenStoreData data;

    public OftenStoreData getData() {
        return data;
    }

    public void setData(final OftenStoreData data) {
        this.data = data;
    }

    public class OftenStoreData {
        List<OftenStore> list;

        public List<OftenStore> getList() {
            return list;
        }

        public void setList(final List<OftenStore> list) {
            this.list = list;
        }
    }

    public class OftenStore {

        /**
         * Both ids are primitive ints that read 0 when unset.
         */
        int store_id;
        String store_name;
        int region_city_id;

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(final int store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(final String store_name) {
            this.store_name = store_name;
        }

        public int getRegion_city_id() {
            return region_city_id;
        }

        public void setRegion_city_id(final int region_city_id) {
            this.region_city_id = region_city_id;
        }
    }
}
