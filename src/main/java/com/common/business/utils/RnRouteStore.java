package com.common.business.utils;

import android.os.Bundle;

/**
 * The React Native page last routed to: its component name and the parameters for it.
 */
public class RnRouteStore {
    private static final RnRouteStore INSTANCE = new RnRouteStore();
    private String componentName;
    private Bundle bundle;

    public static RnRouteStore getInstance() {
        return INSTANCE;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
