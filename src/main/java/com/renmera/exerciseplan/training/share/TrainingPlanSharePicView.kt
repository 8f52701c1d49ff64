/*
 * Builds the shareable training-record page. initContentView inflates the layout and finds the
 * scroll container and the recycler. initView then reads a serialized TrainingPlanShareBean from
 * the intent extras. Only when that bean is present does it set up a four-column grid adapter and
 * call loadData, which fills in the totals, the time, the current index, a flat list of cases and
 * exercise records, layered front and back muscle images, and the header. appointShareView later
 * removes the rounded corners and returns the scroll view to be shared; the views are lateinit, so
 * initContentView must run before the other overrides.
 */
package com.renmera.exerciseplan.training.share

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingPlanShareBean
import com.renmera.exerciseplan.training.muscle.TrainingMuscleMaps
import com.renmera.exerciseplan.training.ui.adapter.TrainingShareContentAdapter
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.sharepic.view.SingleWallPageBase

class TrainingPlanSharePicView: SingleWallPageBase() {

    /**
     * Read from the intent extra "getTrainingPlanShareBean"; it stays null when the extra is
     * missing, and then no content is filled in.
     */
    var planShareBean: TrainingPlanShareBean? = null

    /**
     * 内容
     */
    private lateinit var exercise_training_plan_share_allcontent_layout: ScrollView
    private lateinit var exercise_training_plan_share_content_traindetial_recycler: RecyclerView
    /**
     * Assigned only inside initView's non-null branch, so any later use must check isInitialized
     * first, as appointShareView does.
     */
    private lateinit var rcl_content: RoundLinearLayout




    /**
     * 根布局
     */
    private lateinit var rootView: ViewGroup

    /**
     * A mixed list in display order: each case item is followed by the exercise records of all its
     * groups. It is cleared and rebuilt on each loadData.
     */
    var mDataList: MutableList<Any>? = ArrayList()

    var trainingShareContentAdapter: TrainingShareContentAdapter? = null

    private lateinit var intent : Intent

    /**
     * All loading happens in initContentView, so there is nothing to do here.
     */
    override fun initData() {

    }


    /**
     * The parent argument is not used; the root is inflated without being attached and is returned
     * for the framework to place.
     */
    override fun initContentView(
        activity: Activity,
        parent: ViewGroup?,
        intent: Intent
    ): View {
        rootView =
            LayoutInflater.from(activity).inflate(R.layout.exercise_view_training_plan_share, null) as ViewGroup

        exercise_training_plan_share_allcontent_layout =
            rootView.findViewById(R.id.exercise_training_plan_share_allcontent_layout)
        exercise_training_plan_share_content_traindetial_recycler =
            rootView.findViewById(R.id.exercise_training_plan_share_content_traindetial_recycler)
        this.intent = intent
        this.initView(activity,intent)
        return rootView
    }

    private fun initView(activity: Activity, intent: Intent) {
        // The nullable cast gives null when the extras or the key are absent; a value of another
        // serialized type would throw ClassCastException.
        planShareBean =
            intent.extras?.getSerializable("getTrainingPlanShareBean") as TrainingPlanShareBean?
        if (planShareBean != null) {
            trainingShareContentAdapter =
                TrainingShareContentAdapter(R.layout.exercise_item_share_body_part_mini)
            // Four items per row in the grid.
            val gridLayoutManager = GridLayoutManager(activity, 4)
            exercise_training_plan_share_content_traindetial_recycler.layoutManager = gridLayoutManager
            exercise_training_plan_share_content_traindetial_recycler.adapter = trainingShareContentAdapter
            rcl_content = rootView.findViewById(R.id.rcl_content)
            // Rounds the corners to 12dp, converted to pixels, for on-screen display;
            // appointShareView sets the radius back to 0 before sharing.
            rcl_content.setRadius(
                DensityUtils.dip2px(
                    12
                )
            )
            this.loadData(activity)
        }
    }



