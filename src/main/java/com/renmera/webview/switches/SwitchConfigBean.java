package com.renmera.webview.switches;

import java.util.List;

/**
 * One item of the web view switch configuration:
 * {"functionName": "...", "isEnable": true, "extension": {"clearallimagecache": {"isEnable": ...},
 * "clearspecifyimagecache": {"isEnable": ..., "imagelist": [...]}}}.
 */
public class SwitchConfigBean {
    private String functionName;
    private boolean isEnable;
    private Extension extension;

    public String getFunctionName() {
        return functionName;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public Extension getExtension() {
        return extension;
    }

    public static class Extension {
        private CacheSwitch clearallimagecache;
        private CacheSwitch clearspecifyimagecache;

        public CacheSwitch getClearallimagecache() {
            return clearallimagecache;
        }

        public CacheSwitch getClearspecifyimagecache() {
            return clearspecifyimagecache;
        }
    }

    public static class CacheSwitch {
        private boolean isEnable;
        private List<String> imagelist;

        public boolean isEnable() {
            return isEnable;
        }

        public List<String> getImagelist() {
            return imagelist;
        }
    }
}
