/*
 * Holds one url string in a public field and declares no constructor.
 */
package com.renmera.sns.wrapper;

public class UrlBean {
    public String url;
}
