/*
 * Supplies a single advertisement row to a vlayout DelegateAdapter. The host hands in a
 * SceneAdvertisementResult through setData, and getItemCount shows one row only when that result
 * and its data are present. Binding then passes the ad list to the FoodClockAdView found in the
 * inflated layout. The row is tagged AD_TYPE and laid out by its own SingleLayoutHelper.
 */
package com.renmera.sns.view.foods.vlayout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.common.business.bean.common.SceneAdvertisementResult
import com.renmera.circle.R
import com.renmera.sns.view.foods.FoodClockAdView

import java.util.ArrayList

class FoodClockAdViewAdapter(activity: Activity) :
        DelegateAdapter.Adapter<FoodClockAdViewAdapter.FoodClockAdViewHolder>() {

    var inflater: LayoutInflater? = null
    var datas: SceneAdvertisementResult? = null

    init {
        inflater = LayoutInflater.from(activity)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodClockAdViewHolder {
        val itemView: View = inflater!!.inflate(R.layout.circle_foodclock_vlayout_item_ad_view, parent, false)
        return FoodClockAdViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Zero rows hides the ad block entirely when no result or no data has arrived yet. A
        // result that has data but a null list still yields one row, and that row is bound with
        // null.
        return  if(datas!=null && datas!!.getData() != null) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return FoodClockViewType.AD_TYPE
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun onBindViewHolder(holder: FoodClockAdViewHolder, position: Int) {
        if (datas?.getData()?.getList() != null){
            holder.adview?.setData(datas?.getData()?.getList() as ArrayList<SceneAdvertisementResult.DataBean>)
        }else{
            holder.adview?.setData(null)
        }
    }

    fun setData(datas:SceneAdvertisementResult){
        this.datas = datas
    }

    class FoodClockAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adview: FoodClockAdView? = itemView.findViewById(R.id.adview)
    }

}
