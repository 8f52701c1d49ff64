/*
 * Shows a list of user rights as cards in a RecyclerView, and tapping a card opens the entry's
 * jumpUrl through UrlRouter. setData stores the list and refreshes the whole view.
 * onCreateViewHolder inflates item_rights through RightsHolder's companion, and onBindViewHolder
 * hands the bean at each position to RightsHolder.onBindView. That method looks up the card's
 * views on every bind and fills in the name and optional date text. It then shows either a count
 * with its unit or a status label, and picks the background and icon from lessonType and status.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.business.router.UrlRouter
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.model.bean.MyRightsBean.UserRightInfo

/**
 * The activity serves as the inflation context and as the context UrlRouter uses when a card is
 * clicked.
 */
class RightsAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as zero items in getItemCount; setData replaces it as a whole.
     */
    var dataList: List<UserRightInfo>? = null

    /**
     * Passing null empties the list, because getItemCount then returns 0 and every row is dropped
     * on refresh.
     */
    fun setData(list: List<UserRightInfo>?) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (dataList != null) {
            dataList!!.size
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RightsHolder(RightsHolder.onCreateView(activity, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the bean is null, onBindView returns at once, so the holder keeps whatever it last
        // showed.
        val bean = dataList?.get(position)
        if (holder is RightsHolder) {
            holder.onBindView(activity, bean)
        }
    }

    class RightsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun onCreateView(context: Context, parent: ViewGroup): View {
                // The parent is passed so the item's layout params apply, with attachToRoot false
                // because RecyclerView attaches the row itself.
                val view = LayoutInflater.from(context).inflate(R.layout.item_rights, parent, false)
                return view
            }
        }

        fun onBindView(activity: Activity, bean: UserRightInfo?) {
            // This return also skips setting the click listener, so a reused row would keep both
            // the text and the click target of its earlier bean.
            if (bean == null) {
                return
            }
            val name = itemView.findViewById<TextView>(R.id.rights_name)
            name.text = bean.rightsName

            val endDate = itemView.findViewById<TextView>(R.id.rights_endDate)
            // With dateDesc null, the date view is set to GONE, so it takes no space in the card.
            if (bean.dateDesc != null) {
                endDate.visibility = View.VISIBLE
                endDate.text = bean.dateDesc.toString()
            } else {
                endDate.visibility = View.GONE
            }

            val status = itemView.findViewById<TextView>(R.id.rights_status)
            val count = itemView.findViewById<TextView>(R.id.rights_count)
            val countUnit = itemView.findViewById<TextView>(R.id.rights_countUnit)
            var gotoShow = itemView.findViewById<TextView>(R.id.rights_goto)

            // Each bind installs a new listener that replaces the old one, so a reused row opens
            // the jumpUrl of the bean now bound to it.
            itemView.setOnClickListener(RightsClickListener(activity, bean))

            // Status 1 shows the count and unit and hides the status label; any other value shows
            // statusName and hides both count views.
            when (bean.status) {
                1 -> {
                    status.visibility = View.GONE
                    count.visibility = View.VISIBLE
                    // For example, hasNum 12345 gives "12345", which has five characters and
                    // becomes "123..." with the unit hidden. hasNum 99 stays "99", and
                    // rightNumUnit is shown next to it.
                    var num = "" + bean.hasNum
                    // Long counts are cut to three characters and the unit is hidden
                    if (num.length > 3) {
                        num = num.substring(0, 3) + "..."
                        countUnit.visibility = View.GONE
                    } else {
                        countUnit.visibility = View.VISIBLE
                        countUnit.text = bean.rightNumUnit
                    }
                    count.text = num
                    gotoShow.text = "查看"
                }
                else -> {
                    status.visibility = View.VISIBLE
                    status.text = bean.statusName
                    count.visibility = View.GONE
                    countUnit.visibility = View.GONE
                    gotoShow.text = "查看"
                }
            }
            // Background and icon follow the lesson type; status 1 uses the "_1" variant
            when (bean.lessonType) {
                4 -> {
                    when (bean.status) {
                        1 -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_group_1)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_group_1, 0, 0, 0)
                        }
                        else -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_group_2)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_group_2, 0, 0, 0)
                        }
                    }
                }
                1 -> {
                    when (bean.status) {
                        1 -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_coach_1)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_coach_1, 0, 0, 0)
                        }
                        else -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_coach_2)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_coach_2, 0, 0, 0)
                        }
                    }
                }
                2 -> {
                    when (bean.status) {
                        1 -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_feelingme_1)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_feelingme_1, 0, 0, 0)
                        }
                        else -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_feelingme_2)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_feelingme_2, 0, 0, 0)
                        }
                    }
                }
                3 -> {
                    when (bean.status) {
                        1 -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_camp_1)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_camp_1, 0, 0, 0)
                        }
                        else -> {
                            itemView.setBackgroundResource(R.mipmap.bg_rights_camp_2)
                            name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_camp_2, 0, 0, 0)
                        }
                    }
                }
            }
        }

        /**
         * Keeps the bean given at bind time and reads its jumpUrl only when the card is tapped.
         */
        class RightsClickListener(var activity: Activity, var bean: UserRightInfo) : View.OnClickListener {
            override fun onClick(v: View?) {
                UrlRouter(activity).router(bean.jumpUrl)
            }

        }
    }
}