    /**
     * 加载数据
     */
    private fun loadData(activity: Activity) {
        // Clearing first keeps a repeated call from adding every entry twice.
        mDataList?.clear()
        /**
         * 上半部分
         */
        if (planShareBean != null) {
            setTextById(
                R.id.exercise_training_plan_share_title_trainweight_value_txt,
                planShareBean?.data?.totalWeight.toString(),
            )
            setTextById(
                R.id.exercise_training_plan_share_title_trainweight_unit_txt,
                planShareBean?.data?.weightUnit.toString(),
            )
            val realHour = planShareBean?.data?.hour

            // The hour is hidden when it is null, empty or exactly "0". For example, a 45-minute
            // session shows only minutes; INVISIBLE keeps the views' space reserved so the
            // neighbouring views do not shift.
            if (TextUtils.isEmpty(realHour) || realHour == "0") {
                setTextById(
                    R.id.exercise_training_plan_share_title_traintime_unit_hour_txt,
                    "",
                )
                rootView.findViewById<View>(
                    R.id.exercise_training_plan_share_title_traintime_unit_hour_txt,
                ).visibility = View.INVISIBLE
                rootView.findViewById<View>(
                    R.id.exercise_training_plan_share_title_traintime_value_txt,
                ).visibility = View.INVISIBLE


            } else {
                setTextById(
                    R.id.exercise_training_plan_share_title_traintime_value_txt,
                    planShareBean?.data?.hour.toString(),
                )
                setTextById(
                    R.id.exercise_training_plan_share_title_traintime_value_txt,
                    planShareBean?.data?.hour.toString(),
                )
                rootView.findViewById<View>(
                    R.id.exercise_training_plan_share_title_traintime_unit_hour_txt,
                ).visibility = View.VISIBLE
                setTextById(
                    R.id.exercise_training_plan_share_title_traintime_unit_hour_txt,
                    "h",
                )
            }
            val realMin = planShareBean?.data?.minute
            // Minutes are hidden only when null or empty, so "0" is still shown.
            if (TextUtils.isEmpty(realMin)) {
                rootView.findViewById<View>(
                    R.id.exercise_training_plan_share_title_traintime_min_value_txt,
                ).visibility = View.INVISIBLE
                rootView.findViewById<View>(
                    R.id.exercise_training_plan_share_title_traintime_unit_min_txt,
                ).visibility = View.INVISIBLE
            } else {
                setTextById(
                    R.id.exercise_training_plan_share_title_traintime_min_value_txt,
                    planShareBean?.data?.minute!!,
                )
                rootView.findViewById<View>(
                    R.id.exercise_training_plan_share_title_traintime_min_value_txt,
                ).visibility = View.VISIBLE
            }

            // Once the bean is present, currentTrainIndex must be non-null; otherwise the !!
            // throws NullPointerException.
            setTextById(
                R.id.exercise_training_plan_share_title_traintime_txt,
                planShareBean?.data?.currentTrainIndex!!,
            )
        }
        /**
         * 组合列表
         */
        val caseItemList =
            planShareBean?.data?.trainingPosterCaseVO?.caseItemList
        // Flattening example: case A with groups of 2 and 1 records, and case B with one group of
        // 3, gives [A, a1, a2, a3, B, b1, b2, b3]. Null groups or null record lists add nothing.
        if (caseItemList != null) {
            for (b in caseItemList) {
                mDataList?.add(b)
                for (g in b.groupList.orEmpty()) {
                    g?.exercisesRecordList?.let { mDataList?.addAll(it) }
                }
            }
        }
        // When there is no bean the adapter was never created, so this call is skipped.
        trainingShareContentAdapter?.setData(mDataList)
        /**
         * 人体图
         */
        if (planShareBean != null) {
            val frontBackMuscleDrawables: MutableList<Drawable> = ArrayList()
            val backMuscleDrawables: MutableList<Drawable> = ArrayList()
            val exercises_training_plan_share_content_trainpart_frontimg =
                rootView.findViewById<ImageView>(
                    R.id.exercise_training_plan_share_content_trainpart_frontimg,
                )
            val exercise_training_plan_share_content_trainpart_backimg =
                rootView.findViewById<ImageView>(
                    R.id.exercise_training_plan_share_content_trainpart_backimg,
                )
            // Each trained muscle key is looked up in both the front and the back map; a key may
            // add a drawable to one list, to both, or to neither.
            for (i in planShareBean!!.data?.exercisesLatitudeList.orEmpty()) {
                if (TrainingMuscleMaps.trainingBodyMuscleFrontMaps.containsKey(i)) {
                    // getResourceId gives 0 for an empty name or an unknown resource name, and
                    // getDrawable(0) throws Resources.NotFoundException, so every mapped name must
                    // exist as a mipmap.
                    val muscleFrontRes =
                        activity.resources.getDrawable(getResourceId(activity, TrainingMuscleMaps.trainingBodyMuscleFrontMaps[i]))
                    frontBackMuscleDrawables.add(muscleFrontRes)
                }
                if (TrainingMuscleMaps.trainingBodyMuscleBackMaps.containsKey(i)) {
                    val muscleBackRes =
                        activity.resources.getDrawable(getResourceId(activity, TrainingMuscleMaps.trainingBodyMuscleBackMaps[i]))
                    backMuscleDrawables.add(muscleBackRes)
                }
            }
            if (frontBackMuscleDrawables.isNotEmpty()) {
                // LayerDrawable stacks in list order, so later muscles are drawn over earlier
                // ones. With no matches, the image keeps whatever the layout set.
                val lb = LayerDrawable(frontBackMuscleDrawables.toTypedArray())
                exercises_training_plan_share_content_trainpart_frontimg.setImageDrawable(lb)
            }
            if (backMuscleDrawables.isNotEmpty()) {
                val lb = LayerDrawable(backMuscleDrawables.toTypedArray())
                exercise_training_plan_share_content_trainpart_backimg.setImageDrawable(lb)
            }
        }

        /**
         *  头部
         */
        if (planShareBean != null) {
            // The date, weekday and user name are set only when non-empty; otherwise the layout's
            // own text stays.
            if (!StringUtils.isEmpty(planShareBean?.data?.date)) {
                setTextById(R.id.exercise_training_plan_share_head_time_txt, planShareBean?.data?.date!!)
            }
            if (!StringUtils.isEmpty(planShareBean?.data?.weekDays)) {
                setTextById(
                    R.id.exercise_training_plan_share_head_time_week_txt,
                    planShareBean?.data?.weekDays!!
                )
            }
            // Only the exact string "1" selects the male icon; any other value, null included,
            // shows the female icon. The icon is applied as the background, not the image source.
            if ("1" == planShareBean?.data?.sex) {
                rootView.findViewById<ImageView>(R.id.exercise_training_plan_share_title_sex_img).setBackgroundResource(
                    R.mipmap.training_plan_share_male
                )
            } else {
                rootView.findViewById<ImageView>(R.id.exercise_training_plan_share_title_sex_img).setBackgroundResource(
                    R.mipmap.training_plan_female
                )
            }
            val headImg = rootView.findViewById<ImageView>(R.id.exercise_training_plan_share_headimg)
            // 加载头像
            val instance  = ImageLoadFactory.getLoad()
            // The avatar goes through the shared image loader's GIF method, with the URL passed as
            // it stands.
            instance.loadGifImage(headImg,planShareBean?.data?.userAppImage )

            if (!StringUtils.isEmpty(planShareBean?.data?.userName)) {
                setTextById(R.id.exercise_training_plan_share_headtxt, planShareBean?.data?.userName!!)
            }
        }
    }


