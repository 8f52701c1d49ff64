/*
 * Shows a FeedPublishSuccessDialog over a transparent layout and closes the activity when the
 * dialog is dismissed. The overridden finish then plays the fade-out and posts a
 * TipsDialogFinishEvent on the event bus.
 */
package com.renmera.sns.activity.video

import android.os.Bundle
import com.common.business.base.BaseActivity
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.share.R
import com.renmera.sns.dialog.FeedPublishSuccessDialog
import com.renmera.sns.wrapper.TipsDialogFinishEvent

/**
 * Transparent activity that shows a dialog and closes when it is dismissed.
 */
class TransparentVideoDialogTipsActivity : BaseActivity() {

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.alpha_in_100, 0)
        setContentView(com.renmera.circle.R.layout.circle_activity_transparent_dialog_tip)

        val mDialog = FeedPublishSuccessDialog(this@TransparentVideoDialogTipsActivity, com.common.business.R.style.commonui_dialog)
        mDialog.show()
        // Dismissing the dialog is what ends this screen.
        mDialog.setOnDismissListener {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.alpha_out_100)
        // Posted on every finish call, whatever caused it.
        EventBusManager.getInstance().post(TipsDialogFinishEvent())
    }
}
