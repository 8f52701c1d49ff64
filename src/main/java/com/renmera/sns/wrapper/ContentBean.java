/*
 * Wraps one content string, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class ContentBean {
    public String content;

    public ContentBean(String content) {
        this.content = content;
    }
}
