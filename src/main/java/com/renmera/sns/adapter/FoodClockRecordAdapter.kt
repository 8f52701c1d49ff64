/*
 * Renders one row per month of food clock-in records through BaseRecycleAdapter, which takes the
 * layout from getLayoutId and calls bindData for each position. Each row shows its month label and
 * passes that month's dietSignDtoList to a FoodClockRecordFeedView.
 */
package com.renmera.sns.adapter

import android.view.View
import android.widget.TextView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.circle.R
import com.renmera.sns.bean.FoodClockRecordResponse
import com.renmera.sns.view.foods.FoodClockRecordFeedView

class FoodClockRecordAdapter(datas: MutableList<FoodClockRecordResponse.SingleMonthBean>?) : BaseRecycleAdapter<FoodClockRecordResponse.SingleMonthBean>(datas) {

    override fun getLayoutId(): Int {
        return R.layout.circle_foodclock_record
    }

    override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder?, position: Int) {
        // A null month entry returns early, so the recycled row keeps whatever it showed before.
        val data = datas[position] ?: return
        val mTopLine = holder?.itemView?.findViewById<View>(R.id.line_top)
        val mTextMonth = holder?.itemView?.findViewById<TextView>(R.id.tv_month)

        // The top line is hidden only on the first row and set back to visible on every other row,
        // because recycled views keep their old visibility.
        if (position == 0) {
            mTopLine?.visibility = View.INVISIBLE
        } else {
            mTopLine?.visibility = View.VISIBLE
        }
        mTextMonth?.text = data.monthStr

        var mRecordView = holder?.itemView?.findViewById<FoodClockRecordFeedView>(R.id.foodclock_recordview)
        mRecordView?.setData(data.dietSignDtoList)
    }
}
