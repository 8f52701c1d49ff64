package com.renmera.share.sharepic.bean

import com.renmera.share.config.ShareConstants
import java.io.Serializable

/**
 * describe：二维码对应的bean
 */
class ShareCodeBean(var title:String,
                    var subtitle:String,
                    var qrcode:String= ShareConstants.APP_DOWNLOAD_URL):Serializable
