/*
 * Hides each page's banner_above overlay while the page sits exactly centred, and otherwise shows
 * it with alpha equal to how far the page is from centre.
 */
package com.renmera.storedetail.storelist

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.renmera.storedetail.R

class MapVpTransform : ViewPager.PageTransformer{

    override fun transformPage(page: View, position: Float) {
        try {
            var view = page.findViewById<View>(R.id.banner_above)

            if (position == 0f) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE

                // For example, a page at position -0.3 gets alpha 0.3.
                view.alpha = Math.abs(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
