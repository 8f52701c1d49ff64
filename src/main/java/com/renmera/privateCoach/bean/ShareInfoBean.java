package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;

/** What the user's training share card shows. */
public class ShareInfoBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int totalClassNum;
        private String defaultPic;
        private String userCapPic;
        private String userNick;
        private String shareUrl;

        public int getTotalClassNum() {
            return totalClassNum;
        }

        public void setTotalClassNum(int totalClassNum) {
            this.totalClassNum = totalClassNum;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public void setDefaultPic(String defaultPic) {
            this.defaultPic = defaultPic;
        }

        public String getUserCapPic() {
            return userCapPic;
        }

        public void setUserCapPic(String userCapPic) {
            this.userCapPic = userCapPic;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getshareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
