/*
 * Renders the header row of a cumulative exercise summary: a greeting, the total exercise days,
 * six stat tiles in an inner RecyclerView, a gender-dependent top background and a tappable
 * body-data card. Build it with getViewHolder, because init and bindData look up view ids in that
 * specific layout. Each bindData call creates a new SportDataHeadItemAdapter, attaches it to the
 * inner list and fills it through initAdapterItem. filterNullValue provides the fallback text
 * wherever a server value is empty.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.onClick
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

class TotalSportDataHeadViewHolder(var activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Replaced on every bindData call, so it always holds the adapter from the latest bind.
     */
    var sportDataHeadItemAdapter: SportDataHeadItemAdapter? = null

    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches the item view itself.
         */
        fun getViewHolder(activity: Activity, parent: ViewGroup?): TotalSportDataHeadViewHolder {
            return TotalSportDataHeadViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.exercise_item_total_sport_data2_head, parent, false))
        }
    }

    /**
     * A null bean, or a bean with null data, makes the tiles show their defaults and leaves
     * tv_title2 unset.
     */
    class SportDataHeadModel : ListItem {
        var getTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null
    }

    init {
        // Corner radii do not depend on data, so they are set once per holder and not on each
        // bind; dip2px converts the dp values to pixels.
        itemView.findViewById<RoundLinearLayout>(R.id.cl_totoal_data).radius = DensityUtils.dip2px(12)
        itemView.findViewById<RoundLinearLayout>(R.id.rll_body_data).radius = DensityUtils.dip2px(15)
    }


    @SuppressLint("SetTextI18n")
    fun bindData(item: SportDataHeadModel) {
        itemView.run {

            // Inside apply, the adapter is attached first and then filled; initAdapterItem clears
            // the list before adding exactly six tiles.
            sportDataHeadItemAdapter = SportDataHeadItemAdapter(activity).apply {
                val rv = findViewById<RecyclerView>(R.id.rv_total_sport_head_data2)
                rv.adapter = this
                initAdapterItem(this, item)
            }
            // addItem only changes the backing list, so this notify is what makes the inner
            // RecyclerView show the new tiles.
            sportDataHeadItemAdapter?.notifyDataSetChanged()

            findViewById<TextView>(R.id.tv_title_name).text = "Hi," + UserSessionUtils.getSelfUserName()

            // The days text is written only when data is present; an empty totalExerciseDays shows
            // as 0.
            item.getTotalExerciseRecordBean?.let { bean ->
                bean.data?.run {
                    findViewById<TextView>(R.id.tv_title2).text =
                        "你已经累计运动了${filterNullValue(totalExerciseDays, "0")}天"
                }
            }


            // Tapping the body-data card opens the health record entry route and logs a
            // BodyInfoBtn click on the CumulativeSport page.
            findViewById<RoundLinearLayout>(R.id.rll_body_data).onClick {
                UrlRouter(activity).router("lekefitness://app.renmera.com/healthRecord/healthRecordEnter")
                LeoLog
                    .elementClick("BodyInfoBtn")
                    .page("CumulativeSport")
                    .log()
            }

            //根据性别显示对应顶部bg
            var sex: String? = null
            // sex stays null when user info or its detail is missing.
            UserInfoManager.getInstance().userInfo?.userInfoDetail?.run {
                sex = this.sex
            }
            // Only the exact string "1" selects the male background; any other value, including
            // null, selects the female one.
            if ("1" == sex) {
                //男
                ImageFactory.start()
                    .fromRes(R.mipmap.exercise_bg_male_total_sport_data_head)
                    .imageview(findViewById<ImageView>(R.id.iv_total_top2))
                    .load()
            } else {
                ImageFactory.start()
                    .fromRes(R.mipmap.exercise_bg_female_total_sport_data_head)
                    .imageview(findViewById<ImageView>(R.id.iv_total_top2))
                    .load()

            }

        }
    }


    /**
     * Starts with six default tiles (content "0" and fixed units), then either adds them as they
     * are or replaces them with server values. Returns the same adapter so the calls can be
     * chained.
     */
    private fun initAdapterItem(adapter: SportDataHeadItemAdapter, model: SportDataHeadModel?): SportDataHeadItemAdapter {
        var sportDataHeadItem1 = SportDataHeadRvItem(
            title = "运动时长",
            content = "0",
            unit = "Min"
        )
        var sportDataHeadItem2 = SportDataHeadRvItem(
            title = "消耗热量",
            content = "0",
            unit = "kcal"
        )

        var sportDataHeadItem3 = SportDataHeadRvItem(
            title = "跑步距离",
            content = "0",
            unit = "km"
        )

        var sportDataHeadItem4 = SportDataHeadRvItem(
            title = "团课",
            content = "0",
            unit = "节"

        )

        var sportDataHeadItem5 = SportDataHeadRvItem(
            title = "私教",
            content = "0",
            unit = "节"
        )
        var sportDataHeadItem6 = SportDataHeadRvItem(
            title = "训练营",

            content = "0",
            unit = "节"
        )

        // A null model, a null bean or null data all take this all-defaults branch.
        if (model?.getTotalExerciseRecordBean?.data == null) {
            adapter.clear()
            return adapter.addItem(sportDataHeadItem1)
                .addItem(sportDataHeadItem2).addItem(sportDataHeadItem3).addItem(sportDataHeadItem4).addItem(sportDataHeadItem5)
                .addItem(sportDataHeadItem6)
        } else {
            model?.getTotalExerciseRecordBean?.data?.run {
                // Unit fallbacks apply per field. For example, a duration of "45" with an empty
                // unit gives the tile "45" "Min".
                sportDataHeadItem1 = SportDataHeadRvItem(
                    title = "运动时长",
                    content = filterNullValue(totalExerciseDuration, "0"),
                    unit = filterNullValue(totalExerciseDurationUnit, "Min")
                )
                sportDataHeadItem2 = SportDataHeadRvItem(
                    title = "消耗热量",
                    content = filterNullValue(totalExerciseKcal, "0"),
                    unit = filterNullValue(totalExerciseKcalUnit, "kcal")
                )

                sportDataHeadItem3 = SportDataHeadRvItem(
                    title = "跑步距离",
                    content = filterNullValue(totalRunningDistance, "0"),
                    unit = filterNullValue(totalRunningDistanceUnit, "km")
                )

                // Class-count tiles always use the fixed unit 节; only their counts come from data.
                sportDataHeadItem4 = SportDataHeadRvItem(
                    title = "团课",
                    content = filterNullValue(groupClassTimes, "0"),
                    unit = "节"

                )

                sportDataHeadItem5 = SportDataHeadRvItem(
                    title = "私教",
                    content = filterNullValue(privateCoachTimes, "0"),
                    unit = "节"
                )
                sportDataHeadItem6 = SportDataHeadRvItem(
                    title = "训练营",

                    content = filterNullValue(campTimes, "0"),
                    unit = "节"
                )
                // Clearing before adding keeps repeated binds from stacking duplicate tiles; the
                // add order sets the display order.
                adapter.clear()
                return adapter.addItem(sportDataHeadItem1)
                    .addItem(sportDataHeadItem2).addItem(sportDataHeadItem3).addItem(sportDataHeadItem4)
                    .addItem(sportDataHeadItem5)
                    .addItem(sportDataHeadItem6)
            }
        }
        return adapter
    }

    /**
     * The value!! works only if StringUtils.isEmpty treats null as empty, so that a null value
     * returns the default before reaching it.
     */
    fun filterNullValue(value: String?, default: String): String {
        return if (StringUtils.isEmpty(value)) {
            default
        } else {
            value!!
        }
    }


    /**
     * Uses a single view type; layoutId can be overridden, but onBindViewHolder expects the three
     * tv_totoal_item views in whatever layout is used.
     */
    class SportDataHeadItemAdapter(var activity: Activity, var layoutId: Int = R.layout.exercise_item_total_sport_data2_head_item) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var list = arrayListOf<SportDataHeadRvItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SportDataHeadItemViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Reads list by position directly, so list changes must be followed by a notify call
            // or indexes can fall out of sync.
            val item = list[position]
            holder.itemView.findViewById<TextView>(R.id.tv_totoal_item_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.tv_totoal_item_content).text = item.content
            holder.itemView.findViewById<TextView>(R.id.tv_totoal_item_unit).text = item.unit
        }

        override fun getItemCount() = list.size

        fun clear() {
            list.clear()
        }

        /**
         * Returns this for chaining and does not notify the RecyclerView itself.
         */
        fun addItem(item: SportDataHeadRvItem): SportDataHeadItemAdapter {
            list.add(item)
            return this
        }
    }

    class SportDataHeadItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds the three strings shown by one stat tile: its label, its value and its unit.
     */
    data class SportDataHeadRvItem(
        var title: String,
        var content: String,
        var unit: String
    )
}
