package com.renmera.commonui.loadsir.core;

import com.renmera.commonui.loadsir.callback.Callback;

/**
 * The handle of one registered view or activity: switches its state page.
 */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /** This layout's own copy of the state page of that class, or null when it has none. */
    public Callback getCallback(Class<? extends Callback> callback) {
        return loadLayout.getCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
