/*
 * Models a server response that carries one poster background entry: text fields, an id and an
 * image URL.
 */
package com.renmera.share.sharepic.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

/**
 * describe：海报背景图的response
 */
data class ShareBgImgResponse(val data:Data): CommonResponse(){
    data class Data(val abstracts:String,
                    val describes:String,
                    val id:Int,
                    val imgUrl:String):Serializable
}
