/*
 * Holds a handler name and an untyped Object payload. Both are set once in the constructor and are
 * read only through the getters.
 */
package com.renmera.webview.bridge;

public class HandlerMessage {

    private String handlerName;

    private Object data;

    public HandlerMessage(String handlerName, Object data) {
        this.handlerName = handlerName;
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public Object getData() {
        return data;
    }

}
