package com.renmera.privateCoach.channel.model.bean

/**
 * The coach channel's module config ("coachlist" from the template server): its groups in page
 * order, each naming its module, template (dsl) and data api.
 */
class CoachChannelConfigBean {
    var groups: MutableList<GroupsBean> = ArrayList()

    class GroupsBean {
        var module: String? = null
        var key: String? = null
        /** The group's row in the list; the page sets it from the group's place in the config. */
        var index: Int? = null
        var config: GroupConfig? = null

        class GroupConfig {
            var dsl: String? = null
            var dataset: Dataset? = null
        }

        class Dataset {
            var api: String? = null
            var requestBody: String? = null
        }
    }
}
