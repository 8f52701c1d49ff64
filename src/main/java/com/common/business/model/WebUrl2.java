/*
 * Wraps a single URL string set through the constructor.
 */
package com.common.business.model;

public class WebUrl2 {
    public String url;

    public WebUrl2(String url) {
        this.url = url;
    }
}
