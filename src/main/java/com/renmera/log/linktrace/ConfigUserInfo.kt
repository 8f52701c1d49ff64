/*
 * Keeps one shared UserInfo in step with the logged-in user. On first use it subscribes to the
 * user LiveData, and each emitted value sets uid and the phone ext, or clears both when no user
 * bean is present.
 */
package com.renmera.log.linktrace

import androidx.lifecycle.Observer
import com.aliyun.sls.android.core.configuration.UserInfo
import com.common.business.bean.UserInfoBeanWrap
import com.common.business.manager.UserInfoManager

object ConfigUserInfo : UserInfo() {
    init {
        UserInfoManager.getInstance().userInfoBeanLiveData.observeForever(object : Observer<UserInfoBeanWrap> {
            override fun onChanged(t: UserInfoBeanWrap) {
                if (t.userInfoBean != null) {
                    val userInfo = t.userInfoBean
                    // On logout uid is cleared and the phone ext added here is blanked.
                    uid = userInfo!!.user_id
                    addExt("phone", userInfo.phone)
                } else {
                    uid = null
                    addExt("phone", "")
                }
            }
        })
    }
}
