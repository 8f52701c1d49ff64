package com.lanvivia.renmera_bridge;

import java.lang.reflect.Method;

/**
 * One registered bridge method: the Java method, the object it is called on, the parameter and
 * callback names its annotation declares, and its priority against other registrations of the key.
 */
public class MethodEntry {
    private final Method method;
    private Object invokeClass;
    private String[] params;
    private String[] callback;
    private int priority;

    public MethodEntry(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public Object getInvokeClass() {
        return invokeClass;
    }

    public void setInvokeClass(Object invokeClass) {
        this.invokeClass = invokeClass;
    }

    public String[] getParams() {
        return params;
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    public String[] getCallback() {
        return callback;
    }

    public void setCallback(String[] callback) {
        this.callback = callback;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
