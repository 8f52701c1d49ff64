/*
 * Runs a first-time setup screen where the user picks an exercise scene, turns reminders on or off
 * and chooses a reminder time, then saves the choices and opens the daily task screen.
 * onViewCreated reads a serialized DataBean from the arguments and then calls initView, initData
 * and initClick in that order. initView sets mContext and tv_start and reads the notification
 * permission into enabledPush. initData relies on that value when it seeds notify, and initClick
 * needs tv_start. The listeners, the time picker and submit all share the same state: sceneId,
 * notify ("1" or "0"), notifyTime and defaultNotifyTimeStr, which submit sends to
 * saveSceneSetting.
 */
package com.renmera.kotlin.dailysport.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.utils.AppSettingsUtils
import com.renmera.business.view.UserIconFontTextView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.commonui.view.SwitchButton
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.activity.DailyExerciseTaskActivity
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportHomeResponse
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportOptionBean
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportSettingResponse
import com.renmera.exerciseplan.kotlin.dailysport.constant.DataKeys
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.exerciseplan.kotlin.dailysport.media.WheelPickerPopup
import com.renmera.exerciseplan.kotlin.dailysport.view.DailySportOptionView2
import com.renmera.kotlin.dailysport.base.KtBaseFragment
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

// kotlin 语法形式的类定义
class NewbieFragment : KtBaseFragment() {

    //全局变量,通过var声明
    lateinit var tv_start: CustomTextView
    lateinit var mContext: Context
    lateinit var responseData: DailySportHomeResponse.DataBean
    lateinit var root:View
    /**
     * Half-hour labels for the time picker, built once on the first picker open and then reused.
     */
    private var timeStringList =ArrayList<String>()
    /**
     * Current wheel position; it keeps its previous value when no label matches
     * defaultNotifyTimeStr.
     */
    private var pkViewIndex:Int = 0

    //通过val声明
    val  TAG = "NewbieFragment"

    /**
     * Scene options from the response; when null, option clicks are ignored.
     */
    private var sceneItemDtoList:List<DailySportOptionBean>? = null
    private var defaultNotifyTimeStr:String = ""
    private var sceneId:String = ""
    /**
     * Sent to the server as "1" when reminders are on and "0" when they are off; it also gates
     * opening the time picker.
     */
    private var notify:String = ""
    /**
     * Reminder time sent by submit, taken from the chosen scene's default or from the picker.
     */
    private var notifyTime:String = ""

    /**
     * Mirrors the system notification permission for this app; while false, the switch is
     * disabled.
     */
    var enabledPush:Boolean=false

    val textNormalColor = "#333333"
    val textGrayColor = "#BBBBBB"


