/*
 * Public-field holder for a list of image URLs plus an int index.
 */
package com.renmera.webview.bridge;

import java.util.List;

public class ImagePreviewInfo {

    public int index;

    public List<String> urls;

}
