/*
 * Handles the store machine list response by opening a StoreMachineDialog on the activity when the
 * list has entries, and by showing a centered toast otherwise.
 */
package com.renmera.storedetail.activity

import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.dialog.storemachine.MachineDialogBean
import com.renmera.storedetail.dialog.storemachine.StoreMachineDialog

internal class StoreMachineListCallback(val activity: StoreDetailMainActivity2) :
    ApiCallback<MachineDialogBean>() {

    override fun onSuccess(bean: MachineDialogBean?) {
        // A null bean, null data or an empty list all show the toast, because null data makes the
        // comparison with true fail.
        if (bean != null && bean.data?.isNotEmpty() == true) {
            val dialog = StoreMachineDialog.newInstance(bean, StoreMachineClickHandler(this))
            dialog.show(activity.supportFragmentManager, "machine")
        } else {
            ToastUtils().showCenterToast("暂无门店器械")
        }
    }
}
