/*
 * Fallback home page that shows the downgrade URL in a web view. The HomePageCallback hooks do
 * nothing here, and getRvStatus reports status.
 */
package com.renmera.fitness.main.home6

import android.os.Bundle
import com.renmera.fitness.main.home6.config.HomePageUrlConfig
import com.renmera.webview.page.WebviewFragment

class HomePageDowngradeFragment : WebviewFragment(), HomePageCallback {
    companion object FragmentFactory {
        const val KEY_SHOW_HOME_GUID = "KEY_SHOW_HOME_GUID"

        @JvmStatic
        fun getInstance(tabIndex: Int): HomePageDowngradeFragment {
            val fragment = HomePageDowngradeFragment()
            val bundle = Bundle()
            // The URL is passed under "url" in the fragment arguments. The tabIndex value is not
            // stored.
            bundle.putString("url", HomePageUrlConfig.HOMEPAGE_DOWN_GRADE_URL)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun queryUnRegister() {

    }

    override fun getRvStatus(): Int {
        return status;
    }

    override fun scrollToTop() {

    }

    override fun dealGuide(isAdd: Boolean) {

    }

    /**
     * Starts at 0, and no shown code assigns it, so getRvStatus returns 0.
     */
    private var status: Int = 0

}
