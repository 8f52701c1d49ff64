/*
 * Fills SelectStoreActivity's storeType, storeCityId, storeCityName and scene from the launching
 * intent's extras, using each field's own name as the key. With no extras at all, or with a key
 * missing, the field keeps its current value.
 */
package com.renmera.storedetail.storelist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `SelectStoreActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        var substitute: SelectStoreActivity = target as SelectStoreActivity
        val extras = substitute.intent.extras
        // getString with a default returns that default when the key is absent; for example, a
        // missing "storeType" leaves storeType unchanged.
        substitute.storeType = if (extras == null) target.storeType else extras.getString(
            "storeType",
            target.storeType
        )
        substitute.storeCityId = if (extras == null) target.storeCityId else extras.getString(
            "storeCityId",
            target.storeCityId
        )
        substitute.storeCityName = if (extras == null) target.storeCityName else extras.getString(
            "storeCityName",
            target.storeCityName
        )
        substitute.scene = if (extras == null) target.scene else extras.getString(
            "scene",
            target.scene
        )
    }
}
