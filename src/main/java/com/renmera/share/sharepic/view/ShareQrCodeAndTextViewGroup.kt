/*
 * An inflated group holding a QR code and a tip text, with two styles. The white style is the
 * inflated layout left as is. The theme style recolors the body, the top image tint, the tip text,
 * the logo and the QR container. Calling with VIEW_WHITE_STYLE changes nothing, so once themed the
 * view stays themed, and any other style value is ignored.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.commonui.utils.TintUtils
import com.renmera.share.R

/**
 * 二维码和文字
 */
class ShareQrCodeAndTextViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val VIEW_WHITE_STYLE = 0
        const val VIEW_THEME_COLOR_STYLE = 1
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.share_qrcode_viewgroup, this)
    }

    fun setViewStyle(style: Int) {
        when (style) {
            VIEW_WHITE_STYLE -> {
                return
            }
            VIEW_THEME_COLOR_STYLE -> {
                changeThemeColor()
            }
        }
    }


    private fun changeThemeColor() {
        // The body and the QR container use the same fixed color as the top image tint, so the
        // parts read as one block. The tip text turns white to stay visible on it.
        findViewById<View>(R.id.v_sqvg_body).setBackgroundColor(Color.parseColor("#FF5A20"))
        TintUtils.setTint(findViewById<ImageView>(R.id.iv_sqvg_top), Color.parseColor("#FF5A20"))
        findViewById<TextView>(R.id.tv_tip_text).setTextColor(Color.WHITE)
        findViewById<ImageView>(R.id.iv_share_logo).setImageResource(R.mipmap.share_icon_share_white_logo)
        findViewById<View>(R.id.l_qrcode).setBackgroundColor(Color.parseColor("#FF5A20"))

    }
}
