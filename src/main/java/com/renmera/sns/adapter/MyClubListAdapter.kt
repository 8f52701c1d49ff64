/*
 * Lays out the user's club list as a RecyclerView of section headers, club rows and two
 * empty-state rows, each chosen by the ClubBean's uiType. onCreateViewHolder inflates a layout and
 * creates a holder for each type, and onBindViewHolder casts the holder back to the matching class
 * and passes the bean on. The empty-state holders carry no data; instead, they post an EmptyBeanI
 * on the EventBusManager bus when tapped. bindData replaces the list and refreshes every row, so
 * the caller decides the order of titles and clubs.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.view.club.ClubMyJoinItemView
import com.renmera.sns.view.club.ClubMyJoinTitleItemView
import com.renmera.sns.view.club.ClubOwnerItemView
import com.renmera.sns.view.club.ClubOwnerWithTitleItemView
import com.renmera.sns.wrapper.EmptyBeanI

class MyClubListAdapter(ctx: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    companion object {
        /**
         * These are values of ClubBean.uiType, and getItemViewType returns uiType unchanged, so a
         * bean with a value outside 0 to 5 falls into the last branch of onCreateViewHolder.
         */
        const val CLUB_OWNER_TITLE_TYPE = 0
        const val CLUB_OWNER_TYPE = 1
        const val CLUB_JOIN_TITLE_TYPE = 2
        const val CLUB_JOIN_TYPE = 3
        const val HAS_OWNER_NO_JOINED_TYPE = 4
        const val ZERO_TYPE = 5
    }

    var list = ArrayList<ClubBean>()
    var activity: Activity? = ctx

    override fun getItemViewType(position: Int): Int {
        // This throws IndexOutOfBoundsException for a position outside the list; RecyclerView asks
        // only for positions below getItemCount.
        return list.get(position).uiType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View
        if (viewType == CLUB_OWNER_TITLE_TYPE) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_owner_title_club, parent, false)
            return OwnerTitleClubHolder(view)
        } else if (CLUB_OWNER_TYPE == viewType) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_create_club, parent, false)
            return OwnerClubViewHolder(view)
        } else if (CLUB_JOIN_TITLE_TYPE == viewType) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_join_title_club, parent, false)
            return JoinTitleClubViewHolder(view)
        } else if (CLUB_JOIN_TYPE == viewType) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_join_club, parent, false)
            return JoinClubViewHolder(view)
        } else if (HAS_OWNER_NO_JOINED_TYPE == viewType) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_has_owner_no_joined_club, parent, false)
            var mHasOwnerNoJoinedClubViewHolder = HasOwnerNoJoinedClubViewHolder(view)
            // The listener is attached once, when the holder is created, not on each bind, so it
            // survives recycling; the layout must hold a ConstraintLayout with id cl_root.
            ViewUtils.onClick(mHasOwnerNoJoinedClubViewHolder.itemView.findViewById<ConstraintLayout>(R.id.cl_root)) {
                EventBusManager.getInstance().post(EmptyBeanI())
            }
            return mHasOwnerNoJoinedClubViewHolder
        } else if (ZERO_TYPE == viewType) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_zero_club, parent, false)
            var mZeroClubViewHolder = ZeroClubViewHolder(view)
            // This row posts the same EmptyBeanI event as the owner-without-joined row, here from
            // the ll_goto_explore_tab ConstraintLayout.
            ViewUtils.onClick(mZeroClubViewHolder.itemView.findViewById<ConstraintLayout>(R.id.ll_goto_explore_tab)) {
                EventBusManager.getInstance().post(EmptyBeanI())
            }
            return mZeroClubViewHolder
        } else {
            // Unknown types get the generic title layout wrapped in an OwnerTitleClubHolder;
            // onBindViewHolder never binds them, because their type matches none of its branches.
            view = LayoutInflater.from(activity).inflate(R.layout.circle_fragment_myclublist_adapter_title, parent, false)
            return OwnerTitleClubHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (list.isEmpty()) return
        // The elvis return guards only against a null element; list.get throws for a bad index and
        // does not return null.
        var feedBean = list.get(position) ?: return
        var itemViewType = getItemViewType(position)
        // HAS_OWNER_NO_JOINED_TYPE and ZERO_TYPE rows match no branch and are left unbound. Each
        // cast expects the holder class that onCreateViewHolder creates for the same type, so a
        // change to one of these two methods needs the same change in the other.
        if (itemViewType == CLUB_OWNER_TITLE_TYPE) {
            var holderX = holder as OwnerTitleClubHolder
            holderX.bindData(feedBean)
        } else if (CLUB_OWNER_TYPE == itemViewType) {
            var holderY = holder as OwnerClubViewHolder
            holderY.bindData(feedBean)
        } else if (CLUB_JOIN_TITLE_TYPE == itemViewType) {
            var holderZ = holder as JoinTitleClubViewHolder
            holderZ.bindData(feedBean)
        } else if (CLUB_JOIN_TYPE == itemViewType) {
            var holderZ = holder as JoinClubViewHolder
            holderZ.bindData(feedBean)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun bindData(datas: ArrayList<ClubBean>) {
        // An empty datas keeps the old rows, so an empty state appears only when datas itself
        // holds a bean with ZERO_TYPE or HAS_OWNER_NO_JOINED_TYPE.
        if (!datas.isEmpty()) {
            list.clear()
            list.addAll(datas)
        }
        notifyDataSetChanged()
    }

    class HasOwnerNoJoinedClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class ZeroClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Header row for owned clubs; the layout must contain a ClubOwnerWithTitleItemView with id
     * owner_title_club, and that view renders the bean.
     */
    class OwnerTitleClubHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { //头部

        fun bindData(club: ClubBean) {
            itemView.findViewById<ClubOwnerWithTitleItemView>(R.id.owner_title_club).bindData(club)
        }
    }

    /**
     * Row for a club the user owns, which delegates rendering to the ClubOwnerItemView with id
     * club_owner.
     */
    class OwnerClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(club: ClubBean) {
            itemView.findViewById<ClubOwnerItemView>(R.id.club_owner).bindData(club)
        }
    }

    /**
     * Header row for joined clubs, which delegates to the ClubMyJoinTitleItemView with id
     * join_title_club.
     */
    class JoinTitleClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { //头部

        fun bindData(club: ClubBean) {
            itemView.findViewById<ClubMyJoinTitleItemView>(R.id.join_title_club).bindData(club)
        }
    }

    /**
     * Row for a joined club; every bind looks up the ClubMyJoinItemView with id club_join and
     * passes it the bean.
     */
    class JoinClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(club: ClubBean) {
            itemView.findViewById<ClubMyJoinItemView>(R.id.club_join).bindData(club)
        }
    }
}