    /**
     * Re-reads the notification permission each time the page becomes visible, so returning from
     * system settings updates the UI. It uses mContext, which initView sets.
     */
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if(isVisibleToUser){
            enabledPush = NotificationManagerCompat.from(mContext).areNotificationsEnabled()
            notify =if(enabledPush)"1" else "0"
        }
        LogUtils.d(TAG,"enabledPush:"+enabledPush+"  notify:"+notify)
        // Runs on hide as well, reapplying the colours and switch state for the last known
        // enabledPush.
        setPushUI()
    }

    //创建并返回页面布局
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.exercise_fragment_newbie, container, false)
        return root
    }

    //视图创建后，初始化页面组件、数据和事件
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the argument is missing or of another type, because the Bundle read
        // returns null.
        responseData = (arguments?.getSerializable(DataKeys.RESPONSE_DATA)) as DailySportHomeResponse.DataBean
        // initView must run before initData, which reads enabledPush, and before initClick, which
        // uses tv_start.
        root?.let { this.initView(it) }
        initData()
        initClick()
    }

    private fun initClick() {

        // Toggling the switch greys out the time row when off and darkens it when on, and keeps
        // notify in step.
        requireView().findViewById<SwitchButton>(R.id.swbtn).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(buttonView, isChecked)
                LogUtils.d(TAG,"isChecked:"+isChecked)
                if(isChecked){
                    requireView().findViewById<TextView>(R.id.tv_time_title).setTextColor(Color.parseColor("#666666"))
                    requireView().findViewById<TextView>(R.id.tv_time_value).setTextColor(Color.parseColor(textNormalColor))
                    requireView().findViewById<UserIconFontTextView>(R.id.tv_time_arrow).setTextColor(Color.parseColor(textNormalColor))

                    notify = "1"
                }else{
                    requireView().findViewById<TextView>(R.id.tv_time_title).setTextColor(Color.parseColor(textGrayColor))
                    requireView().findViewById<TextView>(R.id.tv_time_value).setTextColor(Color.parseColor(textGrayColor))
                    requireView().findViewById<UserIconFontTextView>(R.id.tv_time_arrow).setTextColor(Color.parseColor(textGrayColor))
                    notify = "0"
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        })

        // Choosing a scene replaces the reminder time with that scene's default and resets the
        // switch to the permission state.
        requireView().findViewById<DailySportOptionView2>(R.id.opview).setItemClickListener(object : DailySportOptionView2.OnOptionClickListener{
            override fun itemClick(itemIndex: Int) {
                if(sceneItemDtoList == null ){
                    return;
                }
                // itemIndex is used directly as a list index, so it must be within
                // sceneItemDtoList's range.
                defaultNotifyTimeStr=sceneItemDtoList!![itemIndex].defaultNotifyTimeStr;
                LogUtils.d(TAG,"defaultNotifyTimeStr:"+defaultNotifyTimeStr);
                requireView().findViewById<TextView>(R.id.tv_time_value).text=defaultNotifyTimeStr
                sceneId=sceneItemDtoList!![itemIndex].sceneId;
                val swbtn:SwitchButton= requireView().findViewById<SwitchButton>(R.id.swbtn)
                swbtn.setChecked(enabledPush);
                notifyTime=defaultNotifyTimeStr
            }
        })



        // While notifications are allowed, a tap on the push row only records analytics; otherwise
        // a dialog offers the app's settings page.
        requireView().findViewById<LinearLayout>(R.id.rl_push).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                if(enabledPush){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return;
                }

                showSettingTipDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })



        tv_start.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                submit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })



        // The time label and the arrow both open the picker, but only while notify is "1".
        requireView().findViewById<TextView>(R.id.tv_time_value).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                if("1".equals(notify)){
                    showPickView(v!!);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        requireView().findViewById<UserIconFontTextView>(R.id.tv_time_arrow).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                if("1".equals(notify)){
                    showPickView(v!!)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    /**
     * Shows a wheel of 48 half-hour times and writes the chosen one back to the label and to
     * notifyTime.
     */
    private fun showPickView(view:View) {

        //为了避免重复创建集合
        if(timeStringList.size==0){
            timeStringList=ArrayList<String>()
            // Each hour adds two zero-padded labels: hour 9 gives "09:00" and "09:30", and hour 14
            // gives "14:00" and "14:30".
            for(hour in 0..23){
                val timeStr1: StringBuffer= StringBuffer()
                val timeStr2: StringBuffer= StringBuffer()
                if(hour<10){
                    timeStr1.append("0")
                    timeStr2.append("0")
                }
                timeStr1.append(hour).append(":00")
                timeStr2.append(hour).append(":30")
                timeStringList.add(timeStr1.toString())
                timeStringList.add(timeStr2.toString())
            }
        }

        // Preselects the current default. For example, "07:30" sits at index 7*2+1 = 15.
        for(timeStr in timeStringList){
            LogUtils.d("SKDSKD","  defaultNotifyTimeStr:"+defaultNotifyTimeStr)
            if(timeStr.equals(defaultNotifyTimeStr)){
                pkViewIndex=timeStringList.indexOf(timeStr)
            }
        }
        WheelPickerPopup.showSelectPickView(mContext, view, timeStringList, pkViewIndex,
            object : WheelPickerPopup.TimeSelectListener{
                // The picker's index and text become the new default, so the next open starts on
                // the same entry.
                override fun selectTime(time: String, index: Int) {
                    pkViewIndex = index
                    defaultNotifyTimeStr = time
                    notifyTime = defaultNotifyTimeStr
                    requireView().findViewById<TextView>(R.id.tv_time_value).text=time
                }
            })
    }


    /**
     * 点击开始后保存场景和推送设置，保存成功后进入任务主页并关闭当前页面
     */
    private fun submit() {
        // Sends sceneId, notify and notifyTime. Navigation happens only when the response's data
        // flag is true; any other result leaves the page as it is.
        pend(
            DailySportApi.saveSceneSetting(sceneId, notify, notifyTime,
                object : ApiCallback<DailySportSettingResponse> (){
                    override fun onSuccess(response: DailySportSettingResponse?) {
                        if(response != null && response.data){
                            LogUtils.d(TAG,"设置成功");
                            val intent= Intent(mContext, DailyExerciseTaskActivity::class.java)
                            startActivity(intent)
                            (mContext as Activity).finish()
                        }
                    }
                })
        )
    }

    /**
     * Marks the first scene as selected and copies its sceneId and default time into the fields
     * submit sends. An empty list leaves those fields empty strings.
     */
    private fun initData() {
        if(responseData == null ){
            return;
        }
        sceneItemDtoList=responseData.sceneItemDtoList;
        if(sceneItemDtoList!=null){
            if(sceneItemDtoList!!.size>0){
                val bean:DailySportOptionBean?= sceneItemDtoList?.get(0)
                if(bean == null){
                    return;
                }
                bean.isSelected=true;
                notifyTime = bean.defaultNotifyTimeStr
                sceneId = bean.sceneId
                // Depends on initView having already read enabledPush.
                notify=if(enabledPush)"1" else "0"
                defaultNotifyTimeStr = bean.defaultNotifyTimeStr
                LogUtils.d(TAG,"sceneId:"+sceneId+"  notifyTime:"+notifyTime+" defaultNotifyTimeStr:"+defaultNotifyTimeStr);
            }
        }
        // The option view is given the list even when it is null or empty.
        requireView().findViewById<DailySportOptionView2>(R.id.opview).setData(sceneItemDtoList);
    }

    /**
     * Pushes the navigation bar down by the status bar height. The bar's layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private fun dealStatusbar() {
        // 仅在 Android 5.0 及以上为导航栏留出状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(mContext)
            val params:FrameLayout.LayoutParams =
                requireView().findViewById<LKNavigationBar>(R.id.navbar).layoutParams  as FrameLayout.LayoutParams;
            params.topMargin=statusBarHeight
            requireView().findViewById<LKNavigationBar>(R.id.navbar).setLayoutParams(params);
        }
    }

    /**
     * Sizes the layout relative to the screen height, applies the initial notification state and
     * fits the header image height.
     */
    private fun initView(root: View) {
        mContext = activity!!
        tv_start=root.findViewById<View>(R.id.tv_start) as CustomTextView

        //计算开始按钮距离屏幕底部的距离
        val params:RelativeLayout.LayoutParams = tv_start.getLayoutParams() as RelativeLayout.LayoutParams
        val displayHeight: Int = DensityUtils.getDisplayHeight()
        // Bottom margin is 5% of the display height; for example, 2000 px gives 100 px.
        val marginbottom = (displayHeight * 0.05).toInt()
        LogUtils.d("NewbieFragment","displayHeight:"+displayHeight+"   marginbottom:"+marginbottom);
        params.bottomMargin = marginbottom
        tv_start.setLayoutParams(params)

        // The title gets 3% of the display height above it and 1dp less below it. At 2000 px, with
        // dip2px(1) returning 3, that is 60 px on top and 57 px below.
        val heightpadding: Double = displayHeight * 0.03
        val DP: Int = DensityUtils.dip2px(1)
        requireView().findViewById<TextView>(R.id.tv_title).setPadding(0, heightpadding.toInt(), 0, (heightpadding - DP).toInt());

        requireView().findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.TRANSPARENT);
        requireView().findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.TRANSPARENT,Color.TRANSPARENT);

        dealStatusbar()

        enabledPush = NotificationManagerCompat.from(mContext).areNotificationsEnabled()
        notify=if(enabledPush)"1" else "0"
        setPushUI()
        // The switch starts checked exactly when notifications are allowed, matching notify.
        requireView().findViewById<SwitchButton>(R.id.swbtn).setChecked(enabledPush)


        // decodeResource scales the bitmap for screen density, and the ImageView height is set to
        // that scaled pixel height.
        val bmp:Bitmap? = BitmapFactory.decodeResource(getResources(), R.mipmap.exercise_daily_sport_newbie_bg);
        if (bmp != null) {
            val layoutParams:ViewGroup.LayoutParams =  requireView().findViewById<ImageView>(R.id.iv).getLayoutParams()

            layoutParams.height = bmp.getHeight()

            requireView().findViewById<ImageView>(R.id.iv).setLayoutParams(layoutParams);
            requireView().findViewById<ImageView>(R.id.iv).setImageBitmap(bmp);
        }
    }

    /**
     * Colours the time row normally or in grey, and enables and checks the switch only when
     * notifications are allowed, so the user cannot turn reminders on without permission.
     */
    private fun setPushUI() {
        if(enabledPush){
            requireView().findViewById<TextView>(R.id.tv_time_title).setTextColor(Color.parseColor(textNormalColor));
            requireView().findViewById<TextView>(R.id.tv_time_value).setTextColor(Color.parseColor(textNormalColor));
            requireView().findViewById<UserIconFontTextView>(R.id.tv_time_arrow).setTextColor(Color.parseColor(textNormalColor));
        }else{

            requireView().findViewById<TextView>(R.id.tv_time_title).setTextColor(Color.parseColor(textGrayColor));
            requireView().findViewById<TextView>(R.id.tv_time_value).setTextColor(Color.parseColor(textGrayColor));
            requireView().findViewById<UserIconFontTextView>(R.id.tv_time_arrow).setTextColor(Color.parseColor(textGrayColor));
        }

        val swbtn: SwitchButton= requireView().findViewById<SwitchButton>(R.id.swbtn);
        swbtn.setEnabled(enabledPush);
        requireView().findViewById<SwitchButton>(R.id.swbtn).setChecked(enabledPush);
    }


    /**
     * The dialog's title and texts are set after show(). Confirming dismisses the dialog and opens
     * this app's detail settings, where the notification permission can be changed.
     */
    fun showSettingTipDialog() {
        val dialog = CommonDialog(activity, 0)
        dialog.setConfirmListener(object: DialogConfirmListener {
            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog) {
                dialog.dismiss()
                AppSettingsUtils.gotoAppDetailSettingIntent(activity)
            }
        })
        dialog.show()
        dialog.setTitle("温馨提示")
        dialog.setContent("请先设置App的通知权限哦")
        dialog.setCancelText("取消")
        dialog.setConfirmText("去设置")
    }
}
