/*
 * Shows business mix entries as a two-column grid with spacing between cells. The constructor sets
 * up a grid layout and an adapter around the shared list. setData later refills that list and
 * tells the adapter to redraw.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.utils.BusinessGridSpacingItemDecoration
import com.renmera.exerciseplan.bean.SporttabBusinessMixResponse
import com.renmera.exerciseplan.feature.sporttab.adapter.BusinessMixCardAdapter
import com.renmera.sdk.common.utils.DensityUtils

class SportTabBusinessMixCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This is the same instance handed to the adapter in init, and setData refills it in place
     * rather than replacing it.
     */
    var list :ArrayList<SporttabBusinessMixResponse.DataBean> = ArrayList()
    var cardAdapter :BusinessMixCardAdapter? = null

    init {
        if(itemDecorationCount > 0){
            removeItemDecorationAt(0)
        }
        // Two columns with 12 dp gaps, matching the span count of the GridLayoutManager set below.
        addItemDecoration(BusinessGridSpacingItemDecoration(2, DensityUtils.dip2px(12), false, 0))
        // The context must be an Activity, or this cast throws.
        cardAdapter = BusinessMixCardAdapter(context as Activity, list)
        var layoutManager_ = GridLayoutManager(context,2)
        layoutManager = layoutManager_
        adapter = cardAdapter
    }

    fun setData(datas : List<SporttabBusinessMixResponse.DataBean>?){
        datas?.let {
            // A null or empty list returns early, so the cards already shown stay as they are.
            if(it.isEmpty()){
                return
            }
            list.clear()
            list.addAll(it)
            cardAdapter?.notifyDataSetChanged()
        }
    }
}
