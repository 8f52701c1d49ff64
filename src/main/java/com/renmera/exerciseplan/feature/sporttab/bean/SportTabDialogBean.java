/*
 * Describes one pop-up returned as a CommonResponse: whether to show it, its image, where a tap
 * leads, the ad id, name and scene, and how often to show it. Every field is a String with a plain
 * getter and setter. So absent values read as null, and status or frequency must be compared or
 * parsed as text.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

public class SportTabDialogBean extends CommonResponse {

    private String popupStatus;
    private String imgUrl;
    private String skipUrl;
    private String generalAdId;
    private String generalAdName;
    private String sceneCode;
    /**
     * Frequency is text, not a number; parse it before any counting and guard against null.
     */
    private String showFrequency;

    public String getPopupStatus() {
        return popupStatus;
    }

    public void setPopupStatus(String popupStatus) {
        this.popupStatus = popupStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getGeneralAdId() {
        return generalAdId;
    }

    public void setGeneralAdId(String generalAdId) {
        this.generalAdId = generalAdId;
    }

    public String getGeneralAdName() {
        return generalAdName;
    }

    public void setGeneralAdName(String generalAdName) {
        this.generalAdName = generalAdName;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getShowFrequency() {
        return showFrequency;
    }

    public void setShowFrequency(String showFrequency) {
        this.showFrequency = showFrequency;
    }
}
