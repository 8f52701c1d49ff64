/*
 * Pairs a reflected onActivityResult method with the object it runs on, so BridgeManager can
 * invoke it later; both fields can be swapped through setters.
 */
package com.lanvivia.renmera_bridge;

import java.lang.reflect.Method;

public class ActivityResultMethod {
    private Method method;
    private Object invokeClass;

    public ActivityResultMethod(Object objectInvoke, Method method) {
        this.method = method;
        this.invokeClass = objectInvoke;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getInvokeClass() {
        return invokeClass;
    }

    public void setInvokeClass(Object invokeClass) {
        this.invokeClass = invokeClass;
    }
}
