package com.common.business.update.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The upgrade notice a finish event's response carries (ResponseUiManager): title, content, apk
 * url and upgrade type (UpgradeTypeUtils).
 */
public class AppModuleUpgradeResponse extends CommonResponse {
    private UpgradeData data;

    public UpgradeData getData() {
        return data;
    }

    public static class UpgradeData {
        private String title;
        private String content;
        private String url;
        private String upgradeType;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getUpgradeType() {
            return upgradeType;
        }
    }
}
