/*
 * Runs a multi-step identity verification flow. It asks the server for the steps not yet
 * completed, maps each step code to a page object held in stepMap, and always appends the result
 * page as the last step. The guide screen stays in front until the user taps the start button with
 * the agreement ticked; then the step at currentIndex is shown in layout_step_content. The
 * ViewModel's "next" command moves currentIndex forward and redraws the numbered navigation bar.
 * currentIndex, stepList and processResultData are shared state between the network callback, the
 * click handlers and the observer.
 */
package com.renmera.renmera_secure_business.realnameauth

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsTitleActivity
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.resource.R
import com.renmera.ledian.track.LeDianTracker
import com.renmera.renmera_secure_business.realnameauth.model.ProcessResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Request

/**
 * 统一认证界面
 */
@Route(path = "/platform/realNameAuth")
class RealNameAuthActivity : AbsTitleActivity() {
    /**
     * 页面配置数据
     */
    val stepMap = hashMapOf<String, AuthStep>()
    /**
     * Steps for the current process, in server order followed by the result step; rebuilt by
     * getStepList, and indexed by currentIndex.
     */
    var stepList = arrayListOf<AuthStep>()
    /**
     * Kept in the range 0 to stepList.size - 1 by the "next" observer, and reset to 0 on each
     * successful load.
     */
    var currentIndex: Int = 0 // 当前步骤对应的序号
    var mViewModel: RealNameAuthViewModel? = null // 统一认证的viewModel
    /**
     * Stays null until the first successful load, so a tap on the start button before then is
     * treated as "already verified".
     */
    var processResultData: ProcessResponse.ProcessResultData? = null // 认证流程的数据
    var sceneCode: String? = null
    var sceneName: String? = null

    /**
     * Each activity instance gets its own AuthStep objects, because getStepList and
     * initStepNavigation store views on them.
     */
    init {
        stepMap.put("mobileNode", MobileAuthFragment.MobileAuthStep()) // 手机认证界面
        stepMap.put("ocrNode", IdCardAuthFragment.IdCardStepPage()) // 身份证认证界面
        stepMap.put("livePersonNode", FaceBodyAuthFragment.FaceBodyAuthStep()) // 活体认证界面
        stepMap.put("authResultNode", AuthResultFragment.AuthResultStep()) // 认证结果界面
    }

    override fun getContentViewId(): Int {
        return R.layout.secure_bss_activity_real_name_auth
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // A missing sceneCode falls back to the default process, but a missing sceneName is passed
        // on as null.
        sceneCode = intent?.getStringExtra("sceneCode")
        sceneName = intent?.getStringExtra("sceneName")
        if (sceneCode == null) {
            sceneCode = "mobileAuthProcess" // 默认流程
        }
        // The ViewModel must exist before initListener, which observes its command stream; the
        // request is sent last, so its callback finds views and listeners ready.
        mViewModel = ViewModelProvider(this).get(RealNameAuthViewModel::class.java)
        mTopLayout.setTitle("实名认证")
        initListener()
        initView()
        getAuthProcess(sceneCode, sceneName)
    }

    /**
     * A null list returns early and leaves the previous steps and navigation unchanged.
     */
    private fun getStepList(stepCodeList: List<String>?) {
        if (stepCodeList == null) {
            return
        }
        stepList.clear()
        // Unknown codes are skipped. For example, ["mobileNode", "ocrNode", "x"] gives stepList
        // [mobile, id card, result], so the bar shows steps 1 to 3.
        stepCodeList.forEach {
            val step = stepMap[it]
            if (step != null) {
                stepList.add(step)
            }
        }
        // The result step is added however the server list ends, so a non-null list always yields
        // at least one step.
        stepList.add(stepMap["authResultNode"]!!) // 添加认证结果的步骤
        initStepNavigation()
    }

