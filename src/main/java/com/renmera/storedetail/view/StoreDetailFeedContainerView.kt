/*
 * Holds at most one feed card and rebuilds it on each bindData. Video feeds get a
 * StoreDetailVideoFeedView, other feeds with type 0 or a non-empty feedId get a
 * StoreDetailDefaultFeedView, and any other feed leaves the container empty. The child's detail
 * callback forwards to mCallBack, which is read only when the callback fires. So
 * setFeedViewClickCallback can be called before or after bindData.
 */
package com.renmera.storedetail.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renmera.storedetail.bean.Feed

class StoreDetailFeedContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * When null, detail events from the child are dropped and the child still navigates on its
     * own.
     */
    private var mCallBack: FeedContainerCallback? = null

    fun bindData(item: Feed) {
        // Clears the previous card so a rebind replaces it rather than stacking a second one.
        removeAllViews()
        if (item.isVideoFeed) {
            val view =
                    StoreDetailVideoFeedView(context, null, 0)
            view.setData(item)
            addView(view)
            view.setOnVideoFeedViewListener(object : StoreDetailVideoFeedView.VideoFeedViewListener {
                override fun toFeedDetail(feedId: String?) {
                    mCallBack?.toFeedDetail(feedId)
                }
            })
        } else if (item.type == 0 || !TextUtils.isEmpty(item.feedId)) {
            val view =
                    StoreDetailDefaultFeedView(context)
            view.setData(item)
            addView(view)
            view.setOnVideoFeedViewListener(object : StoreDetailDefaultFeedView.OnFeedDetailListener {
                override fun toFeedDetail(feedId: String?) {
                    mCallBack?.toFeedDetail(feedId)
                }
            })
        }
    }

    fun setFeedViewClickCallback(callBack: FeedContainerCallback ) {
        mCallBack = callBack
    }

    interface FeedContainerCallback {
        fun toFeedDetail(feedId: String?)
    }
}
