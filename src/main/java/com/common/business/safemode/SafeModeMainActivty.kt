/*
 * Shows a recovery screen where the user can wipe the app's data or wait for a patch install, then
 * close the app. One integer, status, drives the whole UI: click handlers and the patch callback
 * set it, then call showViewWithStatus to redraw the views for that state. onCreate must inflate
 * the layout before initView runs, and must set up preferences and SafeModeManager before init
 * registers PatchLoadCallback, so the callback is in place when onResume sends "queryPatch".
 * Cleaning runs on an RxJava io thread, reports back on the main thread, and its subscription is
 * disposed in onDestroy.
 */
package com.common.business.safemode

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.common.business.R
import com.renmera.commonui.view.CustomTextView
import com.renmera.sdk.common.storage.DataCleaner
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.AppUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SafeModeMainActivty : AppCompatActivity() {

    val TAG = "SafeModeMainActivty"
    /**
     * Screen state read by showViewWithStatus: 0 abnormal (initial), 2 cleaning, 3 cleaning done,
     * 4 patch installing, 5 patch installed; any other value leaves the views unchanged.
     */
    var status = 0

    /**
     * Time of the last call to isFastDoubleClick that was not rejected; it starts at 0, so the
     * first call passes.
     */
    private var lastClickTime = 0L
    /**
     * Kept so onDestroy can dispose the cleaning subscription; null until the clean button is
     * first pressed.
     */
    var disposable: Disposable? = null

    /**
     * The layout must exist before initView looks up views, and SafeModeManager must be
     * initialized before init registers the patch callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseBundle()
        setContentView(R.layout.commonbns_activity_safe_mode_main)
        initView()
        sdkInit()
        init()
    }

    /**
     * Exceptions are only printed, so a failure here does not stop onCreate from reaching init.
     */
    private fun sdkInit() {
        try {
            SharedPreferencesManager.appContext(application)
            PreferenceHelper.appContext(application)
            SafeModeManager.getInstance().init(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        try {
            SafeModeManager.getInstance().setPatchLoadCallBack(PatchLoadCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Throttled by isFastDoubleClick: a resume within 5 seconds of the last accepted query sends
     * no new "queryPatch".
     */
    override fun onResume() {
        super.onResume()
        if (!isFastDoubleClick) {
            SafeModeManager.getInstance().sendMsg("queryPatch")
        }
    }

    /**
     * Runs the default back handling, then calls KillApp; the back icon in initView also routes
     * here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        SafeModeManager.getInstance().KillApp(this)
    }

    private fun initView() {
        try {
            val ivBack = findViewById<View>(R.id.iv_back) as ImageView
            ivBack.setOnClickListener {
                onBackPressed()
            }
            showViewWithStatus()

            // The button is disabled at once, so a second tap cannot start a second clean; states
            // 3 and 5 later replace this listener with one that kills the app.
            findViewById<CustomTextView>(R.id.tv_clean_cache)!!.setOnClickListener {
                findViewById<CustomTextView>(R.id.tv_clean_cache)!!.isEnabled = false
                status = 2
                showViewWithStatus()
                // DataCleaner.cleanAllData runs on an io thread, and "1" is emitted only after it
                // returns; the subscriber receives that value on the main thread, where views may
                // be touched.
                disposable = Observable.create<String> { emitter ->

                    DataCleaner.cleanAllData(this)

                    emitter.onNext("1")

                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    // The emitted value is ignored; its arrival alone marks cleaning as finished.
                    status = 3
                    showViewWithStatus()
                })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //5秒内重复调用视为快速连击
    val isFastDoubleClick: Boolean
        get() {
            // Example: with lastClickTime 10000, a call at 13000 gives timeD 3000 and returns true
            // without updating lastClickTime; a call at 16000 gives 6000, returns false and stores
            // 16000.
            val time = System.currentTimeMillis()
            val timeD = time - lastClickTime
            // A zero or negative difference, such as the same millisecond or a clock moved back,
            // is not treated as a repeat.
            if (0 < timeD && timeD < 5000) {
                return true
            }
            lastClickTime = time
            return false
        }

    private fun parseBundle() {
    }

    /**
     * Each branch looks up its views by id and sets all three loading indicators, so only one of
     * the default image, the progress bar and the complete image is visible.
     */
    internal fun showViewWithStatus() {
        when (status) {
            0//异常时
            -> {
                (findViewById<View>(R.id.v_loading_default) as ImageView).setVisibility(View.VISIBLE)
                (findViewById<View>(R.id.v_loading_running) as ProgressBar).setVisibility(View.GONE)
                (findViewById<View>(R.id.v_loading_complete) as ImageView).setVisibility(View.GONE)
                (findViewById<View>(R.id.tv_tip_title) as TextView).setText("异常中")
                (findViewById<View>(R.id.tv_tip_content) as TextView).setText("当前检测出应用连续异常")
            }
            2//开始清理时
            -> {
                (findViewById<View>(R.id.v_loading_default) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.v_loading_running) as ProgressBar).visibility = View.VISIBLE
                (findViewById<View>(R.id.v_loading_complete) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.tv_tip_title) as TextView).text = "清理中"
                (findViewById<View>(R.id.tv_tip_content) as TextView).text = "此过程可能需要几分钟时间"
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).alpha = 0.5f//点击失效
            }
            3//清理完成后
            -> {
                (findViewById<View>(R.id.v_loading_default) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.v_loading_running) as ProgressBar).visibility = View.GONE
                (findViewById<View>(R.id.v_loading_complete) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.tv_clean_cache_tip) as TextView).visibility = View.INVISIBLE
                (findViewById<View>(R.id.tv_tip_title) as TextView).text = "清理完成"
                (findViewById<View>(R.id.tv_tip_content) as TextView).text = "请关闭应用后再次重启"
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).alpha = 1f//点击生效
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).text = "关闭应用"
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).isEnabled = true
                // Replaces the cleaning listener, so the button, now labelled to close the app,
                // kills the app instead of cleaning again.
                findViewById<CustomTextView>(R.id.tv_clean_cache)!!.setOnClickListener {
                    SafeModeManager.getInstance().KillApp(this@SafeModeMainActivty)
                }
            }

            4//安装补丁中
            -> {
                (findViewById<View>(R.id.v_loading_default) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.v_loading_running) as ProgressBar).visibility = View.VISIBLE
                (findViewById<View>(R.id.v_loading_complete) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.tv_tip_title) as TextView).text = "正在安装补丁，请不要关闭应用"
                (findViewById<View>(R.id.tv_tip_content) as TextView).text = "您也可以尝试清理缓存进行修复"
            }
            5//安装补丁结束
            -> {
                (findViewById<View>(R.id.v_loading_default) as ImageView).visibility = View.GONE
                (findViewById<View>(R.id.v_loading_running) as ProgressBar).visibility = View.GONE
                (findViewById<View>(R.id.v_loading_complete) as ImageView).visibility = View.VISIBLE
                (findViewById<View>(R.id.tv_clean_cache_tip) as TextView).visibility = View.INVISIBLE
                (findViewById<View>(R.id.tv_tip_title) as TextView).text = "补丁安装完成"
                (findViewById<View>(R.id.tv_tip_content) as TextView).text = "请关闭应用后再次重启"
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).alpha = 1f//点击生效
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).text = "关闭应用"
                (findViewById<View>(R.id.tv_clean_cache) as CustomTextView).isEnabled = true
                // Mirrors state 3, so the button ends up killing the app whether recovery came
                // from cleaning or from patching.
                findViewById<CustomTextView>(R.id.tv_clean_cache)!!.setOnClickListener {
                    SafeModeManager.getInstance().KillApp(this@SafeModeMainActivty)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the completion result from reaching an activity that has already been
        // destroyed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }

    /**
     * runOnUiThread moves handling onto the main thread, whichever thread calls onLoad, because
     * the handling updates views.
     */
    inner class PatchLoadCallback : SafeModeManager.PatchLoadCallback {
        override fun onLoad(code: Int, info: String) {

            runOnUiThread {
                Log.i(TAG, "code=$code info=$info")
                // Only codes 12 (installed) and 9 (installing) change the screen; any other code
                // is only logged.
                if (code == 12) {
                    //补丁安装完成，重置崩溃计数
                    val localVersionCode = AppUtil.getVersionCode(this@SafeModeMainActivty).toString()
                    // The crash counter key includes the current version code, so version 57, for
                    // example, resets "watch_crash_handler_count_57" to 0, along with the
                    // pre-registration counter.
                    val key = "watch_crash_handler_count_$localVersionCode"
                    PreferenceHelper.getInstance().setInteger(key, 0)
                    PreferenceHelper.getInstance().setInteger("watch_before_register_crash_handler", 0)
                    this@SafeModeMainActivty.status = 5
                    this@SafeModeMainActivty.showViewWithStatus()
                } else if (code == 9) {
                    //补丁安装中
                    this@SafeModeMainActivty.status = 4
                    // State 4 does not touch the clean button, so it stays as it was: enabled, or
                    // disabled if cleaning has already started.
                    this@SafeModeMainActivty.showViewWithStatus()
                }
            }

        }
    }

}
