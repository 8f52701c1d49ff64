/*
 * Server-supplied risk-control config that EconnoisseurManager stores as JSON and reads back when
 * the class loads.
 */
package com.renmera.login.econnoisseur.bean;

import java.util.List;

public class EconnoisseurConfig {

    private boolean econnoisseurSwitch;
    /**
     * Read through iscUserSwitch to decide whether to query risk control again after a captcha
     * pass.
     */
    private boolean cUserSwitch;
    /**
     * In seconds: a captcha that takes longer than thresholdTime * 1000 ms marks the user
     * suspicious.
     */
    private int thresholdTime;//阀值
    private List<String> gatedLaunchList;

    public boolean isEconnoisseurSwitch() {
        return econnoisseurSwitch;
    }

    public void setEconnoisseurSwitch(boolean econnoisseurSwitch) {
        this.econnoisseurSwitch = econnoisseurSwitch;
    }

    public boolean iscUserSwitch() {
        return cUserSwitch;
    }

    public void setcUserSwitch(boolean cUserSwitch) {
        this.cUserSwitch = cUserSwitch;
    }

    public int getThresholdTime() {
        return thresholdTime;
    }

    public void setThresholdTime(int thresholdTime) {
        this.thresholdTime = thresholdTime;
    }

    public List<String> getGatedLaunchList() {
        return gatedLaunchList;
    }

    public void setGatedLaunchList(List<String> gatedLaunchList) {
        this.gatedLaunchList = gatedLaunchList;
    }
}
