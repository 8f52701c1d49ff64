/*
 * Indicator drawable for a plain color: loadDrawable returns a RoundedColorDrawable of that color
 * with the given corner radius.
 */
package com.renmera.template.viewfactory.widget.swiper

import android.graphics.drawable.Drawable
import com.renmera.template.drawable.LoadableDrawable
import com.renmera.template.drawable.RoundedColorDrawable

class ColorIndicatorDrawable(private val color: Int, private val indicatorRadius: Float?) : LoadableDrawable() {
    override fun loadDrawable(): Drawable? {
        val drawable = RoundedColorDrawable(color)
        // A null radius gives square corners.
        drawable.setCornerRadius(indicatorRadius ?: 0f)
        return drawable
    }
}
