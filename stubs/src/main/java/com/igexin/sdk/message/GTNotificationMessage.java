/*
 * Stand-in for the Getui push SDK's notification message (com.igexin.sdk.message, not served by
 * any registry here): the title and text of a notification the channel showed.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {

    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
