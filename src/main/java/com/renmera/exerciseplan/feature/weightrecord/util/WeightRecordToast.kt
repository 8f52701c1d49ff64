/*
 * Shows feedback after a weight is recorded. It uses custom toasts inflated from layouts for
 * starting a plan, for improvement, for regression and for no change, and a dialog when the plan
 * target is reached. showToast reads the plan type, current weight, target weight and deltas from
 * the page data and picks which one to show; the other methods only inflate, fill in text and
 * display. Plan type "1" treats reaching or going below the target, or a negative per-record
 * delta, as good; plan type "2" reverses both comparisons. Each toast is inflated with the
 * application context, shown through ToastUtils.biasActivityContext, centred, with a duration of
 * 2000.
 */
package com.renmera.exerciseplan.feature.weightrecord.util

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.feature.weightrecord.dialog.WeightCompleteToastDialog
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.toast.LKToast
import com.renmera.sdk.common.utils.ToastUtils

import kotlin.math.abs

object WeightRecordToast {

    fun showBeginWeightPlanToast() {
        val layoutInflater = LayoutInflater.from(AppContextHolder.getApplicationContext())
        val inflate = layoutInflater.inflate(R.layout.exercise_weight_record_begin_toast, null)
        LKToast.make(ToastUtils.biasActivityContext())
                .setView(inflate).setGravity(Gravity.CENTER, 0, 0)
                .setDuration(2000).show()
    }

    fun showGoodToast(statusName: String, value: String) {
        val layoutInflater = LayoutInflater.from(AppContextHolder.getApplicationContext())
        val inflate = layoutInflater.inflate(R.layout.exercise_weight_record_good_toast, null)
        val tvStatus = inflate.findViewById<TextView>(R.id.tv_status)
        val tvChangeValue = inflate.findViewById<TextView>(R.id.tv_change_value)
        // statusName fills the %s of the header. value is shown exactly as given, so callers pass
        // an already formatted absolute delta.
        tvStatus.text = String.format("太棒了！比上次%s了", statusName)
        tvChangeValue.text = value
        LKToast.make(ToastUtils.biasActivityContext())
                .setView(inflate).setGravity(Gravity.CENTER, 0, 0)
                .setDuration(2000).show()
    }

    fun showBadToast(statusName: String, value: String) {
        val layoutInflater = LayoutInflater.from(AppContextHolder.getApplicationContext())
        val inflate = layoutInflater.inflate(R.layout.exercise_weight_record_bad_toast, null)
        val tvStatus = inflate.findViewById<TextView>(R.id.tv_status)
        val tvChangeValue = inflate.findViewById<TextView>(R.id.tv_change_value)
        // Uses the same view ids as the good toast; only the layout and the header text differ.
        tvStatus.text = String.format("啊哦,比上次%s了", statusName)
        tvChangeValue.text = value
        LKToast.make(ToastUtils.biasActivityContext())
                .setView(inflate).setGravity(Gravity.CENTER, 0, 0)
                .setDuration(2000).show()
    }

    fun showNoChangeToast() {
        val layoutInflater = LayoutInflater.from(AppContextHolder.getApplicationContext())
        val inflate = layoutInflater.inflate(R.layout.exercise_weight_record_normal_toast, null)
        LKToast.make(ToastUtils.biasActivityContext())
                .setView(inflate).setGravity(Gravity.CENTER, 0, 0)
                .setDuration(2000).show()
    }

    fun showCompletePlanToast(activity: Activity, statusName: String, value: String) {
        // Completion is shown as a dialog bound to the given activity rather than as a toast.
        val completeToastDialog = WeightCompleteToastDialog(activity, 0)
        completeToastDialog.setData(statusName, value)
        completeToastDialog.showSuspend()
    }

    fun showToast(activity: Activity, newWeightPageData: WeightPageData?) {
        // A null page data, or a plan type other than "1" or "2", shows nothing.
        val planType = newWeightPageData?.topData?.data?.weightSignPlanDto?.type
        if ("1" == planType) {
            // The weight comparison sits outside any try. A null or non-numeric current or target
            // weight therefore throws out of showToast.
            if (newWeightPageData?.topData?.data?.curWeight?.toFloat()!! <= newWeightPageData?.topData?.data?.weightSignPlanDto?.targetWeight?.toFloat()!!) {
                // Shows the absolute total delta; for example, totalDelta "-3.5" is shown as
                // "3.5". If totalDelta is null, no dialog appears.
                newWeightPageData?.topData?.data?.weightSignPlanDto?.totalDelta?.let {
                    abs(
                        it.toFloat()
                    )
                }?.toString()?.let {
                    showCompletePlanToast(
                        activity,
                        "轻",
                        it
                    )
                }
            } else if ((newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta?.toFloatOrNull() ?: 0f) > 0) {
                // This is reached only when eachDelta parses to a positive float. For example,
                // "0.8" on plan type "1" gives a bad toast with "重" and "0.8". The catch falls
                // back to the raw string.
                try {
                    showBadToast(
                        "重", abs(newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!.toFloat()).toString()
                    )
                } catch (e: Exception) {
                    showBadToast("重", newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!)
                }
            } else if ((newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta?.toFloatOrNull() ?: 0f) < 0) {
                // A negative delta such as "-1.2" gives a good toast with "轻" and "1.2".
                try {
                    showGoodToast(
                        "轻", abs(newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!.toFloat()).toString()
                    )
                } catch (e: Exception) {
                    showGoodToast("轻", newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!)
                }
            } else {
                // A null, unparseable or zero eachDelta lands here, because toFloatOrNull falls
                // back to 0.
                showNoChangeToast()
            }
        } else if ("2" == planType) {
            // Plan type "2" counts as complete when the current weight is at or above the target.
            if (newWeightPageData?.topData?.data?.curWeight?.toFloat()!! >= newWeightPageData?.topData?.data?.weightSignPlanDto?.targetWeight?.toFloat()!!) {
                newWeightPageData?.topData?.data?.weightSignPlanDto?.totalDelta?.let {
                    abs(
                        it.toFloat()
                    )
                }?.toString()?.let {
                    showCompletePlanToast(
                        activity,
                        "重",
                        it
                    )
                }
            } else if ((newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta?.toFloatOrNull() ?: 0f) > 0) {
                // On plan type "2" a positive delta is good; for example, "0.5" shows "重" with
                // "0.5".
                try {
                    showGoodToast(
                        "重", abs(newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!.toFloat()).toString()
                    )
                } catch (e: Exception) {
                    showGoodToast("重", newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!)
                }
            } else if ((newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta?.toFloatOrNull() ?: 0f) < 0) {
                try {
                    // A negative delta such as "-0.4" gives a bad toast with "轻" and "0.4".
                    showBadToast(
                        "轻", abs(newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!.toFloat()).toString()
                    )
                } catch (e: Exception) {
                    showBadToast("轻", newWeightPageData?.topData?.data?.weightSignPlanDto?.eachDelta!!)
                }
            } else {
                // Like plan type "1", a null, unparseable or zero delta falls through to the
                // no-change toast.
                showNoChangeToast()
            }
        }
    }
}
