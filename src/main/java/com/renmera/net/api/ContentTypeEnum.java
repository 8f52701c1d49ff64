package com.renmera.net.api;

/**
 * Body formats: a JSON body or form fields.
 */
public enum ContentTypeEnum {
    JSON("application/json; charset=utf-8"), FORM("application/x-www-form-urlencoded");

    private final String contentType;

    ContentTypeEnum(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
