package com.renmera.commonui.loadsir.core;

import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.LoadSirHelper;
import com.renmera.commonui.loadsir.replace.ActivityReplacer;
import com.renmera.commonui.loadsir.replace.ReplacerStrategy;
import com.renmera.commonui.loadsir.replace.ViewReplacer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A set of state pages and the one shown first. {@link #register} wraps a view or an activity's
 * content in a {@link LoadLayout} with those pages and returns its {@link LoadService}.
 */
public class LoadSir {

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;
    private final List<ReplacerStrategy> replacers = Arrays.asList(new ActivityReplacer(), new ViewReplacer());

    private LoadSir(LoadSirBuilder builder) {
        this.callbacks = builder.callbacks;
        this.defaultCallback = builder.defaultCallback;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return register(target, true, onReloadListener);
    }

    /**
     * @param reloadEnable whether a tap on a state page asks the listener to reload
     */
    public LoadService register(Object target, boolean reloadEnable, Callback.OnReloadListener onReloadListener) {
        ReplacerStrategy replacer = LoadSirHelper.getTargetContext(target, replacers);
        LoadLayout loadLayout = replacer.replaceView(target, reloadEnable, onReloadListener);
        for (Callback callback : callbacks) {
            loadLayout.setupCallback(callback);
        }
        if (defaultCallback != null) {
            loadLayout.showCallback(defaultCallback);
        }
        return new LoadService(loadLayout);
    }

    public static class LoadSirBuilder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public LoadSirBuilder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadSirBuilder addCallbackList(List<? extends Callback> list) {
            if (list != null) {
                callbacks.addAll(list);
            }
            return this;
        }

        public LoadSirBuilder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
