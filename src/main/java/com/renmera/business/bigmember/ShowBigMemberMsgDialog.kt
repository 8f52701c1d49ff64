/*
 * A full-screen dialog that asks the user to confirm spending High card privilege uses, then waits
 * for the result while showing a three-dot loading animation. Setters can be called before the
 * views exist; they cache text in fields that setValue applies once the layout is inflated.
 * Confirm makes both buttons inert, registers a result callback with BigMemberManager, and then
 * requests the privilege. The manager's result dismisses the dialog, forwards the outcome to
 * callback, and stops the Handler that drives the animation. fromType only selects the log page
 * tag, so it must be set before the view is created.
 */
package com.renmera.business.bigmember

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.business.R
import com.renmera.commonui.view.CustomTextView
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.StringUtils
import org.json.JSONObject

class ShowBigMemberMsgDialog : DialogFragment() {

    lateinit var rootView: View
    var ll_wait_layout: View? = null
    var iv_icon1: ImageView? = null
    var iv_icon2: ImageView? = null
    var iv_icon3: ImageView? = null
    var tv_title: TextView? = null
    var tv_msg: TextView? = null
    var btn_cancer: CustomTextView? = null
    var btn_confirm: CustomTextView? = null
    /**
     * Sent together with goodsCode to BigMemberManager.receiveUserPrivilege when the user
     * confirms.
     */
    var userPrivilegeId: Long = 0//User的高卡权益id

    /**
     * Animation step, advanced by one on each handler tick; only count % 3 affects what is drawn.
     */
    var count: Int = 0//计数

    /**
     * An empty value here means the layout's own text is kept.
     */
    var btnConfirmText: String = ""
    var tvTitleText: String = ""
    var tvMsgText: String = ""//弹框显示文本内容

    var goodsCode: String = ""

    /**
     * Receives the final outcome: (true, "") on success, or (false, result) on failure.
     */
    var callback: BigMemberManager.ResultCallback? = null

    /**
     * Values other than 2 or 3 fall back to the door-open log tag.
     */
    var fromType: Int = 1

    companion object {
        const val SEND_BIG_MERBER_DIALOG_CODE: Int = 2001

        const val TYPE_OPEN_CODE: Int = 1

        const val TYPE_SCAN_OPEN_CODE: Int = 2

        const val TYPE_APPOINT_COURSE: Int = 3//约课页面高卡拦截

        const val TYPE_OPEN_CODE_TAG: String = "OpenDoorPassive"
        const val TYPE_SCAN_OPEN_CODE_TAG: String = "ScanOpenDoorResult"
        const val TYPE_APPOINT_COURSE_TAG: String = "GroupClassDetail"//约课页面
    }

