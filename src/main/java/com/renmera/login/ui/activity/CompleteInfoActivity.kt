/*
 * Completes a third-party sign-in by collecting and verifying a phone number. Intent extras choose
 * the channel: a "unionId" key marks WeChat and a "loginTargetId" key marks Alipay. The
 * phone-entry fragment reports a number, which swaps in the captcha fragment, whose submit sends
 * phone and code to the view model's WeChat or Alipay fill request. A successful fill stores the
 * returned user and requests its detail; once both are held, setValue saves them, logs, posts a
 * tab route and closes the screen. mHadRegister, set by the captcha fragment, decides whether
 * outcomes are logged as a bind or as a register.
 */
package com.renmera.login.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.common.business.manager.UserInfoManager
import com.common.business.model.TabRoute
import com.common.business.utils.ToastUtils
import com.renmera.login.R
import com.renmera.login.account.ApiResult
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPhoneFragment
import com.renmera.login.utils.LogHelper
import com.renmera.login.utm.UtmOriginSender
import com.renmera.login.viewmodel.CompleteInfoViewModel
import com.renmera.sdk.common.event.bus.EventBusManager

@Route(path = "/login/completeInfo")
class CompleteInfoActivity : BaseActivity(), InputCaptchaFragment.RegisterAwareListener,
    InputPhoneFragment.PhoneNumberSubmitListener {

    var isWXFillInfo = false           //是否是微信触发的补充信息,微信信息完善渠道
    var isAliFillInfo = false          //是否是支付宝触发的补充信息
    var isFillInfo = false             //是否是非渠道触发的补充信息

    var from: String? = ""
    var openId: String? = ""
    var unionId: String? = null

    /**
     * Alipay target id sent to aliFull; an empty string is sent when it is null.
     */
    var targetId: String? = null
    private lateinit var viewModel: CompleteInfoViewModel
    /**
     * Set only by refreshUserInfo after a successful fill; setValue does nothing while this is
     * null, even if the detail has already arrived.
     */
    private var loginUser: UserInfoBean? = null
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null
    /**
     * Reported through hadRegister; true logs outcomes with logBindResult, false with
     * logRegisterResult.
     */
    private var mHadRegister = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_complete_info)

        val bundle = intent.extras
        // Missing extras fall back to an empty string or false rather than null.
        openId =  intent?.getStringExtra("openId")?:""
        from =  intent?.getStringExtra("from")?:""
        isFillInfo = intent?.getBooleanExtra("isFillInfo",false)?:false

        // containsKey tests only that the key exists, so a key holding null still sets the flag;
        // both flags can end up true, and later checks test WeChat first.
        bundle?.apply {
            if (containsKey("unionId")) {
                unionId = bundle.getString("unionId")
                isWXFillInfo = true
            }
            if (containsKey("loginTargetId")) {
                targetId = bundle.getString("loginTargetId")
                isAliFillInfo = true
            }
        }

        // The phone fragment is added only on first creation, because after recreation the
        // fragment manager restores whichever fragment was showing; adding it again would stack a
        // second one.
        if (savedInstanceState == null) {
            val fragment = InputPhoneFragment.newInstance(3)
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment_container, fragment)
                .commitAllowingStateLoss()

        }

        initData()
    }

    private fun initData() {
        // The view model survives configuration changes, while these observers are registered
        // again on each onCreate and tied to this activity's lifecycle.
        viewModel = ViewModelProviders.of(this)[CompleteInfoViewModel::class.java]

        // Status 1 is treated as success and 3 as failure; any other status is ignored.
        viewModel.requestUserInfo().observe(this as LifecycleOwner,
            Observer<ApiResult<UserMessageResult>> { argApiResult ->
                if(argApiResult.status == 1){
                    userInfoDetail =  argApiResult.response?.data?.user_info
                    setValue()
                    // A register success is logged only on first sign-up through WeChat or Alipay;
                    // for a bind, success is logged in setValue instead.
                    if(!mHadRegister &&  (isWXFillInfo || isAliFillInfo) ){
                        var logintype = if(isWXFillInfo) LogHelper.LoginType.WX else LogHelper.LoginType.ALIPAY
                        LogHelper.logRegisterResult(true, "success", logintype,userInfoDetail?.id)
                    }
                }else if(argApiResult.status == 3){
                    if(mHadRegister) {
                        // Channel tag for the log, local to this branch: "wx" wins when both flags
                        // are set, and "other" covers neither.
                        val from  = if(isWXFillInfo)"wx" else if(isAliFillInfo)"alipay" else "other"
                        LogHelper.logBindResult(
                            from,
                            "login",
                            false,
                            argApiResult.errorResponse?.apiResponse?.code ?: -1,
                            "获取用户详情失败"
                        )
                    }else{
                        if(isWXFillInfo ||isAliFillInfo){
                            var logintype = if(isWXFillInfo) LogHelper.LoginType.WX else LogHelper.LoginType.ALIPAY
                            LogHelper.logRegisterResult(false, "获取用户详情失败", logintype, "")
                        }
                    }
                }

            })

        // WeChat fill outcome; on success the returned user is stored and the detail fetch begins.
        viewModel.requestWxFillInfo().observe(this as LifecycleOwner,
            Observer<ApiResult<UserInfoResult>> { c ->
                if(c.status == 1){
                    ToastUtils.TipSuccess(this@CompleteInfoActivity,"完善信息成功")
                    if(c?.response?.data != null){
                        refreshUserInfo(c.response!!.data!!)
                    }
                }else if(c.status == 3){
                    // The failure reason prefers resultmessage and falls back to msg when that is
                    // null or empty.
                    var reason = c.errorResponse?.apiResponse?.resultmessage
                    if(TextUtils.isEmpty(reason)){
                        reason = c.errorResponse?.apiResponse?.msg
                    }
                    if(mHadRegister){
                        LogHelper.logBindResult("wx", "login", false, c.errorResponse?.apiResponse?.code ?: -1, reason)
                    }else
                    LogHelper.logRegisterResult(false,reason,LogHelper.LoginType.WX,c.response?.data?.user_id)
                }
        })

        // Alipay fill outcome, handled the same way as WeChat apart from the log channel.
        viewModel.requestAliInfo().observe(this as LifecycleOwner,
            Observer<ApiResult<UserInfoResult>> { c ->
                if (c.status == 1) {
                    ToastUtils.TipSuccess(this@CompleteInfoActivity, "完善信息成功")
                    if (c?.response?.data != null) {
                        refreshUserInfo(c.response!!.data!!)
                    }
                } else if(c.status == 3){
                    var reason = c.errorResponse?.apiResponse?.resultmessage
                    if(TextUtils.isEmpty(reason)){
                        reason = c.errorResponse?.apiResponse?.msg
                    }
                    if(mHadRegister){
                        LogHelper.logBindResult("alipay", "login", false,c.errorResponse?.apiResponse?.code ?: -1, reason)
                    }else
                        LogHelper.logRegisterResult(false,reason,LogHelper.LoginType.ALIPAY, c.response?.data?.user_id)
                }
        })
    }

    override fun onPhoneNumberSubmit(phone: String, scene: Int) {
        // The number is checked before any screen change, so an invalid number keeps the user on
        // phone entry.
        if (ToastUtils.checkInputPhoneNum(applicationContext, phone)) {
            gotoCaptchaVerify(phone)
        }
    }

    private fun gotoCaptchaVerify(phone: String) {

        // When the captcha fragment is already showing, nothing happens, so repeated submits
        // cannot stack copies; otherwise it replaces phone entry and is added to the back stack so
        // Back returns to it.
        if ((supportFragmentManager.findFragmentById(R.id.fl_fragment_container)) is InputCaptchaFragment) {
        } else
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_fragment_container,
                    InputCaptchaFragment.newInstance(phone, 3, 0)
                )
                .addToBackStack(null).commitAllowingStateLoss()
    }

     private fun refreshUserInfo(loginUser: UserInfoBean) {
        this.loginUser = loginUser
        UserInfoManager.getInstance().setLoginUserInfo(loginUser)
        // setValue later needs both this stored user and the detail, so this call must follow
        // storing loginUser.
        viewModel.getUserInfoDetail()
    }

    //设置值，判空
    private fun setValue() {
        // Runs only when both the filled user and its detail are present, so an early detail
        // result cannot finish the screen.
        if (null != this.loginUser && null != this.userInfoDetail) {
            val instance = UserInfoManager.getInstance()
            instance.userDetail = this.userInfoDetail!!

            // Called after userDetail is stored, so the refreshed login state sees the new detail.
            UserInfoManager.refreshLoginState()

            if(mHadRegister)
                LogHelper.logBindResult(if(isWXFillInfo) "wx" else if(isAliFillInfo)"alipay" else "other"
                    ,"login",true,0,"success")

            // Tab route 0 is posted before the screen closes.
            EventBusManager.getInstance().post(
                TabRoute(
                    0,
                    null
                )
            )
            finish()

            // finish only schedules closing, so the UTM send still runs after it.
            UtmOriginSender.sendUtm()
        }
    }

    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        if (ToastUtils.checkInputPhoneNum(applicationContext, phone) && ToastUtils.checkInputCaptcha(
                applicationContext,
                code
            )
        ) {
            // The WeChat channel is checked first, so it wins when both flags are set; the union
            // id comes from the stored WeChat profile, not from the intent.
            if (isWXFillInfo) {
                val instance = UserInfoManager.getInstance()
                val wxUserInfo = instance.wxUserInfo
                val clientId: String = mSP.getString("clientId")
                viewModel.wechatFillInfo(
                    phone,
                    code,
                    clientId,
                    wxUserInfo?.unionid ?: "",
                    wxUserInfo?.nickname ?: "",
                    wxUserInfo?.headimgurl ?: "",
                    wxUserInfo?.sex ?: 0
                )
            } else if(isAliFillInfo){
                // An empty target id is sent when none was passed in.
                viewModel.aliFull(target_id = targetId?:"",user_name = phone,mobile_code = code)
            }else{
                // With neither channel set, no request is made and the screen just closes.
                this@CompleteInfoActivity.finish()
            }
        }
    }

    /**
     * Called by the captcha fragment; the value is read later when the fill and detail outcomes
     * are logged.
     */
    override fun hadRegister(hadRegister: Boolean) {
       this.mHadRegister = hadRegister
    }
}
