package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The cities that hold stores of the scene (front store location), each with its zones. */
public class ApplyStoreResponse extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String cityId;
        private String cityName;
        private List<ZoneListBean> zoneList;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<ZoneListBean> getZoneList() {
            return zoneList;
        }

        public void setZoneList(List<ZoneListBean> zoneList) {
            this.zoneList = zoneList;
        }

        public static class ZoneListBean implements Serializable {
            private String zoneId;
            private String zoneName;
            private boolean isSelected;

            public ZoneListBean() {
            }

            public ZoneListBean(String zoneId, String zoneName) {
                this.zoneId = zoneId;
                this.zoneName = zoneName;
            }

            public String getZoneId() {
                return zoneId;
            }

            public void setZoneId(String zoneId) {
                this.zoneId = zoneId;
            }

            public String getZoneName() {
                return zoneName;
            }

            public void setZoneName(String zoneName) {
                this.zoneName = zoneName;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
