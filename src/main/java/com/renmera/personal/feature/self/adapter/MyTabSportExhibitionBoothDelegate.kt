/*
 * Shows one exhibition booth in a RecyclerView list: a title plus a grid of service entries. The
 * list's delegate dispatch calls isForViewType to claim ExhibitionBoothInfo items,
 * onCreateViewHolder to inflate the row, then onBindViewHolder, which hands off to bindData.
 * bindData fills the row's CustomGridView through a new MyTabServiceGridAdapter, choosing the
 * column count from the booth's tag.
 */
package com.renmera.personal.feature.self.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.delegate.BaseActivityDelegate
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.CustomGridView
import com.renmera.myaccount.R
import com.renmera.personal.feature.self.bean.ExhibitionBoothInfo

class MyTabSportExhibitionBoothDelegate(activity: Activity) : BaseActivityDelegate(activity) {

    companion object {
        /**
         * When a booth's tag equals this value, its grid uses five columns; any other tag,
         * including null, gives four.
         */
        private const val MYTAB_COMMON_TAG = "myTabCommon"
    }

    /**
     * Matches on runtime type alone, so the cast in onBindViewHolder holds only for positions
     * where this returned true.
     */
    override fun isForViewType(items: MutableList<ListItem>, position: Int): Boolean {
        return items[position] is ExhibitionBoothInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(activity).inflate(R.layout.mytab_sport_sport_exhibition_booth_delelegate_layout, parent, false)
        return MyTabSportExhibitionBoothViewHolder(itemView)
    }


    /**
     * Payloads are ignored, so every bind, including a partial update, rebuilds the whole row.
     */
    override fun onBindViewHolder(items: MutableList<ListItem>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val item: ExhibitionBoothInfo = items[position] as ExhibitionBoothInfo
        bindData(item, position, viewHolder as MyTabSportExhibitionBoothViewHolder)
    }


    /**
     * A new adapter is set on each bind, so a recycled holder never shows the previous booth's
     * entries. Only the first element of the entrance data is read.
     */
    private fun bindData(exhibitionBoothInfo: ExhibitionBoothInfo, position: Int, viewHolder: MyTabSportExhibitionBoothViewHolder) {
        val smallPicEntrance = exhibitionBoothInfo.smallPicEntrance
        val entrance = smallPicEntrance?.data
        val tag = exhibitionBoothInfo.tag
        viewHolder.itemView.findViewById<TextView>(R.id.mycount_sport_service_name_txt).text = exhibitionBoothInfo.title
        // Example: when smallPicEntrance is null, or its data is null or empty, control goes to
        // the last branch and the grid is left empty.
        if (entrance != null && entrance.size > 0) {
            if (entrance[0] != null && entrance[0].positionList != null) {
                // Only this branch passes sportAccountBean to the adapter.
                val adapter = MyTabServiceGridAdapter(activity, tag, 1, exhibitionBoothInfo.sportAccountBean)
                if (MYTAB_COMMON_TAG == tag) {
                    viewHolder.itemView.findViewById<CustomGridView>(R.id.mycount_sport_service_right_gridview)!!.numColumns = 5
                } else {
                    viewHolder.itemView.findViewById<CustomGridView>(R.id.mycount_sport_service_right_gridview)!!.numColumns = 4
                }
                viewHolder.itemView.findViewById<CustomGridView>(R.id.mycount_sport_service_right_gridview)!!.adapter = adapter
                adapter.update(entrance[0].positionList, exhibitionBoothInfo.smallPicEntrance)
            } else {
                // Both empty branches leave numColumns untouched, so the grid keeps the column
                // count from the layout or from an earlier bind.
                val adapter = MyTabServiceGridAdapter(activity, tag, 1)
                viewHolder.itemView.findViewById<CustomGridView>(R.id.mycount_sport_service_right_gridview)!!.adapter = adapter
                adapter.update(ArrayList(), null)
            }
        } else {
            val adapter = MyTabServiceGridAdapter(activity, tag, 1)
            viewHolder.itemView.findViewById<CustomGridView>(R.id.mycount_sport_service_right_gridview)!!.adapter = adapter
            adapter.update(ArrayList(), null)
        }
    }


    class MyTabSportExhibitionBoothViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
