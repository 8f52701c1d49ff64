package com.renmera.commonui.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * One state page of a {@link com.renmera.commonui.loadsir.core.LoadLayout} (loading, empty,
 * error ...). Its view is built once, from {@link #onCreateView()}, the first time the page is
 * shown; then {@link #onViewCreate} fills it. A tap on the page reloads unless
 * {@link #onReloadEvent} takes it or reloading is off.
 */
public abstract class Callback implements Cloneable {

    /** Asked to load the data again, from a tap on a state page. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;
    private boolean reloadEnable = true;
    protected OnReloadListener onReloadListener;

    public Callback() {
    }

    Callback(View view, Context context, boolean reloadEnable, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.reloadEnable = reloadEnable;
        this.onReloadListener = onReloadListener;
    }

    /** A fresh copy of this page for one layout, bound to its context and listener. */
    public Callback copyFor(Context context, boolean reloadEnable, OnReloadListener onReloadListener) {
        try {
            Callback copy = (Callback) clone();
            copy.rootView = null;
            copy.context = context;
            copy.reloadEnable = reloadEnable;
            copy.onReloadListener = onReloadListener;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page's view, built on the first call. */
    public View getRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (reloadEnable && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /** The layout of the page. */
    protected abstract int onCreateView();

    /** Fills the page's freshly built view. */
    protected void onViewCreate(Context context, View view) {
    }

    /** True when the page handles a tap itself, so that the tap does not reload. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
