/*
 * Hosts the phone-number step of login and registration: it plays a looping background video,
 * tries a one-click carrier pre-login, and adds a LoginFirstFragment that calls back through the
 * listener interface. A submitted number goes to the view model's registration check. The observed
 * result opens LoginOathActivity in register or login mode, and mInLoginProgress records which
 * branch was taken. A LoginUserEvent from the event bus then stores the user, logs the result and
 * requests user details. Once both user and details are present, setValue publishes them and
 * finishes the activity. Back presses may be blocked, or intercepted by a retention dialog built
 * from intent extras.
 */
package com.renmera.login.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.cmic.sso.sdk.activity.LoginAuthActivity
import com.common.business.api.RequestParamsHelper
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserMessageResult
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener
import com.common.business.manager.UserInfoManager
import com.common.business.model.UserEvents
import com.common.business.router.UrlRouter
import com.renmera.renmera_secure_business.zenbedex.RiskCenterRequests
import com.renmera.log.ThirdLog
import com.renmera.log.annotation.Logable
import com.renmera.login.R
import com.renmera.login.account.ApiResult
import com.renmera.login.api.LoginNavigator
import com.renmera.login.econnoisseur.EconnoisseurManager
import com.renmera.login.manager.OneClickLoginManager
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.LoginFirstFragment
import com.renmera.login.utm.UtmOriginSender
import com.renmera.login.utils.LogHelper
import com.renmera.login.utils.LoginState
import com.renmera.login.viewmodel.LoginRegisterViewModel
import com.renmera.net.reader.AppKeyReader
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlinx.android.synthetic.main.login_activity_login_register.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@Route(path = "/login/login")
@Logable(id = LoginRegisterActivity.LOG_PAGE_NAME)
class LoginRegisterActivity : BaseActivity(), LoginFirstFragment.LoginFragmentListener {

    companion object {
        const val LOG_PAGE_NAME = "Login"

        /**
         * Only the presence of this key is checked in onCreate; its value is never read.
         */
        const val EXTRA_HIT_THIEF = "hit_thief_flag"

        const val NEED_AUTH_GROUP = "NEED_AUTH_GROUP"
    }

    /**
     * Set by refreshUserInfo from a LoginUserEvent; setValue does nothing until both this and
     * userInfoDetail are non-null.
     */
    private var loginUser: UserInfoBean? = null

    /**
     * Filled by the user-info observer only when status is 1 and data is non-null.
     */
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null

    /**
     * Starting at true means a details failure before either branch is chosen is logged as a login
     * failure; refreshUserInfo and setValue branch on this value.
     */
    private var mInLoginProgress = true // 后面根据登录逻辑修改变量值

    /**
     * Passed to LogHelper as the login type in both login-result log calls.
     */
    private var mCurrentType: LogHelper.LoginType? = null

    /**
     * Created in initData, which onCreate runs before initOathGroup, so the setPreLoginSuccess
     * call there reaches a live view model.
     */
    private var viewModel: LoginRegisterViewModel? = null

    /**
     * Injected by ARouter, then overwritten in onCreate from the "from" extra with an empty
     * fallback; passed to pre-login and to the fill-info navigation.
     */
    @JvmField
    @Autowired(name = "from")
    var from = ""

    /**
     * Handed to OneClickLoginManager in initOathGroup and routed to after a successful login when
     * non-empty.
     */
    @JvmField
    @Autowired(name = "router_url")
    var closeRouterUrl = ""

    @JvmField
    @Autowired(name = "NEED_AUTH_GROUP")
    var needAuthGroup = true

    /**
     * Cleared before each login hand-off in gotoLoginNormal; this class never sets it to true.
     */
    private var isCaptchaVerifyingForWeekCardUser = false

    /**
     * 是否携带 hit_thief_flag 参数进入
     */
    private var enterForHitThief = false

    /**
     * 返回时是否先弹出挽留弹窗
     */
    private var freshIntercept = false

    /**
     * Set only by checkForbidBack when the app key is "coach"; when true, onBackPressed swallows
     * the press once no fragment can be popped.
     */
    private var forbidBack = false

    private var inputCaptchaFragment: InputCaptchaFragment? = null

    /**
     * Last submitted non-empty number, passed to LoginOathActivity as PHONE_NUMBER.
     */
    private var phone: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From API 26, this keeps the whole window and its descendants out of the Android
            // autofill framework.
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        // Only on a fresh start, so a recreated activity does not log a second entry.
        if (savedInstanceState == null) {
            LogHelper.onLoginOrRegisterEnter()
        }
        setContentView(R.layout.login_activity_login_register)
        // Must follow setContentView, because the player view is reached through the layout's
        // synthetic accessor.
        initVideoPlayer()
        initData()
        // The extras (router_url among them) are in before initOathGroup hands closeRouterUrl on.
        ARouter.getInstance().inject(this)
        initOathGroup()
        checkForbidBack()
        // Replaces the injected value; an absent extra or null intent gives an empty string.
        from = intent?.getStringExtra("from") ?: ""
        intent?.extras?.run {
            if (containsKey(EXTRA_HIT_THIEF)) {
                enterForHitThief = true
                EconnoisseurManager.logDebug(TAG, "enter login for hit thief")
            }
        }

