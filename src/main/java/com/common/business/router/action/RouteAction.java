/*
 * Base type for route handlers, plus two nested variants. Each handler holds the Context it
 * navigates from and an mFlags value. withFlags sets mFlags fluently before doAction runs.
 * ArouterH5Action opens the H5 page and may finish the caller. ReactNativeAction opens React
 * Native components through RnRouteStore and "/rn/router".
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.router.RouteModel;
import com.common.business.router.RouterHelper;
import com.common.business.utils.RnRouteStore;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public abstract class RouteAction {

    protected Context mContext;
    /**
     * -1 means no flags were chosen. Subclasses either test mFlags > 0 or pass it straight to
     * ARouter.
     */
    protected int mFlags = -1;

    public RouteAction(Context context) {
        this.mContext = context;
    }


    /**
     * Returns this so calls can chain, for example new X(ctx).withFlags(f).doAction(model).
     */
    public RouteAction withFlags(int flags) {
        mFlags = flags;
        return this;
    }

    public abstract void doAction(RouteModel routeModel);
	
	
	public static class ArouterH5Action extends RouteAction {

        public ArouterH5Action(Context context) {
            super(context);
        }

        @Override
        public void doAction(RouteModel routeModel) {
            // Navigation runs from any kind of context; only finishing the caller needs an
            // Activity.
            Bundle bundle = new Bundle();
            bundle.putString("url", routeModel.getUrl());
            ARouter.getInstance().build("/web/h5")
                    .with(bundle)
                    .navigation(mContext);
            LogUtils.e("H5UrlAction", "mFlags == " + mFlags);
            // The caller is finished for any positive flag value except exactly
            // FLAG_ACTIVITY_NEW_TASK. For example, withFlags(FLAG_ACTIVITY_CLEAR_TOP) finishes it,
            // while withFlags(FLAG_ACTIVITY_NEW_TASK) keeps it open.
            if (mFlags > 0 && mContext instanceof Activity
                    && mFlags != Intent.FLAG_ACTIVITY_NEW_TASK) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * Takes the same steps as ReactNativePageAction. A URL's "component" value and its other,
     * typed parameters are stored in RnRouteStore, then "/rn/router" opens.
     */
    public static class ReactNativeAction extends RouteAction {

        public static final String TAG = "ReactNativeAction";

        public ReactNativeAction(Context context) {
            super(context);
        }

        @Override
        public void doAction(RouteModel routeModel) {
            if (routeModel == null) {
                return;
            }
            String url = routeModel.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtils.i(TAG, "=============ReactNativeAction doAction url = " + url);
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null) {
                    openPage(uri, queryParameterNames);
                }
            }
        }

        private void openPage(Uri uri, Set<String> queryParameterNames) {
            String componentName = uri.getQueryParameter("component");
            if (TextUtils.isEmpty(componentName)) {
                return;
            }
            RnRouteStore.getInstance().setComponentName(componentName);
            Bundle bundle = new Bundle();
            if (queryParameterNames.size() > 0) {
                for (String key : queryParameterNames) {
                    // The case-insensitive skip keeps both "component" and "Component" out of the
                    // bundle. Values such as "2.0" become doubles and "true"/"false" become
                    // booleans.
                    if (key.equalsIgnoreCase("component")) {
                        continue;
                    }
                    String value = uri.getQueryParameter(key);
                    if (RouterHelper.isValidDouble(value)) {
                        bundle.putDouble(key, Double.valueOf(value));
                    } else if (RouterHelper.isValidBool(value)) {
                        bundle.putBoolean(key, Boolean.valueOf(value));
                    } else {
                        bundle.putString(key, value);
                    }
                }
            }
            RnRouteStore.getInstance().setBundle(bundle);
            ARouter.getInstance().build("/rn/router")
                    .with(bundle).navigation(mContext);
        }

    }
}
