/*
 * Builds the in-app debug tool panel with six custom entries, but only when
 * AppContextHolder.isDebug() returns true; otherwise initDoKit does nothing.
 */
package com.renmera.fitness

import android.app.Application
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.renmera.sdk.common.app.AppContextHolder

class DoKitInitializer {
    companion object {
        fun initDoKit(app: Application) {
            if (AppContextHolder.isDebug()) {
                try {
                    // Kits are added in this order and passed as one list to customKits; any
                    // Exception thrown while creating them or building DoKit is caught, so app
                    // start goes on.
                    val customKits = mutableListOf<AbstractKit>().also {
                        it.add(AppConfigToolKit())
                        it.add(SwitchReleaseKit())
                        it.add(SwitchUatKit())
                        it.add(SwitchSitKit())
                        it.add(SwitchDevKit())
                        it.add(SafeModeTipKit())
                    }

                    // 实例化对象-----------------------------------------------------------------------------
                    DoKit.Builder(app).productId("").customKits(customKits).build()
                } catch (ignored: Exception) {
                }
            }
        }
    }

}
