package com.renmera.fitness.model.bean.training;

import com.common.business.bean.CityStoreResult;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 训练营/团课频道的筛选配置：可选门店、类型、排序与约课方式 */
public class SelectConfigInfo extends CommonResponse {
    private DataBean data;
    public static class DataBean implements Serializable {
        private List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
        private List<TagInfoBean> tag_info;
        private List<TagInfoBean> sort;
        /** 约课方式 */
        public List<TagInfoBean> trade_type;
        public static class TagInfoBean implements Serializable {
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

        public List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> getStore_info() {
            return store_info;
        }

        public void setStore_info(List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info) {
            this.store_info = store_info;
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
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

