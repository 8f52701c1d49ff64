/*
 * Opens a React Native page named by a URL's "component" query parameter. doAction parses the URL
 * and passes it to openPage. openPage records the component name and the remaining parameters in
 * the RnRouteStore singleton. It then navigates to the "/rn/router" ARouter page with the same
 * bundle. Both store writes happen before navigation starts.
 */
package com.common.business.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.router.RouteModel;
import com.common.business.router.RouterHelper;
import com.common.business.utils.RnRouteStore;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public class ReactNativePageAction extends RouteAction {

    public static final String TAG = "ReactNativeAction";

    public ReactNativePageAction(Context context) {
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
        // A URL with no component value opens nothing and leaves the store unchanged.
        if (TextUtils.isEmpty(componentName)) {
            return;
        }
        RnRouteStore.getInstance().setComponentName(componentName);
        Bundle bundle = new Bundle();
        if (queryParameterNames.size() > 0) {
            for (String key : queryParameterNames) {
                // "component" is skipped in any letter case, so it never reaches the bundle. Other
                // values are typed by RouterHelper's double and boolean checks and otherwise fall
                // back to strings.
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
