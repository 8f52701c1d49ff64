/*
 * Feeds the finder list of group courses, private coaches and camps. setList stores the list and
 * adds a placeholder when it is empty. getItemViewType maps each item's class to a type id,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item to that
 * holder's bean. The most recently created group course holder is kept in groupHolder.
 */
package com.renmera.fitness.main.course3.finder.ui.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.ListItem
import com.renmera.fitness.main.course3.finder.model.bean.CampCardBean
import com.renmera.fitness.main.course3.finder.model.bean.CoachDetailData
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardDateBean
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment
import com.renmera.fitness.main.course3.finder.ui.holder.FinderCampHolder
import com.renmera.fitness.main.course3.finder.ui.holder.FinderCoachHolder
import com.renmera.fitness.main.course3.finder.ui.holder.FinderEmptyHolder
import com.renmera.fitness.main.course3.finder.ui.holder.FinderGroupCourseHolder

/**
 * <p>
 * 课程，私教，训练营都用这个Adapter
 */
class CourseFinderAdapter(var activity: Activity, var fragment: CourseFinderFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns -1 for any other item class.
     */
    val TYPE_GROUP_COURSE = 1
    val TYPE_PRIVATE_COACH = 2
    val TYPE_TRAINING_CAMP = 3
    val TYPE_EMPTY = 4

    /**
     * This marker item is added by setList so that an empty list still yields one row, shown by
     * FinderEmptyHolder.
     */
    class EmptyItem : ListItem

    var dataList: ArrayList<ListItem>? = null
    /**
     * The caller's list object is kept, so adding EmptyItem also changes the caller's list. No
     * notify call is made here.
     */
    fun setList(list:ArrayList<ListItem>){
        dataList = list
        if(list.isEmpty()){
            dataList?.add(EmptyItem())
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = dataList?.get(position)
        if(item is CourseCardDateBean){
            return TYPE_GROUP_COURSE
        }
        if(item is CoachDetailData){
            return TYPE_PRIVATE_COACH
        }
        if(item is CampCardBean){
            return TYPE_TRAINING_CAMP
        }
        if(item is EmptyItem){
            return TYPE_EMPTY
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_GROUP_COURSE) {
            val holder = FinderGroupCourseHolder(fragment, FinderGroupCourseHolder.onCreateView(activity,parent))
            groupHolder = holder
            return holder
        }
        if (viewType == TYPE_PRIVATE_COACH) {
            val itemView = FinderCoachHolder.onCreateView(activity,parent)
            return FinderCoachHolder(fragment, itemView)
        }
        if (viewType == TYPE_TRAINING_CAMP) {
            return FinderCampHolder(fragment, FinderCampHolder.onCreateView(activity,parent))
        }
        if (viewType == TYPE_EMPTY) {
            return FinderEmptyHolder(FinderEmptyHolder.onCreateView(activity,parent))
        }
        // Type -1 and any unknown type fall through to a group course holder, which is recorded
        // the same way as in the first branch.
        val holder = FinderGroupCourseHolder(fragment, FinderGroupCourseHolder.onCreateView(activity,parent))
        groupHolder = holder
        return holder
    }

    /**
     * Only the last group course holder created is held; each new one replaces it.
     */
    var groupHolder: FinderGroupCourseHolder? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = dataList?.get(position)
        // Dispatch follows the holder's class, which came from the view type, so each cast matches
        // the class tested in getItemViewType.
        if (holder is FinderGroupCourseHolder) {
            holder.onBindView(activity, fragment, dataItem as CourseCardDateBean)
            return
        }
        if (holder is FinderCoachHolder) {
            holder.onBindView(activity, fragment, dataItem as CoachDetailData)
            return
        }
        if (holder is FinderCampHolder) {
            holder.onBindView(activity, fragment, dataItem as CampCardBean)
            return
        }
        // The empty row needs no data bound.
        if (holder is FinderEmptyHolder) {
        }
    }
}
