package com.lanvivia.renmera_bridge;

/**
 * An entry of the bridge's call log, as BridgeManager.getLogLiveData() publishes it: the bridge key
 * called and its parameters.
 */
public class LogData {
    public final String method;
    public final String params;

    public LogData(String method, String params) {
        this.method = method;
        this.params = params;
    }
}
