/*
 * Splits a flat list of sport detail items into three groups by outer type and hands each group to
 * its own list view in the inflated layout. The group views are found by id among the children
 * added in init, so setData only works after construction has inflated the layout.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.constant.SportOutType

class SportDataLinelayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates with this view as the root, so the course, free-training and running list views
        // become children that setData can look up by id.
        LayoutInflater.from(context).inflate(R.layout.exercise_sportdata_list_layout, this)
    }

    fun setData(detailList: ArrayList<SportDetailResult.SportDetailItem.DetailListBean>) {
        val listCourse = ArrayList<SportDetailResult.SportDetailItem.DetailListBean>()
        val listFree = ArrayList<SportDetailResult.SportDetailItem.DetailListBean>()
        val listTread = ArrayList<SportDetailResult.SportDetailItem.DetailListBean>()

        detailList.forEach {
            // outerType is text and is compared with each enum's outType turned into a string; an
            // item whose type matches none of the five listed cases is dropped.
            when (it.outerType) {
                SportOutType.GROUP_CLASS_ITEM.outType.toString(),
                SportOutType.CAMP_ITEM.outType.toString(),
                SportOutType.PRIVATE_COACH_ITEM.outType.toString() -> {
                    listCourse.add(it)
                }

                SportOutType.FREE_TRAINING_ITEM.outType.toString() -> {
                    listFree.add(it)
                }

                SportOutType.STORE_TREADMILL_ITEM.outType.toString() -> {
                    listTread.add(it)
                }
            }
        }

        // An empty group skips binding, so that list view is left as it was.
        if (listCourse.isNotEmpty()) {
            findViewById<SportDataCourseRecycleView>(R.id.course_layout).bindData(listCourse)
        }
        if (listFree.isNotEmpty()) {
            findViewById<SportDataFreeTrainingRecycleView>(R.id.free_training_layout).bindData(listFree)
        }
        if (listTread.isNotEmpty()) {
            findViewById<SportDataRunningRecycleView>(R.id.running_layout).bindData(listTread)
        }
    }
}
