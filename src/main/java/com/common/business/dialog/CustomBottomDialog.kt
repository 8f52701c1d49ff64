/*
 * Shows a full-width sheet pinned to the screen bottom, with a body supplied by a DialogAdapter
 * and a header chosen by an integer type. Builder collects the activity, title, type and adapter,
 * and build() copies them into the fragment through the secondary constructor. onCreateView sizes
 * the window and inflates the shell. It places the adapter's content view in layout_custom, hands
 * fl_container to onViewCreate, then lets changeType show one header. show() primes
 * DialogFragment's private flags by reflection and commits with state loss allowed, while
 * dismiss() clears hostActivity and notifies the adapter. The remaining lifecycle overrides call
 * super, then forward to the analytics fragment tracker.
 */
package com.common.business.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.applog.tracker.Tracker
import com.common.business.R
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 * 带标题的弹框
 */
class CustomBottomDialog() : DialogFragment() {
    /**
     * Filled from the builder and again by onAttach, and cleared only after a successful
     * dismiss().
     */
    var hostActivity: Activity? = null
    var mTitle: String = ""
    /**
     * Matched against the companion constants in changeType. Any other value hits no branch, so
     * both headers keep the visibility set in the layout file.
     */
    var mType: Int = 0 //0 右侧关闭X弹框,1左侧取消右侧确认弹框
    var mAdapter: DialogAdapter? = null

    /**
     * Inflated only while null, so a later onCreateView reattaches this same instance instead of
     * inflating a new one.
     */
    var mainView:View?=null

    companion object{
        const val NORMAL_TYPE = 0
        const val CONFIRM_TYPE = 1
        const val NONE_HEAD_TYPE = 2
    }

    override fun onAttach(actvity: Activity) {
        super.onAttach(actvity)
        hostActivity = actvity
    }

    /**
     * 使用Builder构造
     */
    constructor(builder: Builder) : this() {
        hostActivity = builder.activity
        mType = builder.mType
        mAdapter = builder.mAdapter
        mTitle = builder.mTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the sheet has lost its adapter, type and title, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.commonui_dialog)
        val window = dialog.window
        // The window is set up here and styled further in onCreateView.
        window!!.setWindowAnimations(R.style.commonbns_anim_botton_in_out_dialog)
        return dialog
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //去除内边距
        if (dialog != null) {
            val dialogWindow = dialog!!.window
            dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        }
        // Dims the background to 60%, spans the full width, wraps the content height and anchors
        // to the bottom; reassigning attributes applies the edits.
        val lp = dialog?.window?.attributes
        lp?.dimAmount = 0.6f
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        val view: View = inflater.inflate(R.layout.commonbns_dialog_custom_bottom, container)
        val dialog_box = view.findViewById<View>(R.id.dialog_box) as RoundLinearLayout
        val layout_custom = view.findViewById<View>(R.id.layout_custom) as FrameLayout
        layout_type_0 = view.findViewById<View>(R.id.layout_type_0) as FrameLayout
        layout_type_1 = view.findViewById<View>(R.id.layout_type_1) as LinearLayout
        fl_container = view.findViewById<View>(R.id.fl_container) as FrameLayout
        iv_type_0_close = view.findViewById<View>(R.id.iv_type_0_close) as ImageView
        tv_type_0_title = view.findViewById<View>(R.id.tv_type_0_title) as TextView
        tv_type_1_cancel = view.findViewById<View>(R.id.tv_type_1_cancel) as TextView
        tv_type_1_confirm = view.findViewById<View>(R.id.tv_type_1_confirm) as TextView
        tv_type_1_title = view.findViewById<View>(R.id.tv_type_1_title) as TextView
        // Corner radius of 16dp, converted to pixels for the current density.
        dialog_box.setRadius(DensityUtils.dip2px(16))

        // Empties the slot so that only the adapter's view ends up in it.
        layout_custom.removeAllViews()

        // A null adapter, or one keeping the default getContentViewId of 0, adds no custom view.
        val contentViewId = if (mAdapter != null) mAdapter!!.getContentViewId() else 0
        if (contentViewId != 0 && mainView == null) {
            mainView = getLayoutInflater().inflate(contentViewId, layout_custom, false)
        }

