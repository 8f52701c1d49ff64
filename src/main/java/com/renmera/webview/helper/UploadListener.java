/*
 * Callback receiving the resulting URL list and a success flag when an upload completes.
 */
package com.renmera.webview.helper;

import java.util.List;

public interface UploadListener {

    void onUploadComplete(List<String> urls, boolean success);
}
