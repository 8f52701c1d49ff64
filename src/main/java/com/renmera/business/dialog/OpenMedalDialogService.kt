/*
 * Provider contract, looked up through ARouter's IProvider, for showing a medal dialog. Both
 * methods have empty default bodies, so they do nothing unless an implementation overrides them.
 */
package com.renmera.business.dialog

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.renmera.business.bean.MyMedalBean

interface OpenMedalDialogService : IProvider {

    override fun init(context: Context?) {
    }

    fun showMedalDialog(activity: Activity, myMedalBean: MyMedalBean) {
    }
}
