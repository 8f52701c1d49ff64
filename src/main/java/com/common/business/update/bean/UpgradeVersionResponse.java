package com.common.business.update.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer of the version check (VersionApi.getNewVersionInfo): title, content and apk url of
 * the new version and its upgrade type (UpgradeTypeUtils).
 */
public class UpgradeVersionResponse extends CommonResponse {
    public Data data;

    public static class Data {
        public String title;
        public String content;
        public String url;
        public String upgradeType;
    }
}
