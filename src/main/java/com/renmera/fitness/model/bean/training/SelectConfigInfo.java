package com.renmera.fitness.model.bean.training;

import com.common.business.bean.CityStoreResult;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The filters of a course channel (group, scene or camp): its stores, trade types, tags and sorts.
 */
public class SelectConfigInfo extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
        public List<TagInfoBean> trade_type;
        private List<TagInfoBean> tag_info;
        private List<TagInfoBean> sort;

        public List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> getStore_info() {
            return store_info;
        }

        public void setStore_info(List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info) {
            this.store_info = store_info;
        }

        public List<TagInfoBean> getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(List<TagInfoBean> trade_type) {
            this.trade_type = trade_type;
        }

        public List<TagInfoBean> getTag_info() {
            return tag_info;
        }

        public void setTag_info(List<TagInfoBean> tag_info) {
            this.tag_info = tag_info;
        }

        public List<TagInfoBean> getSort() {
            return sort;
        }

        public void setSort(List<TagInfoBean> sort) {
            this.sort = sort;
        }

        public static class TagInfoBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