    private fun initListener() {
        mViewModel?.mCommandLiveData?.observe(this, object : Observer<String> {
            override fun onChanged(command: String) {
                // Any command other than "next" is ignored.
                if (command == "next") {
                    // Stops at the last step. With 3 steps, "next" moves the index from 0 to 1 and
                    // from 1 to 2, and does nothing at index 2.
                    if (currentIndex < stepList.size - 1) {
                        currentIndex++
                        changeStep(findStep(currentIndex))
                    }
                }
            }
        })
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.layout_guide).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_real_name_auth).visibility = View.GONE
        findViewById<CustomTextView>(R.id.tv_to_real_name).setOnClickListener {
            val notCompleteProcessNodeList = processResultData?.notCompleteProcessNodeList
            // A null list, whether not loaded yet or nothing left to do, blocks entry. Both
            // trackers are called before each early return, so every tap is recorded.
            if (notCompleteProcessNodeList == null) {
                ToastUtils.showShort("已完成过实名认证，无需重复认证")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (!findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked) {
                ToastUtils.showShort("请先阅读并同意《示例实名认证协议》")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The guide and the step container swap visibility only after both checks pass; the
            // page for currentIndex is shown at that moment, not when the data arrives.
            findViewById<LinearLayout>(R.id.layout_guide).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_real_name_auth).visibility = View.VISIBLE
            changeStep(findStep(currentIndex))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        initTipView()
    }

    private fun initTipView() {
        // LinkMovementMethod is required for the ClickableSpan regions to receive taps.
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        // The two span ranges follow the character positions in this string. 2 to 12 covers the
        // first bracketed title (the brackets at 2 and 11), and 13 to 23 covers the second (the
        // brackets at 13 and 22). Editing the text means updating these offsets.
        val ssb = SpannableString("同意《示例实名认证协议》和《个人信息授权声明》")
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@RealNameAuthActivity).router("https://h5.app.example/support/protocolDetail?id=1928")
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                LeDianTracker.trackViewOnClick(widget)
            }
        }, 2, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Keeps the link text in the main color but removes the underline that ClickableSpan draws
        // by default.
        ssb.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(resources.getColor(R.color.color_main))
                ds.setUnderlineText(false)
            }
        }, 2, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@RealNameAuthActivity).router("https://h5.app.example/support/protocolDetail?id=1925")
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                LeDianTracker.trackViewOnClick(widget)
            }
        }, 13, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(resources.getColor(R.color.color_main))
                ds.setUnderlineText(false)
            }
        }, 13, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_agreement).text = ssb
    }

    /**
     * 获取认证流程
     * @param processName 流程名称
     * @param sceneName 流程场景
     */
    fun getAuthProcess(processName: String?, sceneName: String?) {
        // A null process name sends no request and leaves the loading state unchanged.
        if (processName == null) {
            return
        }
        pend(RealNameAuthRepository.getAuthProcess(processName, sceneName, object :
            ApiCallback<ProcessResponse>() {
            override fun onSuccess(response: ProcessResponse) {
                // Null data still leads to showContentView, but the steps are not rebuilt, and the
                // start button then reports the user as already verified.
                this@RealNameAuthActivity.processResultData = response.data
                processResultData?.let {
                    initStepData(it)
                }
                showContentView()
            }

            override fun onError(netModel: ApiResponse?) {
                // Server-side errors show the page error view, while transport failures show the
                // network error view; a reload from the network error view comes back through
                // onNetReload.
                super.onError(netModel)
                showPageErrorView()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                showNetErrorView()
            }
        }))
    }

    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        // Repeats the request with the stored scene values, which restarts the flow at step 0
        // after success.
        getAuthProcess(sceneCode, sceneName)
    }

    private fun initStepData(resultData: ProcessResponse.ProcessResultData) {
        // Reset before the list is rebuilt, so the navigation highlights the first step and the
        // start button opens it.
        currentIndex = 0
        getStepList(resultData.notCompleteProcessNodeList)
        // An empty or missing prompt keeps whatever tv_prompt already shows.
        if (!TextUtils.isEmpty(resultData.promptText)) {
            val tvPrompt = findViewById<TextView>(R.id.tv_prompt)
            if (tvPrompt != null) {
                tvPrompt.text = resultData.promptText
            }
        }
    }

    /**
     * 根据步骤序号，找到指定步骤
     */
    private fun findStep(index: Int): AuthStep {
        // Throws if the index is outside stepList; callers pass only currentIndex, which the
        // observer keeps below stepList.size.
        return stepList[index]
    }

    /**
     * 切换步骤
     */
    private fun changeStep(step: AuthStep) {
        // The page is placed inside layout_step_content through the activity's fragment manager;
        // the bar is then recolored for the new currentIndex.
        step.showPage(R.id.layout_step_content, supportFragmentManager)
        updateStepNavigation()
    }

    /**
     * 步骤导航
     */
    private fun initStepNavigation() {
        // Cleared first, so a reload does not add a second row of items.
        findViewById<LinearLayout>(R.id.layout_step_nav).removeAllViews()
        stepList.forEachIndexed { index, step ->
            val inflate = LayoutInflater.from(this).inflate(R.layout.secure_bss_step_component_item,
                findViewById<LinearLayout>(R.id.layout_step_nav), false) as ViewGroup
            // Each item layout holds the step badge as its first child and the connector line as
            // its second. Both references are stored on the step so that updateStepNavigation can
            // recolor them later.
            step.layout_step = inflate.getChildAt(0)
            step.v_help_step = inflate.getChildAt(1)
            // A view can have only one parent, so both children are detached from the inflated
            // wrapper before being added straight to the navigation row.
            inflate.removeAllViews()
            findViewById<LinearLayout>(R.id.layout_step_nav).addView(step.layout_step)
            findViewById<LinearLayout>(R.id.layout_step_nav).addView(step.v_help_step)
            step.layout_step?.findViewById<TextView>(R.id.tv_step_number)?.text = (index + 1).toString()
            step.layout_step?.findViewById<TextView>(R.id.tv_step_title)?.text = step.stepTitle
            // The last step has nothing after it, so its connector is hidden.
            if (index == stepList.size - 1) {
                step.v_help_step?.visibility = View.GONE
            } else {
                step.v_help_step?.visibility = View.VISIBLE
            }
        }
        updateStepNavigation()
    }

    private fun updateStepNavigation() {
        stepList.forEachIndexed { index, step ->
            val tvStepNumber = step.layout_step?.findViewById<CustomTextView>(R.id.tv_step_number)
            val tvStepTitle = step.layout_step?.findViewById<TextView>(R.id.tv_step_title)
            // Badges up to and including the current step use the main color, but only the current
            // title does. For example, with currentIndex 1 of 3, badges 1 and 2 are colored and
            // only title 2 is highlighted.
            if (index <= currentIndex) {
                tvStepNumber?.setSolidColor(ContextCompat.getColor(this, R.color.color_main))
            } else {
                tvStepNumber?.setSolidColor(Color.parseColor("#D0CFD5"))
            }

            if (index == currentIndex) {
                tvStepTitle?.setTextColor(ContextCompat.getColor(this, R.color.color_main))
            } else {
                tvStepTitle?.setTextColor(Color.parseColor("#ABA7B6"))
            }
        }
    }

    // 性能监控埋点
    override fun onCreate(bundle: Bundle?) {
        // Each lifecycle override brackets its super call with a start mark (true) and an end mark
        // (false) under this class name and method name.
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onCreate", false)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity",
            "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
