/*
 * Clears the shared router URL in AppConstants by setting it to an empty string.
 */
package com.renmera.fitness.main.utils.router;

import com.renmera.fitness.AppConstants;

public class RouterUrlHelper {

    public static void setValueNull(){
        AppConstants.EXTRA_ROUTER_URL = "";
    }
}
