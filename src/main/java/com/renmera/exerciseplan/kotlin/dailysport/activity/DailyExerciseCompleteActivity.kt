/*
 * Shows the result page after a one-minute exercise. onCreate reads the action id, fits the card
 * and the status bar spacing to the screen, wires the buttons, and then asks the server for this
 * action's result. The response is stored in data and drawn by initData. Until it arrives, data is
 * null, so the next-action button sends a null id. Every exit goes through the overridden finish,
 * which posts DailySportRefreshEvent.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.BaseActivity
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.adapter.DailyShareActionAdapter
import com.renmera.exerciseplan.kotlin.dailysport.bean.ExerciseResultResponse
import com.renmera.exerciseplan.kotlin.dailysport.constant.DataKeys
import com.renmera.exerciseplan.kotlin.dailysport.event.DailySportRefreshEvent
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.exerciseplan.kotlin.dailysport.media.TimeFormatter
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 1 分钟微运动完成页
 */
class DailyExerciseCompleteActivity : KtBaseActivity() {
    /**
     * Empty means no valid action id was passed in; parseBundle then closes the page.
     */
    private var actionId:String =""
    /**
     * Null until getDailyExerciseResult returns a response with data; the click handlers read
     * nextActionId from it.
     */
    private var data: ExerciseResultResponse.DataBean? = null
    /**
     * Assigned only when the response has a non-null actionRecordDtoList; otherwise it stays
     * uninitialised.
     */
    lateinit  var  adapter:DailyShareActionAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_activity_daily_complete)
        // Calling finish inside parseBundle does not return from onCreate, so the steps after it
        // still run.
        parseBundle()
        dealStatusbar()
        initView()
        initClick()
        loadData()
    }

    private fun initView() {
        val card_content = findViewById<ConstraintLayout>(R.id.card_content)
        val params = card_content.getLayoutParams()
        // The card height depends on the screen height in dp. On a 640dp-tall screen (at most
        // 720), 158dp is taken off the display height; on an 800dp screen, 220dp is taken off.
        var dp = DensityUtils.px2dip(DensityUtils.getDisplayHeight())
        LogUtils.d(BaseActivity.TAG,"dp:$dp")
        if (dp <=720 ){
            params.height = DensityUtils.getDisplayHeight() - DensityUtils.dip2px(158)
        }else{
            params.height = DensityUtils.getDisplayHeight() - DensityUtils.dip2px(220)

        }
        card_content.setLayoutParams(params)
    }

    private fun parseBundle() {
        val extras = intent.extras
        actionId = extras?.getString(DataKeys.ACTION_ID) ?: ""
        if(TextUtils.isEmpty(actionId)){
            ToastUtils.showShort("actionId不合法")
            finish()
        }
    }

    private fun loadData() {
       pend(DailySportApi.getDailyExerciseResult(actionId,object :ApiCallback<ExerciseResultResponse>(){
           override fun onSuccess(response: ExerciseResultResponse?) {
               // A null response or null data leaves the views as the layout defines them, and
               // data stays null.
               if (response == null || response.data == null) {
                   return
               }
               data = response.data
               initData(data)
           }
       }))
    }

    private fun  dealStatusbar(){
        // Only on API 21 and up. The content is moved down by the status bar height, and the
        // placeholder view is given that same height. Both casts need the two views to sit
        // directly in a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusHeight = StatusBarUtils.getStatusBarHeight(this)
            val params = findViewById<ConstraintLayout>(R.id.content).getLayoutParams() as FrameLayout.LayoutParams
            params.topMargin = statusHeight
            findViewById<ConstraintLayout>(R.id.content).setLayoutParams(params)
            val params1 = findViewById<View>(R.id.statusbar_holder).getLayoutParams() as FrameLayout.LayoutParams
            params1.height = statusHeight
            findViewById<View>(R.id.statusbar_holder).setLayoutParams(params1)
        }
    }

    private fun initClick() {
        findViewById<TextView>(R.id.tv_action).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Tracker.onClick(v)
                val intent = Intent(this@DailyExerciseCompleteActivity, DailyActionDetailActivity::class.java)
                val bundle = Bundle()
                // Opens the detail of the recommended next action, then closes this page, which
                // also posts DailySportRefreshEvent.
                bundle.putString(DataKeys.ACTION_ID, data?.nextActionId)
                intent.putExtras(bundle)
                startActivity(intent)
                // Runs after startActivity, so the detail page opens while this page closes and
                // posts its refresh event.
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        findViewById<CustomTextView>(R.id.btn_left).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                
                Tracker.onClick(v)
                // Opens the share page on top of this one; this page stays open.
                startActivity(Intent(this@DailyExerciseCompleteActivity, DailyExerciseShareActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        findViewById<CustomTextView>(R.id.btn_right).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Tracker.onClick(v)
                // Closes the page; the overridden finish posts the refresh event.
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun initData(data: ExerciseResultResponse.DataBean?) {
        if(null == data){
            return
        }
        // Zero or one record shows the streak text with continousExerciseDays. Two or more show
        // the over-achievement text; for example, three records give "超额完成任务了！".
        if (data!!.actionRecordDtoList == null || data!!.actionRecordDtoList.size <= 1) {
            findViewById<TextView>(R.id.tv_day_num).setText("连续坚持" + data.continousExerciseDays + "天")
        } else {
            findViewById<TextView>(R.id.tv_day_num).setText("超额完成任务了！")
        }
        findViewById<DinMiddleBoldTextView>(R.id.tv_train_time).setText(TimeFormatter.getTimeBySec(data.todayExerciseDuration))
        findViewById<DinMiddleBoldTextView>(R.id.tv_kcal_num).setText(data.todayCalorie)
        findViewById<TextView>(R.id.tv_action).setText(data.nextRecommendActionName)
        if (data.actionRecordDtoList != null) {
            // The adapter gets its own mutable copy of the record list.
            adapter = DailyShareActionAdapter(data.actionRecordDtoList.toMutableList())
            findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
            findViewById<RecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(this))
            adapter.notifyDataSetChanged()
        }
        // The ellipsis appears only when there are more than seven records: eight records show
        // "…", seven show an empty text.
        if (data.actionRecordDtoList == null || data.actionRecordDtoList.size <= 7) {
            findViewById<TextView>(R.id.tv_more).setText("")
        } else {
            findViewById<TextView>(R.id.tv_more).setText("…")
        }
    }

    override fun finish() {
        // Every close path posts DailySportRefreshEvent, including the early close from parseBundle.
        EventBusManager.getInstance().post(DailySportRefreshEvent())
        super.finish()
    }
}
