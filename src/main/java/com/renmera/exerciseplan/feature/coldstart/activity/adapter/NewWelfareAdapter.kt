/*
 * Shows welfare goods as a list of image rows. Each non-null entry's appGoodsPic is resized
 * through ImageUrlUtils.handleUrl at NORMAL size and loaded into the row's iv ImageView.
 */
package com.renmera.exerciseplan.feature.coldstart.activity.adapter

import android.graphics.Color
import android.widget.ImageView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.coldstart.activity.NewWelfareResponse

class NewWelfareAdapter(datas: MutableList<NewWelfareResponse.GoodsDtoListBean?>?) : BaseRecycleAdapter<NewWelfareResponse.GoodsDtoListBean?>(datas) {
    override fun getLayoutId(): Int {
        return R.layout.exercise_rv_item_newwelfare
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas[position]
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (bean == null) {
            return
        }
        var url = ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, bean.appGoodsPic)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv)
        // The #999999 colour is passed to loadImgwithHolder as its holder colour.
        ImageUrlUtils.loadImgwithHolder(imageView, url, Color.parseColor("#999999"))
    }

}
