/*
 * Builds a Litho VerticalScroll from Kotlin DSL arguments by passing each one to the builder from
 * VerticalScroll.create on the scope's context. The child lambda runs in the same DslScope, and
 * its result becomes the scrolled content. Px and Dp arguments are unwrapped to their raw values.
 * The style is applied to the built component, after the builder has set every other property.
 */
package com.facebook.litho.widget

import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.facebook.litho.Component
import com.facebook.litho.Dp
import com.facebook.litho.DslScope
import com.facebook.litho.Px
import com.facebook.litho.Style

/**
 * @param initialScrollOffsetPixels Initial scroll offset of the NestedScrollView.
 * @param onScrollChange The scroll-y has been changed.
 * @param onInterceptTouch Invoked with touch events before they are dispatched to the scroll
 *   component.
 */
inline fun DslScope.VerticalScroll(
    initialScrollOffsetPixels: Px = Px(0),
    scrollbarEnabled: Boolean = false,
    scrollbarFadingEnabled: Boolean = true,
    verticalFadingEdgeEnabled: Boolean = false,
    nestedScrollingEnabled: Boolean = false,
    fadingEdgeLengthDip: Dp = Dp(0f),
    fillViewport: Boolean = false,
    incrementalMountEnabled: Boolean = false,
    noinline onScrollChange: ((view: NestedScrollView, scrollY: Int, oldScrollY: Int) -> Unit)? = null,
    noinline onInterceptTouch: ((view: NestedScrollView, event: MotionEvent) -> Boolean)? = null,
    style: Style? = null,
    child: DslScope.() -> Component
): VerticalScroll =
    VerticalScroll.create(context)
        .childComponent(child())
        .initialScrollOffsetPixels(initialScrollOffsetPixels.value)
        .scrollbarEnabled(scrollbarEnabled)
        .scrollbarFadingEnabled(scrollbarFadingEnabled)
        .verticalFadingEdgeEnabled(verticalFadingEdgeEnabled)
        .nestedScrollingEnabled(nestedScrollingEnabled)
        .fadingEdgeLengthDip(fadingEdgeLengthDip.value)
        .fillViewport(fillViewport)
        .incrementalMountEnabled(incrementalMountEnabled)
        .apply {
          // NestedScrollView's listener reports scrollX, scrollY, oldScrollX and oldScrollY, and
          // only the vertical pair is passed on. This listener is set only when a callback is
          // given, whereas onInterceptTouchListener below receives its value even when it is null.
          onScrollChange?.let { f ->
            onScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                  f(v, scrollY, oldScrollY)
                })
          }
        }
        .onInterceptTouchListener(onInterceptTouch)
        .build()
        .apply { applyStyle(style) }
