package com.renmera.business.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * A store's private coaches as the home and the store detail page show them in a row
 * (HomeApi.queryStoreCoachList, StoreDetailApi.getPrivateCoachListNew). It is one section of the
 * store detail list and is kept in the home's cache.
 */
public class Home4StoreCoachListResponseBean extends CommonBean implements ListItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String coachId;
        private String coachName;
        private String coachImg;
        /** "1" to "9", "feature", "star" or "standing". */
        private String coachLevel;
        /** In fen (hundredths of a yuan), as text. */
        private String price;
        /** "1" when the coach has a coupon. */
        private String isCoupon;
        private String scheduleCount;
        private String recommendNote;

        public String getCoachId() {
            return coachId;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getCoachImg() {
            return coachImg;
        }

        public String getCoachLevel() {
            return coachLevel;
        }

        public String getPrice() {
            return price;
        }

        public String getIsCoupon() {
            return isCoupon;
        }

        public String getScheduleCount() {
            return scheduleCount;
        }

        public String getRecommendNote() {
            return recommendNote;
        }
    }
}
