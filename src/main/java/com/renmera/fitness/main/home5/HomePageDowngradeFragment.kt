/*
 * A home page fragment that shows a web page from one fixed URL, with every HomeGuideController
 * method kept as a no-op.
 */
package com.renmera.fitness.main.home5

import android.os.Bundle
import com.renmera.fitness.main.home5.constants.HomeModuleNames
import com.renmera.webview.page.WebviewFragment

/**
 * 首页降级方案-静态资源webview
 */
class HomePageDowngradeFragment : WebviewFragment(), HomeGuideController {

    /**
     * Nothing here assigns this field, so getRvStatus always returns 0.
     */
    private var status: Int = 0

    companion object {

        const val KEY_SHOW_HOME_GUID: String = "KEY_SHOW_HOME_GUID"

        @JvmStatic
        fun getInstance(tabIndex: Int): HomePageDowngradeFragment {
            val fragment = HomePageDowngradeFragment()
            // The URL is the only argument, stored under the key "url".
            Bundle().run {
                putString("url", HomeModuleNames.HOMEPAGE_DOWN_GRADE_URL)
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun getRvStatus(): Int {
        return status
    }

    override fun scrollToTop() {

    }

    override fun dealGuide(isAdd: Boolean) {

    }

    override fun queryUnRegister() {

    }
}
