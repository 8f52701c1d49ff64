/*
 * Shows a short toast telling the user the reply text has reached its 1000-character limit.
 */
package com.renmera.sns.view

import com.common.business.utils.MaxLengthWatcher
import com.renmera.sdk.common.utils.ToastUtils

internal object MaxLengthToast : MaxLengthWatcher.OnMaxLengthListener{
    override fun callBack() {
        ToastUtils.showShort("您最多可输入1000个字哦")
    }

}
