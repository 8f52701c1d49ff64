/*
 * Runs a claim-then-poll flow for a privilege. receiveUserPrivilege sends the claim, and on
 * success RequestPrivilegeCallback calls startPolling. Each query result goes to
 * QueryReceiveCallback, which either reports success or asks judgeAndPolling to schedule another
 * query one second later through the Handler. All state lives in one shared instance, so
 * initPollingHelper must install the handler and result callback before the flow starts.
 * stopAndDestroy cancels pending polls and detaches the callback.
 */
package com.renmera.business.bigmember

import android.os.Handler
import android.os.Message
import com.common.business.api.BusinessApi
import com.renmera.log.linktrace.ApiLinkTraceNode

class BigMemberManager private constructor() {
    var handler: Handler? = null
    var callback: ResultCallback? = null
    /**
     * Caps queries per run: count rises before each query, so queries run with count 1 to 5, and
     * the sixth attempt (count 6) reports failure instead.
     */
    val maxCountTimes = 5
    var count: Int = 0
    var pollStatus: Boolean = false
    var LOG_TAG = ""

    fun initPollingHelper(tag: String, resultCallBack: ResultCallback) {
        LOG_TAG = tag
        // The no-argument Handler binds to the calling thread's Looper, so this must run on such a
        // thread; with no handler, judgeAndPolling cannot schedule the next query.
        handler = object : Handler() {
            override fun dispatchMessage(msg: Message) {
                super.dispatchMessage(msg)
                // Delayed polling message carries the privilege id to query again
                if (msg.what == BIG_MERMBER_POLLING_CODE) {
                    // judgeAndPolling stores the id as a boxed Long, so this check passes for its
                    // messages.
                    if (msg.obj is Long) {
                        val requestId: Long = msg.obj as Long
                        queryReceiveResult(requestId = requestId)
                    }
                }
            }
        }
        callback = resultCallBack
    }

    fun startPolling(userPrivilegeId: Long) {
        // Reset so each run gets the full number of queries.
        count = 0
        pollStatus = true
        queryReceiveResult(userPrivilegeId)
    }

    fun stopAndDestroy() {
        // Responses still in flight then find no callback and a null handler, so nothing more is
        // reported or scheduled.
        callback = null
        pollStatus = false
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null);
        }
        handler = null;
    }


    interface ResultCallback {
        fun resultCallback(status: Boolean, message: String)

    }


    interface RequestCallback2<T> {
        fun onSuccessed(entity: T)
        fun onFail(responseCode: T, responseMessage: String)
    }

    fun receiveUserPrivilege(userPrivilegeId: Long, goodsCode: String) {
        BusinessApi.receiveUserPrivilege(
                userPrivilegeId,
                goodsCode,
                RequestPrivilegeCallback(
                        this,
                        userPrivilegeId,
                        ApiLinkTraceNode("HighCard")
                )
        )

    }

    private fun queryReceiveResult(requestId: Long) {
        count += 1
        // A run that was stopped or never started reports failure without querying.
        if (!pollStatus) {
            callback?.resultCallback(false, "特权发放失败，请重试")
            return
        }
        if (count > maxCountTimes) {
            callback?.resultCallback(false, "特权发放失败，请重试")
            return
        }
        BusinessApi.queryReceiveResult(
                requestId,
                QueryReceiveCallback(
                        this,
                        requestId,
                        ApiLinkTraceNode("HighCard")
                )
        )
    }

    internal fun judgeAndPolling(userPrivilegeId: Long) {
        if (count > maxCountTimes) {
            callback?.resultCallback(false, "特权发放失败，请重试")
            return
        }
        // Clearing earlier polling messages keeps at most one query pending, so repeated negative
        // results cannot stack timers.
        if (handler != null) {
            handler!!.removeMessages(BIG_MERMBER_POLLING_CODE);
        }
        val message = Message.obtain()
        message.what = BIG_MERMBER_POLLING_CODE
        message.obj = userPrivilegeId
        if (handler != null) {
            // One second later, dispatchMessage passes the id back to queryReceiveResult.
            handler!!.sendMessageDelayed(message, 1000)
        }
    }

    private object InstanceHolder {
        val holder = BigMemberManager()
    }

    companion object {

        /**
         * Every caller shares this instance's count, handler and callback.
         */
        val instance = InstanceHolder.holder

        const val BIG_MERMBER_POLLING_CODE = 9001

        const val BIG_MEMBER_APPOINT_COURSE = "1001"
        const val BIG_MEMBER_QUEUE = "1002"
        const val BIG_MEMBER_ADD_PLACE = "1003"
        const val BIG_MEMBER_APPOINT_COURSE_FORWARD = "1004"

        /**
         * The same code in String and Int form, for comparing against either type.
         */
        const val BIG_MEMBER_ERROR_CODE = "210010"
        const val BIG_MEMBER_ERROR_CODE_INT = 210010

        const val BIG_MEMBER_WARM_BUTTON_TEXT = "使用High卡开门"

    }
}
