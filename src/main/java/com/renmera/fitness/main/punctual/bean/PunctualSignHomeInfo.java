package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** A month of check-ins: the days counted so far, whether the count was seen, one record a day. */
public class PunctualSignHomeInfo extends CommonBean {
    PunctualSignHomeData data;

    public PunctualSignHomeData getData() {
        return data;
    }

    public void setData(PunctualSignHomeData data) {
        this.data = data;
    }

    public static class PunctualSignHomeData {
        Integer countDays;
        Integer readStatus;
        List<SignRecord> singlist;

        public Integer getCountDays() {
            return countDays;
        }

        public Integer getReadStatus() {
            return readStatus;
        }

        public List<SignRecord> getSinglist() {
            return singlist;
        }

        /** One day: its mood card status (1 clocked) and the number of sport projects clocked. */
        public static class SignRecord {
            int happyStatus;
            int sportItemNum;
            long createTime;

            public int getHappyStatus() {
                return happyStatus;
            }

            public int getSportItemNum() {
                return sportItemNum;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
