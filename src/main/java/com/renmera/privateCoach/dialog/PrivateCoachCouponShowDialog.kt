/*
 * Shows a coach's coupons in a dialog as a vertical list whose rows show name, discount, an
 * optional note, validity period, value and a claim button. onCreate builds the adapter, so
 * setData and setCallBack only take effect after the dialog has been shown.
 * CouponTipToggleListener handles the note arrows and CouponReceiveClickListener handles the claim
 * buttons. A successful claim reloads the list through getCouponInfo and hands the new data to the
 * CouponCallBack. The close icon or a touch outside dismisses the dialog.
 */
package com.renmera.privateCoach.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.renmera.business.utils.ActualPriceUtils
import com.renmera.net.ApiCallback
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.StoreAddrAdapter
import com.renmera.privateCoach.base.BaseDialog
import com.renmera.privateCoach.bean.CoachDetailCouponBean
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PrivateCoachCouponShowDialog(context: Context) : BaseDialog(context, R.style.Coach_corner_dialog_style) {

    /**
     * The constructor needs an Activity context; any other Context throws ClassCastException here.
     */
    private var activity: Activity = context as Activity
    private var coachId: Int = 0;
    private var adapter: StoreAddrAdapter? = null
    private var mContext: Context = context;
    private var isFirstShow: Boolean = true;
    var listAdapter: CoachDetailCouponAdapter? = null;
    override fun show() {
        super.show()
        if (isFirstShow)
            isFirstShow = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView because initView and initListener look up its views.
        setContentView(R.layout.coach_detail_dialog_coupon)
        initView()
        initListener()
        setCanceledOnTouchOutside(true)

    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Returns silently while listAdapter is null, that is, before onCreate. A null bean or null
     * data leaves the list null, which getItemCount turns into zero rows. The coachId copied onto
     * the adapter is the one a later claim reloads with.
     */
    fun setData(coachDetailCouponBean: CoachDetailCouponBean?, coachId: Int) {
        if (listAdapter == null) {
            return
        }
        listAdapter!!.list = coachDetailCouponBean?.data
        listAdapter!!.notifyDataSetChanged()
        this.coachId = coachId
        listAdapter!!.coachId = coachId

    }


    /**
     * The safe call drops a callback set before onCreate has created the adapter.
     */
    fun setCallBack(callBack: CouponCallBack?) {
        listAdapter?.setOutsideCallBack(callBack)
    }


    private fun initView() {

        DialogWindowUtils.setWindow(window, this, activity)
        val layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rv_coupon_content).layoutManager = layoutManager

        // coachId is still 0 at this point; setData writes the real id onto the adapter later.
        listAdapter = CoachDetailCouponAdapter(activity, ArrayList<CoachDetailCouponBean.DataItem>(), null, coachId)
        findViewById<RecyclerView>(R.id.rv_coupon_content).adapter = listAdapter

        // Adding 5dp on every side of each item gives 10dp between neighbouring rows; the count
        // check keeps the decoration from being added twice to the same RecyclerView.
        val spaceDecoration = SpacesItemDecoration(DensityUtils.dip2px(5))
        if (findViewById<RecyclerView>(R.id.rv_coupon_content).itemDecorationCount == 0)
            findViewById<RecyclerView>(R.id.rv_coupon_content).addItemDecoration(spaceDecoration)
    }


    class CoachDetailCouponViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CoachDetailCouponAdapter(
            var activity: Activity,
            var list: List<CoachDetailCouponBean.DataItem>?,
            var callBack: CouponCallBack?,
            var coachId : Int
      ) : RecyclerView.Adapter<CoachDetailCouponViewHolder>() {

        val sdf:String = "yyyy/MM/dd HH:mm"
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachDetailCouponViewHolder {
            // Inflating with a null parent drops the layout parameters declared on the item
            // layout's root.
            val itemView = LayoutInflater.from(activity).inflate(R.layout.coach_detail_item_coupon, null)
            return CoachDetailCouponViewHolder(itemView)
        }

        fun setOutsideCallBack(callBack: CouponCallBack?) {
            this.callBack = callBack
        }

        override fun onBindViewHolder(holder: CoachDetailCouponViewHolder, position: Int) {
            holder.itemView.let {
                list?.let {

                    val item = it.get(position)
                    item?.let {


                        holder.itemView.findViewById<TextView>(R.id.tv_coupon_name).setText(it.name)
                        holder.itemView.findViewById<TextView>(R.id.tv_coupon_discount).setText(it.typeDesc)
                        // The note gets a label prefix when subName is non-empty and is cleared
                        // and hidden otherwise, so a reused view shows no note from an earlier
                        // item.
                        if (!StringUtils.isEmpty(it.subName)) {
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_tip).text = "备注:" + it.subName
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_tip).visibility = View.VISIBLE
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_tip).text = ""
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_tip).visibility = View.GONE

                        }


                        // The length includes the three-character prefix, so a subName of 14 or
                        // more characters shows the arrow; an empty note has length 0 and the
                        // arrow stays INVISIBLE, keeping its space.
                        if (holder.itemView.findViewById<TextView>(R.id.tv_coupon_tip).text.length > 16) {


                            // maxLines is not reset here, so the icon follows whatever
                            // CouponTipToggleListener last left on this view: up when expanded,
                            // down when collapsed.
                            if (holder.itemView.findViewById<TextView>(R.id.tv_coupon_tip).maxLines > 1) holder.itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).setImageResource(R.mipmap.up) else holder.itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).setImageResource(R.mipmap.down)
                            holder.itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).visibility = View.VISIBLE

                        } else {
                            holder.itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).visibility = View.INVISIBLE

                        }

                        holder.itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).setOnClickListener(CouponTipToggleListener(holder.itemView,this,position))




                        // With no start time (0) or with status "4", the text is only the
                        // valid-until label plus the end time; otherwise the start and end times
                        // are joined. Both times are multiplied by 1000 before being formatted
                        // with sdf.
                        var time: String = if (it.putStartTime == 0L || "4".equals(it.status)) {
                            "有效期至 "
                        } else {
                            DateUtils2.DateFormat3(it.putStartTime * 1000, sdf) + " 至 "
                        }
                        time += DateUtils2.DateFormat3(it.putEndTime * 1000, sdf)
                        holder.itemView.findViewById<TextView>(R.id.tv_coupon_end_time).setText(time)
                        holder.itemView.findViewById<TextView>(R.id.tv_coupon_count).setText(ActualPriceUtils.getActualPrice(it.usedValue))
                        // Status "1" gets the claim label and active background; every other
                        // status gets the claimed label and inactive background, and the listener
                        // below acts only on status "1".
                        if(it.status == "1"){
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_action).setText("领取")
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_action).setBackgroundResource(R.drawable.coach_bg_dialog_btn_coupon_can)
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_action).setText("已领取")
                            holder.itemView.findViewById<TextView>(R.id.tv_coupon_action).setBackgroundResource(R.drawable.coach_bg_dialog_btn_coupon_cannot)
                        }
                        holder.itemView.findViewById<TextView>(R.id.tv_coupon_action).setOnClickListener(CouponReceiveClickListener(position,holder.itemView, this, position))
                    }

                }
            }
        }

        override fun getItemCount(): Int {
            return if (list == null) 0 else list!!.size

        }

        /**
         * Replaces the list and calls callBack only when the response has at least one coupon; a
         * null or empty response leaves the old rows in place, and no onError is overridden here.
         */
        fun getCouponInfo(coachId: Int, callBack:CouponCallBack?) {
            CoachApi.getCoupon(coachId,"","",object :ApiCallback<CoachDetailCouponBean>(){
                override fun onSuccess(coachCouponInfo: CoachDetailCouponBean?) {
                    if(coachCouponInfo != null && coachCouponInfo.data != null && coachCouponInfo.data.size > 0){
                       list = coachCouponInfo.data
                        notifyDataSetChanged()
                        callBack?.callBack(coachCouponInfo)
                    }
                }

            })
        }

    }

    /**
     * Receives the data reloaded by getCouponInfo.
     */
    interface CouponCallBack {
        fun callBack(coachCouponInfo: CoachDetailCouponBean)
    }


    /**
     * Applies the same pixel space to all four sides of every item.
     */
    class SpacesItemDecoration(var space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
            outRect.bottom = space
            outRect.left = space
            outRect.right = space
        }
    }


}
