/*
 * Models a server response that holds a list of share poster items, each with a display name and
 * an integer type.
 */
package com.renmera.share.sharepic.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

/**
 * describe：分享海报的response
 */
data class ShareGatherPageResponse(val data:List<Data>):CommonResponse(){
    /**
     * These type codes are strings, while Data.outerType is an Int, so matching the two needs a
     * conversion.
     */
    companion object {
        const val Type_JINRIYUNDONG = "0"
        const val Type_TUANKE = "1"
        const val Type_PAOBU = "4"
    }


    data class Data(val itemName:String,
                    val outerType:Int):Serializable
}
