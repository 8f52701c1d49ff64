/*
 * Exposes a response's integer code, result message and JSON data.
 */
package com.renmera.net.model;

import org.json.JSONObject;

public interface ApiResponse2 {
    int getCode();
    String getResultmessage();

    JSONObject getData();
}
