package com.common.business.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.renmera.sdk.common.utils.DensityUtils

/**
 * Small view helpers: visibility, click handlers, margins in dp, toasts.
 */
object ViewUtils {

    /** VISIBLE or GONE; a null view is ignored. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun onClick(view: View?, block: (View) -> Unit) {
        view?.setOnClickListener { block(it) }
    }

    /** Margins in dp; only views inside a layout with margins are changed. */
    @JvmStatic
    fun setMargins(view: View?, left: Float, top: Float, right: Float, bottom: Float) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(DensityUtils.dip2px(left), DensityUtils.dip2px(top), DensityUtils.dip2px(right), DensityUtils.dip2px(bottom))
        view.layoutParams = lp
    }

    /** Whether the event's screen point lies on the view as it is shown on screen. */
    @JvmStatic
    fun isTouchOn(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return event.rawX >= location[0] && event.rawX < location[0] + view.width
                && event.rawY >= location[1] && event.rawY < location[1] + view.height
    }

    @JvmStatic
    fun toast(context: Context?, msg: String?) {
        if (context != null && !msg.isNullOrEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}

fun View?.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** VISIBLE when true, GONE when false. */
var View.visible: Boolean
    @JvmName("isVisibleOf") get() = visibility == View.VISIBLE
    @JvmName("setVisibleOf") set(value) = ViewUtils.setVisible(this, value)

/** Margins in dp, as ViewUtils.setMargins; the sides not given become 0. */
fun View?.setMargins(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) =
    ViewUtils.setMargins(this, left, top, right, bottom)

fun View?.onClick(block: (View) -> Unit) = ViewUtils.onClick(this, block)

@JvmName("onClickOf")
fun onClick(view: View?, block: (View) -> Unit) = ViewUtils.onClick(view, block)

fun Context?.toast(msg: String?) = ViewUtils.toast(this, msg)
