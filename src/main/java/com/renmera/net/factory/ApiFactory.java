/*
 * Hands out API callers: each call constructs a new AppApiRequestDelegate or TimestampApiRequest,
 * so no instance is shared despite the getInstance name.
 */
package com.renmera.net.factory;

import com.renmera.net.AppApiRequestDelegate;
import com.renmera.net.callbackwithtimestamp.TimestampApiRequest;
import com.renmera.net.callbackwithtimestamp.TimestampCallFactory;

/**
 * 工厂类 ApiFactory ：每次返回 ApiCaller接口的新实例对象：AppApiRequestDelegate
 *
 */
public class ApiFactory {


    public static ApiCaller getInstance() {
        return new AppApiRequestDelegate();
    }

    public static TimestampCallFactory getWithResponseTimeInstance(){
        return new TimestampApiRequest();
    }

}
