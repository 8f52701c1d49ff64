/*
 * Holds a float view's class, tag, launch mode and optional bundle, with mutable type and
 * countTime.
 */
package com.renmera.commonui.view.floatview.manager

import android.os.Bundle
import com.renmera.commonui.view.floatview.widget.AbsFloatView

data class GlobalFloatViewInfo(
    val absFloatViewClass: Class<out AbsFloatView>,
    var type: Int,
    val tag: String,
    val mode: FVLaunchMode,
    val bundle: Bundle?,
    var countTime: Long
)
