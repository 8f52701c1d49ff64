/*
 * Handles each next-step callback of the highlight guide by setting a click handler on the
 * overlay. A click advances to the next highlight while one remains and otherwise removes the
 * guide, then reports the click to both trackers.
 */
package com.renmera.fitness.main.home5

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.jvm.internal.Ref
import zhy.com.highlight.HighLight
import zhy.com.highlight.interfaces.HighLightInterface
import zhy.com.highlight.view.HightLightView

internal class HighlightNextClickListener(
    private val mHighLight: Ref.ObjectRef<HighLight?>
) : HighLightInterface.OnNextCallback {
    override fun onNext(
        view: HightLightView?,
        view2: View?,
        view3: View?
    ) {
        // Each onNext replaces the overlay's click handler. The holder is read at click time, so a
        // null element leaves only the tracking calls.
        view?.setOnClickListener { v: View? ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            if (mHighLight.element?.isShowing == true) {
                if (mHighLight.element?.isNext == true) {
                    mHighLight.element?.next()
                } else {
                    mHighLight.element?.remove()
                }
            } else {
                mHighLight.element?.remove()
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
