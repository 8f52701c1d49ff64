/*
 * An inflated icon-and-label button that can be dimmed to act as disabled. setButtonContent sets
 * the icon, text and highlight state and attaches the click handler. setButtonHighlight can later
 * flip the state without reattaching, because the handler checks isHighlight when tapped rather
 * than when attached.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.common.business.utils.onClick
import com.renmera.share.R
import kotlinx.android.synthetic.main.share_item_wall_opration_button.view.*

/**
 * 操作按钮
 */
class OperationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    // Shared between the alpha styling and the click guard; while false, taps are ignored.
    var isHighlight = true
    init {
        LayoutInflater.from(context).inflate(R.layout.share_item_wall_opration_button, this)
    }

    // The listener may be null, in which case a highlighted tap still does nothing.
    fun setButtonContent(imgResId: Int, buttonText: String, listener: ButtonClickListener?, isHighlight: Boolean = true) {
        this.isHighlight = isHighlight
        this.iv_action_icon.setImageResource(imgResId)
        this.tv_action_name.text = buttonText
        if (this.isHighlight) {
            this.iv_action_icon.alpha = 1F
            this.tv_action_name.alpha = 1F
        } else {
            // Dimmed to 0.3 alpha as the visual cue that taps will be swallowed.
            this.iv_action_icon.alpha = 0.3F
            this.tv_action_name.alpha = 0.3F
        }
        this.layout_operation.onClick {
            // Read at tap time through the outer instance, so a later setButtonHighlight(false)
            // blocks this listener too.
            if (!this@OperationButton.isHighlight) {
                return@onClick
            }
            listener?.onClick()
        }
    }

    fun setButtonImgRes(imgResId: Int) {
        this.iv_action_icon.setImageResource(imgResId)
    }

    fun setButtonText(buttonText: String) {
        this.tv_action_name.text = buttonText
    }

    fun setButtonHighlight(isHighlight: Boolean) {
        this.isHighlight = isHighlight
        if (this.isHighlight) {
            this.iv_action_icon.alpha = 1F
            this.tv_action_name.alpha = 1F
        } else {
            this.iv_action_icon.alpha = 0.3F
            this.tv_action_name.alpha = 0.3F
        }
    }

    interface ButtonClickListener { // 点击事件
        fun onClick()
    }
}
