// Stand-in for ByteDance AppLog's InitConfig (the SDK is not served): the settings AppLog.init reads.
package com.bytedance.applog;

import java.util.List;

public class InitConfig {

    final String appId;
    final String channel;
    UriConfig uriConfig;
    boolean abEnable;
    boolean autoStart;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /** The vendor's region presets (0 = China); the domain comes from {@link #setUriConfig(UriConfig)}. */
    public void setUriConfig(int region) {
    }

    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /** Event auto-tracking and the H5 bridge hook the vendor's web views; this stand-in records nothing. */
    public void setAutoTrackEnabled(boolean enabled) {
    }

    public void setH5BridgeEnable(boolean enabled) {
    }

    public void setH5CollectEnable(boolean enabled) {
    }

    public void setH5BridgeAllowlist(List<String> hosts) {
    }
}