        // Paired with the unregister call in onDestroy; onEvent receives the logged-in user
        // through this registration.
        EventBusManager.getInstance().register(this)

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val loginFirstFragment = LoginFirstFragment.newInstance(lastLoginPhone)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_fragment_container, loginFirstFragment)
                .commitAllowingStateLoss()
        }

        // Must run before any back press so onBackPressed knows whether to show the retention
        // dialog.
        judgeFresh()

    }

    private fun initVideoPlayer() {
        GSYVideoType.setShowType(4)
        GSYVideoType.setRenderType(2)
        val source3 = "android.resource://$packageName/${R.raw.ad_video}"

        // Raw playback is enabled on the shared player manager before setUp, so the
        // android.resource URI to the bundled video can be played.
        GSYVideoManager.instance().enableRawPlay(applicationContext)
        gsy_login_register.isLooping = true
        gsy_login_register.setUp(source3, false, "测试视频")
        gsy_login_register.setPlayPosition(1)

        gsy_login_register.startPlayLogic()
    }

    /**
     * Needs ARouter injection done first, since it publishes closeRouterUrl. When the auth group
     * is not needed, the view model is told pre-login succeeded without contacting the carrier.
     */
    private fun initOathGroup() {
        OneClickLoginManager.closeRouterUrl = closeRouterUrl

        needAuthGroup = intent.getBooleanExtra(NEED_AUTH_GROUP, true)

        if (needAuthGroup) {
            preLogin()
        } else {
            viewModel?.setPreLoginSuccess(true)
        }
    }

    /**
     * Also called again from onAuthGroup. On failure the view model is told pre-login failed and
     * the background video is resumed; on success this page finishes.
     */
    private fun preLogin() {
        OneClickLoginManager.preLogin(this, from, object :
                OneClickLoginManager.LoginResultCallback {
            override fun onFail(code: Int, errorMsg: String) {
                viewModel?.setPreLoginSuccess(false)
                gsy_login_register.onVideoResume()
                LogHelper.logOneLoginEnterResult(false, code, errorMsg)
            }

            override fun onSuccess(token: String, carrier: String) {
                // The log call after finish still runs, because finish only schedules the activity
                // to close.
                finish()
                LogHelper.logOneLoginEnterResult(true, 0, "success")
            }
        })
    }

    private fun initData() {
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application)).get(LoginRegisterViewModel::class.java)

        // Observers are tied to this activity's lifecycle, so results are delivered only while it
        // is at least started.
        viewModel?.requestIsRegisterResult()?.observe(this, Observer<ApiResult<RegisterResultBean>> {
            // A missing response or data gives false here, which sends the user to registration.
            val isRegister = it.response?.data?.isRegister == true
            val isActive = it.response?.data?.isActive
            val needBindWx =
                if (it.response?.data?.extInfo?.isNotEmpty() == true) {
                    it.response.data.extInfo
                } else {
                    ""
                }
            // Registered and active goes to login. Registered but inactive only shows a "user not
            // found" toast and stays here. Unregistered goes to registration.
            if (isRegister) {
                if (isActive == true) {
                    gotoLogin()
                } else {
                    ToastUtils.showShort("用户不存在")
                }
            } else {
                gotoRegister()
            }
        })

        viewModel?.requestUserInfo()?.observe(this, Observer<ApiResult<UserMessageResult>> {
            // Status 1 carries the details and status 3 is logged as a failure against the branch
            // in mInLoginProgress; any other status is ignored.
            if (it.status == 1) {
                if (it.response?.data != null) {
                    // setValue proceeds only if refreshUserInfo has already stored loginUser;
                    // otherwise these details wait unused.
                    userInfoDetail = it.response.data.user_info
                    setValue()
                }
            } else if (it.status == 3) {
                if (mInLoginProgress) {
                    LogHelper.logLoginResult(false, it.errorResponse?.apiResponse?.code ?: -1, "获取用户详情失败", mCurrentType, "")
                } else {
                    LogHelper.logRegisterResult(false, it.errorResponse?.apiResponse?.code ?: -1, "获取用户详情失败", "")
                }
            }
        })

    }

    override fun gotoFillInfo(phoneNum: String, targetId: String) {
        // Opens the bind step for the number and target id, and logs the entry under the alipay
        // channel.
        LoginNavigator.goToFillInfo(this, from, phoneNum, targetId)
        LogHelper.logBindEnter("alipay", "login")
    }

    override fun gotoWeChatFillInfo(openId: String?, unionId: String, phoneNum: String?) {
        // Same as gotoFillInfo but for WeChat, passing the open id, union id and optional number,
        // and logging under wx.
        LoginNavigator.goToWeChatFillInfo(this, from, openId, unionId, phoneNum)
        LogHelper.logBindEnter("wx", "login")
    }

    override fun onAuthGroup() {
        preLogin()
    }

    /**
     * A null app key compares unequal to "coach", so forbidBack stays false.
     */
    private fun checkForbidBack() {
        val appKey: String? = AppKeyReader.getInstance().value
        LogUtils.d(TAG, "checkForbidBack---appKey = $appKey")
        if ("coach" == appKey) {
            forbidBack = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
        gsy_login_register.onStop()
    }

    /**
     * The fragment back stack is popped first. Only when nothing is popped, or state is already
     * saved, does the press go to the forbid, retention-dialog or default handling, in that order.
     */
    override fun onBackPressed() {
        LogHelper.logBackClick(LOG_PAGE_NAME)
        val fm = supportFragmentManager
        val isStateSaved = fm.isStateSaved
        if (isStateSaved && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // 状态已保存时在 API 25 及以下直接忽略返回
            return
        }
        // popBackStackImmediate is skipped once state is saved, since it throws then; it returns
        // false when the stack is empty.
        if (isStateSaved || !fm.popBackStackImmediate()) {
            if (forbidBack) {
                // 禁止返回
            } else if (freshIntercept) {
                showFreshDialog()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * A present but empty cancelText sets freshIntercept to false; an absent key leaves it
     * unchanged.
     */
    fun judgeFresh() {
        intent.extras?.run {
            if (containsKey("cancelText")) {
                freshIntercept = !StringUtils.isEmpty(getString("cancelText"))
            }
        }
    }

    /**
     * Each text comes from its extra, or an empty string when the key is absent; outside taps
     * cannot close the dialog.
     */
    fun showFreshDialog() {
        val extras = intent.extras
        val title = if (extras != null && extras.containsKey("title")) extras.getString("title") else ""
        val desc = if (extras != null && extras.containsKey("desc")) extras.getString("desc") else ""
        val cancelText = if (extras != null && extras.containsKey("cancelText")) extras.getString("cancelText") else ""
        val continueText = if (extras != null && extras.containsKey("continueText")) extras.getString("continueText") else ""

        val dialog = CommonDialog(this, 0)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.setTitle(title)
        dialog.setContent(desc)
        dialog.showCancelButton(false)
        dialog.setCancelText(cancelText)
        dialog.setConfirmText(continueText)
        dialog.setConfirmListener(DialogConfirmDismisser)
        // Cancel clears freshIntercept and re-runs onBackPressed, so the second pass skips the
        // dialog and reaches the default back handling unless a fragment can be popped first.
        dialog.setCancleListener(DialogCancelListener { v, dialog ->
            dialog.dismiss()
            freshIntercept = false
            onBackPressed()
        })
    }

    /**
     * Tries the saved phone_num preference first, then the cached user's phone, then an empty
     * string; used to prefill the first fragment.
     */
    private val lastLoginPhone: String
        get() {
            var phone = mSP.getString("phone_num")
            if (!TextUtils.isEmpty(phone)) {
                return phone
            }
            val info = UserInfoManager.getInstance().userInfo
            if (info != null) {
                phone = info.phone
                if (!TextUtils.isEmpty(phone)) return phone
            }
            return ""
        }

    /**
     * Null or empty numbers are ignored with no feedback; otherwise the number is kept for the
     * later LoginOathActivity hand-off.
     */
    override fun onPhoneNumberSubmit(phoneNum: String?) {
        LogUtils.d(TAG, "onPhoneNumberSubmit:")

        //检测是否已注册
        if (phoneNum != null && phoneNum.isNotEmpty()) {
            phone = phoneNum
            viewModel?.isRegister(phoneNum)
        }
    }

    /**
     * With the soft keyboard shown the container turns transparent; when it is hidden, the main
     * login background comes back.
     */
    override fun onEditPhone(softShow: Boolean) {
        if (!softShow) {
            fl_fragment_container.setBackgroundColor(ContextCompat.getColor(this@LoginRegisterActivity, R.color.login_main_bg))
        } else {
            fl_fragment_container.setBackgroundColor(ContextCompat.getColor(this@LoginRegisterActivity, R.color.transparent))
        }
    }

    /**
     * Marks the flow as registration before the oath page opens, so the later user event takes the
     * register branch.
     */
    private fun gotoRegister() {
        LogHelper.logRegisterEnter()
        mInLoginProgress = false
        //跳转注册页面
        goOathPage(true)
    }

    private fun gotoLogin() {
        mInLoginProgress = true
        //跳转登录页面
        gotoLoginNormal()
    }

    /**
     * ENTER_TYPE is true for registration and false for login; PHONE_NUMBER carries the last
     * submitted number.
     */
    private fun goOathPage(isRegister: Boolean) {
        val oathIntent = Intent(this, LoginOathActivity::class.java)
        oathIntent.putExtra("ENTER_TYPE", isRegister)
        oathIntent.putExtra("PHONE_NUMBER", phone)
        startActivity(oathIntent)
    }

    private fun gotoLoginNormal() {
        isCaptchaVerifyingForWeekCardUser = false
        goOathPage(false)
    }

    /**
     * Reached from onEvent. The registration branch sends UTM data, sets register_login, logs
     * success and fires the risk requests. The login branch logs success and routes to
     * closeRouterUrl when it is set. Both then request details, whose observer leads to setValue.
     */
    private fun refreshUserInfo(loginUser: UserInfoBean) {
        this.loginUser = loginUser
        UserInfoManager.getInstance().setLoginUserInfo(loginUser)
        if (!mInLoginProgress) {
            UtmOriginSender.sendUtm()
            mSP.setBoolean("register_login", true)
            LogHelper.logRegisterResult(true, 0, "success", loginUser.user_id ?: "")
            val appKey = AppKeyReader.getInstance().value
            LogUtils.d(TAG, "appKey = $appKey")

            sendZenbedexReq()

        } else {
            val loginType = mCurrentType
            LogHelper.logLoginResult(true, 0, "success", loginType, loginUser.user_id ?: "")
            if (closeRouterUrl.isNotEmpty()) {
                UrlRouter(this).router(closeRouterUrl)
            }
        }
        viewModel?.getUserInfoDetail()
    }

    /**
     * Fires two risk-center requests with fixed event parameters; their callbacks only log or
     * ignore the result, so registration does not wait on them.
     */
    private fun sendZenbedexReq() {


        val parms1 = RequestParamsHelper.builder()
                .custom("event_id", "Register_android_20211110")
                .custom("event_type", "Register_")
        RiskCenterRequests.postZenbedexRequest(ZenbedexRequestCallback(), parms1)


        val parms2 = RequestParamsHelper.builder()
                .custom("eventId", "register")
                .custom("type", "phoneMessage")
        RiskCenterRequests.postShumeiRequest(ShumeiRequestCallback(), parms2)
    }


    /**
     * Called from the details observer; returns silently unless both loginUser and userInfoDetail
     * are set.
     */
    private fun setValue() {
        if (loginUser == null || userInfoDetail == null) {
            return
        }
        UserInfoManager.getInstance().setUserDetail(userInfoDetail)
        //埋点 用户创建时间
        if (userInfoDetail != null) {
            // The key includes the user id, so the creation time is sent to ThirdLog only once per
            // user id on this device.
            val createTimeKey = "user_create_time_log_${loginUser?.user_id}"
            if (!SharedPreferencesManager.getInstance().getBoolean(createTimeKey, false)) {
                val jsonObject = JSONObject()
                jsonObject.put("register_time", userInfoDetail?.created_at)
                ThirdLog.profileSetOnce(jsonObject)

                SharedPreferencesManager.getInstance().setBoolean(createTimeKey, true)
            }
        }
        // Stores the interception flag and the login-or-register branch in LoginState before
        // refreshing the login state and closing this page.
        LoginState.instance.loginJumpIntercept = freshIntercept
        LoginState.instance.onLoginProgress = mInLoginProgress
        UserInfoManager.refreshLoginState()

        finish()
    }

    @Subscribe
    fun onEvent(eventObject: Any?) {
        if (eventObject is UserEvents.LoginUserEvent) {
            if (eventObject.loginUser != null) {
                LogUtils.e("LKBuried-LogHelper", "RefreshFromEvent")
                refreshUserInfo(eventObject.loginUser)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("LKBuried-LoginRegisterActivity", "手机号登录页面进入")
        ThirdLog.logTrack("LoginRegisterPageView")
    }

    /**
     * Checked on stop because the one-click auth page stops this one when it opens; if that page
     * is on top, this page closes and the auth page view is tracked.
     */
    override fun onStop() {
        super.onStop()
        if (AppManager.getAppManager().topActiveActivity is LoginAuthActivity) {
            // 一键登录授权页在最上层时关闭本页
            finish()
            LogUtils.d("LKBuried-LoginRegisterActivity", "一键登录页面进入")
            ThirdLog.logTrack("AauthLoginRegisterPageview")
        }
    }


    // 覆盖基类中的返回值，登录页不使用白色状态栏
    override fun needWhiteStatusBar(): Boolean {
        return false
    }
}
