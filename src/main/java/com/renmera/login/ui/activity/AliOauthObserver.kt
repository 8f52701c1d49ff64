/*
 * Receives the Alipay auth-string response and, when auth_str is non-empty, starts AliAuthRunnable
 * on a new thread. A missing or empty string ends the flow with no message shown.
 */
package com.renmera.login.ui.activity

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.renmera.login.account.ApiResult
import com.renmera.login.model.bean.AliOauthResult

internal class AliOauthObserver(val activity: AccountActivity) : Observer<ApiResult<AliOauthResult>> {

    override fun onChanged(it: ApiResult<AliOauthResult>) {
        val authStr = it.response?.data?.auth_str ?: ""
        val targetId = it.response?.data?.target_id ?: ""
        if (!TextUtils.isEmpty(authStr)) {
            val aliAuthRunnable = AliAuthRunnable(this, authStr, targetId)
            Thread(aliAuthRunnable).start()

        }

    }
}
