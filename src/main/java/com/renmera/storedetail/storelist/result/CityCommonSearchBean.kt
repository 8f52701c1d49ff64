package com.renmera.storedetail.storelist.result

import com.renmera.net.model.CommonResponse
import java.io.Serializable

/** A city's common search tags (StoreFrontInfoService queryCityCommonSearch), the store list's brand filters. */
class CityCommonSearchBean : CommonResponse(), Serializable {
    var data: Data? = null

    class Data : Serializable {
        var searchTag: List<CommonSearchBean>? = null

        class CommonSearchBean(var searchTagName: String? = null, var searchTagCode: String? = null, var selected: Boolean = false) : Serializable {
            var iconTag: IconTag? = null
        }

        class IconTag : Serializable {
            var icon: String? = null
        }
    }
}
