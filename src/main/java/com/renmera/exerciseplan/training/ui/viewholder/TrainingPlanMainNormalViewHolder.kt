/*
 * Binds one exercise row of the training-plan list: a GIF preview, a subtitle that totals sets and
 * weight, a dot strip counting completed sets, and a nested swipe list with one row per set.
 * `bind` wires the outer row to an inner `TrainingPlanMainSingleAdapter`. That adapter edits the
 * `ExercisesTarget` objects of the case item's first group in place, through text watchers and the
 * status toggle. Expansion state is kept in two places. The static `EXPAND_INDEX_SET` holds outer
 * positions that are open now. The parent adapter's `expandList` holds positions that were ever
 * started. The start button updates both and then rebinds the whole outer list.
 */
package com.renmera.exerciseplan.training.ui.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.common.business.utils.onClick
import com.google.gson.Gson
import com.renmera.business.dialog.NormalRecordSportDataDialog
import com.renmera.business.utils.KeyboardUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.LKRoundImageView
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view4.SwipeRecyclerView
import com.renmera.commonui.view4.TimeCircleView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.CaseItem
import com.renmera.exerciseplan.training.model.bean.ExercisesTarget
import com.renmera.exerciseplan.training.ui.activity.TrainingPlanMainActivity
import com.renmera.exerciseplan.training.ui.adapter.TrainingPlanMainAdapter
import com.renmera.exerciseplan.training.ui.dialog.ExerciseDialog
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Outer row holder. `activity` is kept so dialogs, the keyboard helpers and the
 * `TrainingPlanMainActivity` callbacks can be reached from the click handlers.
 */
