/*
 * Groups three nested holder classes: CityStoreItem pairs a city id and name with a nested
 * CityStoreResult child bean, CityOpenItem wraps one OpenCityBean, and CityChangeEvent carries no
 * data.
 */
package com.renmera.business.event;

import com.common.business.bean.CityStoreResult;
import com.common.business.bean.location.CityResult;

public class CityBeans {
    public static class CityStoreItem {
        /**
         * These fields are package-private, so code in this package can read them without the
         * getters.
         */
        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX childBeanX;
        /**
         * Defaults to 0 until setCityId is called.
         */
        int cityId;
        String cityName;

        public CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX getChildBeanX() {
            return childBeanX;
        }

        public void setChildBeanX(CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX childBeanX) {
            this.childBeanX = childBeanX;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
    public static class CityOpenItem {
        CityResult.DataBean.OpenCityBean listBean;

        public CityResult.DataBean.OpenCityBean getListBean() {
            return listBean;
        }

        public void setListBean(CityResult.DataBean.OpenCityBean listBean) {
            this.listBean = listBean;
        }
    }

    /**
     * The selected city changed.
     */
    public static class CityChangeEvent {
    }
}
