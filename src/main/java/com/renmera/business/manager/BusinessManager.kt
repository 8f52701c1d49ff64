package com.renmera.business.manager

import android.view.View
import java.lang.ref.WeakReference

/**
 * The business (marketing) scene of the page in front, and the ad views shown for each ad place.
 */
object BusinessManager {

    /** The scene a page started last ("TODAY_SPORTS_PAGE" ...). */
    var currentBusiness: String? = null
        private set

    /** When the current scene's business starts (milliseconds): the start call's time plus its delay. */
    var businessStartTime: Long = 0L
        private set

    private val mAdViews = HashMap<String, WeakReference<View>>()

    /**
     * A page enters its business scene; the business starts delay milliseconds later.
     */
    @JvmStatic
    fun startBusiness(business: String, delay: Long) {
        currentBusiness = business
        businessStartTime = System.currentTimeMillis() + delay
    }

    /**
     * The view now showing the ad of the given place (a later view of the same place replaces it).
     */
    @JvmStatic
    fun register(advertisePlaceId: String?, view: View?) {
        if (advertisePlaceId == null || view == null) {
            return
        }
        mAdViews[advertisePlaceId] = WeakReference(view)
    }
}
