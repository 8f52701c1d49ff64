/*
 * Shows the ten training body parts as a five-column grid in which the user picks several, while
 * id 1 and id 10 each stand alone. bindData rebuilds the items, marks the ones named in the
 * response (or id 1 when there are none) and installs a fresh adapter, grid and click listener. It
 * then posts the selection on the event bus. Each click toggles an item and enforces the two
 * exclusive ids, then redraws and posts again. It also marks RecordSportState as modified. The
 * same currentSelectedItems object is posted in every event and returned by getSelectedItems.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.RecordSportState
import com.renmera.exerciseplan.feature.recordsport.adapter.TrainingAdapter
import com.renmera.exerciseplan.feature.recordsport.event.TrainingStyleListEvent
import com.renmera.exerciseplan.feature.recordsport.bean.SportTopResponse
import com.renmera.exerciseplan.feature.recordsport.bean.TrainingStyle
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils

/**
 * @Desc 训练部位选择器
 */
class TrainingStyleSelectRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Replaced by a new instance on every bindData call, so listeners must be attached to it after
     * it is created.
     */
    var trainingAdapter: TrainingAdapter? = null
    /**
     * Item order matches grid positions, and because ids are assigned from 1 in order, an item's
     * id equals its position plus one.
     */
    var list = arrayListOf<TrainingStyle>()

    /**
     * Read only when bindData builds the GridLayoutManager, so a change takes effect on the next
     * bind.
     */
    var spanCount = 5
    /**
     * Holds the items whose hasSelected is true, in the order they were selected.
     */
    var currentSelectedItems = arrayListOf<TrainingStyle>()
    /**
     * Reset to 1 on each bind; the pre-increments give ids 1 to 10 and leave it at 10.
     */
    var beginId: Int = 1

    fun bindData(topTopResponse: SportTopResponse?) {
        list.clear()
        beginId = 1
        currentSelectedItems.clear()
        var ids = topTopResponse?.ids
        // A null response, null ids or empty ids all take the else branch, which preselects id 1.
        if (ids != null && ids.isNotEmpty()) {
            list.add(TrainingStyle(beginId, "全身", R.mipmap.exercise_training_style_icon_whole_body))
            list.add(TrainingStyle(++beginId, "肩部", R.mipmap.exercise_training_style_icon_shoulder))
            list.add(TrainingStyle(++beginId, "背部", R.mipmap.exercise_training_style_icon_back))
            list.add(TrainingStyle(++beginId, "大腿", R.mipmap.exercise_training_style_icon_thigh))
            list.add(TrainingStyle(++beginId, "小腿", R.mipmap.exercise_training_style_icon_whole_calf))
            list.add(TrainingStyle(++beginId, "腰腹", R.mipmap.exercise_training_style_icon_whole_waist))
            list.add(TrainingStyle(++beginId, "臀部", R.mipmap.exercise_training_style_icon_whole_hip))
            list.add(TrainingStyle(++beginId, "手臂", R.mipmap.exercise_training_style_icon_whole_arm))
            list.add(TrainingStyle(++beginId, "胸部", R.mipmap.exercise_training_style_icon_whole_chest))
            list.add(TrainingStyle(++beginId, "无主题", R.mipmap.exercise_training_style_icon_no_theme))
            // The order of ids sets the order of currentSelectedItems: [3, 1] gives the back item,
            // then the whole-body item. An id outside 1 to 10 matches nothing, and a repeated id
            // adds the same item twice.
            for (integer in ids) {
                list.forEach {
                    if (it.id == integer) {
                        it.hasSelected = true
                        currentSelectedItems.add(it)
                    }
                }
            }
        } else {
            // With no saved ids, the whole-body item starts selected.
            var style = TrainingStyle(beginId, "全身", R.mipmap.exercise_training_style_icon_whole_body)
            style.hasSelected = true
            currentSelectedItems.add(style)
            list.add(style)
            list.add(TrainingStyle(++beginId, "肩部", R.mipmap.exercise_training_style_icon_shoulder))
            list.add(TrainingStyle(++beginId, "背部", R.mipmap.exercise_training_style_icon_back))
            list.add(TrainingStyle(++beginId, "大腿", R.mipmap.exercise_training_style_icon_thigh))
            list.add(TrainingStyle(++beginId, "小腿", R.mipmap.exercise_training_style_icon_whole_calf))
            list.add(TrainingStyle(++beginId, "腰腹", R.mipmap.exercise_training_style_icon_whole_waist))
            list.add(TrainingStyle(++beginId, "臀部", R.mipmap.exercise_training_style_icon_whole_hip))
            list.add(TrainingStyle(++beginId, "手臂", R.mipmap.exercise_training_style_icon_whole_arm))
            list.add(TrainingStyle(++beginId, "胸部", R.mipmap.exercise_training_style_icon_whole_chest))
            list.add(TrainingStyle(++beginId, "无主题", R.mipmap.exercise_training_style_icon_no_theme))
        }
        trainingAdapter = TrainingAdapter(list)
        adapter = trainingAdapter
        layoutManager = GridLayoutManager(context, spanCount)
        trainingAdapter?.notifyDataSetChanged()
        // Must run after the adapter is created, or the click listener would go to the old adapter
        // or to none.
        initEvent()
        LogUtils.d("TrainingStyleSelectRecycleView", "currentSelectedItems:${currentSelectedItems.size}")
        // Posts the starting selection so receivers have it before any click.
        EventBusManager.getInstance().post(TrainingStyleListEvent(currentSelectedItems))
    }

    private fun initEvent() {
        trainingAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                // The adapter position is used directly as an index into list.
                var style = list.get(position)
                // The toggle happens first, and the branches below read the new state.
                style.hasSelected = !style.hasSelected
                if (style.id == 1) {//点击全身清空列表
                    currentSelectedItems.clear()
                    list.forEach {
                        if (it.id != 1) {
                            it.hasSelected = false
                        }
                    }
                } else if (style.id == 10) {//无主题清空列表
                    currentSelectedItems.clear()
                    list.forEach {
                        if (it.id != 10) {
                            it.hasSelected = false
                        }
                    }
                } else {
                    // A normal item drops whichever exclusive item is selected. Only the last one
                    // found is removed, and the exclusive branches leave at most one in the list.
                    var specialItem = -1
                    currentSelectedItems.forEachIndexed { index, trainingStyle ->
                        if (trainingStyle.id == 1 || trainingStyle.id == 10) {
                            specialItem = index
                        }
                    }
                    if (specialItem != -1) {
                        // removeAt returns the removed item, so its flag is cleared too and the
                        // grid stops highlighting it.
                        currentSelectedItems.removeAt(specialItem).hasSelected = false
                    }
                }
                // With {1} selected, a click on 4 removes 1 above and adds 4 here, giving {4}.
                if (style.hasSelected) {
                    currentSelectedItems.add(style)
                } else {
                    if (currentSelectedItems.contains(style)) {
                        currentSelectedItems.remove(style)
                    }
                }
                // Redraws the whole grid, since one click can change several items.
                trainingAdapter?.notifyDataSetChanged()
                LogUtils.d("TrainingStyleSelectRecycleView", "currentSelectedItems:${currentSelectedItems.size}")
                EventBusManager.getInstance().post(TrainingStyleListEvent(currentSelectedItems))
                // Only clicks set this flag; bindData never does.
                RecordSportState.modifyed = true
            }
        })
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getSelectedItems(): ArrayList<TrainingStyle> {
        return currentSelectedItems
    }
}
