/*
 * Shows the progress and result of a Bluetooth door-opening attempt and offers retry, login, or
 * open-code actions. The layout is inflated once in onCreateView, which also starts a trace span
 * and registers for login events. initView then binds to an activity-scoped OpenDoorVM and starts
 * a scan, a login prompt, or a code fallback. Each status code posted to openDoorData chooses an
 * image and a click action; changeStatus swaps between the connecting panel and the result panel
 * and rebuilds the buttons from the bean. onResume and login events re-post the login prompt or
 * rescan, and onDestroy undoes the registration, releases the view model and ends the span.
 */
package com.renmera.ble.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.common.business.base.BaseFragment
import com.common.business.model.UserEvents
import com.common.business.permission.PermissionManager
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils as ViewClickUtils
import com.renmera.ble.view.response.GenerateOpenCodeBean
import com.renmera.commonui.view.LKTextView
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.linktrace.LKSpan
import com.renmera.log.linktrace.LKTracer
import com.renmera.qrscanner.R
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.Subscribe

/**
 * Every field is nullable: views are bound in initView, and each UI call uses safe calls so it
 * does nothing before binding.
 */
class OpenDoorFragment : BaseFragment() {
    /**
     * Scoped to the activity, so any other fragment of the same activity gets this same instance
     * and sees the same openDoorData.
     */
    private var viewModel: OpenDoorVM? = null
    private var tvConnectTitle: TextView? = null
    private var tvConnectContent: TextView? = null
    private var rlConnectOther: RelativeLayout? = null
    private var rlConnecting: RelativeLayout? = null
    private var llBottom: LinearLayout? = null
    private var ivCircle: ImageView? = null
    /**
     * Started once per inflated root and ended in onDestroy.
     */
    private var pageSpan: LKSpan? = null

    companion object {
        /**
         * Takes no arguments and returns a new fragment on every call.
         */
        fun getInstance(): OpenDoorFragment {
            val instance = OpenDoorFragment()
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs only while mRootView is unset, so a reused root skips a second span, view binding
        // and EventBus registration; the single register matches the single unregister in
        // onDestroy.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.qrscanner_fragment_open_door, container, false)
            pageSpan = LKTracer.startSpan("BTOpenDoorPassiveTracer",true)
            initView(mRootView!!)
            EventBusManager.getInstance().register(this)
        }
        return mRootView
    }

    private fun initView(root: View) {
        ivCircle = root.findViewById(R.id.ivCircle)
        rlConnecting = root.findViewById(R.id.rl_connecting)
        rlConnectOther = root.findViewById(R.id.rl_connect_other)
        tvConnectTitle = root.findViewById(R.id.tv_connect_title)
        tvConnectContent = root.findViewById(R.id.tv_connect_content)
        llBottom = root.findViewById(R.id.ll_bottom)

        // The observer below uses the activity as its lifecycle owner, so it stays attached until
        // the activity is destroyed, not until this fragment's view is.
        viewModel = ViewModelProvider(requireActivity()).get(OpenDoorVM::class.java)
        // Reacts to the open-door status codes posted by the view model
        viewModel?.openDoorData?.observe(requireActivity(), Observer {
            // 1 shows the connecting panel; 2, 4 and 6 retry the scan; 3 leaves buttons to their
            // own jump targets; 5, 9 and unknown codes open the code page; 7 is success; 8 handles
            // login.
            when (it.status) {
                1 -> {
                    changeStatus(R.mipmap.qrscanner_ble_connecting, false, null)
                }

                2, 4, 6 -> {
                    changeStatus(R.mipmap.qrscanner_ble_connect_failed, true, it.openCodeBean,
                        clickListener = {
                            scanBle()
                        })
                }

                // With no clickListener, addButton routes each button through UrlRouter to that
                // button's jump value.
                3 -> {
                    changeStatus(R.mipmap.qrscanner_ble_connect_failed, true, it.openCodeBean)
                }

                5 -> {
                    changeStatus(R.mipmap.qrscanner_ble_connect_failed, true, it.openCodeBean,
                        clickListener = {
                            openDoorPage()
                        })
                }

                7 -> {
                    // Success keeps the button area but uses its own title and a 109 dp top margin
                    // instead of the default 86.
                    changeStatus(R.mipmap.qrscanner_ble_connected, true, it.openCodeBean,
                        "开门成功", 109f)
                    // Same API 21 guard as scanBle, since a connection can only have been started
                    // there.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        viewModel?.stopConnect()
                    }
                }

                8 -> {
                    changeStatus(R.mipmap.qrscanner_ble_connect_failed, true, it.openCodeBean,
                        clickListener = {
                            if (!UserInfoManager.isLogin()) {
                                ARouter.getInstance().build("/login/login").navigation()
                            } else {
                                scanBle()
                            }
                        })
                }

                9 -> {
                    // With the key_ble_white flag set, the result panel is skipped: the code page
                    // opens and the host activity finishes.
                    if (PreferenceHelper.getInstance().getBoolean("key_ble_white")) {
                        openDoorPage()
                        requireActivity().finish()
                    } else {
                        changeStatus(R.mipmap.qrscanner_ble_connect_failed, true, it.openCodeBean,
                            clickListener = {
                                openDoorPage()
                            })
                    }
                }

                else -> {
                    changeStatus(R.mipmap.qrscanner_ble_connect_failed, true, it.openCodeBean,
                        clickListener = {
                            openDoorPage()
                        })
                }
            }
        })

