/*
 * Shows the account settings screen and runs the bind and unbind flows for WeChat and Alipay,
 * along with entry points to change the phone, set or change the password, log out and unregister.
 * Bind info arrives through view-model LiveData observed in initData, which fills the flags that
 * the click handlers read, so taps before the first result see the defaults. Unbinding goes
 * through a capture screen started for a result, and onActivityResult routes by request code to
 * the matching unbind call. An Alipay bind passes through AliOauthObserver, then AliAuthRunnable
 * on a worker thread, then mHandler back on the main thread, while a WeChat result comes back as
 * an EventBus event handled in onEvent.
 */
package com.renmera.login.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.AppKeys
import com.common.business.base.BaseActivity
import com.common.business.bizenum.WXActionEnum
import com.common.business.config.AppConfig
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.UserInfoManager
import com.common.business.model.UserEvents
import com.common.business.model.WxAuthRequest
import com.common.business.router.RouterHelper
import com.common.business.utils.ToastUtils
import com.renmera.log.annotation.Logable
import com.renmera.login.R
import com.renmera.login.api.LoginNavigator
import com.renmera.login.manager.RoutePaths
import com.renmera.login.model.bean.AuthResult
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.AccountViewModel
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.AppPackages
import com.renmera.sdk.common.utils.ToastUtils as ToastHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/login/accountSettings")
@Logable(id = "AccountSettings")
class AccountActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView and initData, and both of them rely on it.
     */
    private lateinit var accountViewModel: AccountViewModel
    /**
     * Stays false until the first bind-info result arrives; layModifyPassword ignores taps until
     * then, because hasSetPwd would still hold its default.
     */
    private var hasGotBindInfo = false
    /**
     * Filled from the bind-info result and from the bind and unbind observers; layModifyPassword
     * reads it to choose between the modify and set screens.
     */
    private var hasSetPwd: Boolean = false
    /**
     * bindWx reads this to choose between starting a bind and opening the capture screen for
     * unbinding.
     */
    private var hasWXBind: Boolean = false
    /**
     * bindZfb reads this the same way bindWx reads hasWXBind.
     */
    private var hasZFBBind: Boolean = false
    /**
     * Filled from requestPhoneModify; while it is false, layModifyPhone shows the limit dialog
     * instead of navigating.
     */
    private var isAllowedModifyPhone: Boolean = false
    /**
     * Only set when a WeChat bind starts, and kept so onDestroy can unregister and detach it.
     */
    private var wxAPI: IWXAPI? = null

    /**
     * Read from mSP in onCreate and sent as the state field of the WeChat auth request.
     */
    private var versionCode: String = ""
    /**
     * The phone last shown, set from bind info and from onResume, and passed to the set-password
     * screen.
     */
    private var mPhone: String = ""
    /**
     * Request codes for the capture screen; onActivityResult uses them to tell which account to
     * unbind.
     */
    private val GETCAPTURE_WX = 1
    private val GETCAPTURE_ALIPAY = 2
    /**
     * Read from mSP just before the Alipay auth string is requested; AliAuthRunnable also copies
     * it into the auth result map, which is why it is internal.
     */
    internal var clientId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_account)
        ARouter.getInstance().inject(this)
        // Registered here and unregistered in onDestroy, so onEvent receives WeChat results only
        // during that span.
        EventBusManager.getInstance().register(this)
        versionCode = mSP.getString("versionCode")
        // The Alipay row is hidden unless AppConfig.needAliAuth is set, although initView still
        // attaches its click listener.
        findViewById<RelativeLayout>(R.id.lay_zfb).visibility = if (AppConfig.needAliAuth) View.VISIBLE else View.GONE

        // Must be assigned before initData subscribes to its LiveData.
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.lay_wx).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_zfb).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_modify_phone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_modify_password).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login_out).setOnClickListener(this)
        val builder = SpannableString(resources.getString(R.string.login_logout_desc))

        // Characters at indices 10 to 13 of the description act as a link; the indices are fixed,
        // so the string resource must be at least 14 characters long or setSpan throws.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

                // In the coach app, unregistering is blocked with a dialog; otherwise the
                // unregister route opens.
                if (AppPackages.isCoachApp()) showToastDialog() else {
                    RouterHelper.goRouter(this@AccountActivity, RoutePaths.newInstance().getUnregisterPath())
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Recolors the same range with color_main and turns the underline off.
        builder.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_main)
                ds.isUnderlineText = false
            }
        }, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.login_settingpage_logout).text = builder
        // The ClickableSpan receives taps only with LinkMovementMethod set.
        findViewById<TextView>(R.id.login_settingpage_logout).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.login_settingpage_logout).isSelected = true
    }

    /**
     * A one-button dialog, closed on confirm by CustomDialogDismissListener.
     */
    private fun showToastDialog() {
        val customDialog = CommonDialog(this, 0)
        customDialog.show()
        customDialog.setContent("您有未完结的课程,无法注销账号")
        customDialog.setConfirmText("我知道了")
        customDialog.showCancelButton(false)
        customDialog.setConfirmListener(CustomDialogDismissListener(customDialog))
    }

    private fun initData() {
        // Each observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        accountViewModel.requestPhoneModify().observe(this, Observer {
            isAllowedModifyPhone = it
        })
        accountViewModel.requestBindInfo().observe(this, Observer {
            // An empty phone leaves the current text and mPhone as they are, such as the values
            // set in onResume.
            if (!TextUtils.isEmpty(it.phone)) {
                findViewById<TextView>(R.id.tv_phone).text = ToastUtils.hidePhoneNum(it.phone)
                mPhone = it.phone
            }
            hasGotBindInfo = true
            hasWXBind = it.isBund_wx()
            hasZFBBind = it.isBund_ali()
            controlWXBindState(hasWXBind)
            controlZFBBindState(hasZFBBind)
            // Only the value 1 counts as a set password; any other value shows the unset label.
            hasSetPwd = it.getIsSetPassword() == 1
            controlPwdState(hasSetPwd)
        })

        // The auth-string response goes to AliOauthObserver, which starts the Alipay SDK call off
        // the main thread.
        accountViewModel.requestAliOauth().observe(this, AliOauthObserver(this))

        // Result of bindAli, which mHandler calls; this hides the progress dialog shown there.
        // Status 1 marks Alipay as bound, status 3 shows the API message and logs its code, and
        // any other status only hides the dialog.
        accountViewModel.requestAliBindResult().observe(this, Observer {
            hideProgressDialog()
            if (it.status == 1) {
                hasZFBBind = true
                controlZFBBindState(hasZFBBind)
                ToastHelper.showShort("绑定成功")
                LogHelper.logBindResult("alipay", "settings", true, 0, "success")
            } else if (it.status == 3) {
                val errorMsg = it.errorResponse?.apiResponse?.msg
                showToast(errorMsg)
                it.errorResponse?.apiResponse?.let {
                    LogHelper.logBindResult("alipay", "settings", false, it.code, it.msg)
                }
            }
        })

        // Unbind results follow the same status rule: 1 clears the flag and updates the row, 3
        // shows the server message, and any other value changes nothing.
        accountViewModel.requestUnbindAli().observe(this, Observer {
            if (it?.status == 1) {
                ToastUtils.TipSuccess(this@AccountActivity, "解绑支付宝成功")
                hasZFBBind = false
                controlZFBBindState(hasZFBBind)
            } else if (it?.status == 3) {
                val errorMsg = it.errorResponse?.apiResponse?.msg
                showToast(errorMsg)
            }
        })
        accountViewModel.requestUnbindWx().observe(this, Observer {
            if (it?.status == 1) {
                ToastUtils.TipSuccess(this@AccountActivity, "解绑微信成功")
                // Besides the flag, a WeChat unbind also removes the cached WeChat user info.
                UserInfoManager.getInstance().reomveWXUserInfo()
                hasWXBind = false
                controlWXBindState(hasWXBind)
            } else if (it?.status == 3) {
                val errorMsg = it.errorResponse?.apiResponse?.msg
                showToast(errorMsg)
            }
        })
    }

    private fun controlPwdState(hasSetPwd: Boolean) {
        findViewById<TextView>(R.id.tv_set_pwd).text = if (hasSetPwd) "去修改" else "未设置"
    }

    private fun controlWXBindState(hasBind: Boolean) {
        findViewById<TextView>(R.id.tv_wx).text = if (hasBind) "已绑定" else "未绑定"
    }

    private fun controlZFBBindState(hasBind: Boolean) {
        if (hasBind) {
            findViewById<TextView>(R.id.tv_zfb).text = "已绑定"
            findViewById<TextView>(R.id.tv_zfb).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_zfb).text = "未绑定"
            findViewById<TextView>(R.id.tv_zfb).isEnabled = true
        }
    }

    /**
     * super.onClick runs first, then the view id picks the action; unknown ids go straight to the
     * tracking call.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.lay_zfb -> {
                bindZfb()
            }
            R.id.lay_wx -> {
                bindWx()
            }
            R.id.lay_modify_phone -> {
                layModifyPhone()
            }
            R.id.lay_modify_password -> {
                layModifyPassword()
            }
            R.id.btn_login_out -> {
                logoutDialog()
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Delivered on the main thread, so the UI updates here need no posting; any event type
     * arrives, but only WxAuthRequest is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(`object`: Any) {
        if (`object` is WxAuthRequest) {
            when (`object`.actionEnum) {
                // On a successful bind, hiding the progress dialog is left to the delayed runnable
                // posted by bindWx.
                WXActionEnum.ACTION_WX_BIND -> {
                    hasWXBind = true
                    controlWXBindState(true)
                    LogHelper.logBindResult("wx", "settings", true, 0, "success")

                }
                // Denied and cancelled both log the enum's code and description, show the
                // description and hide the progress dialog early.
                WXActionEnum.ACTION_AUTH_DENIED, WXActionEnum.ACTION_USER_CANCEL -> {
                    `object`.actionEnum?.let {
                        LogHelper.logBindResult("wx", "settings", false, it.code, it.desc)
                        showToast(it.desc)
                        hideProgressDialog()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * When already bound, opens the capture screen so its result can drive the unbind; otherwise
     * starts the auth flow, which needs the Alipay app installed.
     */
    private fun bindZfb() {
        if (hasZFBBind) {
            ARouter.getInstance().build(RoutePaths.newInstance().getNewCapture())
                    .navigation(this@AccountActivity, GETCAPTURE_ALIPAY)
        } else {
            LogHelper.logBindEnter("alipay", "settings")
            if (ToastUtils.isAliPayAppInstall(this)) {
                clientId = mSP.getString("clientId")
                // The response comes back through requestAliOauth to AliOauthObserver.
                accountViewModel.getAliOauth(clientId)
            } else {
                ToastUtils.TipError(this@AccountActivity, "未安装支付宝")
                LogHelper.logBindResult("alipay", "settings", false, -1000, "not install")
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * AliAuthRunnable sends what = 1 with the auth result map, and bindWx also posts its delayed
     * runnable here.
     */
    internal val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // resultStatus "9000" together with resultCode "200" is the only path that
                    // calls bindAli; it shows a progress dialog that the bind-result observer
                    // hides.
                    val result = AuthResult(msg.obj as Map<String, String>, true)
                    if (TextUtils.equals(result.resultStatus, "9000")) {

                        if (result.resultCode == "200") {
                            showProgressDialog("正在绑定账户")
                            val authCode = result.authCode
                            val alipayOpenId = result.alipayOpenId
                            val userId = result.userId
                            val targetId = result.targetId
                            accountViewModel.bindAli(authCode, alipayOpenId, userId, targetId)
                        } else {
                            // 其他状态值则为授权失败
                            ToastHelper.showLong("授权失败")
                            LogHelper.logBindResult("alipay", "settings", false, -7000, "授权失败")

                        }
                    } else if (result.resultStatus == "6001") {
                        ToastHelper.showLong("用户取消")
                        LogHelper.logBindResult("alipay", "settings", false, 6001, "用户取消")

                    } else if (result.resultStatus == "4000") {
                        ToastHelper.showLong("支付宝异常")
                        LogHelper.logBindResult("alipay", "settings", false, 4000, "支付宝异常")

                    } else if (result.resultStatus == "6002") {
                        ToastHelper.showLong("网络连接出错")
                        LogHelper.logBindResult("alipay", "settings", false, 6002, "网络连接出错")

                    } else {
                        // 其他状态值则为授权失败
                        ToastHelper.showLong("授权失败")
                        LogHelper.logBindResult("alipay", "settings", false, -7000, "授权失败")


                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Works like bindZfb: when bound, it opens capture for unbinding; when unbound, it sends a
     * WeChat auth request with versionCode as its state.
     */
    private fun bindWx() {
        if (hasWXBind) {
            ARouter.getInstance().build(RoutePaths.newInstance().getNewCapture())
                    .navigation(this@AccountActivity, GETCAPTURE_WX)
        } else {
            LogHelper.logBindEnter("wx", "settings")
            if (ToastUtils.isWXAppInstalled(this)) {
                wxAPI = WXAPIFactory.createWXAPI(this, AppKeys.WX_APPID_RELEASE, false)
                wxAPI?.registerApp(AppKeys.WX_APPID_RELEASE)
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = versionCode
                wxAPI?.sendReq(req)
                showProgressDialog("正在绑定微信...")
                // The progress dialog is hidden after 3000 ms whatever the outcome; a denied or
                // cancelled event hides it sooner.
                mHandler.postDelayed(runnable, 3000)
            } else {
                ToastUtils.TipError(this@AccountActivity, "未安装微信")
                LogHelper.logBindResult("wx", "settings", false, -1000, "not install")

            }
        }
    }

    /**
     * Posted with a delay in bindWx through mHandler.
     */
    var runnable = Runnable { hideProgressDialog() }


    /**
     * Extras fall back to empty strings when data is null; unbinding runs only when
     * capture_phone_modify is true, and the request code picks the account. Example: a result for
     * request code 1 calls unbindWx with the old phone and code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val oldphone = data?.getStringExtra("capture_phone_oldphone_modify") ?: ""
        val oldcode = data?.getStringExtra("capture_phone_oldcode_modify") ?: ""
        if (data?.getBooleanExtra("capture_phone_modify", false) == true) {
            if (requestCode == GETCAPTURE_WX) {
                accountViewModel.unbindWx(oldphone, oldcode)
            } else if (requestCode == GETCAPTURE_ALIPAY) {
                accountViewModel.unbindAli(oldphone, oldcode)
            }
        }
    }

    /**
     * 点击修改密码
     */
    private fun layModifyPassword() {
        // Ignores the tap until bind info has arrived, so an unknown password state never picks a
        // screen.
        if (!hasGotBindInfo) {
            return
        }
        if (hasSetPwd) {
            LoginNavigator.goToModifyPassword(this)
        } else {
            LoginNavigator.goToSetPassword(this, mPhone)
        }
    }

    /**
     * 改变手机号
     */
    fun layModifyPhone() {
        // Passes this class name as the source; otherwise shows a one-button limit dialog closed
        // by DismissOnConfirmListener.
        if (isAllowedModifyPhone) {
            LoginNavigator.goToModifyPhone(this, this::class.java.name)
        } else {
            val customDialog = CommonDialog(this, 0)
            customDialog.show()
            customDialog.setTitle("手机号修改限制")
            customDialog.setContent("每3个月只能修改1次")
            customDialog.setConfirmText("知道了")
            customDialog.showCancelButton(false)
            customDialog.setConfirmListener(DismissOnConfirmListener)
        }
    }

    /**
     * 提示
     */
    fun logoutDialog() {
        val logoutDialog = CommonDialog(this, 0)
        logoutDialog.show()
        logoutDialog.setTitle("系统提示")
        logoutDialog.setContent("确定要退出吗?")
        // logout runs only when the user confirms.
        logoutDialog.setConfirmListener(object : DialogConfirmListener {
            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog) {
                logout()
            }
        })
    }

    /**
     * 退出
     */
    fun logout() {
        showToast("退出登录成功")
        // Only shows a toast and posts ReLoginOptions(false); any session clearing depends on the
        // subscribers of that event.
        EventBusManager.getInstance().post(UserEvents.ReLoginOptions(false))
    }

    /**
     * Runs on each return to the screen: shows the cached user phone masked, then calls the view
     * model's initData.
     */
    override fun onResume() {
        super.onResume()
        val userInfo = UserInfoManager.getInstance().userInfo
        findViewById<TextView>(R.id.tv_phone).text = ToastUtils.hidePhoneNum(userInfo?.phone)
        mPhone = userInfo?.phone?.toString() ?: ""
        accountViewModel.initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the WeChat API only if a bind created it, then leaves the bus joined in
        // onCreate.
        this.wxAPI?.unregisterApp()
        this.wxAPI?.detach()
        EventBusManager.getInstance().unregister(this)
    }
}
