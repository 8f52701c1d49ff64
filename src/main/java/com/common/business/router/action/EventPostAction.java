/*
 * Turns a route into an event-bus post: doAction wraps the route's URL in a WebUrl2 and posts it
 * through the EventBusManager singleton.
 */
package com.common.business.router.action;

import android.content.Context;

import com.common.business.model.WebUrl2;
import com.common.business.router.RouteModel;
import com.renmera.sdk.common.event.bus.EventBusManager;

public class EventPostAction extends RouteAction {

    public EventPostAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteModel routeModel) {
        // A null route posts nothing.
        if (routeModel != null) {
            EventBusManager.getInstance().post(new WebUrl2(routeModel.getUrl()));
        }
    }
}
