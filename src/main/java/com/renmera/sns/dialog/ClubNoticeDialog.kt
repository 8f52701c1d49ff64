/*
 * Bottom dialog showing scrollable notice text with a close icon, and touching outside does not
 * dismiss it. setContent only stores the text. Show writes it into the view after the window is
 * built, so text set before show appears on that display.
 */
package com.renmera.sns.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.onClick
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils

class ClubNoticeDialog : Dialog {

    private var content:CharSequence=""

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_dialog_clubnotice)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.commonui_dialog)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        onWindowAttributesChanged(attributes)
        setCanceledOnTouchOutside(false)

        // 内容区域高度为屏幕高度的 3/4
        val layoutParams = findViewById<ConstraintLayout>(R.id.cl_dialog_content).layoutParams
        // Fixes the content panel at 75% of display height; for a 2000-pixel display that is 1500
        // pixels, and longer text scrolls inside it.
        layoutParams.height = (DensityUtils.getDisplayHeight() * 0.75f).toInt()
        findViewById<ConstraintLayout>(R.id.cl_dialog_content).layoutParams = layoutParams

        // Scrolling movement lets the TextView scroll its own overflow within that fixed height.
        findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun setContent(str: String): Dialog {
        this.content = str
        return this
    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tv_content).text=content
        findViewById<View>(R.id.iv_close).onClick {
            dismiss()
        }
    }
}
