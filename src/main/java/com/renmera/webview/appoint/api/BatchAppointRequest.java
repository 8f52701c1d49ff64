/*
 * Request body for frontBatchAppoint, with the schedule ids held together in one string.
 */
package com.renmera.webview.appoint.api;

public class BatchAppointRequest {
    public String scheduleIds;
    public String sceneSourceId;
}
