/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.sdk), which no registry serves:
 * the members the app calls. LogClient posts a log group over HTTP to the configured endpoint, as JSON
 * (the real SDK encodes protobuf and signs the request; this stand-in sends the STS token as headers).
 */
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy { WWAN_OR_WIFI, WIFI_ONLY }

    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;
    private Boolean cachable = false;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public int getConnectionTimeout() { return connectionTimeout; }
    public void setConnectionTimeout(int connectionTimeout) { this.connectionTimeout = connectionTimeout; }
    public int getSocketTimeout() { return socketTimeout; }
    public void setSocketTimeout(int socketTimeout) { this.socketTimeout = socketTimeout; }
    public int getMaxConcurrentRequest() { return maxConcurrentRequest; }
    public void setMaxConcurrentRequest(int maxConcurrentRequest) { this.maxConcurrentRequest = maxConcurrentRequest; }
    public int getMaxErrorRetry() { return maxErrorRetry; }
    public void setMaxErrorRetry(int maxErrorRetry) { this.maxErrorRetry = maxErrorRetry; }
    public Boolean getCachable() { return cachable; }
    public void setCachable(Boolean cachable) { this.cachable = cachable; }
    public NetworkPolicy getConnectType() { return connectType; }
    public void setConnectType(NetworkPolicy connectType) { this.connectType = connectType; }
}
