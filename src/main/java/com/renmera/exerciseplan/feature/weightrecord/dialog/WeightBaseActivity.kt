/*
 * Base for the weight dialogs that turns off the transition animation whenever the activity
 * pauses.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import com.common.business.base.BaseActivity

open class WeightBaseActivity : BaseActivity() {

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

}
