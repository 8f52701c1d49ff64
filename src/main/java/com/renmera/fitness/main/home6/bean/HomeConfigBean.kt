package com.renmera.fitness.main.home6.bean

/**
 * The widgets that import the group bean by its short name.
 */
typealias GroupBean2 = HomeConfigBean.GroupBean2

/**
 * 首页配置（模板服务下发的 page "home"）：全局设置和按顺序排列的楼层分组。
 * Parsed with fastjson, so every property has a default and a setter.
 */
class HomeConfigBean {

    var global: GlobalBean? = null

    var groups: MutableList<GroupBean2>? = null

    class GlobalBean {
        /** What the page asks before its floors. */
        var preaction: PreactionBean? = null
    }

    class PreactionBean {
        /** The store the page is about (the user's latest, or a guest's own choice) is asked first. */
        var storeid: Boolean? = null
    }

    /**
     * One floor group: the module name picks the widget, config carries its template and data set.
     */
    open class GroupBean {
        var module: String? = null
        var config: GroupBean2.GroupConfig? = null
    }

    class GroupBean2 : GroupBean() {

        class GroupConfig {
            /** Template (DSL) resource id of the floor. */
            var dsl: String? = null
            var dataset: DatasetBean? = null
        }

        class DatasetBean {
            var api: String? = null
            var requestBody: String? = null
        }
    }

    /**
     * The top floor's config (second floor entry).
     */
    class FloorBean {
        var module: String? = null
        var config: GroupBean2.GroupConfig? = null
    }
}
