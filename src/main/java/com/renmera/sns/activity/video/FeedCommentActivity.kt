/*
 * Hosts a comment input screen for a feed item. It reads the feed, an optional reply target and a
 * comment type from the intent extras, focuses the CommentWidget and submits the text when the
 * widget's button is clicked. ButtonClickHandler sends a reply-to-reply request when replyId is
 * set, or a new comment on the feed when it is not, and attaches one of the two inner callbacks.
 * On success both callbacks go through replySuccess, which logs analytics, posts an event chosen
 * by type, sets result 200 and closes the page. Failure and error only close the page, and every
 * close runs the overridden finish, which hides the keyboard and fades out.
 */
package com.renmera.sns.activity.video

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.common.business.base.BaseActivity
import com.common.business.utils.ClickUtils
import com.common.business.utils.KeyBoardHelper
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.utils.ActivityAssistUtils
import com.renmera.sns.view.CommentWidget
import com.renmera.sns.wrapper.ContentBean
import com.renmera.sns.wrapper.ReplyIdBean
import kotlinx.android.synthetic.main.circle_activity_feed_comment.*
import okhttp3.Request
import org.json.JSONObject

class FeedCommentActivity : BaseActivity() {
    val TAG = "FeedCommentActivity"
    /**
     * Lets the first keyboard-close event pass without closing the page. It is cleared once that
     * event has been used.
     */
    var isFirstClose = true

