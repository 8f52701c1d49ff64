/*
 * Models a sign-in response whose data carries an act number and a day's kilocalories as strings,
 * plus a list of signing records. Each record has a creation timestamp, an id and an integer
 * kilocalorie amount. SignData and SigningRecord are non-static inner classes, so creating one
 * from outside requires an enclosing PunctualSignResult instance.
 */
package com.renmera.fitness.main.punctual.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class PunctualSignResult extends CommonBean {
    SignData data;

    public SignData getData() {
        return data;
    }

    public void setData(SignData data) {
        this.data = data;
    }

    public class SignData {
        String actNum;
        String daysKcal;
        /**
         * Has no default list and stays null when never set.
         */
        List<SigningRecord> signingList;

        public String getActNum() {
            return actNum;
        }

        public void setActNum(String actNum) {
            this.actNum = actNum;
        }

        public String getDaysKcal() {
            return daysKcal;
        }

        public void setDaysKcal(String daysKcal) {
            this.daysKcal = daysKcal;
        }

        public List<SigningRecord> getSigningList() {
            return signingList;
        }

        public void setSigningList(List<SigningRecord> signingList) {
            this.signingList = signingList;
        }
    }

    public class SigningRecord {
        long createDate;
        String id;
        /**
         * Kept as an int here, unlike the string kilocalorie fields in SignData and
         * PunctualDayResult, so it can be summed directly.
         */
        int sportKcal;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSportKcal() {
            return sportKcal;
        }

        public void setSportKcal(int sportKcal) {
            this.sportKcal = sportKcal;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }


}