        // Not logged in: status 8 is requested and the login route opens. Logged in on API 21+: a
        // scan starts. Older devices get status 5, which points to the code page.
        if (!UserInfoManager.isLogin()) {
            viewModel?.buildCodeData(8, "请登录后再次尝试", "已登录，重试")
            ARouter.getInstance().build("/login/login").navigation()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanBle()
            } else {
                viewModel?.buildCodeData(5, "请使用开门码开门", "使用开门码")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back still logged out (for example, leaving the login screen without signing in)
        // requests status 8 again, so the login retry button stays shown.
        if (!UserInfoManager.isLogin()) {
            viewModel?.buildCodeData(8, "请登录后再次尝试", "已登录，重试")
        }
    }

    private fun scanBle() {
        // Below API 21 this does nothing, so a retry click there has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PermissionManager.requestPermission(requireActivity(), object : PermissionManager.PermissionResultCallback {
                override fun onGranted(granted: MutableList<String>?) {
                    // Switches to the connecting panel right away, before the view model starts
                    // scanning.
                    changeStatus(R.mipmap.qrscanner_ble_connecting, false, null)
                    viewModel?.scanBle(requireActivity())
                }

                override fun onDenied(denied: MutableList<String>?) {
                    // A denial requests status 2; that branch's retry button calls scanBle again,
                    // which asks for the permission once more.
                    viewModel?.buildCodeData(2, "请确定打开定位权限后，再次尝试", "定位已开启，重试")
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun openDoorPage() {
        ARouter.getInstance().build("/openDoorCode/openDoorCodeEnter").greenChannel().navigation()
    }

    /**
     * needButton false only toggles the panels, leaving the result panel's title, text and buttons
     * as they were. The status image is loaded in both cases.
     */
    private fun changeStatus(
        statusImg: Int,
        needButton: Boolean = true,
        dataBean: GenerateOpenCodeBean?,
        connectTitle: String = "开门失败",
        margin: Float = 86f,
        clickListener: View.OnClickListener? = null
    ) {
        ivCircle?.apply {
            Glide.with(requireActivity()).load(statusImg).into(this)
        }
        if (needButton) {
            rlConnecting?.visibility = View.GONE
            rlConnectOther?.visibility = View.VISIBLE
            llBottom?.apply {
                // Offsets the button bar: 86 dp by default, 109 dp on success.
                ViewClickUtils.setMargins(this, 0f, margin, 0f, 0f)
            }

            addButton(dataBean?.data?.button, clickListener)
            tvConnectTitle?.text = connectTitle
            // When the bean, its data or msgX is null, the text is cleared.
            tvConnectContent?.text = dataBean?.data?.msgX ?: ""
        } else {
            rlConnecting?.visibility = View.VISIBLE
            rlConnectOther?.visibility = View.GONE
        }
    }

    private fun addButton(
        dataBean: List<GenerateOpenCodeBean.OpenCodeData.ButtonInfo>?,
        clickListener: View.OnClickListener?
    ) {
        // Cleared first so that repeated status posts do not stack buttons.
        llBottom?.removeAllViews()
        dataBean?.forEach {
            // Buttons with empty titles are skipped. A non-null clickListener replaces every
            // button's own jump. For example, two titled buttons under status 5 both open the code
            // page, and with the Back button the bar holds three views.
            if (TextUtils.isEmpty(it.title)) return@forEach
            if (clickListener != null) {
                buildButton(
                    it.title,
                    R.drawable.qrscanner_bg_action_button,
                    -0x1,
                    clickListener,
                    23f
                )
                return@forEach
            }

            buildButton(
                it.title,
                R.drawable.qrscanner_bg_action_button,
                -0x1,
                View.OnClickListener {v ->
                    UrlRouter(requireActivity()).router(it.jump)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    LeDianTracker.trackViewOnClick(v)
                },
                23f
            )
        }
        // Back is always added last, even when the button list is null or empty. It gets no bottom
        // spacing because marginButton keeps its default of 0.
        buildButton("返回",
            R.drawable.qrscanner_bg_empty_button, requireActivity().resources.getColor(R.color.color_main),
            View.OnClickListener {
                requireActivity().finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        )
    }

    private fun buildButton(
        title: String,
        bgRes: Int,
        fontColor: Int,
        onclick: View.OnClickListener?,
        marginButton: Float = 0f
    ) {
        LKTextView(requireActivity()).apply {
            setBackgroundResource(bgRes)
            text = title
            setTextColor(fontColor)
            setOnClickListener(onclick)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            gravity = Gravity.CENTER

            // The view is added before it is resized because the parent LinearLayout supplies its
            // layoutParams; each button then becomes 194 by 48 dp.
            llBottom?.addView(this)
            this.layoutParams.width = DensityUtils.dip2px(194)
            this.layoutParams.height = DensityUtils.dip2px(48)
            // Only action buttons pass 23 dp here, which spaces them from the button below.
            if (marginButton > 0) ViewClickUtils.setMargins(this, 0f, 0f, 0f, marginButton)
        }
    }

    @Subscribe
    fun onEvent(event: UserEvents.LoginEvent) {
        Log.d(tag, "onEvent: ${event.userInfo}")
        // Starts the scan through scanBle, which requests the location permission first.
        if (UserInfoManager.isLogin() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanBle()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the single register in onCreateView.
        EventBusManager.getInstance().unregister(this)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Release is guarded by API 21, like every other scan and connection call in this
            // class.
            viewModel?.released()
        }
        pageSpan?.end()
    }
}
