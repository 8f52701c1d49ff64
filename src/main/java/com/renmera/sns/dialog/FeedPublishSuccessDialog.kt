/*
 * Full-width confirmation dialog for a published feed, dismissed through its acknowledgment
 * button, with outside taps ignored and no bottom gravity set.
 */
package com.renmera.sns.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.common.business.utils.onClick
import com.renmera.circle.R

class FeedPublishSuccessDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_dialog_feed_publish_success)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.commonui_dialog)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        onWindowAttributesChanged(attributes)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // Attached on each show, after the content view exists; a later show replaces the previous
        // listener.
        findViewById<View>(R.id.tv_know).onClick { dismiss() }
    }
}
