package com.renmera.sns.view.goodscard

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils

/**
 * The card all goods kinds share: a picture, the name, one line of content and the distance.
 */
internal object GoodsCardViews {

    fun inflate(context: Context, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.circle_goods_card, parent, true)
    }

    fun bind(parent: ViewGroup, picture: String?, title: String?, content: String?, distance: String?) {
        ImageUrlUtils.loadImg(parent.findViewById<ImageView>(R.id.iv_person_avatar), picture)
        parent.findViewById<TextView>(R.id.tv_ad_title1).text = title
        parent.findViewById<TextView>(R.id.tv_ad_content).text = content
        val distanceView = parent.findViewById<TextView>(R.id.tv_ad_distance)
        distanceView.text = distance
        distanceView.visibility = if (TextUtils.isEmpty(distance)) View.GONE else View.VISIBLE
    }

    /** A tap on the card hands it to the listener first (a sheet closes), then opens the goods. */
    fun onClick(container: ViewGroup, listener: View.OnClickListener?, open: () -> Unit) {
        container.setOnClickListener { v ->
            listener?.onClick(v)
            open()
        }
    }
}
