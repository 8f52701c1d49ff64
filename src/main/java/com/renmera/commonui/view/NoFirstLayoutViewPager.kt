/*
 * A ViewPager that, each time it is attached to a window, sets ViewPager's private mFirstLayout
 * field to false through reflection.
 */
package com.renmera.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class NoFirstLayoutViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If reflection fails, the stack trace is printed and attaching continues with the field
        // unchanged.
        try {
            val f = ViewPager::class.java.getDeclaredField("mFirstLayout")
            f.isAccessible = true
            f.set(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
