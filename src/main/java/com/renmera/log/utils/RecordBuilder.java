package com.renmera.log.utils;

import android.text.TextUtils;

import com.renmera.log.LogEventType;
import com.renmera.log.LogState;
import com.renmera.log.Record;
import com.renmera.log.RecordDispatcher;
import com.renmera.secure.LogCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one event fluently (LeoLog.elementClick("x").page("p").arg("1").appendArgs("k", "v").log())
 * and hands it to the dispatcher. log_type tells the source: "0" native code, "1" H5, "2" React
 * Native, "3" Flutter, "4" the codeless (automatic) tracking. dumb() is a builder that records nothing.
 */
public class RecordBuilder {
    private final Record record;
    private final LogEventType type;
    private JSONObject args;

    private RecordBuilder(LogEventType type, String logType) {
        this.type = type;
        this.record = type == null ? null : type.createBaseRecord();
        if (record != null) {
            record.setLog_type(logType);
        }
    }

    public static RecordBuilder dumb() {
        return new RecordBuilder(null, null);
    }

    public static RecordBuilder pageEnter(String pageName) {
        return new RecordBuilder(LogEventType.PAGE_ENTER, "0").page(pageName);
    }

    public static RecordBuilder pageExit(String pageName) {
        return new RecordBuilder(LogEventType.PAGE_EXIT, "0").page(pageName);
    }

    public static RecordBuilder elementClick(String element) {
        return new RecordBuilder(LogEventType.ELEMENT_CLICK, "0").element(element);
    }

    public static RecordBuilder elementView(String element) {
        return new RecordBuilder(LogEventType.ELEMENT_VIEW, "0").element(element);
    }

    public static RecordBuilder business() {
        return new RecordBuilder(LogEventType.BUSINESS, "0");
    }

    /** A business event whose fields are all set by the caller. */
    public static RecordBuilder plain() {
        return new RecordBuilder(LogEventType.BUSINESS, "0");
    }

    public static RecordBuilder proxyH5() {
        return new RecordBuilder(LogEventType.BUSINESS, "1");
    }

    public static RecordBuilder proxyRN() {
        return new RecordBuilder(LogEventType.BUSINESS, "2");
    }

    public static RecordBuilder proxyFlutter() {
        return new RecordBuilder(LogEventType.BUSINESS, "3");
    }

    public RecordBuilder markCodelessLog() {
        if (record != null) {
            record.setLog_type("4");
        }
        return this;
    }

    public RecordBuilder page(String page) {
        if (record != null) {
            record.setPage(page);
        }
        return this;
    }

    public RecordBuilder element(String element) {
        if (record != null) {
            record.setElement(element);
        }
        return this;
    }

    public RecordBuilder arg(String arg) {
        if (record != null) {
            record.setArg(arg);
        }
        return this;
    }

    /** Replaces the arguments with these (a JSON object). */
    public RecordBuilder args(JSONObject args) {
        this.args = args == null ? null : copy(args);
        return this;
    }

    public RecordBuilder appendArgs(String key, String value) {
        return appendArgs(key, (Object) value);
    }

    /** Adds one argument to the JSON arguments. */
    public RecordBuilder appendArgs(String key, Object value) {
        if (record == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (args == null) {
            args = new JSONObject();
        }
        try {
            args.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void log() {
        logWithCallback(null);
    }

    /**
     * Completes the record (page events also move the page state: refer, duration, the previous
     * element) and dispatches it; the callback runs once it is handed on.
     */
    public void logWithCallback(LogCallback callback) {
        if (record == null) {
            return;
        }
        if (args != null) {
            record.setArgs(args.toString());
        }
        if (type == LogEventType.PAGE_ENTER) {
            LogState.onPageEnter(record.getPage());
            record.setRefer(LogState.CurrentVisiblePage.referPageName);
            record.setElement_pre(LogState.EventCache.element_pre);
            record.setElementscm_pre(LogState.EventCache.elementscm_pre);
        } else if (type == LogEventType.PAGE_EXIT) {
            LogState.onPageExit(record.getPage());
            record.setRefer(LogState.CurrentVisiblePage.referPageName);
            record.setDuration(String.valueOf(LogState.CurrentVisiblePage.aliveDuration));
        }
        RecordDispatcher.handleRecord(record);
        if (callback != null) {
            callback.callback();
        }
    }

    private static JSONObject copy(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
