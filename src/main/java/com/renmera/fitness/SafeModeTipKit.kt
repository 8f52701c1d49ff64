/*
 * Adds a debug panel entry, labelled by renmera_error_msg, that opens DebugSafeModeTipActivity by
 * explicit class.
 */
package com.renmera.fitness

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.common.business.safemode.DebugSafeModeTipActivity
import com.didichuxing.doraemonkit.kit.AbstractKit

class SafeModeTipKit(
    private val iconRes: Int = R.mipmap.lanvivia_ic_launcher,
    private val nameRes: Int = R.string.renmera_error_msg
) : AbstractKit() {
    override fun getIcon(): Int {
        return iconRes
    }

    override fun getName(): Int {
        return nameRes
    }

    override fun onClickWithReturn(activity: Activity): Boolean {

        // An explicit class target needs no intent filter to resolve; the click's return value is
        // then whatever the base AbstractKit gives.
        activity.startActivity(Intent(activity, DebugSafeModeTipActivity::class.java))
        return super.onClickWithReturn(activity)
    }


    override fun onAppInit(context: Context?) {
        //ignore 我们一般不需要这个抽象方法哟~
    }
}
