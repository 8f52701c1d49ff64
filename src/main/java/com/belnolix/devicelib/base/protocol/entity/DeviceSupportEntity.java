/*
 * Groups what a device reports it supports into five nested holders: storage, reminders, cycling,
 * heart rate and ANT. Each holder keeps plain int fields with getters and setters. The outer
 * object only holds references to the holders, and its toString prints them together. Nothing here
 * checks the ints, so any value a setter receives is kept.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 *  描述: 设备支持功能
 */
public class DeviceSupportEntity {

    /**
     * All five group references start as null and nothing in this class creates them. A caller
     * must null-check a getter's result before reading that group's fields.
     */
    private BigDataSaveSupport bigData;
    private RemindSupport remind;
    private BicycleSupport bicycle;
    private HeartRateSupport heartRate;
    private AntSupport antSupport;

    public BigDataSaveSupport getBigData() {
        return bigData;
    }

    public void setBigData(BigDataSaveSupport bigData) {
        this.bigData = bigData;
    }

    public RemindSupport getRemind() {
        return remind;
    }

    public void setRemind(RemindSupport remind) {
        this.remind = remind;
    }

    public BicycleSupport getBicycle() {
        return bicycle;
    }

    public void setBicycle(BicycleSupport bicycle) {
        this.bicycle = bicycle;
    }

    public HeartRateSupport getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(HeartRateSupport heartRate) {
        this.heartRate = heartRate;
    }

    public AntSupport getAntSupport() {
        return antSupport;
    }

    public void setAntSupport(AntSupport antSupport) {
        this.antSupport = antSupport;
    }



    /**
     * Each group is printed through its own toString, and an unset group prints as "null".
     * BicycleSupport does not override toString, so it appears in Object's default
     * class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "DeviceSupportEntity{" +
                "bigData=" + bigData +
                ", remind=" + remind +
                ", bicycle=" + bicycle +
                ", heartRate=" + heartRate +
                ", antSupport=" + antSupport +
                '}';
    }

    /**
     * Six independent int fields, each 0 until its setter runs.
     */
    public static class BigDataSaveSupport {

        private int totalData;
        private int sleep;
        private int train;
        private int cadence;
        /**
         * Separate from the heartRate field in HeartRateSupport; setting one never changes the
         * other.
         */
        private int heartRate;
        private int sportDetail;

        public int getTotalData() {
            return totalData;
        }

        public void setTotalData(int totalData) {
            this.totalData = totalData;
        }

        public int getSleep() {
            return sleep;
        }

        public void setSleep(int sleep) {
            this.sleep = sleep;
        }

        public int getTrain() {
            return train;
        }

        public void setTrain(int train) {
            this.train = train;
        }

        public int getCadence() {
            return cadence;
        }

        public void setCadence(int cadence) {
            this.cadence = cadence;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public int getSportDetail() {
            return sportDetail;
        }

        public void setSportDetail(int sportDetail) {
            this.sportDetail = sportDetail;
        }

        /**
         * Fields are printed in declaration order; keep that order in mind if log output is
         * parsed.
         */
        @Override
        public String toString() {
            return "BigDataSaveSupport{" +
                    "totalData=" + totalData +
                    ", sleep=" + sleep +
                    ", train=" + train +
                    ", cadence=" + cadence +
                    ", heartRate=" + heartRate +
                    ", sportDetail=" + sportDetail +
                    '}';
        }
    }


    /**
     * Nine independent int fields, each 0 until set. The names are used exactly as they are
     * spelled here in getters, setters and toString, so renaming one changes all three.
     */
    public static class RemindSupport {

        /**
         * No setter here is linked to another field, so each reminder value is read and written on
         * its own.
         */
        private int keepFiled;
        private int drinkWater;
        private int longSeate;
        private int alarmShow;
        private int alarmReimd;
        private int messageShow;
        private int messageRemind;
        private int callMsgShow;
        private int telephone;

        public int getKeepFiled() {
            return keepFiled;
        }

        public void setKeepFiled(int keepFiled) {
            this.keepFiled = keepFiled;
        }

        public int getDrinkWater() {
            return drinkWater;
        }

        public void setDrinkWater(int drinkWater) {
            this.drinkWater = drinkWater;
        }

        public int getLongSeate() {
            return longSeate;
        }

        public void setLongSeate(int longSeate) {
            this.longSeate = longSeate;
        }

        public int getAlarmShow() {
            return alarmShow;
        }

        public void setAlarmShow(int alarmShow) {
            this.alarmShow = alarmShow;
        }

        public int getAlarmReimd() {
            return alarmReimd;
        }

        public void setAlarmReimd(int alarmReimd) {
            this.alarmReimd = alarmReimd;
        }

        public int getMessageShow() {
            return messageShow;
        }

        public void setMessageShow(int messageShow) {
            this.messageShow = messageShow;
        }

        public int getMessageRemind() {
            return messageRemind;
        }

        public void setMessageRemind(int messageRemind) {
            this.messageRemind = messageRemind;
        }

        public int getCallMsgShow() {
            return callMsgShow;
        }

        public void setCallMsgShow(int callMsgShow) {
            this.callMsgShow = callMsgShow;
        }

        public int getTelephone() {
            return telephone;
        }

        public void setTelephone(int telephone) {
            this.telephone = telephone;
        }

        /**
         * Lists all nine fields under their field names in declaration order.
         */
        @Override
        public String toString() {
            return "RemindSupport{" +
                    "keepFiled=" + keepFiled +
                    ", drinkWater=" + drinkWater +
                    ", longSeate=" + longSeate +
                    ", alarmShow=" + alarmShow +
                    ", alarmReimd=" + alarmReimd +
                    ", messageShow=" + messageShow +
                    ", messageRemind=" + messageRemind +
                    ", callMsgShow=" + callMsgShow +
                    ", telephone=" + telephone +
                    '}';
        }
    }

    /**
     * Has a single int and no toString override, unlike the other holders.
     */
    public static class BicycleSupport {
        private int bicycle;

        public int getBicycle() {
            return bicycle;
        }

        public void setBicycle(int bicycle) {
            this.bicycle = bicycle;
        }
    }

    /**
     * Has a single int that is read and written only through the accessors below.
     */
    public static class HeartRateSupport {
        private int heartRate;

        public int getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        /**
         * The printed name matches the class name, HeartRateSupport.
         */
        @Override
        public String toString() {
            return "HeartRateSupport{" +
                    "heartRate=" + heartRate +
                    '}';
        }
    }

    /**
     * Has a single int, 0 until setAnt is called.
     */
    public static class AntSupport {
        private int ant;

        public int getAnt() {
            return ant;
        }

        public void setAnt(int ant) {
            this.ant = ant;
        }

        /**
         * The prefix is "ANTSupport" rather than the class name, which matters when searching logs
         * for this holder.
         */
        @Override
        public String toString() {
            return "ANTSupport{" +
                    "ant=" + ant +
                    '}';
        }
    }
}
