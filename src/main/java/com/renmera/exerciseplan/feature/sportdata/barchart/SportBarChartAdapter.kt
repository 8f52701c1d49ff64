/*
 * Pages of bar chart data in a RecyclerView, with one SportBarChartHolder per page. setData
 * replaces the whole list, addFirstData prepends one page, and updateData swaps in new details for
 * a matching page. Each of these sends the matching change notification. getData returns the
 * internal list itself, so changes made through it send no notification.
 */
package com.renmera.exerciseplan.feature.sportdata.barchart

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.sdk.common.utils.LogUtils

/**
 * 条形图adapter
 */
class SportBarChartAdapter(
        val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "zhangsan-bar-SportBarChartAdapter"
    }

    /**
     * 数据列表
     */
    private var mDataList = ArrayList<BarChartDataStore.SportBarPage>()

    /**
     * 获取Item的个数
     */
    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * 获取ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SportBarChartHolder(SportBarChartHolder.onCreateView(context, parent))
    }

    /**
     * 填充数据
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SportBarChartHolder.
        val chartHolder = holder as SportBarChartHolder
        val data = mDataList[position]
        chartHolder.onBind(data)
    }

    /**
     * 设置条形图数据
     */
    public fun setData(sportBarPageList: List<BarChartDataStore.SportBarPage>?) {
        LogUtils.e(TAG, "setData")
        mDataList.clear()
        // A null list leaves the adapter empty.
        sportBarPageList?.let { mDataList.addAll(sportBarPageList) }
        notifyDataSetChanged()
    }

    /**
     * 在数据的开头添加一个数据
     */
    public fun addFirstData(sportBarPage: BarChartDataStore.SportBarPage) {
        mDataList.add(0, sportBarPage)
        notifyItemInserted(0)
    }

    /**
     * 更新指定数据
     */
    public fun updateData(sportBarPage: BarChartDataStore.SportBarPage) {
        for (page in mDataList) {
            // A page matches when both have the same non-empty detail count and the same first and
            // last detail time. For example, two 7-day pages running from time A to time B match.
            // An empty incoming page or a page with no match changes nothing.
            if (page.details.size > 0 && page.details.size == sportBarPage.details.size &&
                    page.details[0].time == sportBarPage.details[0].time &&
                    page.details[page.details.size - 1].time == sportBarPage.details[sportBarPage.details.size - 1].time) {
                LogUtils.d(TAG, "更新空白页, startTime=${page.details[0].time}, endTime=${page.details[page.details.size - 1].time}")
                page.details = sportBarPage.details
                notifyItemChanged(mDataList.indexOf(page))
                // Only the first matching page is updated.
                break
            }
        }
    }

    /**
     * 获取数据
     */
    public fun getData(): List<BarChartDataStore.SportBarPage> {
        return mDataList
    }
}
