/*
 * A ConstraintLayout that inflates the share QR code layout into itself when constructed and can
 * recolor that layout. Style 0 keeps the inflated look, while style 1 paints the background, turns
 * both description texts white and swaps the logo for a white one. Once applied, the themed colors
 * stay, since no call restores the default.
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

import com.renmera.share.R

/**
 * 分享二维码浮层
 *
 */
class ShareQrCodeViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val VIEW_WHITE_STYLE = 0 //默认样式，不做改动
        const val VIEW_THEME_COLOR_STYLE = 1 //bg_color=主题色（橙黄），text_color=白色
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.share_qrcode_view_v2, this)
    }

    /**
     * 动态切换浮层色彩
     */
    fun setThemeStyle(style: Int) {
        // Style 0 changes nothing, and any value other than 0 or 1 also falls through with no
        // change.
        if (style == VIEW_WHITE_STYLE) return
        if (VIEW_THEME_COLOR_STYLE == style) {
            setTheme()
        }
    }

    private fun setTheme() {
        // These lookups rely on the layout inflated in init containing all four ids; a missing id
        // yields null and the call on it throws.
        findViewById<View>(R.id.qr_bg).setBackgroundColor(Color.parseColor("#FF5A20"))
        findViewById<TextView>(R.id.qr_desc_1).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.qr_desc_2).setTextColor(Color.WHITE)
        findViewById<ImageView>(R.id.qr_logo_iv).setImageResource(R.mipmap.share_icon_share_white_logo)
    }
}
