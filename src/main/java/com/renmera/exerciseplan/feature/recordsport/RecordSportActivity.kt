/*
 * Lets the user record or edit one free-training session. Its state is the topic ids, the duration
 * and the sport items, seeded from an optional QueryFreeTrainingDto in the intent extras and then
 * changed by EventBus events. Each change rewrites fields on the RecordSportMergeResponse first
 * delivered by the view model's liveData and rebinds the adapter. Saving and deleting both go
 * through saveFreeTrainingSetting, which posts a parameter map and finishes on success. The bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.renmera.exerciseplan.feature.recordsport

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.api.RequestParamsHelper
import com.common.business.base.BaseActivity
import com.common.business.dialog.CommonDialog
import com.common.business.utils.onClick
import com.common.business.utils.setVisible
import com.common.business.utils.toast
import com.renmera.commonui.utils.ClickUtils
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.adapter.RecordSportMainAdapter
import com.renmera.exerciseplan.feature.recordsport.api.FreeTrainingRequests
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.recordsport.bean.TrainingStyle
import com.renmera.exerciseplan.feature.recordsport.event.DurationEvent
import com.renmera.exerciseplan.feature.recordsport.event.SportItemAddEvent
import com.renmera.exerciseplan.feature.recordsport.event.SportItemEditEvent
import com.renmera.exerciseplan.feature.recordsport.event.SportItemPositionEvent
import com.renmera.exerciseplan.feature.recordsport.event.TrainingStyleListEvent
import com.renmera.exerciseplan.feature.recordsport.view.RecordSportItemDecoration
import com.renmera.exerciseplan.feature.recordsport.viewmodel.RecordSportViewModel
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils

import org.greenrobot.eventbus.Subscribe

/**
 * Only the complete button, the back arrow, the back key and the delete row start actions;
 * everything else arrives as events.
 */
class RecordSportActivity : BaseActivity() {

    var TAG = "RecordSportActivity666"

    var freeTrainingDto: QueryFreeTrainingDto? = null
    /**
     * Set from freeTrainingDto?.id.toString(), so a null dto or id gives the text "null", not "";
     * initView tests for both.
     */
    var id = ""
    var targetDate = ""
    var totalDuration = ""
    /**
     * Training style ids joined by "|", for example "2|5"; an empty string means no style was
     * chosen.
     */
    var bodyParts = ""

    /**
     * Pairs with the register call in onCreate so the bus no longer delivers to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    var viewModel: RecordSportViewModel? = null
    var trainingStyleArrayList: ArrayList<TrainingStyle>? = null
    var mainAdapter: RecordSportMainAdapter? = null

    /**
     * Seeded in parseBundle, changed by events, and sent as-is by saveFreeTrainingSetting.
     */
    var sportItems: ArrayList<SportItemDto> = ArrayList()
    var mergeResponse: RecordSportMergeResponse? = null

    /**
     * Subscribes to every event type and dispatches by runtime type; types not listed below are
     * ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {


        if (event is TrainingStyleListEvent) {
            trainingStyleArrayList = event.trainingStyleArrayList
            if (trainingStyleArrayList != null) {
                if (!trainingStyleArrayList!!.isEmpty()) {
                    val stringBuffer = StringBuilder()
                    trainingStyleArrayList?.forEach { stringBuffer.append(it.id).append("|") }
                    // For ids 2 and 5 the builder holds "2|5|" and the substring drops the
                    // trailing bar to give "2|5"; the non-empty check keeps the length at two or
                    // more.
                    bodyParts = stringBuffer.substring(0, stringBuffer.length - 1).toString()
                } else {
                    bodyParts = ""
                }

            } else {
                bodyParts = ""
            }
            showButtonStyle()
        } else if (event is DurationEvent) {
            totalDuration = event.duration
            showButtonStyle()
        } else if (event is SportItemEditEvent) {
            event.sportItem?.let {
                // A SportItemEditEvent inserts its item at the head of the list.
                sportItems.add(0, event.sportItem)
                refreshUI()
            }

        } else if (event is SportItemAddEvent) {
            event.sportItem?.let {
                // A SportItemAddEvent removes its item, matched by SportItemDto equality.
                sportItems.remove(event.sportItem)
                refreshUI()
            }
        } else if (event is SportItemPositionEvent) {
            event.sportItem?.let {
                // The position must lie inside sportItems, or the set call throws.
                sportItems[event.position] = event.sportItem!!
                refreshUI()
            }

        }
    }

    /**
     * Updates the button first, then pushes the state into the list.
     */
    fun refreshUI() {
        showButtonStyle()
        refreshRecycleView()
    }

