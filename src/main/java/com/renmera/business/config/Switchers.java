/*
 * Groups named switch entries into one mutable bean in which every field has the nested
 * CollectScheduleIntent type, and each entry carries a show flag, a url and an image url. Plain
 * getters and setters hand these references in and out without copying, so a caller that changes
 * an entry it got from a getter changes the one held here. Every field starts null and stays null
 * until its setter runs, so callers must check for null before calling isShow. UserWebViewUrl has
 * a static switchers field of this type.
 */
package com.renmera.business.config;

public class Switchers {

    /**
     * No constructor or default fills these fields; they are assigned only through the setters
     * below, so an entry that was never set reads as null.
     */
    private CollectScheduleIntent collectScheduleIntent;
    private CollectScheduleIntent storeMachineSwitch;
    private CollectScheduleIntent storeFisrtAdTemporary;
    private CollectScheduleIntent storeSecondAdTemporary;
    private CollectScheduleIntent storeThirdAdTemporary;
    private CollectScheduleIntent openDoorH5Switcher;
    private CollectScheduleIntent logSwitcher;
    private CollectScheduleIntent openDoorScanH5QRSwitcher;
    private CollectScheduleIntent barCodeSwitcher; // 开关控制物料二维码改造
    private CollectScheduleIntent riskSwitcher;
    private CollectScheduleIntent antiMaliciousSwitcher;
    private CollectScheduleIntent webpSwitcher;
    private CollectScheduleIntent consultSwitcher;
    private CollectScheduleIntent coachAppointSwitcher;

    /**
     * Returns the stored reference, possibly null; every getter and setter pair in this class
     * follows this same shape.
     */
    public CollectScheduleIntent getCoachAppointSwitcher() {
        return coachAppointSwitcher;
    }

    /**
     * Stores the given reference as is, null included; a later call replaces the whole entry
     * rather than merging its fields.
     */
    public void setCoachAppointSwitcher(CollectScheduleIntent coachAppointSwitcher) {
        this.coachAppointSwitcher = coachAppointSwitcher;
    }
    public CollectScheduleIntent getConsultSwitcher() {
        return consultSwitcher;
    }

    public void setConsultSwitcher(CollectScheduleIntent consultSwitcher) {
        this.consultSwitcher = consultSwitcher;
    }

    public CollectScheduleIntent getWebpSwitcher() {
        return webpSwitcher;
    }

    public void setWebpSwitcher(CollectScheduleIntent webpSwitcher) {
        this.webpSwitcher = webpSwitcher;
    }


    public CollectScheduleIntent getBarCodeSwitcher() {
        return barCodeSwitcher;
    }

    public void setBarCodeSwitcher(CollectScheduleIntent barCodeSwitcher) {
        this.barCodeSwitcher = barCodeSwitcher;
    }

    public CollectScheduleIntent getStoreMachineSwitch() {
        return storeMachineSwitch;
    }

    public void setStoreMachineSwitch(CollectScheduleIntent storeMachineSwitch) {
        this.storeMachineSwitch = storeMachineSwitch;
    }

    public CollectScheduleIntent getStoreFisrtAdTemporary() {
        return storeFisrtAdTemporary;
    }

    public void setStoreFisrtAdTemporary(CollectScheduleIntent storeFisrtAdTemporary) {
        this.storeFisrtAdTemporary = storeFisrtAdTemporary;
    }

    public CollectScheduleIntent getStoreSecondAdTemporary() {
        return storeSecondAdTemporary;
    }

    public void setStoreSecondAdTemporary(CollectScheduleIntent storeSecondAdTemporary) {
        this.storeSecondAdTemporary = storeSecondAdTemporary;
    }

    public CollectScheduleIntent getStoreThirdAdTemporary() {
        return storeThirdAdTemporary;
    }

    public void setStoreThirdAdTemporary(CollectScheduleIntent storeThirdAdTemporary) {
        this.storeThirdAdTemporary = storeThirdAdTemporary;
    }

    public CollectScheduleIntent getCollectScheduleIntent() {
        return collectScheduleIntent;
    }

    public void setCollectScheduleIntent(CollectScheduleIntent collectScheduleIntent) {
        this.collectScheduleIntent = collectScheduleIntent;
    }

    public CollectScheduleIntent getOpenDoorH5Switcher() {
        return openDoorH5Switcher;
    }

    public void setOpenDoorH5Switcher(CollectScheduleIntent openDoorH5Switcher) {
        this.openDoorH5Switcher = openDoorH5Switcher;
    }

    public CollectScheduleIntent getOpenDoorScanH5QRSwitcher() {
        return openDoorScanH5QRSwitcher;
    }

    public void setOpenDoorScanH5QRSwitcher(CollectScheduleIntent openDoorScanH5QRSwitcher) {
        this.openDoorScanH5QRSwitcher = openDoorScanH5QRSwitcher;
    }

    public CollectScheduleIntent getLogSwitcher() {
        return logSwitcher;
    }

    public void setLogSwitcher(CollectScheduleIntent logSwitcher) {
        this.logSwitcher = logSwitcher;
    }


    public CollectScheduleIntent getRiskSwitcher() {
        return riskSwitcher;
    }

    public void setRiskSwitcher(CollectScheduleIntent riskSwitcher) {
        this.riskSwitcher = riskSwitcher;
    }

    public CollectScheduleIntent getAntiMaliciousSwitcher() {
        return antiMaliciousSwitcher;
    }

    public void setAntiMaliciousSwitcher(CollectScheduleIntent antiMaliciousSwitcher) {
        this.antiMaliciousSwitcher = antiMaliciousSwitcher;
    }

    /**
     * A static nested class, so it can be created without any Switchers instance, and one object
     * may be set into several fields at once, where a change to it shows through all of them.
     */
    public static class CollectScheduleIntent {

        /**
         * A primitive boolean, so a freshly created entry reports isShow() as false until
         * setShow(true) is called, while url and imgUrl start null.
         */
        private boolean show;
        private String url;
        private String imgUrl;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getUrl() {
            return url;
        }

        /**
         * No checks are made: a null or empty url is stored exactly as given.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * The output is labelled CollectScheduleIntentBean rather than with the class name, and a
         * null url prints as url='null'.
         */
        @Override
        public String toString() {
            return "CollectScheduleIntentBean{" +
                    "show=" + show +
                    ", url='" + url + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    /**
     * Prints each entry through its own toString, or the word null for a field whose setter never
     * ran, for example collectScheduleIntent=null; the output is labelled SwitchersBean.
     */
    @Override
    public String toString() {
        return "SwitchersBean{" +
                "collectScheduleIntent=" + collectScheduleIntent +
                ", storeMachineSwitch=" + storeMachineSwitch +
                ", storeFisrtAdTemporary=" + storeFisrtAdTemporary +
                ", storeSecondAdTemporary=" + storeSecondAdTemporary +
                ", storeThirdAdTemporary=" + storeThirdAdTemporary +
                ", openDoorH5Switcher=" + openDoorH5Switcher +
                ", logSwitcher=" + logSwitcher +
                ", openDoorScanH5QRSwitcher=" + openDoorScanH5QRSwitcher +
                ", barCodeSwitcher=" + barCodeSwitcher +
                ", riskSwitcher=" + riskSwitcher +
                ", antiMaliciousSwitcher=" + antiMaliciousSwitcher +
                ", webpSwitcher=" + webpSwitcher +
                ", consultSwitcher=" + consultSwitcher +
                ", coachAppointSwitcher=" + coachAppointSwitcher +
                '}';
    }
}
