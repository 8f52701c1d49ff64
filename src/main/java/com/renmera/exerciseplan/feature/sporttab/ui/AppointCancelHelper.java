/*
 * Static pass-through that hands the callback unchanged to
 * SportTabApi.cancelUserUncommentAppointList. Results arrive only through that callback.
 */
package com.renmera.exerciseplan.feature.sporttab.ui;

import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.net.ApiCallback;

public class AppointCancelHelper {

    public static void cancleUserUncommentAppointList(ApiCallback callback) {
        SportTabApi.cancelUserUncommentAppointList(callback);
    }
}
