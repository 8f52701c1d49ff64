/*
 * Hands a route URL to whichever app handles its scheme via an ACTION_VIEW intent. It logs
 * success, or logs a warning when no app can open the URL.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.common.business.router.RouteModel;

public class ThirdPartyUrlAction extends RouteAction {

    public ThirdPartyUrlAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteModel routeModel) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(routeModel.getUrl()));
            // A non-Activity context needs a new task to start an activity.
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("ThirdUrlAction", "无法打开三方scheme:" + routeModel.getUrl(), e);
                return;
            }
            Log.d("ThirdUrlAction", "打开三方scheme:" + routeModel.getUrl());
    }
}