    /**
     * Recomputed in onCreateView and then reused by the click logs and by the polling helper.
     */
    var LOG_TAG: String = "OpenDoorPassive"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_big_mermber, container, false)

        // A transparent window background, zero decor padding and MATCH_PARENT size together make
        // the dialog cover the whole screen.
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.color.transparent) //设置window背景
            window.decorView.setPadding(0, 0, 0, 0)//设置外间距，这样dialog才能全屏
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度为填充父控件
            lp.height = WindowManager.LayoutParams.MATCH_PARENT//设置高度为填充父控件
            window.attributes = lp
        }

        initViews(rootView)

        // The no-arg Handler binds to the looper of the creating thread. Each delivered tick
        // advances count and calls setLoadingState, which posts the next tick, so the loop keeps
        // itself running.
        dialogHandler = object : Handler(){
            override fun dispatchMessage(message: Message) {
                super.dispatchMessage(message)
                if (message.what == SEND_BIG_MERBER_DIALOG_CODE) {
                    count++
                    setLoadingState(count)
                }
            }
        }

        // Outside touches and back presses cannot close the dialog, so it closes only through the
        // buttons or the privilege result.
        dialog?.setCanceledOnTouchOutside(false)//点击背景不消逝
        dialog?.setCancelable(false)

        // Applies texts cached by setters that ran before the views were found.
        setValue()

        uploadShowDialogLog()
        return rootView
    }

    private fun uploadShowDialogLog() {
        // For example, fromType 2 gives ScanOpenDoorResult, fromType 3 gives GroupClassDetail, and
        // anything else gives OpenDoorPassive.
        LOG_TAG = TYPE_OPEN_CODE_TAG
        if (fromType == TYPE_APPOINT_COURSE) {
            LOG_TAG = TYPE_APPOINT_COURSE_TAG
        }else if (fromType == TYPE_SCAN_OPEN_CODE){
            LOG_TAG = TYPE_SCAN_OPEN_CODE_TAG
        }

        LeoLog.business().page(LOG_TAG).element("showHighCardAlert").log()
    }

    private fun uploadCancelDialogLog() {
        LeoLog.elementClick("HighCardAlertCancel").page(LOG_TAG).log()

        val data1 = JSONObject()
        try {
            // userid is logged as an empty string when no user info is loaded.
            data1.put("userid", if (UserInfoManager.getInstance().userInfo != null) UserInfoManager.getInstance().userInfo.user_id else "")
            // Both door-open types share one event name; only the course-booking page gets its
            // own.
            if (LOG_TAG == TYPE_APPOINT_COURSE_TAG) {
                ThirdLog.logTrack("highUse_ejectcoursehesitate", data1)
            } else {
                ThirdLog.logTrack("highUse_ejecthesitate", data1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun uploadSureButtonLog() {
        LeoLog.elementClick("HighCardAlertConfirm").page(LOG_TAG).log()

        val data1 = JSONObject()
        try {
            data1.put("userid", if (UserInfoManager.getInstance().userInfo != null) UserInfoManager.getInstance().userInfo.user_id else "")
            if (LOG_TAG == TYPE_APPOINT_COURSE_TAG) {
                ThirdLog.logTrack("highUse_ejectcourse", data1)
            }else{
                ThirdLog.logTrack("highUse_ejectopen", data1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setValue() {
        if (!StringUtils.isEmpty(btnConfirmText)) {
            btn_confirm?.text = btnConfirmText
        }

        if (!StringUtils.isEmpty(tvTitleText)) {
            tv_title?.text = tvTitleText
        }

        if (!StringUtils.isEmpty(tvMsgText)) {
            tv_msg?.text = tvMsgText
        }
    }

    /**
     * Finds the views and wires the two button actions; it must run before setValue, which writes
     * into these views.
     */
    private fun initViews(rootView: View) {
        btn_cancer = rootView.findViewById(R.id.btn_cancer)
        btn_confirm = rootView.findViewById(R.id.btn_confirm)
        ll_wait_layout = rootView.findViewById(R.id.ll_wait_layout)
        iv_icon1 = rootView.findViewById(R.id.iv_icon1)
        iv_icon2 = rootView.findViewById(R.id.iv_icon2)
        iv_icon3 = rootView.findViewById(R.id.iv_icon3)
        iv_icon1 = rootView.findViewById(R.id.iv_icon1)
        tv_title = rootView.findViewById(R.id.tv_title)
        tv_msg = rootView.findViewById(R.id.tv_msg)

        // Stops the animation, logs the cancel, then dismisses; dismiss also stops the manager.
        btn_cancer?.let {
            ViewUtils.onClick(it) {
                destroyHandler()
                uploadCancelDialogLog()
                dismiss()
            }
        }

        btn_confirm?.let {
            ViewUtils.onClick(it) {
                // Both buttons are rebound to empty click actions and the cancel button is greyed
                // out once the request starts.
                btn_confirm?.let {
                    ViewUtils.onClick(it) {}
                }

                btn_cancer?.solidColor = Color.parseColor("#D0CFD3")
                btn_cancer?.let {
                    ViewUtils.onClick(it) {}
                }

                uploadSureButtonLog()

                // The button text is cleared while the wait layout is shown over it.
                btn_confirm?.text = ""

                // The callback is registered before the request is sent, so a result has a
                // listener. On success the dialog closes before the callback runs; on failure the
                // callback runs first. In both cases the animation handler is stopped afterwards.
                BigMemberManager.instance.initPollingHelper(LOG_TAG, object : BigMemberManager.ResultCallback {
                    override fun resultCallback(isSuccess: Boolean, result: String) {
                        if (isSuccess) {
                            dismiss()
                            callback?.resultCallback(true, "")
                        } else {
                            callback?.resultCallback(false, result)
                            dismiss()
                        }
                        destroyHandler()
                    }
                })

                BigMemberManager.instance.receiveUserPrivilege(userPrivilegeId, goodsCode)

                ll_wait_layout?.visibility = View.VISIBLE
                // Starts the animation loop from the current count.
                setLoadingState(count)
            }
        }
    }

    /**
     * Moves the fully white dot across the three icons, with the other two set to 60 and 30
     * variants. For example, count 4 gives 4 % 3 = 1, so iv_icon2 is white, iv_icon3 is 60 and
     * iv_icon1 is 30. The else branch is reached only for a negative count.
     */
    internal fun setLoadingState(count: Int) {
        var drawable2: Drawable?
        var drawable3: Drawable?
        var drawable4: Drawable?

        when(count % 3){
            0 -> {
                drawable2 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white)
                drawable3 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white60)
                drawable4 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white30)
            }
            1 -> {
                drawable2 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white30)
                drawable3 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white)
                drawable4 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white60)
            }
            2 -> {
                drawable2 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white60)
                drawable3 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white30)
                drawable4 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white)
            }
            else -> {
                drawable2 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white)
                drawable3 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white60)
                drawable4 = context?.resources?.getDrawable(R.drawable.commonbns_oval_white30)
            }
        }

        // A drawable is null when the fragment has no context, and then that icon is left
        // unchanged.
        if (null != drawable2) {
            iv_icon1?.setImageDrawable(drawable2);
        }

        if (null != drawable3) {
            iv_icon2?.setImageDrawable(drawable3);
        }

        if (null != drawable4) {
            iv_icon3?.setImageDrawable(drawable4);
        }

        // Removing any pending tick before posting keeps at most one queued, so calls from both
        // the click and the handler do not stack. After destroyHandler the handler is null, so no
        // further tick is posted.
        dialogHandler?.removeMessages(SEND_BIG_MERBER_DIALOG_CODE)
        dialogHandler?.sendEmptyMessageDelayed(SEND_BIG_MERBER_DIALOG_CODE, 500)
    }

    /**
     * @param costTime 本次开门将消耗的High卡权益次数
     */
    fun setBigMemberTitle(costTime: Int) {
        // For example, costTime 2 is inserted into the title text. The text is cached so it is
        // still applied if this runs before onCreateView.
        tvTitleText = "本次开门将消耗${costTime}次High卡权益"
        tv_title?.text = tvTitleText
    }

    fun setTitle(title: String) {
        tvTitleText = title
        tv_title?.text = tvTitleText
    }

    fun setDialogContent(msg: String) {
        tvMsgText = msg
        tv_msg?.text = msg
    }

    /**
     * msg is the remaining use count and keyWord is appended after it as the action being
     * confirmed.
     */
    fun setBigMemberDialogContent(msg: Int, keyWord: String) {
        tvMsgText = "当前High卡权益剩余${msg}次，是否确认$keyWord"
        tv_msg?.text = tvMsgText
    }

    /**
     * @param text 确认按钮文案配置
     */
    fun setConfirmText(text: String) {
        btnConfirmText = text
        btn_confirm?.text = text
    }

    /**
     * Every closing path goes through here, so the manager's polling is always stopped together
     * with the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        BigMemberManager.instance.stopAndDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyHandler()
    }

    private var dialogHandler : Handler? = null

    /**
     * Clears all pending messages and drops the handler; once it is null, later calls return at
     * once.
     */
    internal fun destroyHandler() {
        if (dialogHandler == null) {
            return
        }
        dialogHandler?.removeMessages(SEND_BIG_MERBER_DIALOG_CODE)
        dialogHandler?.removeCallbacksAndMessages(null)
        dialogHandler = null
    }

}