class TrainingPlanMainNormalViewHolder(
    var activity: Activity,
    itemView: View
) : SwipeRecyclerView.SwipeViewHolder(itemView) {

    /**
     * Runs inside `itemView.run`, so each bare `findViewById` here searches this row's view tree.
     * The click lambdas capture `position`, `caseItem` and the new inner adapter, so they only
     * stay correct until the row is bound again.
     */
    fun bind(holder: TrainingPlanMainNormalViewHolder, item: CaseItemHolder, position: Int, parentAdapter: TrainingPlanMainAdapter) {

        itemView.run {

            val caseItem = item.castItem
            if (caseItem == null) {
                // A holder with a null `castItem` keeps whatever views and listeners its previous
                // binding left behind.
                return
            }            // 初始化动作内容图片

            // 加载gif
            ImageLoadFactory.getLoad().loadGifImage(findViewById<LKRoundImageView>(R.id.iv_trm_action_img), caseItem.gifUrl)

            // 动作gif的点击事件
            onClick(findViewById<LKRoundImageView>(R.id.iv_trm_action_img)) {
                // 弹出 gif 大图对话框
                showGifDialog(caseItem)

            }

            // 初始化动作名称
            findViewById<TextView>(R.id.iv_trm_action_name).setText(caseItem.itemName)

            // 计算下内容相关数字

            calAllWeightAndCount(caseItem)

            // 取出数组中 groupList[0].exercisesTargetList 的变化列表
            val layoutManager = LinearLayoutManager(activity)
            // A fresh inner adapter and layout manager are built on every bind, so inner scroll
            // state does not survive a rebind of the outer row.
            val adapter = TrainingPlanMainSingleAdapter(activity, layoutManager, position)
            // When the case item has a first group with a non-null list, this is the same list
            // object, and the inner adapter's edits change the case item directly. Otherwise an
            // unattached empty list is used.
            val list = caseItem.groupList?.get(0)?.exercisesTargetList ?: arrayListOf()
            // An empty list gets one blank `ExercisesTarget`, so the inner list always shows at
            // least one set. The blank entry is added to the case item's own list when that list
            // exists.
            if (list.size == 0) {
                // 添加默认一组数据
                list.add(ExercisesTarget())
            }
            adapter.list = list


            // `setSlideId` names the hidden view that a swipe reveals in each inner row. Its taps
            // come back through the right-click listener set below.
            findViewById<SwipeRecyclerView>(R.id.srv_trm_content).let {
                it.layoutManager = layoutManager
                it.adapter = adapter
                it.setSlideId(R.id.ll_child_hidden)
                with(it.itemAnimator as? DefaultItemAnimator) {
                    this?.supportsChangeAnimations = false
                }
                // `DefaultItemAnimator` is a `SimpleItemAnimator`, so this block also covers the
                // previous one. With change animations off and a zero duration,
                // `notifyItemChanged` for a status toggle or a cleared row redraws without a
                // crossfade.
                with(it.itemAnimator as? SimpleItemAnimator) {
                    this?.supportsChangeAnimations = false
                    this?.changeDuration = 0
                }
            }
            // 如果是展开状态，同步其状态
            if (EXPAND_INDEX_SET.contains(position)) {
                // Expanded state: the set list and the add button are shown, the start button
                // becomes the finish-styled button, and the dot strip and subtitle are hidden.
                findViewById<SwipeRecyclerView>(R.id.srv_trm_content)?.let {
                    it.visibility = View.VISIBLE
                }

                // 添加动作
                findViewById<FrameLayout>(R.id.fl_trm_action_add).visibility = View.VISIBLE


                findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                    it.setSolidColor(Color.parseColor("#FF5A20"))
                }
                findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                    it.setTextColor(Color.WHITE)
                }
                findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                    it.text = "完成"
                }


                // 顶部的数字指示器 和 副标题 （重量和 次数）
                findViewById<LinearLayout>(R.id.ll_trm_count).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.iv_trm_action_subtitle).let {
                    it.visibility = View.INVISIBLE
                }

            } else {
                // Collapsed state: the start button label depends on whether this position was
                // ever opened (`expandList`). A row that was opened and then closed shows "继续";
                // one never opened shows "开始".
                findViewById<SwipeRecyclerView>(R.id.srv_trm_content)?.let {
                    it.visibility = View.GONE
                }

                // 添加动作
                findViewById<FrameLayout>(R.id.fl_trm_action_add).visibility = View.GONE

                // 根据是否展开过调整按钮UI状态

                if (parentAdapter.expandList.contains(position)) {
                    // 继续
                    findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                        it.setSolidColor(Color.parseColor("#1AADADAD"))
                    }
                    findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                        it.setTextColor(Color.parseColor("#2A2A2D"))
                    }
                    findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                        it.text = "继续"
                    }
                } else {
                    // 开始
                    findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                        it.setSolidColor(Color.parseColor("#0AFF5A20"))
                    }
                    findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                        it.setTextColor(Color.parseColor("#FF5A20"))
                    }
                    findViewById<CustomTextView>(R.id.iv_trm_action_start).let {
                        it.text = "开始"
                    }
                }

                // 顶部的数字指示器 和 副标题 （重量和 次数）
                findViewById<LinearLayout>(R.id.ll_trm_count).visibility = View.VISIBLE
                findViewById<TextView>(R.id.iv_trm_action_subtitle).let {
                    it.visibility = View.VISIBLE
                }

            }

            // 如果动作个数和重量个数 都是空值，做下兼容
            if (judgeHideSubtitleShow(list)) {
                // Runs after both branches, so a single set with both numbers empty hides the dot
                // strip and subtitle even when the row is collapsed.
                findViewById<LinearLayout>(R.id.ll_trm_count).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.iv_trm_action_subtitle).let {
                    it.visibility = View.INVISIBLE
                }
            }

            // 删除绑定
            findViewById<SwipeRecyclerView>(R.id.srv_trm_content).setRightClickListener(object : SwipeRecyclerView.OnRightClickListener {
                // The `position` parameter here is the inner set position and shadows the outer
                // row position. Only `id == 0` is handled, and the open swipe is reset first.
                override fun onRightClick(position: Int, id: Int, viewHolderType: String?) {
                    findViewById<SwipeRecyclerView>(R.id.srv_trm_content).resetScroll()
                    if (id == 0) {
                        // The last remaining set is never removed. Its values are cleared instead,
                        // so the inner list never becomes empty.
                        if (adapter.list.size == 1) {
                            remainOneRightClickAction(adapter.list[0], adapter)
                        } else {
                            adapter.list.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            // `notifyItemRemoved` only animates the removal. The full refresh 100
                            // ms later rebinds the remaining rows, so their `position + 1` order
                            // labels and their click lambdas pick up the shifted positions.
                            findViewById<SwipeRecyclerView>(R.id.srv_trm_content).postDelayed(Runnable {
                                adapter.notifyDataSetChanged()
                            }, 100)
                            // A size of 19 right after a removal means the list has just dropped
                            // below the 20-set cap, so the add button goes back to its enabled
                            // colors.
                            if (adapter.list.size == 19) {
                                findViewById<CustomTextView>(R.id.iv_trm_action_add).run {
                                    setSolidColor(Color.parseColor("#0AFF5A20"))
                                    setTextColor(Color.parseColor("#FF5A20"))
                                }
                            }
                        }
                    }
                }
            })

            // The add button's colors follow the 20-set cap checked in the add click handler
            // below.
            if (adapter.list.size >= 20) {
                findViewById<CustomTextView>(R.id.iv_trm_action_add).run {
                    setSolidColor(Color.parseColor("#F7F8FC"))
                    setTextColor(Color.parseColor("#D0CFD3"))
                }
            } else {
                findViewById<CustomTextView>(R.id.iv_trm_action_add).run {
                    setSolidColor(Color.parseColor("#0AFF5A20"))
                    setTextColor(Color.parseColor("#FF5A20"))
                }
            }
            // 表现为展开
            onClick(findViewById<CustomTextView>(R.id.iv_trm_action_start)) {


                // Recording the position in `expandList` before toggling is what later makes the
                // collapsed button read "继续" instead of "开始".
                if (!parentAdapter.expandList.contains(position)) {
                    parentAdapter.expandList.add(position)
                }
                KeyboardUtils.hideSoftInput(activity)

                // Visibility is the toggle source. A hidden list opens this row, which also starts
                // the activity's record timer. A shown list closes it, which may open the next
                // row. `isHideThis` is always true from here.
                if (findViewById<SwipeRecyclerView>(R.id.srv_trm_content).visibility == View.GONE) {
                    expandItem(true, true, position, parentAdapter.itemCount)

                } else {
                    expandItem(false, true, position, parentAdapter.itemCount)

                }

                // Rebinds every outer row, because closing one row can add `position + 1` to
                // `EXPAND_INDEX_SET` and that row must redraw as expanded.
                parentAdapter.notifyDataSetChanged()


            }

            // 顶部的横杠
            showIndicatorLin(findViewById<LinearLayout>(R.id.ll_trm_count), adapter.list)

            // The kg icon is set first so a recycled view does not keep the lbs icon from an
            // earlier binding.
            findViewById<ImageView>(R.id.ll_tpm_item_delete_unit).setImageResource(R.mipmap.exercise_icon_train_switch_kg)
            // False if groupList, the first group's target list or that target's unit list is
            // null or empty. Any first unit other than exactly "kg", null included, selects the lbs icon.
            val isUnitLB = (caseItem.groupList?.size ?: 0) > 0 && (caseItem.groupList?.get(0)?.exercisesTargetList?.size ?: 0) > 0 && (caseItem.groupList?.get(0)?.exercisesTargetList!![0].exercisesUnitList?.size ?: 0) > 0 && !"kg".equals(caseItem.groupList?.get(0)?.exercisesTargetList!![0].exercisesUnitList?.get(0)?.unit)
            if (isUnitLB) {
                findViewById<ImageView>(R.id.ll_tpm_item_delete_unit).setImageResource(R.mipmap.exercise_icon_train_switch_lbs)
            }

            // 添加动作
            // 添加新的内容
            onClick(findViewById<FrameLayout>(R.id.fl_trm_action_add)) {
                // 加不进来 Toast

                if (adapter.list.size >= 20) {
                    ToastUtils.showLong("最多只能添加20个动作哦")
                    return@onClick
                }

                // The new set is a Gson round-trip copy of the last set, so it starts with the
                // same unit and numbers but shares no objects with it, and its status is reset to
                // 0. For example, after a 20 kg × 10 set marked done, the new row shows 20 and 10
                // unfinished. With no rows, a blank target is used.
                val last = if (adapter.lastOne != null) {
                    Gson().fromJson(Gson().toJson(adapter.lastOne), ExercisesTarget::class.java)?.apply {
                        recordStatus = 0
                    }
                } else {
                    ExercisesTarget()
                }!!
                adapter.list.add(last)
                adapter.notifyItemInserted(adapter.list.size - 1)


                // Reaching 20 here switches the add button to the disabled colors in the same tap.
                // A later tap then hits the toast branch.
                if (adapter.list.size >= 20) {
                    findViewById<CustomTextView>(R.id.iv_trm_action_add).run {
                        setSolidColor(Color.parseColor("#F7F8FC"))
                        setTextColor(Color.parseColor("#D0CFD3"))
                    }
                }
            }

        }

    }

    /**
     * Handles a swipe-delete on the only remaining set. When that set has exactly two units, it
     * clears both numbers and resets status 1 to 0, and it redraws row 0 only if something
     * changed. A set that is already blank and unfinished, or whose unit list is not exactly two
     * long, only produces the toast.
     */
    internal fun remainOneRightClickAction(firstOne: ExercisesTarget, adapter: TrainingPlanMainSingleAdapter) {
        var dataChange = false
        if (firstOne.exercisesUnitList != null && firstOne.exercisesUnitList!!.size == 2) {
            // 重量
            if (!StringUtils.isEmpty(firstOne.exercisesUnitList!![0].num)) {
                firstOne.exercisesUnitList!![0].num = ""
                dataChange = true
            }
            // 次数
            if (!StringUtils.isEmpty(firstOne.exercisesUnitList!![1].num)) {
                firstOne.exercisesUnitList!![1].num = ""
                dataChange = true
            }
            // 重置状态
            if (firstOne.recordStatus != null && firstOne.recordStatus == 1) {
                firstOne.recordStatus = 0
                dataChange = true
            }
        }
        if (!dataChange) {
            ToastUtils.showLong("当前只有最后一组啦")
            return
        }
        adapter.notifyItemChanged(0)
    }

    /**
     * 当内容缺省了，隐藏指示器和副标题
     */
    private fun judgeHideSubtitleShow(list: ArrayList<ExercisesTarget>): Boolean {
        // True only for exactly one set with exactly two units whose numbers both equal "". A null
        // number does not count as empty here, while the inner text watchers store bound empty
        // fields as "".
        if (list.size == 1) {
            if (list[0].exercisesUnitList != null && list[0].exercisesUnitList!!.size == 2) {
                if (list[0].exercisesUnitList != null && "" == list[0].exercisesUnitList!![0].num && "" == list[0].exercisesUnitList!![1].num) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否存在已完成的组
     */
    private fun judgeExpandActionButton(list: ArrayList<ExercisesTarget>): Boolean {
        // Returns true as soon as any set has `recordStatus == 1`. An empty list returns false.
        if (list.size > 0) {
            for (item in list) {
                if (item.recordStatus != null && item.recordStatus == 1) {
                    return true
                }
            }
        }

        return false

    }

    /**
     * The dialog is built with a null first argument and filled from the whole case item before
     * being shown.
     */
    internal fun showGifDialog(item: CaseItem) {

        val dialog = ExerciseDialog(null, activity)
        dialog.setDataDetail(item)
        dialog.show()
    }

    /**
     * @param isShowMore 展开状态
     * @param isHideThis 隐藏自己
     */

    fun expandItem(isShowMore: Boolean, isHideThis: Boolean, position: Int, totalSize: Int) {
        // Updates only `EXPAND_INDEX_SET`, and redrawing is left to the caller. Opening adds the
        // position unless it is already there. Closing with `position < totalSize - 2` removes it
        // (when `isHideThis`) and adds `position + 1`. Otherwise it only removes it. With
        // `totalSize` 5, closing row 2 opens row 3, while closing row 3 or 4 just closes it.
        val holder = this.itemView
        if (isShowMore) {
            if (activity is TrainingPlanMainActivity) {
                (activity as TrainingPlanMainActivity).startRecordTime()
            }


            // 点击已经展开的item
            if (EXPAND_INDEX_SET.contains(position)) {
                // Opening a row that is already expanded changes nothing, but the record timer has
                // already been started above.
                return

            } else {
                // 点击未展开的item
                EXPAND_INDEX_SET.add(position)
            }
        } else if (totalSize != 0 && position < totalSize - 1 - 1) {
            // 收起当前动作时展开下一个动作
            if (isHideThis) {
                EXPAND_INDEX_SET.remove(position)
            }
            EXPAND_INDEX_SET.add(position + 1)
        } else {
            // 没有可展开的下一项
            EXPAND_INDEX_SET.remove(position)
        }
    }

    /**
     * 顶部横杠指示器的显示
     */
    private fun showIndicatorLin(viewGroup: ViewGroup, list: ArrayList<ExercisesTarget>) {
        // Rebuilt from scratch on each bind. Dots are filled by count, not by which sets are done:
        // with 4 sets where sets 1 and 3 have status 1, the first two dots are dark and the last
        // two are grey.
        viewGroup.removeAllViews()
        var passItemCount = 0
        (0 until list.size).forEach {
            list[it].run {
                if (recordStatus != null && 1 == (recordStatus)) {
                    passItemCount++
                }
            }
        }
        (0 until list.size).forEach {
            val iv = ImageView(activity)
            if (it < passItemCount) {
                iv.setBackgroundResource(R.drawable.commonui_oval_black_5dp)
            } else {
                iv.setBackgroundResource(R.drawable.commonui_oval_grey_5dp)
            }
            // Each dot is wrap-content, so its size comes from the oval drawable. A 3 dp right
            // margin spaces the dots.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            params.rightMargin = DensityUtils.dip2px(3)
            viewGroup.addView(iv, params)
        }
    }

    /**
     * Builds the collapsed subtitle from the first group's sets. The subtitle is cleared first, so
     * a case item with no group or no sets leaves it blank.
     */
    private fun calAllWeightAndCount(item: CaseItem) {
        itemView.findViewById<TextView>(R.id.iv_trm_action_subtitle).setText("")
        if (item.groupList != null && item.groupList?.size!! > 0 && item.groupList?.get(0)?.exercisesTargetList != null && item.groupList?.get(0)?.exercisesTargetList?.size!! > 0) {
            val exercisesTargetList = item.groupList?.get(0)?.exercisesTargetList
            var allUnit = ""
            var allCount = 0
            var allWeight = 0f
            // `isWeightSelf` and `allUnit` are overwritten by every set that has two units, so the
            // last such set decides the label and unit for the whole row.
            var isWeightSelf = false
            exercisesTargetList?.forEach {
                if (it.exercisesUnitList != null && it.exercisesUnitList?.size == 2) {
                    try {
                        // `allCount` goes up before any parsing, so a set with unparsable numbers
                        // still counts as a set but adds no weight.
                        isWeightSelf = it.exercisesUnitList!![0].type != null && 4 == it.exercisesUnitList!![0].type
                        allUnit = it.exercisesUnitList!![0].unit.toString()
                        allCount++
                        if ("次" == it.exercisesUnitList!![1].unit) {
                            // With a "次" second unit, the set adds weight × reps: 20 kg × 10 adds
                            // 200. An empty or non-numeric weight or rep count throws, and the
                            // catch skips the rest of this set.
                            allWeight += it.exercisesUnitList!![0].num!!.toFloat() * it.exercisesUnitList!![1].num!!.toInt()
                        } else {
                            // 单位缺失时抛出异常
                            it.exercisesUnitList!![1].unit!!
                            // Any other non-null second unit adds the weight alone. A null second
                            // unit throws first, so nothing is added.
                            allWeight += it.exercisesUnitList!![0].num!!.toFloat()
                            it.exercisesUnitList!![0].unit!!
                        }

                        // In the "次" case the count was already parsed above. In the other case
                        // this parse can throw only after the weight was added, and the catch
                        // leaves that weight in the total.
                        if (!StringUtils.isEmpty(it.exercisesUnitList!![1].num)) {
                            // 次数不是数字时抛出异常
                            it.exercisesUnitList!![1].num!!.toInt()
                        }

                    } catch (e: Exception) {
                    }
                }
            }

            // `Locale.ROOT` keeps "." as the decimal separator, so `toFloat` can parse the result
            // back. "#.##" with HALF_UP rounds to at most two decimals: 382.456 becomes 382.46.
            val dec = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT))
            dec.roundingMode = RoundingMode.HALF_UP

            val format = dec.format(allWeight)
            allWeight = format.toFloat()

            var showTxt = ""

            // Example: sets 20 kg × 10 and 22.5 kg × 8 give 200 + 180 = 380. The count part is
            // "共2组 ", and the interpolated Float prints as 380.0, giving "共2组  · 共380.0kg".
            if (allCount > 0) {
                showTxt += "共" + allCount + "组" + " "
            }


            if (allWeight > 0) {
                showTxt = if (showTxt.isNotEmpty()) {
                    "$showTxt · "
                } else {
                    showTxt
                }
                showTxt += if (isWeightSelf) {
                    "自重 + $allWeight$allUnit"
                } else {
                    "共$allWeight$allUnit"
                }
            } else {
                // When the total weight is zero, the body-weight text is added only if the
                // deciding set has unit type 4. Otherwise just the set count is shown.
                if (isWeightSelf) {
                    showTxt = if (showTxt.isNotEmpty()) {
                        "$showTxt · "
                    } else {
                        showTxt
                    }
                    showTxt += "自重"
                }
            }


            itemView.findViewById<TextView>(R.id.iv_trm_action_subtitle).setText(showTxt)
        }
    }

    companion object {
        /**
         * Shared by every holder and every adapter instance, keyed by outer adapter position.
         * Deleting a row in TrainingPlanMainActivity shifts it; any other change to the outer list
         * must reset it.
         */
        var EXPAND_INDEX_SET = HashSet<Int>()
        /**
         * The row is inflated with `attachToRoot` false, so the RecyclerView attaches it itself.
         */
        fun getNormalViewHolder(activity: Activity, parent: ViewGroup): TrainingPlanMainNormalViewHolder {
            return TrainingPlanMainNormalViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.exercise_item_train_plan_main, parent, false))
        }
    }

    /**
     * Inner adapter for one exercise's sets. `parentPosition` is passed back to the activity so it
     * can scroll to the right outer row.
     */
    class TrainingPlanMainSingleAdapter(
        var activity: Activity,
        var layoutManager: LinearLayoutManager,
        var parentPosition: Int) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        /**
         * `bind` replaces this with the case item's own list, and the add and delete handlers in
         * `bind` change it directly before calling the notify methods.
         */
        var list: ArrayList<ExercisesTarget> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return TrainingPlanMainSingleViewHolder.getViewHolder(activity, parent)
        }

        /**
         * Each bind reuses recycled views, so watchers and listeners are replaced here rather than
         * added on top of old ones.
         */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

            holder.itemView.run {

                // 绑定当前组的 UI
                val item = list[position]

                // 指示器
                findViewById<CustomTextView>(R.id.ctv_tpms_order_num).setText((position + 1).toString())
                // 监听器
                findViewById<EditText>(R.id.ctv_tpms_weight).run {
                    // The watchers are attached before `setText` below, so binding writes the
                    // shown text back into the unit. A null `num` becomes "" because
                    // `setText(null)` shows empty text.
                    initEditText(this, 0, item)

                }
                findViewById<EditText>(R.id.ctv_tpms_count).run {
                    initEditText(this, 1, item)
                }

                // 点击内容空白需要变成焦点
                onClick(findViewById<View>(R.id.v_tpms_weight)) {
                    KeyboardUtils.showSoftInput(activity)
                    findViewById<EditText>(R.id.ctv_tpms_weight).requestFocus()
                    findViewById<EditText>(R.id.ctv_tpms_weight).selectAll()
                    // 解决遮挡问题
                    scroll4EditText(holder, position)
                }
                onClick(findViewById<View>(R.id.v_tpms_count)) {
                    KeyboardUtils.showSoftInput(activity)
                    findViewById<EditText>(R.id.ctv_tpms_count).requestFocus()
                    findViewById<EditText>(R.id.ctv_tpms_count).selectAll()
                    // 解决遮挡问题
                    scroll4EditText(holder, position)
                }

                // 数据占位问题
                if (item.exercisesUnitList?.size!! > 0) {
                    // Unit 0 is the weight and unit 1 the count. Their labels fall back to "kg"
                    // and "次" when the unit text is null.
                    findViewById<EditText>(R.id.ctv_tpms_weight).setText(item.exercisesUnitList!![0].num)
                    findViewById<TextView>(R.id.ctv_tpms_weight_unit).text = item.exercisesUnitList!![0]?.unit ?: "kg"
                    if (item.exercisesUnitList?.size!! > 1) {
                        findViewById<EditText>(R.id.ctv_tpms_count).setText(item.exercisesUnitList!![1].num)
                        findViewById<TextView>(R.id.ctv_tpms_count_unit).text = item.exercisesUnitList!![1]?.unit ?: "次"
                    }

                    // Unit type 4 shows the body-weight tag and the "自重" hint in the weight field.
                    // Any other type clears both, so recycled rows do not keep them.
                    if (item.exercisesUnitList!![0]?.type != null && 4 == item.exercisesUnitList!![0]?.type) {
                        findViewById<TextView>(R.id.tv_self_weight_tag).visibility = View.VISIBLE
                        findViewById<EditText>(R.id.ctv_tpms_weight).hint = "自重"
                    } else {
                        findViewById<TextView>(R.id.tv_self_weight_tag).visibility = View.GONE
                        findViewById<EditText>(R.id.ctv_tpms_weight).hint = ""
                    }

                }

                // A null or any non-zero status is drawn as finished. Only 0 is drawn as
                // unfinished.
                if (item.recordStatus == null || item.recordStatus != 0) {
                    // 完成状态
                    holder.itemView.findViewById<RoundLinearLayout>(R.id.rll_tpms_state).setBackgroundColor(Color.parseColor("#1A22BF4D"))
                    holder.itemView.findViewById<ImageView>(R.id.iv_tpms_state).setImageResource(R.mipmap.exercise_icon_train_finish)
                } else {
                    holder.itemView.findViewById<RoundLinearLayout>(R.id.rll_tpms_state).setBackgroundColor(Color.parseColor("#F7F8FC"))
                    holder.itemView.findViewById<ImageView>(R.id.iv_tpms_state).setImageResource(R.mipmap.exercise_icon_train_unfinish)
                }
                onClick(findViewById<RoundLinearLayout>(R.id.rll_tpms_state)) {
                    val value0 = findViewById<EditText>(R.id.ctv_tpms_weight).text.toString()
                    val value1 = findViewById<EditText>(R.id.ctv_tpms_count).text.toString()

                    KeyboardUtils.hideSoftInput(activity)
                    if (activity is TrainingPlanMainActivity) {
                        (activity as TrainingPlanMainActivity).startRecordTime()
                    }

                    // Tapping a finished set resets it to 0 at once. Tapping an unfinished set
                    // marks it 1, either right away or only after the rest-timer dialog finishes,
                    // depending on the preference.
                    if (item.recordStatus == null || item.recordStatus != 0) {

                        item.let {
                            it.recordStatus = 0
                        }
                        notifyItemChanged(position)

                    } else {
                        // The "is_show_train_between_dialog" preference defaults to true when it
                        // has never been set, so the timer dialog is shown.
                        var globalSettingHelper = PreferenceHelper.getInstance()
                        if (globalSettingHelper.getBoolean("is_show_train_between_dialog", true)) {
                            val dialog = NormalRecordSportDataDialog(activity)
                            // If the activity is finishing, no dialog is shown and the set stays
                            // unfinished.
                            if (!activity.isFinishing) {
                                dialog.show()
                                dialog.showTimeCircleView(object : TimeCircleView.OnFinishListener {
                                    override fun onFinish() {
                                        item.let {
                                            it.recordStatus = 1
                                        }
                                        // `position` is the one captured at bind time. If rows
                                        // shift while the dialog runs, this redraws that index
                                        // while the status change lands on the captured `item`.
                                        notifyItemChanged(position)
                                    }
                                })
                            }
                        } else {
                            item.let {
                                it.recordStatus = 1
                            }
                            notifyItemChanged(position)
                        }

                    }
                }


            }

        }

        /**
         * Waits 500 ms after the keyboard is requested so the activity's scroll happens after the
         * layout resize, targeting this outer row and inner set.
         */
        internal fun scroll4EditText(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            holder.itemView.postDelayed(Runnable {
                if (activity is TrainingPlanMainActivity) {
                    (activity as TrainingPlanMainActivity).scrollToPosition(parentPosition, position)
                }
            }, 500)
        }

        /**
         * The cursor stays hidden until the field is tapped through the overlay views. Returning
         * true from the editor action consumes the IME action after hiding the keyboard.
         */
        private fun initEditText(etView: EditText, type: Int, item: ExercisesTarget) {
            etView.isCursorVisible = false
            // The watcher is stored in the view tag so a recycled EditText can drop the watcher
            // tied to its previous set. Without this, typing would also write into the old
            // `ExercisesTarget`.
            val editTextWatcher = etView.getTag()
            if (editTextWatcher != null && editTextWatcher is TextWatcher) {
                etView.removeTextChangedListener(editTextWatcher)
            }
            val textWatcher = ExerciseUnitTextWatcher(item, type)
            etView.addTextChangedListener(textWatcher)
            etView.setTag(textWatcher)
            etView.setOnEditorActionListener { textView, i, keyEvent ->
                KeyboardUtils.hideSoftInput(activity)
                true
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Null when there are no sets, which makes the add handler start from a blank target.
         */
        val lastOne: ExercisesTarget?
            get() {
                if (itemCount > 0) {
                    return list.get(itemCount - 1)
                }
                return null
            }

        /**
         * `type` is the index into the target's unit list: 0 for weight, 1 for count.
         */
        class ExerciseUnitTextWatcher(private val target: ExercisesTarget, private val type: Int) : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The raw text is stored as typed, with no parsing. A unit list with no entry at
                // index `type` is left unchanged.
                if (target.exercisesUnitList?.size!! > type) {
                    target.exercisesUnitList?.get(type)?.run {
                        num = s.toString()
                    }
                }
            }
        }
    }

    /**
     * Inner set holder that adds only a factory inflating the single-set layout. Swipe behavior
     * comes from `SwipeViewHolder`.
     */
    class TrainingPlanMainSingleViewHolder(itemView: View) : SwipeRecyclerView.SwipeViewHolder(itemView) {
        companion object {
            fun getViewHolder(activity: Activity, parent: ViewGroup): TrainingPlanMainSingleViewHolder {
                return TrainingPlanMainSingleViewHolder(LayoutInflater.from(activity).inflate(R.layout.exercise_item_train_plan_main_single, parent, false))
            }
        }
    }
}
