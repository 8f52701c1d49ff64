/*
 * Models a gallery response holding a status code, a message, a tab tree, per-tab lists of photo
 * or video elements, and paging data. Data resolves tabs against that tree. hasFirstTab decides
 * whether tabList is two-level, and getTabList and getTabListByTabId use that answer to pick which
 * list to show as the second row. getCurrentTab walks the same two levels to find a single tab by
 * id.
 */
package com.renmera.gallery.model.bean

/**
 * 相册实体类
 */
data class GalleryBean(val code: Int, val msg: String?, val data: Data, val page: Page?) {
    /**
     * 原始数据
     */
    data class Data(val tabList: ArrayList<Tab>,
                    val dataList: ArrayList<GalleryData>) {
        /**
         * 一级tab
         */
        val firsTab: ArrayList<Tab>
            get() = tabList

        /**
         * 根据tab位置的二级tab
         */
        fun getTabList(index: Int): ArrayList<Tab>? {
            if (tabList == null) {
                return null
            }
            // When no tab has children the list is flat, so it is returned whole whatever the
            // index is.
            return if (!hasFirstTab())
                tabList //只有二级，直接返回二级
            else if (index < tabList.size) {
                val secondAlbumTabList = tabList[index].secondAlbumTabList
                // A first-level tab without children becomes its own second level; for example,
                // index 2 on a leaf tab yields a list holding only tabList[2]. An index at or past
                // the size gives null.
                if (secondAlbumTabList /*如果当前一级tab下面没有二级tab，就把当前tab当做二级tab*/ == null || secondAlbumTabList.isEmpty()) {
                    val secondAlbumTabList2 = ArrayList<Tab>()
                    secondAlbumTabList2.add(tabList[index])
                    secondAlbumTabList2
                } else
                    secondAlbumTabList
            } else null
        }

        /**
         * 根据二级tab的id获取二级tab列表
         */
        fun getTabListByTabId(tabId: Int): ArrayList<Tab>? {
            if (tabList == null) {
                return null
            }
            // First-level tabs are scanned in order and the first id match wins. A match among one
            // tab's children returns that tab's whole child list, so the siblings come with it.
            tabList.forEach { tab ->
                if (tabId == tab.tabId) {
                    return if (!hasFirstTab())
                        tabList
                    else {
                        ArrayList<Tab>().apply { add(tab) } //命中一级tab，返回只含该tab的列表
                    }
                } else {
                    if (tab.secondAlbumTabList != null && tab.secondAlbumTabList.isNotEmpty()) {//有二级
                        tab.secondAlbumTabList.forEach {
                            if (tabId == it.tabId)
                                return tab.secondAlbumTabList
                        }
                    }
                }
            }
            // No id matched at either level, so the full first-level list is returned instead of
            // null.
            return tabList
        }

        /**
         * Finds the tab with this id at depth one or two, checking each first-level tab before its
         * children; ids below the second level are never found and give null.
         */
        fun getCurrentTab(tabId: Int): Tab? {
            if (tabList == null) {
                return null
            }
            tabList.forEach {
                if (tabId == it.tabId) {
                    return it
                } else {
                    if (!it.secondAlbumTabList.isNullOrEmpty()) {
                        it.secondAlbumTabList.forEach { tab ->
                            if (tabId == tab.tabId)
                                return tab
                        }
                    }
                }
            }
            return null
        }

        /**
         * 有一级和二级tab
         */
        fun hasFirstTab(): Boolean {
            // Returns true at the first tab with a non-empty child list, so one child anywhere
            // makes the whole list two-level; an empty tabList gives false.
            tabList?.forEach {
                if (it.secondAlbumTabList != null && it.secondAlbumTabList.isNotEmpty())
                    return true
            }
            return false
        }
    }


    /**
     * tab数据
     */
    data class Tab(val tabId: Int,
                   val tabName: String,
                   val num: Int,
                   val secondAlbumTabList: ArrayList<Tab>)

    /**
     * 图片视屏内容
     */
    data class GalleryData(val tabId: Int,
                           val albumElementList: ArrayList<AlbumElement>,
                           var currentPage: Int = 1)

    /**
     * 图片、视频元素
     */
    data class AlbumElement(val id: Int,
                            val type: Int,
                            val source: String,
                            val classId: Int,
                            val url: String,
                            val createdTime: String,
                            val jumpUrl: String,
                            val desc: String,
                            val userName: String,

                            var name: String,//当前图片名字
                            val videoCoverImg: String,//视屏封面
                            val score: Int,
                            val appraiseLabel: ArrayList<String>,
                            val isCertificate: Boolean
    )

    data class Page(val currentPage: Int,
                    val pageSize: Int,
                    val count: Int,
                    val pages: Int,
                    val index: Int)
}
