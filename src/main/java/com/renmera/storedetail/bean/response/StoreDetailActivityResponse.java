package com.renmera.storedetail.bean.response;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's activities (RallyService getStoreRallyList), shown one by one in the activity flipper. */
public class StoreDetailActivityResponse extends CommonResponse implements Serializable, ListItem {

    private List<ActivityItem> data;

    public List<ActivityItem> getData() {
        return data;
    }

    public void setData(List<ActivityItem> data) {
        this.data = data;
    }

    public static class ActivityItem implements Serializable {
        private String name;
        private String detailUrl;
        private boolean preSell;
        // Store activities show; the page hides a pre-sell item until the store is active.
        private boolean show = true;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public boolean isPreSell() {
            return preSell;
        }

        public void setPreSell(boolean preSell) {
            this.preSell = preSell;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
