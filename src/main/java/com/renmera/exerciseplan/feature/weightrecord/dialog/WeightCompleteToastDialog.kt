/*
 * Shows a non-cancelable dialog with text about how the weight has changed since the start.
 * onCreate inflates the content view. showSuspend then shows the dialog, finds the two TextViews
 * in that view, and reapplies the stored status name and value. Because setData writes to a view
 * only once that view has been found, calling setData before showSuspend just stores the values
 * until the dialog is shown.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.common.business.dialog.BaseDialog
import com.renmera.exerciseplan.R

class WeightCompleteToastDialog(context: Context, styleId: Int) :
    BaseDialog(context, styleId) {
    var view: View? = null
    var tv_subtitle: TextView? = null
    var tv_change_value: TextView? = null
    var statusName: String? = ""
    var value: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view =
            LayoutInflater.from(mContext).inflate(R.layout.exercise_weight_record_complete_toast, mDialogBaseContentRel)
    }

    override fun showSuspend() {
        // super.show() comes first so that the dialog's onCreate has already inflated view before
        // initView searches it.
        super.show()
        setCancelable(false)
        initView(view)
        setData(statusName, value)
    }

    fun setData(statusName: String?, value: String?) {
        this.statusName = statusName
        this.value = value
        if(tv_subtitle != null) {
            // The status name is filled into the sentence's single %s slot.
            tv_subtitle!!.text = String.format("现在比初始体重%s了", statusName)
        }
        if(tv_change_value != null) {
            tv_change_value!!.text = value
        }
    }

    fun initView(view: View?) {
        tv_subtitle = view?.findViewById(R.id.tv_subtitle)
        tv_change_value = view?.findViewById(R.id.tv_change_value)
    }

    override fun dismissSuspend() {
        super.dismiss()
    }
}
