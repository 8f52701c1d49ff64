/*
 * Lets the user add or edit one elliptical machine workout by picking a duration and typing a
 * calorie count, then submitting it through SportRecordViewModel. Intent extras read in initView
 * choose add or edit mode and prefill the fields. The time picker callback and the calorie
 * TextWatcher each update totalSec or inputCalory and then call judgeCodition, which sets the pass
 * flag that the submit button checks. AddResultListener or UpdateResultListener receives the
 * result and shows a toast. A separate SportEllipticalViewModel loads a banner image, which
 * initView hides in edit mode.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.common.business.router.UrlRouter
import com.renmera.business.utils.KeyboardUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportsTodayEllipticalBean
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportEllipticalViewModel
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportRecordViewModel
import com.renmera.exerciseplan.util.PickerUtils
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.ThirdLog
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.lvfq.pickerview.TimePickerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import java.util.Calendar
import java.util.Formatter
import java.util.Locale

class SportEllipticalMachineRecordActivity : AbsActivity() {

    /**
     * Set to this in afterCreate. The static result listener classes read it through host to hide
     * the keyboard.
     */
    var activity: Activity? = null

    //完成按钮
    private var addBtn: CustomTextView? = null

    /**
     * Keeps the last picker that was shown, so that tapping the calorie row can dismiss it if it
     * is still open.
     */
    private var pickerView: TimePickerView? = null

    /**
     * Duration sent to the server, in seconds. Zero counts as no duration and keeps pass false. In
     * edit mode it is seeded from the minutes extra times 60.
     */
    private var totalSec = 0

    /**
     * The last picked hour, minute and second are passed back to the picker so it reopens at the
     * previous choice. Prefilling in edit mode does not set them, so the first picker opens at
     * zero.
     */
    private var mSelectedHour = 0

    private var mSelectedMinute = 0

    private var mSelectedSecond = 0

    /**
     * Raw calorie text, sent as typed without parsing. An empty string means no value and blocks
     * submission.
     */
    private var inputCalory = ""

    private var mViewModel: SportRecordViewModel? = null

    //是否能提交
    private var pass = false

    private var dataModification = false //标记 True=修改 False=添加

    /**
     * Only the update request sends this; the add request sends no date.
     */
    private var dateTime: String = "" //记录日期：修改和添加会调用不同接口

    private var recordId: String = "" //记录ID：修改和添加会调用不同接口

    override fun getContentViewId(): Int {
        return R.layout.exercise_sport_elliptical_machine_record
    }

    /**
     * initView runs first, so the extras are read and the fields prefilled before any listener is
     * attached. As a result, the prefill setText on the calorie field does not reach the
     * TextWatcher.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        activity = this
        mViewModel = ViewModelProvider(this).get(SportRecordViewModel::class.java)
        addBtn =
            findViewById<CustomTextView>(R.id.exercise_elliptical_add_btn)

        StatusBarUtils.fitImmersionAndCutoutScreen(activity, false)
        showContentView()

        // When pass is false, a click does nothing except the tracking calls at the end.
        addBtn?.setOnClickListener {
            if (pass) {
                // Edit mode sends recordId and dateTime along with the values. Add mode sends only
                // the duration in seconds and the calorie text.
                if (dataModification) {
                    //标记 True=修改 False=添加
                    mViewModel?.updateEllipticalTrainer(
                        recordId,
                        dateTime,
                        totalSec.toString(),
                        inputCalory,
                        UpdateResultListener(host = this)
                    )

                } else {
                    mViewModel?.recordEllipticalTrainer(
                        totalSec.toString(),
                        inputCalory,
                        AddResultListener(host = this)
                    )

                    // Only the add path logs this event.
                    ThirdLog.logTrack("click_add_elliptical_machine")
                }
            }
            // These tracking calls run on every click, including clicks ignored because pass is
            // false.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        findViewById<ConstraintLayout>(R.id.exercise_elliptical_add_time_layout).setOnClickListener { view ->
            KeyboardUtils.hideSoftInput(activity);
            pickerView = PickerUtils.alertHMSTimerPicker(this, "运动时长",
                mSelectedHour, mSelectedMinute, mSelectedSecond) {
                // The picker returns a Date, and only its hour, minute and second fields are read.
                // For example, 1 h 5 min 30 s gives totalSec = 3600 + 300 + 30 = 3930.
                val calendar = Calendar.getInstance()
                calendar.time = it
                mSelectedHour = calendar.get(Calendar.HOUR_OF_DAY)
                mSelectedMinute = calendar.get(Calendar.MINUTE)
                mSelectedSecond = calendar.get(Calendar.SECOND)
                //秒数
                totalSec = mSelectedHour * 60 * 60 + mSelectedMinute * 60 + mSelectedSecond

                // The hour is not padded and the minutes and seconds are padded to two digits, so
                // the example above shows "1:05:30".
                val timeStr = Formatter(StringBuilder(), Locale.getDefault()).format("%d:%02d:%02d",mSelectedHour,mSelectedMinute,mSelectedSecond).toString()
                findViewById<TextView>(R.id.exercise_elliptical_add_time_text).text = timeStr
                judgeCodition()
            }
            ThirdLog.logTrack("click_elliptical_machine_time")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }

        // Moves focus to the calorie field, closes an open time picker and raises the keyboard, so
        // only one input control is active at a time.
        findViewById<ConstraintLayout>(R.id.exercise_elliptical_add_kal_layout).setOnClickListener {
            findViewById<EditText>(R.id.exercise_elliptical_add_kal_text).requestFocus()
            if (pickerView != null && (pickerView as TimePickerView).isShowing){
                pickerView?.dismiss()
            }
            KeyboardUtils.showSoftInput(this);
            ThirdLog.logTrack("click_elliptical_machine_kcal")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        findViewById<EditText>(R.id.exercise_elliptical_add_kal_text).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The watcher removes itself before changing the unit label and adds itself back
            // afterwards, so work done inside the callback cannot trigger it again. Empty text
            // hides the unit and clears inputCalory; a null editable also clears it. Every path
            // ends by rechecking the submit condition.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    findViewById<EditText>(R.id.exercise_elliptical_add_kal_text)
                        .removeTextChangedListener(this);
                    if (editable.toString() == "") {
                        findViewById<TextView>(R.id.exercise_elliptical_add_kal_unit)
                            .visibility = View.GONE
                        inputCalory = ""
                    } else {
                        findViewById<TextView>(R.id.exercise_elliptical_add_kal_unit)
                            .visibility = View.VISIBLE
                        inputCalory = editable.toString()
                    }
                    findViewById<EditText>(R.id.exercise_elliptical_add_kal_text)
                        .addTextChangedListener(this);
                } else {
                    inputCalory = ""
                }
                judgeCodition()
            }

        })

        // This is a separate view model from mViewModel and is used only for the banner.
        viewModel = ViewModelProvider(this).get(SportEllipticalViewModel::class.java)
        // Only the first list entry is used: its pictureUrl is loaded with 12dp rounded corners
        // over the default placeholder, and tapping the image routes to its linkUrl. An empty or
        // missing list passes a null URL to both.
        viewModel?.adBean?.observe(this, Observer { dta ->
            ImageLoadFactory.getLoad().loadRoundImage(
                findViewById<ImageView>(R.id.exercise_elliptical_top_img),
                dta?.data?.list?.firstOrNull()?.pictureUrl,
                DensityUtils.dip2px(12),
                R.drawable.default11
            )
            findViewById<ImageView>(R.id.exercise_elliptical_top_img)
                .setOnClickListener {
                    UrlRouter(activity).router(dta?.data?.list?.firstOrNull()?.linkUrl)
                }
        })
        // The banner request is sent once here and sent again from reloadData.
        viewModel?.getSceneAd()
        // The exposure event is sent with an empty JSON payload, which is also logged as "{}".
        val jsonObject = JSONObject()
        LogUtils.e("todaySportItemAdapter", jsonObject.toString())
        ThirdLog.viewExposureTrack(window.decorView, "exposure_elliptical_machine", jsonObject)
    }

    /**
     * Reads the extras and prefills the screen. defaultDuration is in minutes, and
     * defaultConsumption is the calorie text.
     */
    private fun initView() {
        addBtn =
            findViewById<CustomTextView>(R.id.exercise_elliptical_add_btn)
        dataModification = intent.getBooleanExtra("dataModification", false)
        dateTime = intent.getStringExtra("dateTime").toString()
        recordId = intent.getStringExtra("recordId").toString()
        var defaultDuration = intent.getIntExtra("defaultDuration", 0)
        var defaultConsumption = intent.getStringExtra("defaultConsumption").toString()
        if (dataModification) {
            findViewById<ImageView>(R.id.exercise_elliptical_top_img).visibility = View.GONE
            findViewById<TextView>(R.id.exercise_elliptical_add_time_title).text = "修改运动时长"
            findViewById<TextView>(R.id.exercise_elliptical_add_kal_title).text = "修改消耗卡路里"
            findViewById<CustomTextView>(R.id.exercise_elliptical_add_btn).text = "确认修改"
            // For a duration of 65 minutes this shows "1:05:00" and sets totalSec to 3900.
            findViewById<TextView>(R.id.exercise_elliptical_add_time_text).text = numToTime(defaultDuration)
            totalSec = defaultDuration * 60
            // This text is set before the TextWatcher is registered, so inputCalory and the unit
            // label are set directly here.
            findViewById<EditText>(R.id.exercise_elliptical_add_kal_text).setText(defaultConsumption)
            findViewById<TextView>(R.id.exercise_elliptical_add_kal_unit)
                .visibility = View.VISIBLE
            inputCalory = defaultConsumption
        } else {
            findViewById<ImageView>(R.id.exercise_elliptical_top_img).visibility = View.VISIBLE
            findViewById<TextView>(R.id.exercise_elliptical_add_time_title).text = "添加运动时长"
            findViewById<TextView>(R.id.exercise_elliptical_add_kal_title).text = "输入消耗卡路里"
            findViewById<CustomTextView>(R.id.exercise_elliptical_add_btn).text = "确认添加"
        }
    }

    /**
     * pass becomes true only when the duration is non-zero and the calorie text is non-empty. Only
     * that branch changes the button color; the false branch leaves the color as it is.
     */
    private fun judgeCodition() {
        if (totalSec == 0 || TextUtils.isEmpty(inputCalory)) {
            pass = false
        } else {
            addBtn?.setSolidColor(Color.parseColor("#FF5A20"))
            pass = true
        }
    }

    /**
     * The view model calls this with the response bean once a request finishes. The bean may be
     * null.
     */
    interface ResultCallback {
        fun load(data: SportsTodayEllipticalBean?)
    }

    /**
     * Result code "0" means success: the listener shows a toast and closes the screen. Any other
     * code, including a null bean, shows the server message and keeps the screen open.
     */
    class AddResultListener(val host: SportEllipticalMachineRecordActivity) : ResultCallback {
        override fun load(data: SportsTodayEllipticalBean?) {
            KeyboardUtils.hideSoftInput(host.activity);
            if ("0" != data?.code) {
                ToastUtils.showLong(data?.msg)
            } else {
                ToastUtils.showLong("添加成功")
                host.finish()
            }
        }
    }

    /**
     * After showing either the success toast or the server message, the listener closes the screen
     * in both cases.
     */
    class UpdateResultListener(val host: SportEllipticalMachineRecordActivity) : ResultCallback {
        override fun load(data: SportsTodayEllipticalBean?) {
            KeyboardUtils.hideSoftInput(host.activity);
            if ("0" == data?.code) {
                ToastUtils.showLong("修改成功")
                host.finish()
            } else {
                ToastUtils.showLong(data?.msg)
                host.finish()
            }
        }
    }

    /**
     * Assigned in afterCreate. reloadData reads it to fetch the banner again.
     */
    private var viewModel: SportEllipticalViewModel? = null

    /**
     * Reloading only fetches the banner again. The form fields keep their current values.
     */
    override fun reloadData() {
        super.reloadData()
        viewModel?.getSceneAd()
    }

    // num 为分钟数，格式化为 时:分:00
    private fun numToTime(num: Int): String {
        if (num <= 0) {
            return  "0:00:00";
        }
        val hours = num / 60
        val minutes = num % 60
        var minStr = ""
        if (minutes < 10) {
            minStr = "0" + minutes.toString()
        } else {
            minStr = minutes.toString()
        }
        return "$hours:$minStr:00";
    }

    /**
     * Each lifecycle override below wraps the super call in start and end trace markers for the
     * performance agent.
     */
    public override fun onCreate(bundle: Bundle?) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onStart", false)
    }

    /**
     * Only the start marker is recorded here; no end marker follows the super call.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity",
            "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