    /**
     * The id must exist inside rootView, because the view found is written to directly.
     */
    private fun setTextById(resId: Int, text: String) {
        val textView = rootView.findViewById<TextView>(resId)
        textView.text = text
    }

    /**
     * Resolves a mipmap by its name within the app's package. The result is 0 for a null or empty
     * name, and getIdentifier also gives 0 when no such resource exists.
     */
    fun getResourceId(activity: Activity, imgName: String?): Int {
        return if (TextUtils.isEmpty(imgName)) {
                0
            } else activity.resources.getIdentifier(imgName, "mipmap", activity.packageName)
    }

    /**
     * Runs before sharing: it removes the on-screen corner radius and makes the container visible.
     * The isInitialized guard covers a page built without a bean, where rcl_content was never
     * assigned.
     */
    override fun appointShareView(): ViewGroup {
        if (::rcl_content.isInitialized) rcl_content.setRadius(0)
        appointShareGoneView().visibility = View.VISIBLE
        return exercise_training_plan_share_allcontent_layout
    }

    /**
     * The page adds no extra operation views to the share screen.
     */
    override fun operationList(): List<View> {
        return emptyList()
    }

    /**
     * The page hides nothing while on screen: the shared content itself stands here.
     */
    override fun appointShareGoneView(): ViewGroup {
        // This is the same view that appointShareView returns and makes visible.
        return exercise_training_plan_share_allcontent_layout
    }

    /**
     * The share title is fixed and is not taken from the bean.
     */
    override val title: String
        get() = "运动记录"

}
