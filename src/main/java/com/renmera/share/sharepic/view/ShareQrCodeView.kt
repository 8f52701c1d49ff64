/*
 * Custom ConstraintLayout that inflates its QR layout in the three-argument constructor, which the
 * other two reach by delegation. setData then sets the title and draws a QR bitmap into the image
 * view.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.R
import com.renmera.share.config.ShareConstants
import com.renmera.share.core.QRCodeUtils

class ShareQrCodeView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.share_qrcodeview, this)
    }

    private val DEFAULT_QR_CODE_URL = ShareConstants.APP_DOWNLOAD_URL

    /**
     * The default applies only when the argument is omitted, and an explicitly passed null or
     * empty string also falls back to the download address.
     */
    fun setData(title: String, qrcodeString: String? = DEFAULT_QR_CODE_URL) {
        this.findViewById<DinMiddleBoldTextView>(R.id.tv_title).let {
            it.text = title
        }
        if (qrcodeString.isNullOrEmpty()) {
            DEFAULT_QR_CODE_URL.let {
                // Both sides are 29dp converted to pixels. If createQRCode returns null, the ?.let
                // skips the call and the image view keeps its previous content.
                QRCodeUtils.createQRCode(it, DensityUtils.dip2px(29), DensityUtils.dip2px(29))
            }?.let {
                this.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(it)
            }

        } else {
            qrcodeString.let {
                QRCodeUtils.createQRCode(it, DensityUtils.dip2px(29), DensityUtils.dip2px(29))
            }?.let {
                this.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(it)
            }
            // The logo is loaded only for a caller-supplied code string; in the fallback branch
            // iv_logo keeps whatever the layout gives it.
            Glide.with(this.findViewById<ImageView>(R.id.iv_logo)).load("https://img.example/ic_logo_exercise.png").into(this.findViewById(R.id.iv_logo))
        }
    }
}
