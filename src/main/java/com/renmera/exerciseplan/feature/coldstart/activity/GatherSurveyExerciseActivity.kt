/*
 * Shows a two-question fitness survey and passes the chosen option ids on to
 * ColdStartStep2NewActivity. afterCreate first builds two option lists, a vertical list for the
 * first question and a two-column grid for the second, and then requests the questions. The
 * response fills adapter1 from the first question and adapter2 from the second. Each tap flips the
 * checked flag on the shared QuestionOption objects, redraws that list and calls checkNextButton.
 * Next collects the checked optionIds into two integer lists, skip sends null lists, and both copy
 * this activity's incoming extras forward.
 */
package com.renmera.exerciseplan.feature.coldstart.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.api.ExercisePlanApi
import com.renmera.exerciseplan.bean.FitnessQuestionResult
import com.renmera.ledian.track.LeDianTracker
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import okhttp3.Request

/**
 * description ：采集信息，运动问卷调查
 */
class GatherSurveyExerciseActivity : AbsActivity() {

    /**
     * Both adapters stay null until initView runs, so every use goes through ?. and does nothing
     * before that.
     */
    var adapter1: QuestionOptionAdapter? = null
    var adapter2: QuestionOptionAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_gather_survey_exercise
    }

    /**
     * initView must run before listFitnessQuestion so the adapters exist when the callback assigns
     * their data; otherwise the adapter1?. calls would silently skip the data.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        listFitnessQuestion()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        findViewById<RecyclerView>(R.id.rec_question_options1).layoutManager = LinearLayoutManager(this)
        adapter1 = QuestionOptionAdapter(this)
        // Adds 12dp above every row of the first list, the first row included, and no side or
        // bottom space.
        findViewById<RecyclerView>(R.id.rec_question_options1).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val space = DensityUtils.dip2px(12)
                outRect.left = 0
                outRect.top = space
                outRect.right = 0
                outRect.bottom = 0

            }
        })
        findViewById<RecyclerView>(R.id.rec_question_options1).adapter = adapter1
        findViewById<RecyclerView>(R.id.rec_question_options2).layoutManager = GridLayoutManager(this, 2)
        adapter2 = QuestionOptionAdapter(this)
        val option2Span = 2
        // Every grid item gets 12dp on top. Only items in the second column (odd positions) keep
        // 12dp on the left as the gap between columns. For example, position 3 gives 3 % 2 = 1, so
        // left stays 12dp and right becomes 0. Position 4 gives 0, so both sides become 0.
        findViewById<RecyclerView>(R.id.rec_question_options2).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val space = DensityUtils.dip2px(12)
                outRect.left = space
                outRect.top = space
                outRect.right = space
                outRect.bottom = 0
                val index = parent.getChildAdapterPosition(view) % option2Span
                when (index) {
                    0 -> {
                        outRect.left = 0
                        outRect.right = 0
                    }
                    1 -> {
                        outRect.right = 0
                    }
                }

            }
        })
        findViewById<RecyclerView>(R.id.rec_question_options2).adapter = adapter2
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            nextPage(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        findViewById<CustomTextView>(R.id.tv_next_page).setOnClickListener {
            nextPage(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        // Called while dataList is still null in both adapters, so the button always starts
        // disabled.
        checkNextButton()
    }

    /**
     * Reads the checked flags straight from the adapters' option objects, so it must be called
     * again after any change to them. A null dataList counts as unanswered. If the response has
     * only one question, adapter2 never gets data and only skip can move on.
     */
    private fun checkNextButton() {
        //校验规则：每道题至少选一项
        val firstAnswered = adapter1?.dataList?.any { it.checked } ?: false
        val secondAnswered = adapter2?.dataList?.any { it.checked } ?: false
        if (firstAnswered && secondAnswered) {
            findViewById<CustomTextView>(R.id.tv_next_page).setSolidColor(resources.getColor(R.color.color_main))
            findViewById<CustomTextView>(R.id.tv_next_page).setTextColor(resources.getColor(R.color.white))
            findViewById<CustomTextView>(R.id.tv_next_page).isEnabled = true
        } else {
            findViewById<CustomTextView>(R.id.tv_next_page).setSolidColor(resources.getColor(R.color.exercise_f5f5f5))
            findViewById<CustomTextView>(R.id.tv_next_page).setTextColor(resources.getColor(R.color.exercise_bbbbbb))
            findViewById<CustomTextView>(R.id.tv_next_page).isEnabled = false
        }
    }

    private fun nextPage(isSkip: Boolean) {
        // putExtras runs before the two answer keys are written, so these null lists replace any
        // same-named keys that came in with the incoming extras.
        if (isSkip) {//跳过问卷
            val intent = Intent(this, ColdStartStep2NewActivity::class.java)
            if (this.intent.extras != null) {
                intent.putExtras(this.intent.extras!!)
            }
            intent.putIntegerArrayListExtra("fitnessFundamentalAnswerList", null)
            intent.putIntegerArrayListExtra("fitnessObjectiveAnswerList", null)
            startActivity(intent)
        } else {
            val intent = Intent(this, ColdStartStep2NewActivity::class.java)
            if (this.intent.extras != null) {
                intent.putExtras(this.intent.extras!!)
            }

            // Ids are added in list order and only for checked options. A single-choice question
            // therefore gives at most one id, and a multi-choice question gives any number.
            val fitnessFundamentalAnswerList = arrayListOf<Int>()
            adapter1?.dataList?.forEach {
                if (it.checked) {
                    fitnessFundamentalAnswerList.add(it.optionId)
                }
            }

            val fitnessObjectiveAnswerList = arrayListOf<Int>()
            adapter2?.dataList?.forEach {
                if (it.checked) {
                    fitnessObjectiveAnswerList.add(it.optionId)
                }
            }

            // These keys also overwrite any copies carried over by putExtras above.
            intent.putIntegerArrayListExtra("fitnessFundamentalAnswerList", fitnessFundamentalAnswerList)
            intent.putIntegerArrayListExtra("fitnessObjectiveAnswerList", fitnessObjectiveAnswerList)
            startActivity(intent)
        }
    }

    /**
     * Runs the same question request again. The new response replaces each adapter's dataList,
     * which drops any earlier selections.
     */
    override fun reloadData() {
        super.reloadData()
        listFitnessQuestion()
    }

    private fun listFitnessQuestion() {
        // The request built by ExercisePlanApi.listFitnessQuestion is handed to pend from
        // AbsActivity.
        pend(
                ExercisePlanApi.listFitnessQuestion(object : ApiCallback<FitnessQuestionResult>() {
                    override fun onSuccess(response: FitnessQuestionResult) {
                        val list = response.data?.fitnessQuestionList
                        // Index 0 always goes to the first list and index 1 to the grid. Any
                        // questions after the second are ignored.
                        if (!list.isNullOrEmpty()) {
                            val q1 = list[0]
                            findViewById<TextView>(R.id.tv_question_title1).text = q1.questionText
                            adapter1?.dataList = q1.questionOptionList
                            adapter1?.question = q1
                            // checkNextButton is not called here, so the next button keeps its
                            // earlier state until an option is tapped.
                            adapter1?.notifyDataSetChanged()
                        }
                        if (list != null && list.size > 1) {
                            val q2 = list[1]
                            findViewById<TextView>(R.id.tv_question_title2).text = q2.questionText
                            adapter2?.dataList = q2.questionOptionList
                            adapter2?.question = q2
                            adapter2?.notifyDataSetChanged()
                        }
                        // Reached even when the list is null or empty, so the content view shows
                        // with empty lists and no titles filled in.
                        showContentView()
                    }

                    // A transport-level failure shows the network error view. onError below shows
                    // the page error view instead.
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        showNetErrorView()
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        showPageErrorView()
                    }

                })
        )
    }

    /**
     * Each lifecycle override wraps the super call between a start trace and an end trace, both
     * under this class name.
     */
    public override fun onCreate(bundle: Bundle?) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.coldstart.activity.GatherSurveyExerciseActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Holds a reference to the activity so a tap can ask it to re-check the next button. Each
     * instance serves one question.
     */
    class QuestionOptionAdapter(val activity: GatherSurveyExerciseActivity) : RecyclerView.Adapter<QuestionOptionViewHolder>() {

        /**
         * The list is used directly, not copied, so the checked flags changed here are the same
         * ones the activity reads later.
         */
        var dataList: List<FitnessQuestionResult.QuestionOption>? = null
        /**
         * Only multipleOption is read from this. A null question is treated as single choice.
         */
        var question: FitnessQuestionResult.FitnessQuestion? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionOptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_list_item_question_option, parent, false)
            return QuestionOptionViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: QuestionOptionViewHolder, position: Int) {
            // The !! is only reached when getItemCount returned a size above 0, which needs a
            // non-null dataList.
            val option = dataList!![position]
            holder.tv_option_text.text = option.optionText
            // The colours come only from the checked flag, so the selection survives rebinding and
            // recycling.
            if (option.checked) {
                holder.layout_item_container.setBackgroundColor(Color.parseColor("#FF5A20"))
                holder.tv_option_text.setTextColor(Color.parseColor("#ffffff"))
            } else {
                holder.layout_item_container.setBackgroundColor(Color.parseColor("#F5F6FA"))
                holder.tv_option_text.setTextColor(Color.parseColor("#333333"))
            }
            // The listener is set again on each bind, so it always holds the option for the
            // holder's current position.
            holder.itemView.setOnClickListener {
                if (question != null && question!!.multipleOption) {//多选
                    option.checked = !option.checked
                } else {//单选
                    // A tap on an already checked option unchecks it and leaves nothing selected.
                    // A tap on an unchecked option checks it and clears every other option in this
                    // question.
                    option.checked = !option.checked
                    if (option.checked) {
                        dataList?.forEach {
                            if (it != option) {
                                it.checked = false
                            }
                        }
                    }
                }
                // Redraws the whole list, because in single choice the other rows may have changed
                // too.
                notifyDataSetChanged()
                activity.checkNextButton()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }

    }

    /**
     * Looks up the two views once per holder, so binding does not search the view tree again.
     */
    class QuestionOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_option_text: TextView = itemView.findViewById<TextView>(R.id.tv_option_text)
        val layout_item_container: RoundRelativeLayout = itemView.findViewById<RoundRelativeLayout>(R.id.layout_item_container)
    }

}
