/*
 * Binds the header of the total sport record screen: an avatar chosen by the user's sex, totals
 * for days, duration and kcal, a free-train slot, and a nested list of per-sport rows. The
 * companion's onCreateView inflates the header layout and returns a ready holder, whose init
 * attaches one SportDataAdapter for its lifetime. onBindView fills the fixed views straight from
 * the data bean, then hands every list entry except the one named "自由训练" to the adapter. The
 * adapter gives three known sport names an arrow and a click that opens the same detail route with
 * a different sport_index; all other rows get neither.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.ledian.track.ClickTracker
import com.renmera.sdk.common.storage.PreferenceHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SportRecordHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mRecyclerView: RecyclerView = itemView.findViewById(R.id.total_data_rv)
    private val mAdapter: SportDataAdapter = SportDataAdapter(itemView.context)


    init {
        mRecyclerView.adapter = mAdapter
    }

    fun onBindView(data: GetTotalExerciseRecordBean.Data) {
        val mPersonAvatarView = itemView.findViewById<ImageView>(R.id.person_img)
        // Only sex "2" picks the woman image; any other value, or a missing user, user info or
        // detail, falls through to the man image.
        if ("2" == UserInfoManager.getInstance().userInfo?.userInfoDetail?.sex) {
            ImageLoader.start().fromRes(R.drawable.exercise_total_sport_woman).imageview(mPersonAvatarView).load()
        } else {
            ImageLoader.start().fromRes(R.drawable.exercise_total_sport_man).imageview(mPersonAvatarView).load()
        }

        val mContentTitle = itemView.findViewById<TextView>(R.id.content_title)
        mContentTitle.text = itemView.resources.getString(R.string.exercise_total_days, data.totalExerciseDays)

        val mDurationView = itemView.findViewById<TextView>(R.id.tv_duration_value)
        mDurationView.text = data.totalExerciseDuration
        val mDurationUnitView = itemView.findViewById<TextView>(R.id.tv_duration_unit)
        mDurationUnitView.text = data.totalExerciseDurationUnit

        val mKcalView = itemView.findViewById<TextView>(R.id.tv_kcal_value)
        mKcalView.text = data.totalExerciseKcal
        val mKcalUnitView = itemView.findViewById<TextView>(R.id.tv_kcal_unit)
        mKcalUnitView.text = data.totalExerciseKcalUnit

        // The first entry fills the free-train slot. On an empty list these views are cleared,
        // so a reused holder does not keep its previous text.
        if (data.list.isNotEmpty()) {
            val mFreeTrainView = itemView.findViewById<TextView>(R.id.tv_free_train_value)
            mFreeTrainView.text = data.list[0].value
            val mFreeTrainTimesView = itemView.findViewById<TextView>(R.id.tv_free_train_unit)
            mFreeTrainTimesView.text = data.list[0].unit
        } else {
            itemView.findViewById<TextView>(R.id.tv_free_train_value).text = ""
            itemView.findViewById<TextView>(R.id.tv_free_train_unit).text = ""
        }

        // Entries are compared after trimming, so " 自由训练 " is dropped too; the others keep their
        // order. The free-train slot above reads list[0] without checking its name.
        val list = arrayListOf<GetTotalExerciseRecordBean.SportDetail>()
        data.list.forEach {
            //过滤 "自由训练"
            if ("自由训练" != it.name.trim()) {
                list.add(it)
            }
        }

        // A fresh list is built on every bind and setData copies its elements, so the adapter
        // never holds the bean's own list.
        mAdapter?.setData(list)
    }

    companion object {
        fun onCreateView(parent: ViewGroup): SportRecordHeadHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_fragment_total_sport_record_header, parent, false)
            val holder = SportRecordHeadHolder(view)
            return holder
        }
    }


    /**
     * Rows are recycled, so every branch of onBindViewHolder sets the tip visibility, the name's
     * right drawable and the click listener; the final else resets all three, so a row that once
     * showed "私教", "团课" or "跑步" loses its arrow and click.
     */
    class SportDataAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var dataList: ArrayList<GetTotalExerciseRecordBean.SportDetail> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.exercise_item_sport_data, parent, false)
            return SportDataViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            val tvName = holder.itemView.findViewById<TextView>(R.id.sport_name)
            tvName.text = item.name

            //1.找出占位view
            val tipStub = holder.itemView.findViewById<TextView>(R.id.sport_tip)
            // One Bundle per bind, captured by the click listener; putInt writes sport_index into
            // it just before routing, so repeated clicks overwrite the same key.
            val bundle = Bundle()

            //2.根据item显示不同内容
            if ("私教" == item.name) {
                tipStub.visibility = View.INVISIBLE
                //6.设置右箭头
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exercise_icon_arrow_right_white_small, 0)
                holder.itemView.setOnClickListener {
                    bundle.putInt("sport_index", 0)
                    RouterHelper.goRouter(context, "/exerciseplan/sportDataDetail", bundle)
                    //7.埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.trackViewOnClick(it)
                }
            } else if ("团课" == item.name) {
                //3.有标签显示标签
                if (PreferenceHelper.getInstance().getBoolean("mmkv_group_has_tip", true)) {
                    tipStub.visibility = View.VISIBLE
                    tipStub.text = "团课照片"
                } else {//4.无标签隐藏标签
                    tipStub.visibility = View.INVISIBLE
                }
                //6.设置右箭头
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exercise_icon_arrow_right_white_small, 0)
                holder.itemView.setOnClickListener {
                    // The flag is written and the tip hidden at once, so the row updates without
                    // waiting for a rebind.
                    PreferenceHelper.getInstance().setBoolean("mmkv_group_has_tip", false)
                    tipStub.visibility = View.INVISIBLE
                    bundle.putInt("sport_index", 1)
                    RouterHelper.goRouter(context, "/exerciseplan/sportDataDetail", bundle)
                    //7.埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.trackViewOnClick(it)
                }
            } else if ("跑步" == item.name) {
                tipStub.visibility = View.INVISIBLE
                //6.设置右箭头
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.exercise_icon_arrow_right_white_small, 0)
                holder.itemView.setOnClickListener {
                    bundle.putInt("sport_index", 2)
                    RouterHelper.goRouter(context, "/exerciseplan/sportDataDetail", bundle)
                    //7.埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.trackViewOnClick(it)
                }
            } else {
                tipStub.visibility = View.INVISIBLE
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.itemView.setOnClickListener(null)
            }


            val tvValue = holder.itemView.findViewById<TextView>(R.id.sport_value)
            tvValue.text = item.value

            val tvUnit = holder.itemView.findViewById<TextView>(R.id.sport_unit)
            tvUnit.text = item.unit
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun clear() {
            dataList.clear()
        }

        fun setData(data: List<GetTotalExerciseRecordBean.SportDetail>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }


        class SportDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

}
