package com.renmera.sns.utils

import android.app.Activity
import android.view.View
import com.renmera.sns.dialog.BottomOptionsDialog
import com.renmera.sns.dialog.OptionClickListener

/**
 * The manager's options of a club feed (pin, essence, hide ...) as a bottom sheet; the tapped
 * option's text goes to the listener.
 */
class FeedOptionDialog {

    private var dialog: BottomOptionsDialog? = null

    interface OptionListener {
        fun option(option: String?)
    }

    fun showFeedOptionDialog(activity: Activity, anchor: View?, options: List<String>, listener: OptionListener?) {
        val dialog = BottomOptionsDialog(activity, com.common.business.R.style.commonui_dialog)
        this.dialog = dialog
        val items = ArrayList<BottomOptionsDialog.OptionItem>()
        for (text in options) {
            items.add(BottomOptionsDialog.OptionItem(text, object : OptionClickListener {
                override fun click(t: String) {
                    dialog.dismiss()
                    listener?.option(text)
                }
            }))
        }
        dialog.setContent(items)
        dialog.show()
    }

    fun closeFeedOptionDialog() {
        dialog?.dismiss()
    }
}
