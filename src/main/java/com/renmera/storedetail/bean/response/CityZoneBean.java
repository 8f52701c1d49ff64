/*
 * Holds the response for a city query: the inherited common response fields plus one city, given
 * by id and name, with lists of zones and brands in which each entry carries only an id and a
 * name.
 */
package com.renmera.storedetail.bean.response;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class CityZoneBean extends CommonResponse {

    public CityBean data;

    public CityBean getData() {
        return data;
    }

    public void setData(CityBean data) {
        this.data = data;
    }

    public static class CityBean  {

        private List<BrandListBean> brandList;
        private Integer cityId;
        private String cityName;
        private List<ZoneListBean> zoneList;

        public static class ZoneListBean implements Serializable {

            private Integer zoneId;
            private String zoneName;

        }

        public static class BrandListBean implements Serializable {
            private String id;
            private String name;
        }
    }
}
