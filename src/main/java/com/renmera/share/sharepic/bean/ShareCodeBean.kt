package com.renmera.share.sharepic.bean

import com.renmera.share.config.ShareConfig
import java.io.Serializable

/**
 * describe：二维码对应的bean
 */
class ShareCodeBean(var title:String,
                    var subtitle:String,
                    var qrcode:String= ShareConfig.APP_DOWNLOAD_URL):Serializable
