/*
 * Picks a platform-specific helper once, when the class loads, and routes
 * setBoundsViewOutlineProvider through it: on API 21 and above the call goes to ViewOutlineHelper,
 * and below that it does nothing. createAnimator builds each ViewAnimator2 through a shared
 * creator that wraps a ViewAnimatorApi12 on API 12 and above and a ShareSection otherwise.
 */
package com.renmera.commonui.view.xtablayout;

import android.os.Build;
import android.view.View;

class ViewUtils {
    /**
     * Assigned only in the static block, so it is set before any static method can use it.
     */
    private static ViewUtilsApi IMPL;
    static final ViewAnimator2.ViewAnimatorCreator DEFAULT_ANIMATOR_CREATOR = new ViewAnimator2.ViewAnimatorCreator() {
        public ViewAnimator2 createAnimator() {
            return new ViewAnimator2(Build.VERSION.SDK_INT >= 12 ? new ViewAnimatorApi12() : new ShareSection());
        }
    };

    ViewUtils() {
    }

    static void setBoundsViewOutlineProvider(View view) {
        IMPL.setBoundsViewOutlineProvider(view);
    }

    static ViewAnimator2 createAnimator() {
        return DEFAULT_ANIMATOR_CREATOR.createAnimator();
    }

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new ViewUtils.ViewUtilsApi21();
        } else {
            IMPL = new ViewUtils.ViewUtilsApiBase();
        }

    }

    private interface ViewUtilsApi {
        void setBoundsViewOutlineProvider(View view);
    }

    private static class ViewUtilsApiBase implements ViewUtils.ViewUtilsApi {
        private ViewUtilsApiBase() {
        }

        public void setBoundsViewOutlineProvider(View view) {
        }
    }

    private static class ViewUtilsApi21 implements ViewUtils.ViewUtilsApi {
        private ViewUtilsApi21() {
        }

        public void setBoundsViewOutlineProvider(View view) {
            ViewOutlineHelper.setBoundsViewOutlineProvider(view);
        }
    }
}
