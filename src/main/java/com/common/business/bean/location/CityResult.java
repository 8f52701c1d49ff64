package com.common.business.bean.location;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The cities the service is open in: data.list.
 */
public class CityResult extends CommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OpenCityBean> list;

        public List<OpenCityBean> getList() {
            return list;
        }

        public void setList(List<OpenCityBean> list) {
            this.list = list;
        }

        public static class OpenCityBean implements Serializable {
            private int city_id;
            private String city_name;

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }
        }
    }
}
