/*
 * Builds a small undimmed dialog near the top right that lists the home screen's quick actions
 * through a BubbleAdapter. The actions come from the shared companion field homeRightAddBean. When
 * that field is null or its list is empty, onCreate parses a built-in JSON list into the field.
 * onCreate then copies the list into topBarActionsList, which the adapter reads. Callers set
 * storeId and may set homeRightAddBean before the dialog is shown. Tapping the outer container
 * closes the dialog.
 */
package com.renmera.fitness.main.home5.popuwindow

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.HomeRightAddBean
import com.renmera.fitness.main.home5.bean.HomeRightAddBean.ListBean
import com.renmera.sdk.common.core.json.JsonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * A null context fails at once on the !! when the dialog is built.
 */
class TopBarActionsDialog(context: Context?) : Dialog(context!!, R.style.commonui_dialog) {

    private var layout_dialog_home_topbar_actions_container: View? = null
    private var recyclerview_top_bar_more: RecyclerView? = null

    var storeId: String? = null
    var topBarActionsList: List<ListBean>? = null

    init {
        // The window settings are made in init, so they are in place before onCreate runs.
        window!!.setWindowAnimations(R.style.anim_inout_alpha_dialog)
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_dialog_home_top_bar_actions)

        // dimAmount 0 together with the cleared FLAG_DIM_BEHIND keeps the screen behind the dialog
        // undimmed. The TOP|RIGHT gravity places the panel at the upper right.
        val params = window?.attributes
        params?.dimAmount = 0.0f
        params?.gravity = Gravity.TOP or Gravity.RIGHT
        window?.attributes = params

        // Fall back to the built-in default actions when none were provided
        if (homeRightAddBean?.list.isNullOrEmpty()) {
            try {
                // Of the four default entries, only the fourth carries needAppendStoreId, so only
                // its URL can receive the storeId.
                val json = "{\"list\":[{\"name\":\"开门码\",\"icon\":\"https://img.fitness.example/img01661926225094.png\",\"actionUrl\":\"fitnessapp://app.fitness.example/openDoorCode/openDoorCodeEnter\",\"trackEventName\":\"front_page_plus_code_click\"},{\"name\":\"扫一扫\",\"icon\":\"https://img.fitness.example/img01661926266644.png\",\"actionUrl\":\"fitnessapp://app.fitness.example/scanner/qrcode\",\"trackEventName\":\"front_page_plus_scan_click\"},{\"name\":\"约课程\",\"icon\":\"https://img.fitness.example/img01661926190528.png\",\"actionUrl\":\"fitnessapp://app.fitness.example/platform/main?tab_name=tab_findclass&sub_tab_name=FindClass\",\"trackEventName\":\"front_page_plus_class_click\"},{\"name\":\"逛门店\",\"icon\":\"https://img.fitness.example/img01661926246698.png\",\"actionUrl\":\"fitnessapp://app.fitness.example/physicalStore/physicalStoreEnter\",\"trackEventName\":\"front_page_plus_store_click\",\"needAppendStoreId\":1}]}"
                // The parsed bean goes into the companion field, so later dialogs reuse it and
                // skip the parsing step.
                homeRightAddBean = JsonUtils.deserialize(json, HomeRightAddBean::class.java)
            } catch (e: Exception) {
                // If parsing fails, the field stays null and the adapter shows no rows.
                e.printStackTrace()
            }

        }
        // This must be set before the adapter is attached, because BubbleAdapter reads it lazily
        // from the dialog.
        topBarActionsList = homeRightAddBean?.list
        recyclerview_top_bar_more = findViewById(R.id.recyclerview_top_bar_more)
        layout_dialog_home_topbar_actions_container = findViewById(R.id.layout_dialog_home_topbar_actions_container)
        // The container fills the area around the list, so a tap outside the rows closes the
        // dialog.
        layout_dialog_home_topbar_actions_container?.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        recyclerview_top_bar_more?.layoutManager = LinearLayoutManager(context)
        recyclerview_top_bar_more?.adapter = BubbleAdapter(this)
    }

    companion object {
        /**
         * This field is static and shared by every dialog instance. Any non-empty list stored here
         * before onCreate replaces the defaults for all later dialogs.
         */
        var homeRightAddBean: HomeRightAddBean? = null
    }

}
