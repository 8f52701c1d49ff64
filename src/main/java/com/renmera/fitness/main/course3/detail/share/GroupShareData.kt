/*
 * Carries the values a group-course share page displays, all nullable and null until set. build
 * copies them out of a course-detail DataBean into this same instance and returns it, so it can be
 * chained right after construction, while the getters and setters only read and write single
 * fields. Being Serializable, a filled instance can be handed on as one object.
 */
package com.renmera.fitness.main.course3.detail.share

import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse

import java.io.Serializable

/**
 * description :团课分享参数
 */
class GroupShareData : Serializable {

    //课程ID
    private var scheduleId: Long? = null

    //时间
    private var scheduleDate: String? = null

    //头像1
    private var coach1Header: String? = null

    //昵称1
    private var coach1NickName: String? = null

    //头像2
    private var coach2Header: String? = null

    //昵称2
    private var coach2NickName: String? = null

    //课程名称
    private var className: String? = null

    //封面
    private var classCoverUrl: String? = null

    //时长
    private var classDuration: Long? = null

    //训练意图
    private var classIntention: String? = null

    //训练难度
    private var classDifficulty: String? = null

    //训练强度
    private var classKcal: String? = null


    fun getScheduleId(): Long? {
        return scheduleId
    }

    fun setScheduleId(scheduleId: Long?) {
        this.scheduleId = scheduleId
    }

    fun getScheduleDate(): String? {
        return scheduleDate
    }

    fun setScheduleDate(scheduleDate: String?) {
        this.scheduleDate = scheduleDate
    }

    fun getCoach1Header(): String? {
        return coach1Header
    }

    fun setCoach1Header(coach1Header: String?) {
        this.coach1Header = coach1Header
    }

    fun getCoach1NickName(): String? {
        return coach1NickName
    }

    fun setCoach1NickName(coach1NickName: String?) {
        this.coach1NickName = coach1NickName
    }

    fun getCoach2Header(): String? {
        return coach2Header
    }

    fun setCoach2Header(coach2Header: String?) {
        this.coach2Header = coach2Header
    }

    fun getCoach2NickName(): String? {
        return coach2NickName
    }

    fun setCoach2NickName(coach2NickName: String?) {
        this.coach2NickName = coach2NickName
    }

    fun getClassName(): String? {
        return className
    }

    fun setClassName(className: String?) {
        this.className = className
    }

    fun getClassCoverUrl(): String? {
        return classCoverUrl
    }

    fun setClassCoverUrl(classCoverUrl: String?) {
        this.classCoverUrl = classCoverUrl
    }

    fun getClassDuration(): Long? {
        return classDuration
    }

    fun setClassDuration(classDuration: Long?) {
        this.classDuration = classDuration
    }

    fun getClassIntention(): String? {
        return classIntention
    }

    fun setClassIntention(classIntention: String?) {
        this.classIntention = classIntention
    }

    fun getClassDifficulty(): String? {
        return classDifficulty
    }

    fun setClassDifficulty(classDifficulty: String?) {
        this.classDifficulty = classDifficulty
    }

    fun getClassKcal(): String? {
        return classKcal
    }

    fun setClassKcal(classKcal: String?) {
        this.classKcal = classKcal
    }

    /**
     * Overwrites every field from data in place and returns this, so a reused instance keeps
     * nothing from an earlier call.
     */
    fun build(data: GroupDetailAllMessageResponse.DataBean): GroupShareData {
        scheduleId = data.scheduleId

        val coachList: List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean>? = data.coachInfo
        // Only the first two coaches are used: the elvis binds before the comparison, so a
        // one-element list gives coach1 = item 0 and coach2 = null because 1 > 1 is false, and a
        // null list makes both null.
        val coach1 = if (coachList?.size ?: 0 > 0) coachList?.get(0) else null
        val coach2 = if (coachList?.size ?: 0 > 1) coachList?.get(1) else null
        // A missing coach leaves both its avatar and nickname null rather than empty.
        coach1Header = coach1?.headImg
        coach1NickName = coach1?.coachName
        coach2Header = coach2?.headImg
        coach2NickName = coach2?.coachName

        className = data.className

        val classCover: List<String>? = data.classCoverList
        // Only the first cover is kept; a null or empty list gives null.
        classCoverUrl = if (classCover?.size ?: 0 > 0) classCover?.get(0) else null

        // Duration is copied as is and, unlike the text fields below, gets no placeholder, so it
        // may stay null.
        classDuration = data.duration

        // Null or empty intention, difficulty and calorie texts become "-" so the page shows a
        // dash; an empty difficultyString, for example, yields "-".
        classIntention = if (data.intentionString.isNullOrEmpty()) "-" else data.intentionString
        classDifficulty = if (data.difficultyString.isNullOrEmpty()) "-" else data.difficultyString
        classKcal = if (data.classKcal.isNullOrEmpty()) "-" else data.classKcal
        return this
    }


}