    /**
     * Nothing is rebound until liveData has delivered a first response, because the block runs
     * only when mergeResponse is set.
     */
    fun refreshRecycleView() {
        viewModel?.fetchData(freeTrainingDto)
        mergeResponse?.let {
            idsList.clear()
            if (!TextUtils.isEmpty(bodyParts)) {

                // Each segment goes through toInt, so bodyParts must hold numeric ids; "2|5" gives
                // [2, 5].
                bodyParts.split("|").let {
                    for (item in it) {
                        idsList.add(item.toInt())
                    }
                }
            } else {
                // With no topic chosen, the list defaults to the single id 1.
                idsList.add(1)
            }
            // Writes the local state into the shared response object before rebinding, so the
            // adapter always shows the latest edits.
            mergeResponse?.sportTopResponse?.ids = idsList
            mergeResponse?.sportDurationResponse?.duration = totalDuration

            mergeResponse?.sportItemResponse?.sportItems = sportItems
            mainAdapter?.bindData(mergeResponse)
        }

    }

    /**
     * Reused across refreshes and cleared at the start of each one.
     */
    var idsList: ArrayList<Int> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pans the window instead of resizing it when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setContentView(R.layout.exercise_sporttab_record_activity)
        EventBusManager.getInstance().register(this)
        // Must run before initView, which reads id to decide whether the delete row is visible.
        parseBundle()
        initView()
        initEvent()
        viewModel = ViewModelProviders.of(this).get(RecordSportViewModel::class.java)
        viewModel?.fetchData(freeTrainingDto)
        // Stores each non-null response for later refreshes and binds it straight away.
        viewModel?.liveData?.observe(this, Observer { mergeResponse ->
            if (mergeResponse == null) {
                return@Observer
            }
            this@RecordSportActivity.mergeResponse = mergeResponse
            mainAdapter?.bindData(this.mergeResponse)
        })
        LeoLog.logPageEnter("SportsRecord")
        // Sets the initial button state from whatever parseBundle seeded.
        showButtonStyle()
    }

    /**
     * 判断按钮是否置灰
     */
    private fun showButtonStyle() {
        // The button is active only when items, topic ids and duration are all non-empty.
        if (!sportItems.isEmpty() && !TextUtils.isEmpty(bodyParts) && !TextUtils.isEmpty(
                totalDuration
            )
        ) {
            (findViewById<TextView>(R.id.tv_complete))?.isClickable = true
            (findViewById<TextView>(R.id.tv_complete))?.isEnabled = true
            (findViewById<TextView>(R.id.tv_complete))?.setBackgroundColor(Color.parseColor("#FF6040"))
            (findViewById<TextView>(R.id.tv_complete))?.setTextColor(Color.WHITE)
        } else {
            (findViewById<TextView>(R.id.tv_complete))?.isClickable = false
            (findViewById<TextView>(R.id.tv_complete))?.isEnabled = false
            (findViewById<TextView>(R.id.tv_complete))?.setBackgroundColor(Color.parseColor("#E7E7E7"))
            (findViewById<TextView>(R.id.tv_complete))?.setTextColor(Color.parseColor("#BBBBBB"))
        }

    }

    private fun parseBundle() {
        intent.extras?.let {
            freeTrainingDto =
                it.getSerializable("item") as QueryFreeTrainingDto?
            id = freeTrainingDto?.id.toString()
            targetDate = it.getString("targetDate", "")
            // Existing items from the passed record become the starting list.
            if (freeTrainingDto?.sportItems != null && !freeTrainingDto?.sportItems.isNullOrEmpty()) {
                sportItems.addAll(freeTrainingDto?.sportItems!!)
            }
        } ?: let {
            // Without extras, an empty dto stands in for a new record.
            freeTrainingDto = QueryFreeTrainingDto()
        }
    }

    private fun initEvent() {
        val completeButton = findViewById<TextView>(R.id.tv_complete)
        completeButton.onClick {
            // Fast repeated taps are dropped so one record is not saved twice.
            if (ClickUtils.isFastDoubleClick()) return@onClick
            when {
                // Checks run in order: topic first, then duration; an empty item list is not
                // checked here, but it keeps the button disabled.
                TextUtils.isEmpty(bodyParts) -> {
                    toast("训练主题还未填写哦~")
                    return@onClick
                }
                TextUtils.isEmpty(totalDuration) -> {
                    toast("训练时长还未填写哦~")
                    return@onClick
                }
                else -> {
                    saveFreeTrainingSetting(false)
                }
            }
        }

        (findViewById<LKNavigationBar>(R.id.navbar)).findViewById<View>(R.id.iv_back)
            .onClick {
                showPopWindow()
            }

        findViewById<LinearLayout>(R.id.ll_delete).onClick {
            showDialog()
        }
    }

    var customPopupWindow: CustomPopupWindow? = null
    private fun showPopWindow() {

        // An existing, unmodified record just closes, and so does any record with no items;
        // otherwise the user must choose to save or discard.
        if (!TextUtils.isEmpty(id) && !RecordSportState.modifyed) {
            finish()
            return
        } else {
            if (sportItems.isEmpty()) {
                finish()
                return
            }
        }

        // The popup is built once and reused; tv_popup2 saves and tv_popup3 discards by finishing.
        if (customPopupWindow == null) {
            customPopupWindow = CustomPopupWindow(this, View.OnClickListener {
                when (it.id) {
                    com.common.business.R.id.tv_popup2 -> {
                        saveFreeTrainingSetting(false)
                    }
                    com.common.business.R.id.tv_popup3 -> {
                        finish()
                    }
                }
            }, 4)
            customPopupWindow?.setPopup1Text("您还没有保存，确定放弃本次记录？")
            customPopupWindow?.setPopup2Text("保存记录")
            customPopupWindow?.setPopup3Text("放弃记录")
        }
        // Skips showing a popup on an activity that is already finishing.
        if (!isFinishing)
            customPopupWindow?.showPopupWindow(findViewById<LKNavigationBar>(R.id.navbar))
    }

    /**
     * Called with true from the delete dialog and with false from the complete button and the
     * popup.
     */
    private fun saveFreeTrainingSetting(isDelete: Boolean) {


        val builder = RequestParamsHelper.builder().userId("")
        // The id is sent only for an existing record, so an empty id saves a new one.
        if (!TextUtils.isEmpty(id)) {
            builder.requestDataItem("id", freeTrainingDto?.id)
        }
        try {
            // A duration that does not parse as an Int is left out of the request, because the
            // exception is swallowed.
            builder.requestDataItem("totalDuration", totalDuration.toInt())
        } catch (e: Exception) {

        }
        // The target date is sent as epoch milliseconds; if it is missing or not a number, the
        // current time is used.
        if (!TextUtils.isEmpty(targetDate)) {
            try {
                builder.requestDataItem("targetDate", targetDate.toLong())
            } catch (e: Exception) {
                builder.requestDataItem("targetDate", System.currentTimeMillis())
            }
        } else {
            builder.requestDataItem("targetDate", System.currentTimeMillis())
        }
        builder.requestDataItem("bodyParts", bodyParts)
        builder.requestDataItem("isDelete", isDelete)
        if (!sportItems.isEmpty()) {
            for (item in sportItems) {
                // Unit text maps to codes: 秒=1, 次=2, 分钟=3, and for weight kg=1, lb=2. Items are
                // changed in place, and an unmatched unit keeps its previous code.
                if ("秒" == item.eachGroupUnit) {
                    item.eachGroupUnitType = 1
                } else if ("次" == item.eachGroupUnit) {
                    item.eachGroupUnitType = 2
                } else if ("分钟" == item.eachGroupUnit) {
                    item.eachGroupUnitType = 3
                }

                if ("kg" == item.weightUnit) {
                    item.weightUnitType = 1
                } else if ("lb" == item.weightUnit) {
                    item.weightUnitType = 2
                }
            }
        }
        builder.requestDataItem("sportItems", sportItems)

        LogUtils.d(TAG, freeTrainingDto?.toString())
        val params = builder.build() as HashMap<String, Any>
        FreeTrainingRequests.saveFreeTraining(params, object : ApiCallback<String>() {
            override fun onSuccess(baseModel: String) {
                // Only onSuccess is overridden here, so the screen closes only after a successful
                // save or delete.
                finish()

            }
        })
    }

    var dialog: CommonDialog? = null
    private fun initView() {
        // The delete row appears only for an existing record, that is, when id is neither empty
        // nor "null".
        findViewById<LinearLayout>(R.id.ll_delete).setVisible(
            !TextUtils.isEmpty(
                id
            ) && "null" != (id)
        )
        mainAdapter = RecordSportMainAdapter(this@RecordSportActivity)

        this.findViewById<RecyclerView>(R.id.rv).apply {

            layoutManager = LinearLayoutManager(this@RecordSportActivity)
            addItemDecoration(RecordSportItemDecoration())
            adapter = mainAdapter
            mainAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * The back key goes through the same save-or-discard check as the navigation bar arrow.
     */
    override fun onBackPressed() {
        showPopWindow()
    }

    override fun finish() {
        // Every exit goes through finish, so the modified flag is reset for the next time the
        // screen opens.
        RecordSportState.modifyed = false
        super.finish()
    }

    fun showDialog() {
        if (dialog == null) {
            // The dialog is created lazily and reused; confirming sends the record with
            // isDelete=true.
            dialog = CommonDialog(this, 0)
        }
        dialog?.show()
        dialog?.setTitle("提示")
        dialog?.setContent("确定删除这条记录？")
        dialog?.setConfirmListener { dialogInterface, which ->
            saveFreeTrainingSetting(true)
        }
    }

}
