/*
 * Open base fragment that gives subclasses a log helper forwarding a tag and message to
 * LogUtils.d.
 */
package com.renmera.kotlin.dailysport.base

import com.common.business.base.BaseFragment
import com.renmera.sdk.common.utils.LogUtils

open class KtBaseFragment : BaseFragment() {



    protected fun log(tag: String, message: String) {
        LogUtils.d(tag, message);
    }
}
