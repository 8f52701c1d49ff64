package com.renmera.commonui.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmera.commonui.loadsir.LoadSirHelper;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the content (success page) and shows, above it, the state page that is current; the
 * content is visible only while the success page is current.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final boolean reloadEnable;
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> currentCallback;
    private View successView;
    private View stateView;

    public LoadLayout(Context context, boolean reloadEnable, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.reloadEnable = reloadEnable;
        this.onReloadListener = onReloadListener;
    }

    public void setupSuccessLayout(SuccessCallback callback) {
        callbacks.put(SuccessCallback.class, callback);
        successView = callback.getRootView();
        addView(successView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentCallback = SuccessCallback.class;
    }

    /** Adds a state page (a copy of the given one, owned by this layout). */
    public void setupCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback.copyFor(getContext(), reloadEnable, onReloadListener));
    }

    public Callback getCallback(Class<? extends Callback> status) {
        return callbacks.get(status);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    /** Shows the given state page; on a worker thread the change is posted to the main thread. */
    public void showCallback(final Class<? extends Callback> status) {
        if (!callbacks.containsKey(status)) {
            throw new IllegalArgumentException(String.format("The Callback (%s) is nonexistent.", status.getSimpleName()));
        }
        if (LoadSirHelper.isMainThread()) {
            show(status);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    show(status);
                }
            });
        }
    }

    private void show(Class<? extends Callback> status) {
        if (status == currentCallback) {
            return;
        }
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        if (status != SuccessCallback.class) {
            stateView = callbacks.get(status).getRootView();
            if (stateView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stateView.getParent()).removeView(stateView);
            }
            addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (successView != null) {
            successView.setVisibility(status == SuccessCallback.class ? View.VISIBLE : View.INVISIBLE);
        }
        currentCallback = status;
    }
}
