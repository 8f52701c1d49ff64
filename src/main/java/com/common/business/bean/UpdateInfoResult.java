package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer of the version-info call (UpdateManager.getVersionInfo): the upgrade notice in data.
 */
public class UpdateInfoResult extends CommonResponse {
    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public static class UpdateInfo {
        private String title;
        private String content;
        private String url;
        private boolean forceUpdate;
        private boolean active;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public boolean isActive() {
            return active;
        }
    }
}
