/*
 * Glide target that waits for a category icon bitmap at the given size, then places it in front of
 * the category name in the holder's tv_content1.
 */
package com.renmera.fitness.main.course3.camp.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels.CampClassifyItem
import com.renmera.fitness.view.CenteredImageSpan

class BitmapTarget(private val leftMenu: CampClassifyItem, private val holder: CampClassifyAdapter.MHolder, private val width: Int, private val height: Int) : CustomTarget<Bitmap>(width, height) {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The leading space is a placeholder character. The span over index 0 to 1 draws the
        // bitmap in its place, so a name like "Yoga" shows as the icon followed by "Yoga".
        val sb = SpannableStringBuilder(" " + leftMenu.name)
        val span = CenteredImageSpan(holder.tv_content1.context, resource)
        sb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.tv_content1.text = sb
    }
}
