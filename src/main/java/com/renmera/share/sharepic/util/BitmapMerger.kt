/*
 * Stacks two bitmaps vertically into one new ARGB_8888 bitmap, or returns null when either input
 * is null.
 */
package com.renmera.share.sharepic.util

import android.graphics.Bitmap
import android.graphics.Canvas

object BitmapMerger {

    /**
     * 将top和bottom合并
     * 上下排放
     */
    fun mergeBitmap(top: Bitmap?, bottom: Bitmap?): Bitmap? {
        if (top == null || bottom == null) {
            return null
        }
        // The width is that of the wider input; an 800x300 top over a 600x200 bottom gives
        // 800x500.
        val sx = Math.max(top.width, bottom.width)
        val sy = top.height + bottom.height
        val targetBmp = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBmp)
        canvas.drawBitmap(top, 0f, 0f, null)
        canvas.drawBitmap(bottom, 0f, top.height.toFloat(), null)
        return targetBmp
    }
}
