package com.renmera.exerciseplan.feature.coldstart.bean

import com.renmera.net.model.CommonResponse

/**
 * 冷启动第4步：生成的昵称和头像
 */
class ExerciseColdStartGenerateBean : CommonResponse() {
    var data: DataBean? = null

    class DataBean {
        var qiniuAvatar: String? = null
        var userName: String? = null
        /** "1" when the name and avatar may be generated again */
        var canGenerateInfo: String? = null
    }
}
