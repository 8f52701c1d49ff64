/*
 * Opens the "/web/h5" page through RouterHelper, passing the route URL under the "url" key. It
 * then finishes the calling Activity when withFlags set a positive value.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.common.business.router.RouteModel;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.LogUtils;

public class H5RouterAction extends RouteAction {

    public H5RouterAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteModel routeModel) {
        // A context that is not an Activity gets no navigation at all, so the second instanceof
        // check below holds whenever it is reached.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", routeModel.getUrl());
        RouterHelper.goRouter(mContext, "/web/h5", bundle);
        LogUtils.e("H5UrlAction", "mFlags == " + mFlags);
        if (mFlags > 0 && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
