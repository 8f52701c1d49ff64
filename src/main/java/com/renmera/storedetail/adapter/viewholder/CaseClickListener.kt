/*
 * Handles a tap on the total-case label: if the entity carries a URL, it logs the click and routes
 * to that URL through UrlRouter; otherwise it does nothing.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.view.View
import com.common.business.router.UrlRouter
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.bean.StudentCaseListEntity

internal class CaseClickListener(private val data: StudentCaseListEntity, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (data == null || data.data == null || data.data!!.url == null) {
            return
        }
        try {

            LeoLog.logElementClick("AllCampClick","StoreDetail")
            var url = data.data!!.url!!
            UrlRouter(activity).router(url)
        } catch (e: Exception) {
            ToastUtils.showLong("获取案例失败")
        }
    }
}
