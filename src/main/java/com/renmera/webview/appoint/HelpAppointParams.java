/*
 * Carries the scene id and optional store id that showHelpAppointPop reads.
 */
package com.renmera.webview.appoint;

public class HelpAppointParams {
    public HelpAppointParams(String sceneSource, String storeId) {
        this.sceneSource = sceneSource;
        this.storeId = storeId;
    }

    public String sceneSource;
    public String storeId;
}
