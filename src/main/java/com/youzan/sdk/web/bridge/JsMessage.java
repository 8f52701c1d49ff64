/*
 * Parses a JSON bridge message once, in the constructor, into a method name and an optional first
 * string argument, and records whether parsing succeeded. Getters expose those results, while
 * equality and hashing use only the raw JSON text.
 */
package com.youzan.sdk.web.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A {@link JsMessage} instance represents a JS bridge message.
 */
public final class JsMessage {
    private String rawJson;
    private String methodName;
    private String firstArg;
    /**
     * Stays false when the input is null or when any step of parsing throws.
     */
    private boolean parsed = false;

    public JsMessage(String json) {
        parseJson(json);
    }

    public boolean isParsed() {
        return this.parsed;
    }

    private void setParsed(boolean value) {
        this.parsed = value;
    }

    public String getFirstArg() {
        return this.firstArg;
    }

    private void setFirstArg(String firstArg) {
        this.firstArg = firstArg;
    }

    public String getMethodName() {
        return this.methodName;
    }

    private void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    private void parseJson(String json) {
        this.rawJson = json;
        if (this.rawJson == null) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(this.rawJson);

            // The keys "types", "args" and "method" must all exist; a missing one throws and
            // leaves parsed false.
            JSONArray argTypesArray = jsonObj.getJSONArray("types");
            JSONArray argsArray = jsonObj.getJSONArray("args");
            this.setMethodName(jsonObj.getString("method"));
            String argType = argTypesArray.length() > 0 ? argTypesArray.getString(0) : null;
            // For example, types ["String"] with args ["abc"] gives firstArg "abc", while types
            // ["number"] leaves it null.
            if ("string".equalsIgnoreCase(argType) && argsArray.length() > 0) {
                // only when the first argument is of String type
                this.setFirstArg(argsArray.optString(0));
            }
            this.setParsed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return this.rawJson;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JsMessage that = (JsMessage) o;
        // Two messages are equal when their raw strings match or both are null.
        return !(rawJson != null ? !rawJson.equals(that.rawJson) : that.rawJson != null);
    }

    @Override
    public int hashCode() {
        return rawJson != null ? rawJson.hashCode() : 0;
    }
}
