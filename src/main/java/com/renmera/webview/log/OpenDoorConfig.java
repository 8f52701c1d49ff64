/*
 * Serializable holder of a screenshot flag, an interval kept as a string and a store list; the
 * getter returns the array reference itself, so callers share it.
 */
package com.renmera.webview.log;

import java.io.Serializable;

public class OpenDoorConfig implements Serializable {

    private boolean screenShot;

    private String interval;

    private String[] storeList;

    public boolean isScreenShot() {
        return screenShot;
    }

    public void setScreenShot(boolean screenShot) {
        this.screenShot = screenShot;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String[] getStoreList() {
        return storeList;
    }

    public void setStoreList(String[] storeList) {
        this.storeList = storeList;
    }
}
