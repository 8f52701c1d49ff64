/*
 * Static helpers that put a LoadSir state layer over a view and switch it between loading, empty,
 * error, timeout and content states. Call getLoadServiceOnView first. It returns the LoadService
 * that every show method takes, and each show method picks the callback class for its state. The
 * empty state can have its image, texts and button changed before it is shown.
 */
package com.renmera.commonui.loadsir;

import android.os.Looper;
import android.view.View;

import com.renmera.commonui.loadsir.replace.ReplacerStrategy;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.callback.EmptyCallback;
import com.renmera.commonui.loadsir.callback.ErrorCallback;
import com.renmera.commonui.loadsir.callback.LoadingCallback;
import com.renmera.commonui.loadsir.callback.SuccessCallback;
import com.renmera.commonui.loadsir.callback.TimeoutCallback;
import com.renmera.commonui.loadsir.core.LoadService;
import com.renmera.commonui.loadsir.core.LoadSir;

import java.util.List;

public class LoadSirHelper {

    /**
     * Returns false on any thread whose looper is not the main looper, including a thread with no
     * looper.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns the first strategy whose own equals accepts targetContext, so the match depends on
     * how each strategy defines equals. An empty list, or one with no match, throws
     * IllegalArgumentException.
     */
    public static ReplacerStrategy getTargetContext(Object targetContext, List<ReplacerStrategy> mList) {
        for (ReplacerStrategy replacerStrategy : mList) {
            if (replacerStrategy.equals(targetContext)) return replacerStrategy;
        }
        throw new IllegalArgumentException("No TargetContext fit it");
    }

    public static LoadService getLoadServiceOnView(View view, boolean defaultLoad, Callback.OnReloadListener callback) {
        // A fresh LoadSir is built on each call, so every registered view gets its own four
        // callbacks. When defaultLoad is false, the default callback is null instead of
        // LoadingCallback.
        LoadSir loadSir = new LoadSir.LoadSirBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback.Builder().build())
                .addCallback(new ErrorCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(defaultLoad ? LoadingCallback.class : null)
                .build();
        LoadService loadService = loadSir.register(view, callback);
        return loadService;
    }

    /**
     * Here -1 and null mean "leave that part of the empty view as it is."
     */
    public static void showEmptyView(LoadService mLoadService) {
        showEmptyView(mLoadService, -1, null);
    }

    public static void showEmptyView(LoadService mLoadService, int imgRes, CharSequence title) {
        showEmptyView(mLoadService, imgRes, title, null, null, null);
    }

    public static void showEmptyView(LoadService mLoadService, int imgRes, CharSequence title, CharSequence subtitle, CharSequence buttonName) {
        showEmptyView(mLoadService, imgRes, title, subtitle, buttonName, null);
    }

    /**
     * Each argument is applied only when given, so showEmptyView(service, -1, "No orders") changes
     * just the title and keeps the callback's current image, subtitle, button and listener. If the
     * service has no EmptyCallback, the method returns without showing anything.
     */
    public static void showEmptyView(LoadService mLoadService, int imgRes, CharSequence title, CharSequence subtitle, CharSequence buttonName, View.OnClickListener listener) {
        EmptyCallback emptyCallback = (EmptyCallback) mLoadService.getCallback(EmptyCallback.class);
        if (emptyCallback == null) return;
        if (imgRes != -1) {
            emptyCallback.setImgRes(imgRes);
        }
        if (title != null) {
            emptyCallback.setTitle(title);
        }
        if (subtitle != null) {
            emptyCallback.setSubTitle(subtitle);
        }
        if (buttonName != null) {
            emptyCallback.setButtonName(buttonName);
        }
        if (listener != null) {
            emptyCallback.setButtonListner(listener);
        }
        mLoadService.showCallback(EmptyCallback.class);
    }


    public static void showSuccessView(LoadService mLoadService) {
        mLoadService.showCallback(SuccessCallback.class);
    }

    /**
     * Network errors are shown with the timeout state, not with ErrorCallback.
     */
    public static void showNetErrorView(LoadService mLoadService) {
        mLoadService.showCallback(TimeoutCallback.class);
    }

    public static void showPageErrorView(LoadService mLoadService) {
        mLoadService.showCallback(ErrorCallback.class);
    }

    public static void showLoadingView(LoadService mLoadService) {
        mLoadService.showCallback(LoadingCallback.class);
    }

}
