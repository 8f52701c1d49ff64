package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 城市（区域）下的门店列表，分页 */
public class CourseListBean extends CommonResponse {
    private DataBean data;
    private Page page;
    public static class DataBean implements Serializable {
        private List<ListBean> list;
        public static class ListBean implements Serializable {
            private int id;
            private String storeName;
            private String imgFace;
            private String addr;
            private String distanceText;
            private String lat;
            private String lng;
            /** 1 for a store of the user's preferred-store region */
            private int isPrefer;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getImgFace() {
                return imgFace;
            }

            public void setImgFace(String imgFace) {
                this.imgFace = imgFace;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getDistanceText() {
                return distanceText;
            }

            public void setDistanceText(String distanceText) {
                this.distanceText = distanceText;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setIsPrefer(int isPrefer) {
                this.isPrefer = isPrefer;
            }
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class Page implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /** A page that holds its store list (the list may be empty). */
    public static boolean isValid(CourseListBean bean) {
        return bean != null && bean.getData() != null && bean.getData().getList() != null;
    }
}
