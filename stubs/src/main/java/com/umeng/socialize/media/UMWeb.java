/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here). The
 * share service is not rebuilt: a share is handed to the platform's app on this device with
 * Android's ACTION_SEND intent. Only the members the app calls.
 */
package com.umeng.socialize.media;

/** A web page card: link, title, description and thumbnail. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
