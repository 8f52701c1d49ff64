/*
 * Base view holder for native home widgets: subclasses must bind data, and may override three
 * empty recycle, detach and attach hooks.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

abstract class HomeWidgetUi(view: View?) : BaseViewHolder(view) {
    abstract fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?)

    open fun onViewRecycled() {}

    open fun onDetachedView(){}

    open fun onAttachView(){}
}
