package com.renmera.personal.feature.messagecenter.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.common.business.base.AbsActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener
import com.common.business.dialog.listener.DialogConfirmListener
import com.renmera.myaccount.R
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.personal.feature.messagecenter.a.MessageCenterApi
import com.renmera.sdk.common.utils.ToastUtils
import okhttp3.Request

@Route(path = "/myAccount/selfOperateVipCard")
class SelfOperateVipCardActivity : AbsActivity() {
    var isOpen = true
    var merchantId: String = ""
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        overridePendingTransition(0, 0)
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun afterCreate(bundle: Bundle?) {
        val contentView: ViewGroup = `$`(R.id.content_view)
        contentView.setBackgroundColor(Color.TRANSPARENT)
        contentView.removeAllViews()
        isOpen = intent.getBooleanExtra("isOpen", true)
        merchantId = intent.getStringExtra("merchantId")
        val commonDialog = CommonDialog(this, 0)
        val message: String
        val sure: String
        if (!isOpen) {
            message = "请确认是否现在冻结会员"
            sure = "立即冻结"
        } else {
            message = "请确认是否现在激活会员"
            sure = "立即激活"
        }
        commonDialog.show()
        commonDialog.setContent(message)
        commonDialog.showCancelButton(false)
        commonDialog.setCancelable(false)
        commonDialog.setConfirmText(sure)
        commonDialog.setCancelText("我再想想")
        commonDialog.setCancleListener(object : DialogCancelListener {
            override fun onDialogCancleClick(
                view: View?,
                dialog: CommonDialog?
            ) {
                finish()
            }
        })
        commonDialog.setConfirmListener(object : DialogConfirmListener {
            override fun onDialogConfirmClick(
                view: View?,
                dialog: CommonDialog?
            ) {
                if (isOpen) {
                    memberIdentityActive()
                } else {
                    finish()
                }
            }

        })
    }

    /**
     * 激活会籍卡
     */
    fun memberIdentityActive() {
        showProgressDialog("激活中...")
        pend(MessageCenterApi.memberIdentityActive(merchantId,
            object : ApiCallback<String>() {
                override fun onSuccess(result: String) {
                    hideProgressDialog()
                    ToastUtils.showShort("激活成功")
                    finish()
                }

                override fun onError(result: ApiResponse) {
                    super.onError(result)
                    hideProgressDialog()
                    finish()
                }

                override fun onFailure(
                    apiRequest: ApiRequest,
                    callback: ApiCallback<*>?,
                    request: Request
                ) {
                    super.onFailure(apiRequest, callback, request)
                    hideProgressDialog()
                    finish()
                }
            }))
    }
}
