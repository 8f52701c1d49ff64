/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.sdk), which no registry serves:
 * the members the app calls. LogClient posts a log group over HTTP to the configured endpoint, as JSON
 * (the real SDK encodes protobuf and signs the request; this stand-in sends the STS token as headers).
 */
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, Object> content = new LinkedHashMap<>();
    private int time = (int) (System.currentTimeMillis() / 1000);

    public void PutContent(String key, String value) { content.put(key, value); }
    public void PutTime(int time) { this.time = time; }
    public Map<String, Object> GetContent() { return content; }
    public int getTime() { return time; }
}
