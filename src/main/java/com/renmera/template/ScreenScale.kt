package com.renmera.template

import android.content.res.Resources

// Pixels per unit of a 750-unit-wide design, based on the screen width
val pt = Resources.getSystem().displayMetrics.widthPixels / 750F

/**
 * Truncates toward zero: on a 1080px-wide screen pt is 1.44, so 10 gives 14.
 */
fun <T: Number> T.toBPx(): Int = (pt * this.toFloat()).toInt()

fun <T: Number> T.toBPxFloat(): Float = pt * this.toFloat()

fun Map<String, Any>.getFloatValue(name: String): Float = this[name] as? Float ?: 0F
