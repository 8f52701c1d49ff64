/*
 * Shows and edits the daily exercise reminder: which scene, whether to notify, and at what
 * half-hour time. onCreate wires the click listeners and requests the home page, whose scene
 * setting fills sceneId, notifyTime, notify and the labels. Each later change updates those same
 * fields and calls saveSceneSetting. A change can be a scene returned by
 * DailyExerciseSelectOptionActivity, a switch toggle or a wheel pick. saveSceneSetting posts
 * DailySportReloadEvent once the server answers true. onResume re-reads the notification
 * permission and enables the switch only when it is granted; tapping the push row while the switch
 * is disabled offers a dialog leading to the app settings.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.utils.AppSettingsUtils as SystemSettingUtils
import com.renmera.commonui.view.SwitchButton
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportHomeResponse
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportOptionBean
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportSettingResponse
import com.renmera.exerciseplan.kotlin.dailysport.event.DailySportReloadEvent
import com.renmera.exerciseplan.kotlin.dailysport.media.WheelPickerPopup
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import java.io.Serializable

class DailyExerciseSettingActivity : KtBaseActivity() {

    private var data: DailySportHomeResponse.DataBean? = null
    private var selectBean: DailySportOptionBean? = null
    /**
     * Starts true and is refreshed in every onResume, so coming back from the system settings
     * screen updates whether the switch can be used.
     */
    private var enabledPush=true;
    private var sceneId=""
    val TAG  = "DailyExerciseSettingActivity"
    var notifyTime="";

    fun showSettingTipDialog(){
        val dialog = CommonDialog(this, 0)
        dialog.setConfirmListener(object:DialogConfirmListener{
            override fun onDialogConfirmClick(
                view: View?,
                dialog: CommonDialog
            ) {
                dialog.dismiss()
                // Confirm closes the dialog and opens this app's detail page in the system
                // settings, where the notification permission can be granted.
                SystemSettingUtils.gotoAppDetailSettingIntent(this@DailyExerciseSettingActivity)
            }
        })
        dialog.show()
        dialog.setTitle("温馨提示")
        dialog.setContent("请先设置App的通知权限哦")
        dialog.setCancelText("取消")
        dialog.setConfirmText("去设置")
    }
    override fun onResume() {
        super.onResume()
        enabledPush = NotificationManagerCompat.from(this).areNotificationsEnabled()
        findViewById<SwitchButton>(R.id.swbtn).isEnabled=enabledPush

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_sport_daily_setting)
        initClick()
        loadData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the one used when opening the scene picker, and the picker always
        // finishes with result code 0.
        if (requestCode == 0 && resultCode == 0) {
            data?.apply {
                selectBean = extras?.getSerializable("selectScene") as DailySportOptionBean
                findViewById<TextView>(R.id.tv_name).text = selectBean?.sceneName
                // Picking a scene replaces the reminder time with that scene's default time and
                // saves at once, keeping the current notify flag.
                sceneId=selectBean?.sceneId?.toString() ?: ""
                notifyTime=selectBean?.defaultNotifyTimeStr?.toString() ?: ""
                findViewById<TextView>(R.id.tv_time).text = notifyTime
                saveSceneSetting()
            }
            
        }
    }

    fun saveSceneSetting() {
        // The server receives the switch state as "1" or "0", together with the current sceneId
        // and notifyTime.
        val needNotify=if (notify) "1" else "0"
        LogUtils.d(TAG,"needNotify:"+needNotify)
        pend(DailySportApi.saveSceneSetting(sceneId,needNotify,notifyTime,object : ApiCallback<DailySportSettingResponse>() {
            override fun onSuccess(response: DailySportSettingResponse?) {
                // Only a response whose data is true counts as saved; DailySportReloadEvent is
                // then posted on the event bus.
                if (response != null&&response.data==true) {
                    LogUtils.d(TAG,"修改成功")
                    EventBusManager.getInstance().post(DailySportReloadEvent())
                }
            }

        }))
    }

    private fun loadData() {
        pend(DailySportApi.getHomePage(object : ApiCallback<DailySportHomeResponse>() {
            override fun onSuccess(response: DailySportHomeResponse?) {
                setData(response)
            }

        }))
    }

    /**
     * Stays true until setData has applied the server values. The switch listener skips saving
     * while it is true, so the state set from the response is not sent straight back.
     */
    var isfirstIn = true
    var notify = false
    private fun setData(response: DailySportHomeResponse?) {
        response?: return
        data = response?.data
        val sceneSetting = data?.sceneSetting
        findViewById<TextView>(R.id.tv_name).text = sceneSetting?.sceneName
        findViewById<TextView>(R.id.tv_time).text = sceneSetting?.notifyTimeStr
        // A missing notify value in the response keeps the current flag.
        notify= sceneSetting?.notify ?: notify
        notifyTime=sceneSetting?.notifyTimeStr?.toString() ?: ""
        sceneId=sceneSetting?.sceneId?.toString() ?: ""

        // With notifications off, the switch is shown unchecked and the time row hidden whatever
        // the server says, though notify itself keeps the server value.
        if (enabledPush){
            findViewById<SwitchButton>(R.id.swbtn).isChecked = notify
            findViewById<RelativeLayout>(R.id.rl_select_time).visibility =
                if (notify) View.VISIBLE else View.GONE
        }else{
            findViewById<SwitchButton>(R.id.swbtn).isChecked =false
            findViewById<RelativeLayout>(R.id.rl_select_time).visibility = View.GONE
        }

        setNotifySwitchLineUI()
        isfirstIn = false
    }

    /**
     * The divider under the switch row is inset 16dp on both sides while the time row is visible
     * and spans the full width otherwise, so this must run after each visibility change.
     */
    private fun setNotifySwitchLineUI() {
        val lp = findViewById<View>(R.id.line_notify_switch).layoutParams as RelativeLayout.LayoutParams
        findViewById<RelativeLayout>(R.id.rl_select_time).apply {
            if (this.visibility == View.VISIBLE) {
                lp.apply {
                    this.leftMargin = DensityUtils.dip2px(16)
                    this.rightMargin = DensityUtils.dip2px(16)
                }
            } else {
                lp.apply {
                    this.leftMargin = 0
                    this.rightMargin = 0
                }
            }

        }
        findViewById<View>(R.id.line_notify_switch).layoutParams = lp
    }


    private class SelectTimeClickListener(private val activity: DailyExerciseSettingActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 生成 00:00 到 23:30 每半小时一个的时间列表
            val timeList = arrayListOf<String>()
            // Each hour adds two entries, giving 48 times from "00:00" to "23:30". Hours below 10
            // get a leading zero, so hour 9 yields "09:00" and "09:30" at positions 18 and 19.
            for (index in 0..23) {
                val time = StringBuffer()
                val time2 = StringBuffer()
                if (index < 10) {
                    time.append("0")
                    time2.append("0")
                }
                time.append(index.toString()).append(":00")
                time2.append(index.toString()).append(":30")
                timeList.add(time.toString())
                timeList.add(time2.toString())
            }
            // 算出当前选择到的下标
            timeList.forEachIndexed { index, s ->
                LogUtils.d("SKDSKD","  notifyTime:"+activity.notifyTime)
                // If notifyTime matches no entry, for example a time that is not on a half hour,
                // currentIndex keeps its previous value.
                if (s == activity.notifyTime){
                    activity.currentIndex = index
                }
            }
            WheelPickerPopup.showSelectPickView(activity, activity.findViewById<RelativeLayout>(R.id.rl_select_time),
                timeList, activity.currentIndex, SelectTimeCallback(activity))
        }

        private class SelectTimeCallback(private val activity: DailyExerciseSettingActivity) : WheelPickerPopup.TimeSelectListener {
            /**
             * The picked time becomes the new notifyTime and index, so the wheel reopens at it,
             * and it is saved right away.
             */
            override fun selectTime(time: String, index: Int) {
                activity.currentIndex = index
                activity.notifyTime = time
                activity.findViewById<TextView>(R.id.tv_time).text = activity.notifyTime
                activity.saveSceneSetting()

            }
        }
    }
    /**
     * Shared by the time picker listener and its callback; it starts at 0, the "00:00" entry.
     */
    var currentIndex = 0
    private fun initClick() {

        findViewById<RelativeLayout>(R.id.rl_select_option).setOnClickListener {
            // data is null until the home page has loaded, so taps before that do nothing.
            data?.apply {
                startActivityForResult(Intent(this@DailyExerciseSettingActivity,DailyExerciseSelectOptionActivity::class.java).apply {
                    val bundle=Bundle()
                    // The scene list and the current sceneId go to the picker, which uses the
                    // sceneId to mark the current scene.
                    bundle.putSerializable("list",sceneItemDtoList as Serializable)
                    bundle.putString("sceneId",this@DailyExerciseSettingActivity.sceneId)
                    this.putExtras(bundle)
                },0)
            }
        }


        findViewById<SwitchButton>(R.id.swbtn).setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.d(TAG,"isChecked:"+isChecked)
            // Toggling shows or hides the time row and saves, except during the first setData
            // pass.
            notify = isChecked
            findViewById<RelativeLayout>(R.id.rl_select_time).visibility =
                if (notify) View.VISIBLE else View.GONE
            setNotifySwitchLineUI()
            if (!isfirstIn) {
                saveSceneSetting()
            }
        }

        findViewById<RelativeLayout>(R.id.rl_setting_push).setOnClickListener {
            if (findViewById<SwitchButton>(R.id.swbtn).isEnabled){

            }else{
                // The switch is disabled when notifications are not allowed (see onResume), so
                // tapping the row then explains how to enable them.
                showSettingTipDialog()
            }
        }

        findViewById<RelativeLayout>(R.id.rl_select_time).setOnClickListener(SelectTimeClickListener(this))


    }

    override fun setTransBar(): Boolean {
        return false
    }

}
