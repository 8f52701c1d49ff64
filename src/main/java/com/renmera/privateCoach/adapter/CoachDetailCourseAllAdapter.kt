package com.renmera.privateCoach.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.privateCoach.adapter.holder.CoachDetailCourseItemHolder
import com.renmera.privateCoach.adapter.model.CoachCourseItem
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.bean.LessonSimpleBean

/**
 * The coach's courses inside the detail page's course section: one course row each, the last one
 * with the section's footer background.
 */
class CoachDetailCourseAllAdapter(
    val activity: Activity,
    val coachId: String?,
    val coachName: String?,
    val coach: CoachDetailBean2.DataBean?
) : RecyclerView.Adapter<CoachDetailCourseItemHolder>() {

    private val list = ArrayList<LessonSimpleBean>()

    fun setList(lessons: List<LessonSimpleBean>?) {
        list.clear()
        if (lessons != null) {
            list.addAll(lessons)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachDetailCourseItemHolder {
        return CoachDetailCourseItemHolder(CoachDetailCourseItemHolder.onLayout(activity, parent))
    }

    override fun onBindViewHolder(holder: CoachDetailCourseItemHolder, position: Int) {
        holder.onBindViewHolder(activity, CoachCourseItem(list[position], coachId, position == list.size - 1))
    }

    override fun getItemCount(): Int = list.size
}
