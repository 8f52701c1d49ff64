/*
 * Serializable config that decides whether offline-hit logs are reported and for which hosts;
 * H5OfflineHitLogManager stores it as JSON and reads both fields.
 */
package com.renmera.webview.log;

import java.io.Serializable;
import java.util.List;

public class H5OfflineHitLogConfigBean implements Serializable {

    // 是否上报日志
    private boolean logShow;
    // 日志上报的host名单
    private List<String> logHostList;

    public boolean isLogShow() {
        return logShow;
    }

    public void setLogShow(boolean logShow) {
        this.logShow = logShow;
    }

    public List<String> getLogHostList() {
        return logHostList;
    }

    public void setLogHostList(List<String> logHostList) {
        this.logHostList = logHostList;
    }
}
