package com.renmera.fitness.main.userlevel.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * One page of the user's energy (active) value log, newest first. The next page is asked for
 * with the last item's ctime and id (UserLevelApi.queryUserActiveValueLog).
 */
public class UserActiveBean extends CommonResponse {

    private List<UserActiveItem> data;

    public List<UserActiveItem> getData() {
        return data;
    }

    public void setData(List<UserActiveItem> data) {
        this.data = data;
    }

    /**
     * One change of the energy value: when (epoch ms), why, and by how much (negative when spent).
     */
    public static class UserActiveItem implements java.io.Serializable {
        private String id;
        private long ctime;
        private String description;
        private int activeValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getActiveValue() {
            return activeValue;
        }

        public void setActiveValue(int activeValue) {
            this.activeValue = activeValue;
        }
    }
}
