/*
 * Tag key for each view type: type 2 gives "FV_TAG_TYPE_2".
 */
package com.renmera.commonui.view.floatview.util

import com.renmera.commonui.view.floatview.widget.AbsFloatView

/** desc 用来拿到浮窗对应tag key名称
 *
 **/
val AbsFloatView.tagName: String
    get() = FV_TAG + this.type

val FV_TAG = "FV_TAG_TYPE_"