        mainView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            layout_custom.addView(it)
        }



        // The non-null assertion holds because fl_container was just assigned. The adapter fills
        // this container before changeType wires the header buttons.
        mAdapter?.onViewCreate(dialog, this,fl_container!!)

        changeType()
        return view
    }


    /**
     * View references assigned in onCreateView; they are null until then.
     */
    var layout_type_0: View? = null
    var layout_type_1: View? = null
    var fl_container: FrameLayout? = null
    var iv_type_0_close: ImageView? = null
    var tv_type_0_title: TextView? = null
    var tv_type_1_cancel: TextView? = null
    var tv_type_1_confirm: TextView? = null
    var tv_type_1_title: TextView? = null

    private fun changeType() {
        when (mType) {
            NORMAL_TYPE -> {
                //右侧关闭X弹框
                layout_type_0?.visibility = View.VISIBLE
                layout_type_1?.visibility = View.GONE
                // The close icon only dismisses; the adapter sees it through its dismiss hook.
                iv_type_0_close?.setOnClickListener {
                    Tracker.onClick(it)
                    dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                tv_type_0_title?.text = mTitle
            }
            CONFIRM_TYPE -> {
                //左侧取消右侧确认弹框
                layout_type_0?.visibility = View.GONE
                layout_type_1?.visibility = View.VISIBLE
                tv_type_1_cancel?.setOnClickListener {
                    Tracker.onClick(it)
                    dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                // Confirm does not close the sheet itself; the adapter must dismiss if it wants
                // to.
                tv_type_1_confirm?.setOnClickListener {
                    Tracker.onClick(it)
                    mAdapter?.onConfirmBtnClick(dialog, it)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                tv_type_1_title?.text = mTitle
            }
            NONE_HEAD_TYPE -> {
                //无标题栏simple吧弹框
                layout_type_0?.visibility = View.GONE
                layout_type_1?.visibility = View.GONE
            }
        }
    }


    /**
     * The field is cleared and the adapter notified only if super.dismiss() returns normally; any
     * exception is printed and swallowed. The adapter's dismiss hook is invoked from nowhere else
     * in this class.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            hostActivity = null
            mAdapter?.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    /**
     * Only onViewCreate must be implemented. A content id of 0 means the sheet has no custom body.
     */
    interface DialogAdapter {
        /**
         *  弹框布局
         */
        fun getContentViewId(): Int = 0

        /**
         * 布局中控件的处理
         *
         * @param dialog
         * @param view
         */
        fun onViewCreate(dialog: Dialog?, fragment: Fragment, view: View)


        /**
         * 确认按钮
         */
        fun onConfirmBtnClick(dialog: Dialog?, view: View) {}

        /**
         * 取消弹窗
         */
        fun dismiss() {}
    }


    /**
     * An unset type stays 0 (NORMAL_TYPE) and an unset title stays empty; the activity may be left
     * null.
     */
    class Builder {
        var activity: FragmentActivity? = null
        var mTitle: String = ""
        var mType: Int = 0
        var mAdapter: DialogAdapter? = null

        constructor()

        constructor(activity: FragmentActivity) {
            this.activity = activity
        }

        fun withActivity(activity: FragmentActivity): Builder {
            this.activity = activity
            return this
        }

        fun setTitle(title: String): Builder {
            this.mTitle = title
            return this
        }

        fun setType(type: Int): Builder {
            this.mType = type
            return this
        }

        fun setAdapter(adapter: DialogAdapter): Builder {
            this.mAdapter = adapter
            return this
        }


        fun build(): CustomBottomDialog {
            return CustomBottomDialog(this)
        }
    }



    /**
     * The two private DialogFragment flags are set the way DialogFragment's own show() sets them.
     * Committing with state loss allowed avoids the IllegalStateException a plain commit throws
     * after the host has saved its state. If reflection fails, the error is printed and the
     * fragment is still added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // 反射设置DialogFragment内部状态，再以commitAllowingStateLoss()添加
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        }catch (e:Exception){
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * This and the following lifecycle overrides call super first, then report the event to the
     * analytics fragment tracker.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
