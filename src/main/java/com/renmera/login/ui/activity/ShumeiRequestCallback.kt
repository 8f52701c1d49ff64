/*
 * Callback for the shumei risk request; its success handler is empty and ignores the result.
 */
package com.renmera.login.ui.activity

import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexBeanMarker
import com.renmera.net.ApiCallback

class ShumeiRequestCallback : ApiCallback<ZenbeDexBeanMarker>() {
    override fun onSuccess(zenbeDexBean: ZenbeDexBeanMarker?) {
    }

}
