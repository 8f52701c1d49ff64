package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of clubs (the club lists, the clubs a feed may be posted to).
 */
public class ClubListBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        /** 1 when the user has joined the club, 0 when not. */
        private int isJoin;
        private String distanceShow;
        private long memberNum;
        private long feedNum;
        /** The club's rank in its city. */
        private int seq;
        private String cityName;
        /** Paging cursor: the list asks for the clubs after the last one's index. */
        private String index;

        public DataBean() {
        }

        public DataBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public String getDistanceShow() {
            return distanceShow;
        }

        public long getMemberNum() {
            return memberNum;
        }

        public long getFeedNum() {
            return feedNum;
        }

        public int getSeq() {
            return seq;
        }

        public String getCityName() {
            return cityName;
        }

        public String getIndex() {
            return index;
        }
    }
}
