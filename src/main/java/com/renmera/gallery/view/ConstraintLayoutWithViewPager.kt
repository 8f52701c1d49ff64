/*
 * Shows a toast when a horizontal swipe over this layout tries to go past the first or last page
 * of its ViewPager2 child, and passes every touch on unchanged. DOWN stores the start x; UP
 * compares the travel with the touch slop and with the pager's current item. The pager is looked
 * up by R.id.browse_viewpager after inflation.
 */
package com.renmera.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.renmera.gallery.R
import com.renmera.sdk.common.utils.ToastUtils
import kotlin.math.abs

class ConstraintLayoutWithViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mDownX = 0f
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mChildViewpager: ViewPager2? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mChildViewpager = findViewById(R.id.browse_viewpager)
    }

    override fun dispatchTouchEvent(ev:  MotionEvent?): Boolean {
        if (ev == null)  return super.dispatchTouchEvent(ev)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
            }
            MotionEvent.ACTION_UP -> {
                if (abs(ev.x - mDownX) > mTouchSlop)  {
                    // Positive travel is a rightward swipe toward earlier pages: down at x=100 and
                    // up at x=180 with a slop of 16 gives 80 > 16 and 80 > 0, so on item 0 the
                    // first-image toast shows.
                    if ((ev.x - mDownX) > 0) {
                        if (mChildViewpager?.currentItem == 0) {
                            ToastUtils.showShort("已经是第一张图片啦")

                        }
                    } else {
                        if (mChildViewpager?.currentItem == mChildViewpager?.adapter?.itemCount?.minus(1)) {
                            ToastUtils.showShort("没有更多图片啦")
                        }
                    }
                }
            }
        }
        // Always delegating means the toast never stops the pager from handling the swipe itself.
        return super.dispatchTouchEvent(ev)
    }
}
