package com.renmera.template.drawable.rounding

import android.content.Context
import com.renmera.lithoengine.build.base.ContextInitializer

/**
 * The rounding of the template's loaded images (RoundedGlideDrawable): a corner radius of 4 units
 * of the 750-unit-wide design, in pixels of the screen the kit is installed on.
 */
object RoundingOptions : ContextInitializer {

    @JvmStatic
    var radius: Float = 0f
        private set

    override fun init(c: Context) {
        radius = c.resources.displayMetrics.widthPixels / 750f * 4
    }
}
