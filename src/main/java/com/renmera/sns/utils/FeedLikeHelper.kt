/*
 * Toggles a feed's like state optimistically: doLike first updates the Feed item's isPraise and
 * praiseNum and the count TextView, then sends the like or cancel request through SnsApi. The
 * outcome goes to the caller's LikeResultListener as 1 on success or -1 on failure. On any failure
 * the button, text colour, flag and count are rolled back by one step, which assumes the caller
 * passed praiseNum already adjusted for the new state.
 */
package com.renmera.sns.utils

import android.graphics.Color
import android.widget.TextView
import com.renmera.business.constants.AppConstants
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.Feed
import com.like.LikeButton
import okhttp3.Request

object FeedLikeHelper {

    var callBack: LikeResultListener? = null

    /**
     * 点赞or取消点赞
     * @param likeButton 点赞按钮
     * @param mIsLiked true：点赞; false:取消点赞
     * @param praiseNum 点赞数量
     * @param item Feed
     * @param tvLikeCount 点赞数量展示的控件
     */
    fun doLike(
        likeButton: LikeButton,
        mIsLiked: Boolean,
        praiseNum: Long,
        item: Feed,
        tvLikeCount: TextView,
        callBack: LikeResultListener
    ) {
        // 1 requests a like and 2 a cancel, chosen from mIsLiked.
        var operater: Int
        if (mIsLiked) {
            tvLikeCount.setTextColor(Color.parseColor("#FF6040"))
            operater = 1
            item.isPraise = AppConstants.YES
        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            operater = 2
            item.isPraise = AppConstants.NO
        }
        // 修改前端显示的数据
        item.praiseNum = praiseNum
        // The caller's count is stored as given; doLike does not add or subtract one itself.
        tvLikeCount!!.text = SnsViewUtils.NumShow(item.praiseNum)
        // Both error paths share fail(), so a server-side error and a transport failure are rolled
        // back the same way.
        SnsApi.praiseOrCancleFeed(operater, item!!.feedId, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(response: CommonResponse?) {
                if (callBack != null) {
                    callBack.callback(1)
                }
            }

            override fun onError(netModel: ApiResponse) {
                fail()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                fail()
            }

            private fun fail() {
                if (callBack != null) {
                    callBack.callback(-1)
                }
                likeButton.setLiked(!mIsLiked)
                // Rollback moves the count one step back from the value set above: a like sent
                // with praiseNum 11 that fails leaves the button unliked and shows 10.
                if (mIsLiked) {
                    operater = 2
                    tvLikeCount.setTextColor(Color.parseColor("#999999"))
                    item.isPraise = AppConstants.NO
                    tvLikeCount.text = SnsViewUtils.NumShow(--item!!.praiseNum)
                } else {
                    operater = 1
                    tvLikeCount.setTextColor(Color.parseColor("#FF6040"))
                    item.isPraise = AppConstants.YES
                    tvLikeCount.text = SnsViewUtils.NumShow(++item!!.praiseNum)
                }
            }
        })
    }

    /**
     * 点赞成功失败后，回调
     */
    interface LikeResultListener {
        /**
         * status is 1 after a successful request and -1 after either kind of failure, delivered
         * before the UI rollback.
         */
        fun callback(status: Int)
    }

}