    var feedId = ""
    var replyId = ""
    var replyName = ""
    var feedDetail: DocDetailBean.Data? = null
    /**
     * Holds one of the companion constants. replySuccess reads it to choose which event to post.
     */
    var type = -1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ActivityAssistUtils.assistActivity(this.findViewById<View>(android.R.id.content))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fades in with no exit animation for the previous screen. The overridden finish plays the
        // matching fade-out.
        overridePendingTransition(com.renmera.share.R.anim.alpha_in_100, 0)
        setContentView(R.layout.circle_activity_feed_comment)
        // Runs after setContentView because parseBundle writes the reply hint into comment_widget.
        parseBundle()
        initView()
        initListener()
    }

    private fun parseBundle() {
        val intent = intent
        feedDetail = intent?.extras?.getSerializable("feedDetail") as? DocDetailBean.Data
        // A missing extra becomes the literal text "null" through toString. That is why replyId
        // and replyName are later compared with "null".
        feedId = (intent?.extras?.getString("feedId")).toString()
        replyId = (intent?.extras?.getString("replyId")).toString()
        replyName = (intent?.extras?.getString("replyName")).toString()
        // getInt returns 0 (RootCommentType) when the key is absent. Only a missing extras bundle
        // reaches the throw.
        type = intent?.extras?.getInt("type") ?: throw NullPointerException()
        if (!TextUtils.isEmpty(replyName) && replyName != "null") {
            // Uses the reply target's name, after a fixed prefix, as the input hint.
            comment_widget.showEditHint("\u56de\u590d$replyName")
        }
    }

    private fun initListener() {
        ViewUtils.onClick(view) {
            finish()
        }

        // The handler keeps a reference to this activity so it can read feedId and replyId when a
        // click happens.
        comment_widget.setButtonClickListener(ButtonClickHandler(this@FeedCommentActivity))
    }

    private fun initView() {
        comment_widget.ensureFocus(this@FeedCommentActivity, true)

        // Keyboard state listener: the first close is ignored, later ones close the page
        val keyBoardHelper = KeyBoardHelper(this@FeedCommentActivity)
        keyBoardHelper.onCreate()
        keyBoardHelper.setOnKeyBoardStatusChangeListener(object :
            KeyBoardHelper.OnKeyBoardStatusChangeListener {

            override fun OnKeyBoardPop(oldKeyBoardheight: Int) {
                Log.d(TAG, "OnKeyBoardPop")
            }

            override fun OnKeyBoardClose(keyBoardheight: Int) {
                Log.d(TAG, "OnKeyBoardClose")
                if (isFirstClose) {
                    isFirstClose = false
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Shared success path for both callbacks. The analytics block is wrapped in try, so an
     * exception from JSONObject or the data cannot skip the toast, the event post or the close
     * that follow.
     */
    internal fun replySuccess(replyId: String?, content: String) {
        // Analytics tracking
        try {
            if (feedDetail != null) {
                val mData = JSONObject()
                mData.put("content_type", "\u89c6\u9891")
                mData.put("content_id", feedDetail!!.feedId)
                if (!TextUtils.isEmpty(feedDetail!!.title)) {
                    mData.put("content_title", feedDetail!!.title)
                }
                if (feedDetail!!.topics != null) {
                    // Only the first topic is reported. An empty list adds no topics key.
                    val topicList: List<String>? = feedDetail!!.topics
                    if (topicList != null) {
                        if (topicList.isNotEmpty()) {
                            mData.put("topics", topicList[0])
                        }
                    }
                }

                // club_name is added only when groupId is non-null, and it may itself be null.
                if (feedDetail!!.groupId != null) {
                    mData.put("club_id", feedDetail!!.groupId)
                    mData.put("club_name", feedDetail!!.groupName)
                }
                // A null replyId (from NewCommentCallback) or the text "null" logs the submit
                // event. A real id logs the reply event.
                if (!TextUtils.isEmpty(replyId) && replyId != "null") {
                    ThirdLog.logTrack("ReplyCommunityCotentComment", mData)
                } else {
                    ThirdLog.logTrack("SubmitCommunityCotentComment", mData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ToastUtils.showShort("\u8bc4\u8bba\u6210\u529f")
        // With UnknownType (-1) neither event is posted, but the page still closes.
        if (type == RootCommentType) {
            EventBusManager.getInstance().post(ContentBean(content))
        } else if (SubCommentType == type) {
            EventBusManager.getInstance().post(ReplyIdBean(replyId))
        }
        ViewUtils.setVisible(comment_widget, false)
        comment_widget.clear()
        // Result 200 marks a posted comment. The failure and error paths finish without setting a
        // result.
        setResult(200)
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.renmera.share.R.anim.alpha_out_100)
        val manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the widget's window token, so every exit path, including request failures, also
        // hides the soft keyboard.
        manager.hideSoftInputFromWindow(comment_widget.windowToken, 0)
    }

    inner class ReplyCommentCallback : ApiCallback<CommonResponse> {
        private val content: String

        constructor(content: String) {
            this.content = content
        }

        override fun onSuccess(commonResponse: CommonResponse?) {
            // Reads the activity's current replyId, so replySuccess logs the reply event.
            replySuccess(replyId, content)
        }

        override fun onFailure(baseRequest: ApiRequest, baseResponse: ApiCallback<*>?, request: Request) {
            super.onFailure(baseRequest, baseResponse, request)
            // After the base handling runs, the page closes with no result set.
            finish()
        }

        override fun onError(apiResponse: ApiResponse) {
            super.onError(apiResponse)
            finish()
        }
    }

    inner class NewCommentCallback : ApiCallback<CommonResponse> {
        private val content: String

        constructor(content: String) {
            this.content = content
        }

        override fun onSuccess(commonResponse: CommonResponse?) {
            // Passing null makes replySuccess log the submit event. On a SubCommentType page it
            // also makes replySuccess post ReplyIdBean(null).
            replySuccess(null, content)
        }

        override fun onFailure(baseRequest: ApiRequest, baseResponse: ApiCallback<*>?, request: Request) {
            super.onFailure(baseRequest, baseResponse, request)
            finish()
        }

        override fun onError(apiResponse: ApiResponse) {
            super.onError(apiResponse)
            finish()
        }
    }

    class ButtonClickHandler(private val activity: FeedCommentActivity) : CommentWidget.OnReplyClickListener {

        override fun click(content: String) {
            // Drops rapid repeat taps so the same text is not sent twice.
            if (ClickUtils.isFastDoubleClick()) return
            // Example: if the replyId extra was missing, replyId is "null", so this check fails
            // and replyFeed is used instead of replyReply.
            if (!TextUtils.isEmpty(activity.replyId) && activity.replyId != "null") {
                val replyCommentCallback = activity.ReplyCommentCallback(content)
                activity.pend(
                    SnsApi.replyReply(
                        activity.feedId,
                        activity.replyId,
                        content,
                        replyCommentCallback
                    )
                )
            } else {
                val newCommentCallback = activity.NewCommentCallback(content)
                activity.pend(SnsApi.replyFeed(activity.feedId, content, newCommentCallback))
            }
        }
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    companion object {
        /**
         * Values for the type extra. Only RootCommentType and SubCommentType cause an event to be
         * posted.
         */
        const val UnknownType = -1
        const val RootCommentType = 0
        const val SubCommentType = 1
    }
}
