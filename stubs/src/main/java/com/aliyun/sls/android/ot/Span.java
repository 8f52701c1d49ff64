/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.ot;

import com.aliyun.sls.android.ot.utils.JSONUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One timed operation of a trace. Times are epoch microseconds. */
public class Span {

    public enum StatusCode {
        UNSET("UNSET"), OK("OK"), ERROR("ERROR");

        public final String code;

        StatusCode(String code) {
            this.code = code;
        }
    }

    /** Told when a span ends (the tracer hands it to the exporter). */
    public interface EndListener {
        void onEnd(Span span);
    }

    private String name;
    private SpanKind kind = SpanKind.INTERNAL;
    private String traceId;
    private String spanId;
    private String parentSpanId;
    private long start = nowMicros();
    private long end;
    private long duration;
    private StatusCode statusCode = StatusCode.UNSET;
    private String statusMessage;
    private String host;
    private String service;
    private final List<Attribute> attribute = new ArrayList<>();
    private final Resource resource = new Resource();
    private boolean ended;
    private EndListener endListener;

    public static long nowMicros() {
        return System.currentTimeMillis() * 1000L;
    }

    public String getName() { return name; }
    public Span setName(String name) { this.name = name; return this; }
    public SpanKind getKind() { return kind; }
    public Span setKind(SpanKind kind) { this.kind = kind; return this; }
    public String getTraceId() { return traceId; }
    public Span setTraceId(String traceId) { this.traceId = traceId; return this; }
    public String getSpanId() { return spanId; }
    public Span setSpanId(String spanId) { this.spanId = spanId; return this; }
    public String getParentSpanId() { return parentSpanId; }
    public Span setParentSpanId(String parentSpanId) { this.parentSpanId = parentSpanId; return this; }
    public long getStart() { return start; }
    public Span setStart(long start) { this.start = start; return this; }
    public long getEnd() { return end; }
    public Span setEnd(long end) { this.end = end; return this; }
    public long getDuration() { return duration; }
    public Span setDuration(long duration) { this.duration = duration; return this; }
    public StatusCode getStatusCode() { return statusCode; }
    public Span setStatus(StatusCode statusCode) { this.statusCode = statusCode; return this; }
    public String getStatusMessage() { return statusMessage; }
    public Span setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
    public String getHost() { return host; }
    public Span setHost(String host) { this.host = host; return this; }
    public String getService() { return service; }
    public Span setService(String service) { this.service = service; return this; }
    public List<Attribute> getAttribute() { return attribute; }
    public Resource getResource() { return resource; }
    public Span setEndListener(EndListener endListener) { this.endListener = endListener; return this; }

    /** Ends the span once: end time (unless set), duration, then the end listener. False if it had ended. */
    public boolean end() {
        synchronized (this) {
            if (ended) {
                return false;
            }
            ended = true;
        }
        if (end == 0) {
            end = nowMicros();
        }
        if (duration == 0) {
            duration = end - start;
        }
        if (endListener != null) {
            endListener.onEnd(this);
        }
        return true;
    }

    public synchronized boolean isEnd() {
        return ended;
    }

    /** The span as flat text fields; attribute and resource as JSON objects. */
    public Map<String, String> toData() {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("name", name);
        data.put("kind", kind == null ? null : kind.name().toLowerCase());
        data.put("traceID", traceId);
        data.put("spanID", spanId);
        data.put("parentSpanID", parentSpanId == null ? "" : parentSpanId);
        data.put("start", String.valueOf(start));
        data.put("end", String.valueOf(end));
        data.put("duration", String.valueOf(duration));
        data.put("statusCode", statusCode.code);
        data.put("statusMessage", statusMessage == null ? "" : statusMessage);
        data.put("host", host == null ? "" : host);
        data.put("service", service == null ? "" : service);
        data.put("attribute", toJson(attribute).toString());
        data.put("resource", toJson(resource.attributes).toString());
        return data;
    }

    private static JSONObject toJson(List<Attribute> attributes) {
        JSONObject json = new JSONObject();
        for (Attribute a : attributes) {
            JSONUtils.put(json, a.key, a.value);
        }
        return json;
    }
}
