/*
 * Shared runnable that DailySportTaskFragment posts after a TaskIncompleteEvent. It first closes
 * any DailyExerciseCompleteActivity still on the app stack, then shows a short toast at the centre
 * of the screen saying the task is not finished yet.
 */
package com.renmera.exerciseplan.kotlin.dailysport.fragment

import android.view.Gravity
import android.widget.Toast
import com.renmera.exerciseplan.kotlin.dailysport.activity.DailyExerciseCompleteActivity
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.ToastUtils

object IncompleteTaskToast : Runnable {
    override fun run() {
        if (AppManager.getAppManager().isHasStack(DailyExerciseCompleteActivity::class.java)) {
            AppManager.getAppManager().finishActivity(DailyExerciseCompleteActivity::class.java)
        }
        val toast = ToastUtils.makeText(AppContextHolder.getApplicationContext() , "不要偷懒，本次任务还没有完成哦～", Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0,0)
        toast.show()
    }
}
