/*
 * Drives a grid of training-library rows that mixes instrument header rows with exercise cells,
 * and records which exercises the user has picked, grouped by latitude ID. The host activity
 * supplies rows through setData and the current latitude through setLatitudeId. Selection checks
 * and changes touch only the current latitude's set, while the 20-item limit and getAllSelectedIds
 * count every latitude. Each toggle in an exercise cell recolors that cell in place, then
 * updateView reports the current latitude's count and whether any selection exists back to the
 * activity. One ExerciseDialog is created lazily and reused to preview an exercise's GIF.
 */
package com.renmera.exerciseplan.training.ui.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean.Exercises
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean.Instrument
import com.renmera.exerciseplan.training.ui.activity.TrainingLibraryActivity
import com.renmera.exerciseplan.training.ui.dialog.ExerciseDialog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.ArrayList
import java.util.LinkedHashSet
import org.json.JSONObject

/**
 * Description : 自由训练动作库
 */
class TrainingLibraryAdapter constructor(val activity: TrainingLibraryActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows shown by the grid; while null, getItemCount reports 0 and every lookup method returns
     * its empty result.
     */
    private var mDataList: List<ListItem>? = null

    // 当前选择的纬度ID
    private var mCurLatitudeId: Int? = null

    // 每个纬度选中的动作,key:纬度ID
    private val mExerciseSelectedMap = SparseArray<MutableSet<String>>()

    /**
     * Built on the first showGifDialog call and reused afterwards.
     */
    private var mDialog: ExerciseDialog? = null

    companion object {
        /**
         * Returned for rows that are neither type or for positions past the list;
         * onCreateViewHolder falls back to an instrument holder for it.
         */
        const val TYPE_NONE = -1
        const val TYPE_INSTRUMENT = 1
        const val TYPE_EXERCISE = 2
    }

    /**
     * 销毁
     */
    public fun destroy() {
        // The dialog is dismissed and released only when it is currently showing.
        if (mDialog != null && mDialog!!.isShowing()) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }

    /**
     * Returns the row at position only when that row is an Instrument; an empty list, an
     * out-of-range position or an exercise row yields null.
     */
    public fun getInstrumentChecked(position: Int): Instrument? {
        var list = mDataList
        if (list == null || list.isEmpty()) {
            return null
        }

        // Returns null for an out-of-range position or for a row that is not an
        // Instrument.
        if (position in 0..(list.size - 1)) {
            val listItem = list?.get(position)
            if (listItem is Instrument) {
                return listItem
            }
        }
        return null
    }

    /**
     * 获取选中器械对象在列表中位置
     */
    public fun getPosition(instrument: Instrument): Int {
        var list = mDataList
        if (list == null || list.isEmpty()) {
            return -1
        }
        // Scans front to back and returns the index of the first Instrument with the same
        // instrumentTypeId, or -1 if none matches.
        for (i in list.indices) {
            val listItem = list?.get(i)
            if (listItem is Instrument) {
                if (listItem.instrumentTypeId == instrument.instrumentTypeId) {
                    return i
                }
            }
        }
        return -1
    }

    public fun setData(list: List<ListItem>) {
        // Swaps in the new row list and redraws every row; selections are left in place, so picks
        // survive a reload.
        mDataList = list
        notifyDataSetChanged()
    }

    public fun setLatitudeId(latitudeId: Int?) {
        // Nothing is redrawn here, so cells keep the previous latitude's highlight until the
        // caller refreshes the list.
        this.mCurLatitudeId = latitudeId
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Requires a GridLayoutManager; instrument rows take two spans and every other row takes
        // one.
        val homeLayoutManager = recyclerView.layoutManager as GridLayoutManager
        homeLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = recyclerView.adapter?.getItemViewType(position)
                return if (itemViewType == TYPE_INSTRUMENT) {
                    //设置器械选项占两格
                    2
                } else {
                    1
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mDataList != null) mDataList!!.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        val list = mDataList
        // Guards against positions past the end, which get TYPE_NONE.
        if (list != null && !list.isEmpty() && position < list.size) {
            if (list[position] is Instrument) {
                return TYPE_INSTRUMENT
            }
            if (list[position] is Exercises) {
                return TYPE_EXERCISE
            }
        }
        return TYPE_NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_INSTRUMENT -> InstrumentHolder(InstrumentHolder.onCreateView(parent))
            TYPE_EXERCISE -> ExerciseHolder(ExerciseHolder.onCreateView(parent))
            else -> InstrumentHolder(InstrumentHolder.onCreateView(parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = mDataList
        val listItem = list?.get(position)

        // The casts depend on getItemViewType having matched the holder type to the row's class.
        if (holder is InstrumentHolder) {
            holder.onBindView(listItem as Instrument)
        } else if (holder is ExerciseHolder) {
            holder.onBindView(this, listItem as Exercises, position)
        }
    }

    /**
     * 类别
     */
    class InstrumentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun onCreateView(parent: ViewGroup): View {
                return LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_training_instrument, parent, false)
            }
        }

        fun onBindView(instrument: Instrument) {
            itemView.findViewById<TextView>(R.id.tv_instrument_name).text = instrument.instrumentTypeName
        }
    }

    /**
     * 动作
     */
    class ExerciseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun onCreateView(parent: ViewGroup): View {
                return LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_training_exercise, parent, false)
            }
        }

        fun onBindView(adapter: TrainingLibraryAdapter, exercise: Exercises, position: Int) {
            var iv_exercise_gif = itemView.findViewById<ImageView>(R.id.iv_exercise_gif)
            ImageLoadFactory.getLoad().loadGifImage(iv_exercise_gif, exercise.gifUrl)
            var resource = itemView.context.resources
            var tv_exercise_name = itemView.findViewById<TextView>(R.id.tv_exercise_name)
            tv_exercise_name.text = exercise.name
            var tv_exercise_count = itemView.findViewById<TextView>(R.id.tv_exercise_count)
            // A null history count is treated as 0, which hides the counter.
            val userHistoryExercisesNum = exercise.userHistoryExercisesNum ?: 0
            if (userHistoryExercisesNum == 0) {
                tv_exercise_count.visibility = View.GONE
            } else {
                tv_exercise_count.visibility = View.VISIBLE
                // Caps the badge text, e.g. 150 shows "99+" and 7 shows "7".
                val countStr = if (userHistoryExercisesNum > 99) "99+" else "$userHistoryExercisesNum"
                tv_exercise_count.text = resource.getString(R.string.exercise_training_count, countStr)
            }
            var tv_exercise_body = itemView.findViewById<TextView>(R.id.tv_exercise_body)
            tv_exercise_body.text = exercise.muscle
            // Recycled holders are restyled from the adapter's selection state on every bind, and
            // the bean's isSelected flag is overwritten to match.
            if (adapter.isSelected(exercise.id)) {
                exercise.isSelected = true
                itemView.setBackgroundResource(R.color.exercise_FF5A20)
                tv_exercise_name.setTextColor(resource.getColor(R.color.exercise_text_color_white))
                tv_exercise_count.setTextColor(resource.getColor(R.color.exercise_text_color_white))
                tv_exercise_body.setTextColor(resource.getColor(R.color.exercise_text_color_white))
            } else {
                exercise.isSelected = false
                itemView.setBackgroundResource(R.color.exercise_F5F6FA)
                tv_exercise_name.setTextColor(resource.getColor(R.color.exercise_090909))
                tv_exercise_count.setTextColor(resource.getColor(R.color.exercise_ABA7B6))
                tv_exercise_body.setTextColor(resource.getColor(R.color.exercise_A7AAB6))
            }
            // A tap runs in this order: the activity permission check, then the limit check (adds
            // only), then the toggle, and finally the activity refresh.
            itemView.setOnClickListener {
                Tracker.onClick(it)
                // When the activity disallows selection, the tap is only recorded by the click
                // tracker and changes nothing.
                if (!adapter.canSelected()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                // 只限制新增,已选中的动作仍可取消
                if (!adapter.isSelected(exercise.id) && adapter.selectOverLimit()) {
                    ToastUtils.showShort("最多只能添加20个动作哦")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                if (!adapter.isSelected(exercise.id)) {
                    //设置为选中
                    adapter.setSelected(exercise.id)
                    exercise.isSelected = true
                    itemView.setBackgroundResource(R.color.exercise_FF5A20)
                    tv_exercise_name.setTextColor(resource.getColor(R.color.exercise_text_color_white))
                    tv_exercise_count.setTextColor(resource.getColor(R.color.exercise_text_color_white))
                    tv_exercise_body.setTextColor(resource.getColor(R.color.exercise_text_color_white))
                    //埋点 加入自由训练
                    val data = JSONObject()
                    try {
                        data.put("training_site", exercise.muscle.toString())
                        data.put("action_name", exercise.name.toString())
                    } catch (e: Exception) {
                    }
                    ThirdLog.logTrack("add_free_training_action", data)
                } else {
                    //设置为未选择
                    adapter.setUnselected(exercise.id)
                    exercise.isSelected = false
                    itemView.setBackgroundResource(R.color.exercise_F5F6FA)
                    tv_exercise_name.setTextColor(resource.getColor(R.color.exercise_090909))
                    tv_exercise_count.setTextColor(resource.getColor(R.color.exercise_ABA7B6))
                    tv_exercise_body.setTextColor(resource.getColor(R.color.exercise_A7AAB6))
                }
                // The cell was already recolored above, so only the activity's count and add
                // button need refreshing, not the row.
                adapter.updateView()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            var iv_exercise_gif_browse = itemView.findViewById<ImageView>(R.id.iv_exercise_gif_browse)
            iv_exercise_gif_browse.setOnClickListener {
                Tracker.onClick(it)
                // The row position travels with the exercise into the dialog.
                adapter.showGifDialog(exercise, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * 获取所有已经选择的动作
     */
    public fun getAllSelectedIds(): ArrayList<String> {
        // SparseArray iterates its keys in ascending order, so IDs come out grouped by latitude ID
        // and, within each group, in pick order.
        val allSelectedExerciseIds = ArrayList<String>()
        val size = mExerciseSelectedMap.size()
        for (i in 0 until size) {
            val exerciseIds = mExerciseSelectedMap.valueAt(i)
            // Empty sets stay in the map after deselection and are skipped here.
            if (exerciseIds == null || exerciseIds.size <= 0) {
                continue
            }
            allSelectedExerciseIds.addAll(mExerciseSelectedMap.valueAt(i))
        }
        return allSelectedExerciseIds
    }

    /**
     * 判断动作是否已经选择
     */
    private fun isSelected(exerciseId: String?): Boolean {
        // Only the current latitude's set is checked, so an ID picked under another latitude reads
        // as unselected here.
        val latitudeId = this.mCurLatitudeId ?: return false
        if (exerciseId.isNullOrEmpty()) {
            return false
        }
        val exerciseArray = mExerciseSelectedMap[latitudeId] ?: return false
        for (id in exerciseArray) {
            if (id == exerciseId) {
                return true
            }
        }
        return false
    }

    /**
     * 设置动作选中
     */
    public fun setSelectedAndNotify(exerciseId: String?, position: Int) {
        // Selects an exercise from outside a cell, redraws just that row, then refreshes the
        // activity's count and add button.
        setSelected(exerciseId)
        notifyItemChanged(position)
        updateView()
    }

    /**
     * 设置动作选中
     */
    private fun setSelected(exerciseId: String?) {
        val latitudeId = this.mCurLatitudeId ?: return
        if (exerciseId.isNullOrEmpty()) {
            return
        }
        // The set for a latitude is created on its first pick; later picks add to the existing
        // set.
        if (mExerciseSelectedMap.indexOfKey(latitudeId) < 0) {
            val exerciseSet = LinkedHashSet<String>()
            exerciseSet.add(exerciseId!!)
            mExerciseSelectedMap.put(latitudeId, exerciseSet)
        } else {
            mExerciseSelectedMap[latitudeId].add(exerciseId!!)
        }
    }

    private fun canSelected(): Boolean {
        // Whether selection is allowed at all is decided by the activity.
        return activity.canSelected()
    }

    /**
     * 最多选择20个动作
     */
    public fun selectOverLimit(): Boolean {
        val selectedExercise = getAllSelectedIds()
        // True once 20 are held across all latitudes; with 19 held it is false, so a 20th pick is
        // allowed.
        return selectedExercise.size >= 20
    }

    /**
     * 设置动作未选中
     */
    private fun setUnselected(exerciseId: String?) {
        val latitudeId = this.mCurLatitudeId ?: return
        if (exerciseId.isNullOrEmpty()) {
            return
        }
        // Removes the ID from the current latitude's set only; the set stays in the map even when
        // it becomes empty.
        val exerciseArray = mExerciseSelectedMap[latitudeId]
        exerciseArray!!.remove(exerciseId)
    }

    /**
     * 更新纬度选中数量
     */
    private fun updateSelectedCount() {
        val latitudeId = this.mCurLatitudeId ?: return
        val selected = mExerciseSelectedMap[latitudeId]
        // A count of 0 is still reported after the last pick is removed; a latitude with no set
        // yet triggers no call.
        if (selected != null) {
            val count = selected.size
            activity.updateLatitudeRV(latitudeId, count)
        }
    }

    /**
     * 添加按钮显示隐藏
     */
    private fun updateAddBtn() {
        // Turns true as soon as any latitude holds at least one pick, so the add button reflects
        // selections across all latitudes.
        var isCan = false
        val size = mExerciseSelectedMap.size()
        for (i in 0 until size) {
            val exerciseIds = mExerciseSelectedMap.valueAt(i)
            if (exerciseIds == null || exerciseIds.size <= 0) {
                continue
            }
            isCan = true
            break
        }
        activity.updateAddBtn(isCan)
    }

    private fun updateView() {
        // The current latitude's count is pushed first, then the add button state.
        updateSelectedCount()
        updateAddBtn()
    }

    /**
     * 显示动作弹窗
     */
    public fun showGifDialog(exercise: Exercises, position: Int) {
        // The dialog is created lazily, bound to this adapter and the activity.
        if (mDialog == null) {
            mDialog = ExerciseDialog(this, activity)
        }
        // A tap while the dialog is already showing is ignored, so its content is not replaced
        // mid-display.
        if (mDialog != null && !mDialog!!.isShowing()) {
            mDialog?.setData(exercise, position)
            mDialog?.show()
        }
    }
}
