package com.renmera.business.main.Bean;

import com.renmera.net.model.CommonResponse;

/**
 * The popup the server picks for a scene (see PopupApi): which kind (popType: giftPopup, NpsPopup,
 * rightsPopup, generalPopup) and what it shows.
 */
public class AllDialogResponseBean extends CommonResponse {

    private DialogData data;

    public DialogData getData() {
        return data;
    }

    public void setData(DialogData data) {
        this.data = data;
    }

    /** One entry of a popup list: its kind and its content. */
    public static class PopupDialogItem {
        private String popType;
        private DialogData data;

        public String getPopType() {
            return popType;
        }

        public DialogData getData() {
            return data;
        }
    }

    /**
     * The content of a popup. showStatus other than 0 also puts a banner (showImgUrl, skipUrl) on
     * the page; showFrequency "1" shows a general popup once a day, "2" every time; popupStatus 0
     * turns the NPS popup off; rightKey is the rights popup's content.
     */
    public static class DialogData {
        private String popType;
        private int showStatus;
        private String showImgUrl;
        private String imgUrl;
        private float imgWidth;
        private float imgHeight;
        private String skipUrl;
        private String generalAdId;
        private String generalAdName;
        private String showFrequency;
        private int popupStatus;
        private LegalRightResponseBean rightKey;

        public String getPopType() {
            return popType;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public String getShowImgUrl() {
            return showImgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public float getImgWidth() {
            return imgWidth;
        }

        public float getImgHeight() {
            return imgHeight;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public String getGeneralAdId() {
            return generalAdId;
        }

        public String getGeneralAdName() {
            return generalAdName;
        }

        public String getShowFrequency() {
            return showFrequency;
        }

        public int getPopupStatus() {
            return popupStatus;
        }

        public LegalRightResponseBean getRightKey() {
            return rightKey;
        }
    }
}
