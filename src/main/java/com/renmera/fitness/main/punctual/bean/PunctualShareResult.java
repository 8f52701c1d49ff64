package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

/**
 * Today's mood card: the card's configuration and the user's act on it (clocked or not, its QR
 * link).
 */
public class PunctualShareResult extends CommonBean {
    ShareData data;

    public ShareData getData() {
        return data;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public static class ShareData {
        HappyCardConf happyCardConf;
        HappyCardAct happyCardAct;

        public HappyCardConf getHappyCardConf() {
            return happyCardConf;
        }

        public HappyCardAct getHappyCardAct() {
            return happyCardAct;
        }
    }

    /** The card: picture, texts, its day; a past card also carries its own status and QR link. */
    public static class HappyCardConf {
        String id;
        String imgUrl;
        String describes;
        String abstracts;
        Long createDate;
        int status;
        String qrUrl;

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescribes() {
            return describes;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public int getStatus() {
            return status;
        }

        public String getQrUrl() {
            return qrUrl;
        }
    }

    /** The user's act on today's card: status 1 once clocked. */
    public static class HappyCardAct {
        int status;
        String qrUrl;

        public int getStatus() {
            return status;
        }

        public String getQrUrl() {
            return qrUrl;
        }
    }
}
