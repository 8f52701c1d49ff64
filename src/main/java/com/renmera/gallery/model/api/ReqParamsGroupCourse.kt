/*
 * Holds the class, tab, coach and paging filters that GalleryApi turns into album requests, with
 * paging defaulting to page 1 of 20 items.
 */
package com.renmera.gallery.model.api

import java.io.Serializable

class ReqParamsGroupCourse : Serializable {

    var classId = 0
    var tabId = 0
    var coachIdList: List<Int>? = null
    var pageIndex = 1
    var pageSize = 20
    var position = 0

    /**
     * Copies every field from target into this instance; coachIdList is shared by reference, not
     * copied into a new list.
     */
    fun clone(target: ReqParamsGroupCourse) {
        this.classId = target.classId
        this.tabId = target.tabId
        this.coachIdList = target.coachIdList
        this.pageIndex = target.pageIndex
        this.pageSize = target.pageSize
        this.position = target.position
    }
}
