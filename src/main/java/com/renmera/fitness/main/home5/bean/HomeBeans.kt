package com.renmera.fitness.main.home5.bean

/**
 * 首页配置（模板服务下发的 page "home"）：全局设置和按顺序排列的楼层。
 * Parsed with fastjson, so every property has a default and a setter.
 */
class HomeBeans {

    var global: Global? = null

    var groups: MutableList<GroupConfig>? = null

    class Global {
        /** What the page asks before its floors. */
        var preaction: Preaction? = null
    }

    class Preaction {
        /** The store the page is about is asked first. */
        var storeid: Boolean? = null
    }

    /**
     * One floor: the module name picks the widget, config carries its template and data set.
     */
    class GroupConfig {
        var module: String? = null
        var config: GroupConfigBody? = null

        class GroupConfigBody {
            /** Template (DSL) resource id of the floor. */
            var dsl: String? = null
            var dataset: Dataset? = null
        }

        class Dataset {
            var api: String? = null
            var requestBody: String? = null
        }
    }
}
