/*
 * Lets the user start diagnostic log collection as background work and keeps the screen awake
 * while the page is in front. onCreate styles the status bar, builds one network-constrained
 * GrapInfoWorker request and wires the button. The first tap enqueues that request and swaps the
 * info views for the success views, and the next tap closes the page. Keep-screen-on is set in
 * onResume and cleared in onPause and onDestroy, where the collector also releases its memory.
 */
package com.renmera.fitness.main.self.grapinfo

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.renmera.business.diagnostics.DiagnosticLogCollector
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 收集日志
 */
@Route(path = "/app/grapinfo")
class GrapInfoActivity : KtBaseActivity() {
//本地存个开关判断下是否需要上传



    var isUploaded=false;
    /**
     * The annotation only quiets lint for the API 21 window calls; the SDK check below is what
     * guards them at runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//如果 API level 是大于等于 21(L的编号)
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //设置系统状态栏处于可见状态
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // A transparent bar plus the layout-fullscreen flags lets the page content draw under
            // the status bar.
            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_settings_grapinfo_activity)

        // Once enqueued, the work waits until a network connection is available.
        val myConstraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // 需要链接网络
            .build()

        // Built once per onCreate, so the observer and the click handler share the same request
        // id.
        val uploadWorkRequest: WorkRequest =
            OneTimeWorkRequest.Builder(GrapInfoWorker::class.java).setConstraints(myConstraints)//添加网络限制
                .addTag("uploadWorkRequest").build()
        // 监听任务状态
        WorkManager.getInstance()
            .getWorkInfoByIdLiveData((uploadWorkRequest as OneTimeWorkRequest).getId())
            .observe(this, Observer<WorkInfo> { workInfo ->
                // 成功后暂无处理
                if (workInfo?.getState() === WorkInfo.State.SUCCEEDED) {
                }
            })



        findViewById<CustomTextView>(R.id.self_setting_grapinfo_btn_id).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               com.bytedance.applog.tracker.Tracker.onClick(v)
               // isUploaded lives only in memory, so each activity instance enqueues at most once;
               // after that a tap just finishes the page.
               if(isUploaded==false){
                   // Enqueue returns at once, and the views below switch to success without
                   // waiting for the worker to run.
                   WorkManager.getInstance().enqueue(uploadWorkRequest)
                   findViewById<CustomTextView>(R.id.self_setting_grapinfo_btn_id).setText("完成")
                   findViewById<ImageView>(R.id.self_setting_grapinf_info_image_id).setVisibility(View.GONE)
                   findViewById<TextView>(R.id.self_setting_grapinf_info_text_id).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.self_setting_grapinf_success_image_id).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.self_setting_grapinf_success_text_id).setVisibility(View.VISIBLE)
                   isUploaded =true

               }else{
                   finish()
               }
               SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })


    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs whatever the state of the enqueued work.
        DiagnosticLogCollector.getInstance().releaseMemory()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun needWhiteStatusBar(): Boolean {
        return true
    }
}
