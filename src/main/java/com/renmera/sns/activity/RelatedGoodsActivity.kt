/*
 * Lets the user link either a coach or a group course, using two tabs with their own panels, and
 * returns the chosen extras to the caller. Each pick opens RelatedGoodsSearchActivity through
 * resultLauncher, and the picked values are merged into coachIntent or groupIntent. currentType
 * decides which of the two is returned. initView wires the listeners and then seeds the screen
 * from the launching intent. checkSelectData runs after every change and recomputes which of the
 * confirm button, the cancel button and the group coach row are visible.
 */
package com.renmera.sns.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.common.business.base.AbsTitleActivity
import com.renmera.circle.R
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RelatedGoodsActivity : AbsTitleActivity() {
    override fun getContentViewId(): Int {
        return R.layout.circle_activity_related_goods
    }

    companion object {
        /**
         * Serves as both the key and the value of the extra added on cancel. The private setter
         * keeps it read-only outside this class.
         */
        var CLEAR_RELATED_GOODS = "clear_related_goods"
            private set
    }

    /**
     * Starts empty, so the first selectType call never takes its early return.
     */
    var currentType = ""
    /**
     * Holds the course id from the launching intent or from the latest group result. It is sent as
     * "classCateId" when the group coach field is tapped.
     */
    var selectClassCateId = ""
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Extras are merged in with putExtras, so a new result overwrites matching keys and keeps all
     * the others.
     */
    var coachIntent = Intent()
    var groupIntent = Intent()
    /**
     * The SEARCH_TYPE of the launching intent, or null when the caller passed none. The cancel
     * button shows only while this equals currentType.
     */
    var hasRelatedType: String? = null
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        // SearchResultContract turns a cancelled search into an empty Intent. Its SEARCH_TYPE is
        // null, so it falls into the group branch with no extras and no names, and only
        // checkSelectData runs.
        resultLauncher = registerForActivityResult(SearchResultContract(), object : ActivityResultCallback<Intent> {
            override fun onActivityResult(result: Intent) {
                result.let {
                    // The returned SEARCH_TYPE decides which panel and which result intent receive
                    // the values.
                    if (it.getStringExtra(RelatedGoodsSearchActivity.SEARCH_TYPE) == RelatedGoodsSearchActivity.TYPE_COACH) {
                        val extras = it.extras
                        extras?.let {
                            coachIntent.putExtras(extras!!)
                        }
                        val coachName: String? = it.getStringExtra(RelatedGoodsSearchActivity.COACH_NAME)
                        coachName?.let {
                            findViewById<LKTextView>(R.id.tv_tab_coach_content1).text = it
                        }
                    } else {
                        val extras = it.extras
                        extras?.let {
                            groupIntent.putExtras(extras!!)
                        }
                        val courseName: String? = it.getStringExtra(RelatedGoodsSearchActivity.COURSE_NAME)
                        courseName?.let {
                            findViewById<LKTextView>(R.id.tv_tab_group_content1).text = it
                        }
                        val coachName: String? = it.getStringExtra(RelatedGoodsSearchActivity.COACH_NAME)
                        coachName?.let {
                            findViewById<LKTextView>(R.id.tv_tab_group_content2).text = it
                        }
                        // When a course id is present, the group coach text is cleared after it
                        // was set above. A result carrying both a course id and a coach name
                        // therefore leaves the coach field empty and the confirm button hidden.
                        val courseId: String? = it.getStringExtra(RelatedGoodsSearchActivity.COURSE_ID)
                        courseId?.let {
                            selectClassCateId = it
                            findViewById<LKTextView>(R.id.tv_tab_group_content2).text = ""
                        }
                    }
                    // Visibility depends on the text fields just updated, so it is recomputed
                    // after every result.
                    checkSelectData()
                }
            }
        })
    }


    private fun initView() {
        mTopLayout.setTitle("教练/课程关联")
        // Each click handler is wrapped in the two tracker calls. The tab handlers only switch
        // panels and touch no data.
        findViewById<CustomTextView>(R.id.tv_tab_coach).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            selectType(RelatedGoodsSearchActivity.TYPE_COACH)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<CustomTextView>(R.id.tv_tab_group).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            selectType(RelatedGoodsSearchActivity.TYPE_GROUP)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The search type is passed so the search screen knows what to look up and echoes it back
        // for routing in the result callback.
        findViewById<LKTextView>(R.id.tv_tab_coach_content1).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val intent = Intent(this, RelatedGoodsSearchActivity::class.java)
            intent.putExtra(RelatedGoodsSearchActivity.SEARCH_TYPE, RelatedGoodsSearchActivity.TYPE_COACH)
            resultLauncher?.launch(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<LKTextView>(R.id.tv_tab_group_content1).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val intent = Intent(this, RelatedGoodsSearchActivity::class.java)
            intent.putExtra(RelatedGoodsSearchActivity.SEARCH_TYPE, RelatedGoodsSearchActivity.TYPE_GROUP)
            resultLauncher?.launch(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Sends the current course id so the coach search can be narrowed by it. This row is shown
        // only once a course name is set.
        findViewById<LKTextView>(R.id.tv_tab_group_content2).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val intent = Intent(this, RelatedGoodsSearchActivity::class.java)
            intent.putExtra(RelatedGoodsSearchActivity.SEARCH_TYPE, RelatedGoodsSearchActivity.TYPE_GROUP)
            intent.putExtra("classCateId", selectClassCateId)
            resultLauncher?.launch(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Returns only the intent for the visible tab. Extras gathered on the other tab are
        // dropped.
        findViewById<CustomTextView>(R.id.tv_sure_related).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            if (currentType == RelatedGoodsSearchActivity.TYPE_COACH) {
                setResult(RESULT_OK, coachIntent)
            } else {
                setResult(RESULT_OK, groupIntent)
            }
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The clear marker is added to the same accumulated intent, so earlier link extras still
        // travel with it.
        findViewById<CustomTextView>(R.id.tv_cancel_related).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            if (currentType == RelatedGoodsSearchActivity.TYPE_COACH) {
                coachIntent.putExtra(CLEAR_RELATED_GOODS, CLEAR_RELATED_GOODS)
                setResult(RESULT_OK, coachIntent)
            } else {
                groupIntent.putExtra(CLEAR_RELATED_GOODS, CLEAR_RELATED_GOODS)
                setResult(RESULT_OK, groupIntent)
            }
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Runs after the listeners are set, because seeding calls selectType and checkSelectData,
        // which read the views.
        setSelectedContent()
        showContentView()
    }

    private fun setSelectedContent() {
        // With no incoming type, the coach tab opens and the cancel button stays hidden.
        hasRelatedType = intent.getStringExtra(RelatedGoodsSearchActivity.SEARCH_TYPE)
        selectType(hasRelatedType ?: RelatedGoodsSearchActivity.TYPE_COACH)
        hasRelatedType?.let {
            if (it == RelatedGoodsSearchActivity.TYPE_COACH) {
                // Copies every extra of the launching intent, including SEARCH_TYPE. A confirm
                // without any new pick then returns the existing link unchanged.
                coachIntent.putExtras(intent)
                val coachName: String? = intent.getStringExtra(RelatedGoodsSearchActivity.COACH_NAME)
                coachName?.let {
                    findViewById<LKTextView>(R.id.tv_tab_coach_content1).text = it
                }
            } else {
                groupIntent.putExtras(intent)
                val courseName: String? = intent.getStringExtra(RelatedGoodsSearchActivity.COURSE_NAME)
                courseName?.let {
                    findViewById<LKTextView>(R.id.tv_tab_group_content1).text = it
                }
                val coachName: String? = intent.getStringExtra(RelatedGoodsSearchActivity.COACH_NAME)
                coachName?.let {
                    findViewById<LKTextView>(R.id.tv_tab_group_content2).text = it
                }
                // Unlike the search callback, this keeps the coach name that was shown above.
                val courseId: String? = intent.getStringExtra(RelatedGoodsSearchActivity.COURSE_ID)
                courseId?.let {
                    selectClassCateId = it
                }
            }
            // selectType already ran checkSelectData while the text fields were still empty, so it
            // has to run again here.
            checkSelectData()
        }
    }

    /**
     * Shows the panel for the type and colours its tab as selected, while the other tab gets the
     * unselected colours. Any type other than TYPE_COACH is treated as group.
     */
    private fun selectType(type: String) {
        // Re-selecting the current tab does nothing, so no styling or visibility work is repeated.
        if (currentType == type) return
        if (type == RelatedGoodsSearchActivity.TYPE_COACH) {
            findViewById<LinearLayout>(R.id.layout_coach_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_group_container).visibility = View.GONE
            findViewById<CustomTextView>(R.id.tv_tab_coach).apply {
                setSolidColor(Color.parseColor("#FF5A20"))
            }
            findViewById<CustomTextView>(R.id.tv_tab_coach).setTextColor(Color.WHITE)
            findViewById<CustomTextView>(R.id.tv_tab_group).apply {
                setSolidColor(Color.parseColor("#F5F6FA"))
            }
            findViewById<CustomTextView>(R.id.tv_tab_group).setTextColor(Color.parseColor("#333333"))
        } else {
            findViewById<LinearLayout>(R.id.layout_coach_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_group_container).visibility = View.VISIBLE
            findViewById<CustomTextView>(R.id.tv_tab_group).apply {
                setSolidColor(Color.parseColor("#FF5A20"))
            }
            findViewById<CustomTextView>(R.id.tv_tab_group).setTextColor(Color.WHITE)
            findViewById<CustomTextView>(R.id.tv_tab_coach).apply {
                setSolidColor(Color.parseColor("#F5F6FA"))
            }
            findViewById<CustomTextView>(R.id.tv_tab_coach).setTextColor(Color.parseColor("#333333"))
        }
        // Must be set before checkSelectData, which branches on currentType.
        currentType = type
        checkSelectData()
    }


    /**
     * For the coach tab, confirm shows when a coach name is set. For the group tab, the coach row
     * appears once a course name is set, and confirm needs the group coach name. For example, a
     * course chosen with no coach shows the row but hides confirm.
     */
    private fun checkSelectData() {
        if (currentType == RelatedGoodsSearchActivity.TYPE_COACH) {
            val coachName = findViewById<LKTextView>(R.id.tv_tab_coach_content1).text
            if (!TextUtils.isEmpty(coachName)) {
                findViewById<CustomTextView>(R.id.tv_sure_related).visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(R.id.tv_sure_related).visibility = View.GONE
            }
        } else {
            val courseName = findViewById<LKTextView>(R.id.tv_tab_group_content1).text
            if (!TextUtils.isEmpty(courseName)) {
                findViewById<LKTextView>(R.id.tv_group_select_coach_title).visibility = View.VISIBLE
                findViewById<RoundConstraintLayout>(R.id.layout_group_select_coach).visibility = View.VISIBLE
            } else {
                findViewById<LKTextView>(R.id.tv_group_select_coach_title).visibility = View.GONE
                findViewById<RoundConstraintLayout>(R.id.layout_group_select_coach).visibility = View.GONE
            }
            val coachName = findViewById<LKTextView>(R.id.tv_tab_group_content2).text
            if (!TextUtils.isEmpty(coachName)) {
                findViewById<CustomTextView>(R.id.tv_sure_related).visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(R.id.tv_sure_related).visibility = View.GONE
            }
        }
        // Cancel is offered only on the tab matching the link the caller passed in. If the caller
        // passed a coach link, cancel shows on the coach tab and is hidden on the group tab.
        if (hasRelatedType == currentType) {
            findViewById<CustomTextView>(R.id.tv_cancel_related).visibility = View.VISIBLE
        } else {
            findViewById<CustomTextView>(R.id.tv_cancel_related).visibility = View.GONE
        }
    }


    /**
     * Passes the caller's Intent through unchanged, so each launch site picks its own target and
     * extras.
     */
    class SearchResultContract : ActivityResultContract<Intent, Intent>() {
        override fun createIntent(context: Context, input: Intent?): Intent {
            return input ?: Intent()
        }

        /**
         * Never returns null. A non-OK result or a missing intent both give an empty Intent, which
         * lets the callback read it without null checks.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Intent {
            return if (resultCode == Activity.RESULT_OK) {
                intent ?: Intent()
            } else {
                Intent()
            }
        }
    }
}
