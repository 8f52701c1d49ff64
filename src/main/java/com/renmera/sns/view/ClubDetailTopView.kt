/*
 * Fills a club detail header from a ClubDetailResult and lets the user join or leave the club.
 * bindData draws the blurred background, the icon, the name, the leader, up to three member
 * avatars, the introduction and the member count, and it wires the click handlers. Joining and
 * leaving change the button and the stored result before the request returns, then draw everything
 * again through bindData. Their callbacks undo the change through restoreJoinState when the
 * request fails. A change that succeeds is posted as a JoinStateBean on the event bus, and the
 * measured header height is shared through the companion's clubDetailTopHeight.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.activity.ClubDetailActivity2
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubDetailResult
import com.renmera.sns.bean.MemberBean
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.wrapper.JoinStateBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.circle_club_detail_topview.view.*
import okhttp3.Request

/**
 * The context must be a FragmentActivity: init casts it to one, and the exit popup casts it to
 * Activity.
 */
class ClubDetailTopView @JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr)  {


    /**
     * Read once when the view is built, and used as the width of both the blur background and the
     * mask.
     */
    val screenWidth = DensityUtils.getDisplayWidth()

    val dp106 = DensityUtils.dip2px(106)
    val dp80 = DensityUtils.dip2px(80)


    /**
     * Holds the last result passed to bindData. Joining and leaving change its data.isJoin and
     * draw the view again from it.
     */
    var clubDetailResult: ClubDetailResult? = null
    /**
     * Copied from data.isJoin on each bind, and -1 before the first bind. Only 1 counts as joined,
     * so only then does a tap on the join button open the exit popup.
     */
    var isJoin = -1
    var activity: FragmentActivity?
    var groupItem: ClubBean? = null
    /**
     * Built on the first exit tap and reused after that.
     */
    var customPopupWindow: CustomPopupWindow? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_club_detail_topview, this)
        // Throws ClassCastException when the view is inflated in a context that is not a
        // FragmentActivity.
        activity = context as FragmentActivity

    }


    /**
     * Runs again after every join or exit change, so each step must be safe to repeat: the avatars
     * are cleared and the click listeners are replaced. If clubDetailResult.data is null, only the
     * two fields are stored and nothing is drawn.
     */
    fun bindData(clubDetailResult: ClubDetailResult, groupItem: ClubBean?, hasViewAnim: Boolean) {
        this.clubDetailResult = clubDetailResult
        this.groupItem = groupItem

        clubDetailResult.data?.let { clubDetail ->

            // 在布局完成后读取 cl_root 的高度
            this.cl_root.post {

                iv_blur_bg.layoutParams = iv_blur_bg.layoutParams.apply {
                    width = screenWidth
                    // Writes the shared companion value, so the height from the most recent bind
                    // of any instance is the one every reader sees.
                    clubDetailTopHeight = cl_root.height
                    height = clubDetailTopHeight
                }

                view_mask.layoutParams = view_mask.layoutParams.apply {
                    width = screenWidth
                    height = clubDetailTopHeight
                }

                val url = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, clubDetail.pic)
                val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .transform(BlurTransformation(1, 200))
                    .apply(options)
                    .into(iv_blur_bg)



                //预加载模糊图
                val preLoadOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                // Warms the cache for a blurred copy at a second size. For example, on a screen
                // 1080 px wide at density 3, the size is about 1080 − 72 = 1008 px wide and 328 dp
                // ≈ 984 px high.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .transform(BlurTransformation(1, 200))
                    .apply(preLoadOptions)
                    .preload(
                        DensityUtils.getDisplayWidth() - DensityUtils.dip2px(24),
                        DensityUtils.dip2px(408 - 80)
                    )
            }

            val iconRequestOptions = RequestOptions()
            // Asks the CDN for an icon 80 dp square, about 240 × 240 px at density 3.
            val iconUrl = CDNUtils.getImageUrl(clubDetail.pic, dp80, dp80)
            Glide.with(context).load(iconUrl)
                    .apply(iconRequestOptions)
                    .transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), DensityUtils.dip2px(4), GlideRoundCornersTransformation.CornerType.ALL))
                    .priority(Priority.IMMEDIATE)
                    .listener(ClubImageRequestListener())
                    .into(iv_club)
            tv_club_name.text = clubDetail.name


            clubDetail.memberList?.let {
                if (it.isNotEmpty()) {
                    // The first entry of memberList is shown as the leader, and its avatar also
                    // comes first in the pile.
                    tv_club_leader_name.text = it[0]?.showName
                    ImageUrlUtils.loadImgwithHolder(iv_club_leader_header, it[0]?.showHeadPic, R.mipmap.common_resources_default_head_portrait)
                    // The pile must be cleared because bindData runs again on every join state
                    // change. Without this, the avatars would be added again each time.
                    club_member_list.removeAllViews()

                    val newList = ArrayList<MemberBean>()
                    // Caps the pile at three avatars. Five members show the first three, and two
                    // members show both.
                    if (it.size > 3) {
                        newList.addAll(it.subList(0, 3))
                    } else {
                        newList.addAll(it)
                    }

                    for (memberItem in newList) {
                        val itemView = LayoutInflater.from(context).inflate(R.layout.circle_item_member_pile, club_member_list, false)
                        ImageUrlUtils.loadImgwithHolder(itemView.findViewById<ImageView>(R.id.iv), memberItem?.showHeadPic, R.mipmap.common_resources_default_head_portrait)
                        club_member_list.addView(itemView)
                    }
                }
            }

            tv_introduce.text = clubDetail.introduce
            // 如果当前用户是社团的leader
            if (clubDetail.isLeader) {
                tv_homepage.text = "我的主页"
                ViewUtils.setVisible(tv_join, false)
                tv_introduce.setPadding(0, 0, 0, 0)
            } else {
                tv_homepage.text = "个人主页"
                ViewUtils.setVisible(tv_join, true)
                tv_introduce.setPadding(0, 0, dp106, 0)
            }


            // The count comes from the server data only. Joining or leaving here does not change
            // it.
            tv_club_member_num.text = "${clubDetail.memberNum}人已加入"
            isJoin = clubDetail.isJoin
            showJoinedState(isJoin == 1)

            ViewUtils.onClick(rl_club_leader) {
                SnsTrackingUtils.elementClick("PersonalHome", "ClubDetail")
                SnsRouter.gotoPersonalHomePage(context, clubDetail.leaderId)
            }
            ViewUtils.onClick(tv_join) {
                // Reads the field at tap time, so the decision follows the most recent bind rather
                // than the state when the listener was set.
                if (isJoin == 1) {
                    showDialog(clubDetail.id)
                } else {
                    // Blocks repeat taps while joining. showJoinedState or the error and failure
                    // callbacks enable it again. The exit popup can be closed without leaving, so
                    // that path keeps the button enabled.
                    tv_join.isEnabled = false
                    SnsTrackingUtils.elementClick("JoinClub", "ClubDetail")
                    joinGroup(clubDetail.id)
                }
            }

            ViewUtils.onClick(cl_memberlist) {
                val bundle = Bundle()
                bundle.putString("identifier", clubDetail.id)
                SnsRouter.goToMemberListActivity(context, "1", bundle)
            }

        }
    }


    companion object {

        /**
         * Shared by all instances. It stays 0 until the posted layout step of some bind has run.
         */
        var clubDetailTopHeight = 0
    }

    /**
     * Every call ends by enabling the button, and this is how a finished request or a rollback
     * makes it tappable again.
     */
    private fun showJoinedState(isJoin: Boolean) {
        if (isJoin) {
            tv_join.text = "已加入"
            tv_join.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_join.setBackgroundResource(R.drawable.circle_bg_join_button_transparent)
        } else {
            tv_join.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.circle_icon_add_white), null, null, null)
            tv_join.compoundDrawablePadding = DensityUtils.dip2px(5)
            tv_join.text = "加入"
            tv_join.setBackgroundResource(R.drawable.circle_bg_join_button_red)
        }
        tv_join.isEnabled = true
    }


    private fun showDialog(groupId: String) {

        // The popup and its click listener are built only on the first call. Later calls just show
        // the cached popup again.
        if (customPopupWindow == null) {

            val popupActivity = context as Activity
            val popupClickListener = View.OnClickListener { v ->
                com.bytedance.applog.tracker.Tracker.onClick(v)
                if (v is TextView) {
                    val text = v.text.toString()
                    // Only a tap on the TextView labelled with the exit text leaves the club and
                    // closes the popup. Any other tap is only tracked.
                    when {
                        text == "退出社团" -> {
                            SnsTrackingUtils.elementClick("LeaveClub", "ClubDetail")
                            exitGroup(groupId)
                            customPopupWindow?.dismiss()
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }


            customPopupWindow = CustomPopupWindow(popupActivity, popupClickListener, 2)
            customPopupWindow!!.setPopup1Text("退出社团")
            customPopupWindow!!.setPopup1TextColor(R.color.color_main)

        }


        // Anchored to the activity's decor view, so the popup is placed relative to the whole
        // window.
        customPopupWindow!!.showPopupWindow((context as Activity).window.decorView)
    }


    private fun exitGroup(groupId: String) {
        // An empty id shows a toast and returns without changing any state.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showShort("社团id为空")
            return
        }

        // For a non-leader the UI switches to not joined before the request returns. The error and
        // failure callbacks restore the joined state, unless the server says the user has left.
        if (!ClubDetailActivity2.isLeader) {
            showJoinedState(false)
            this.clubDetailResult?.data?.isJoin = 0
            this.clubDetailResult?.let {
                bindData(it, this.groupItem, false)
            }
        }

        // Uses the same endpoint as joining, with 2 where joinGroup passes 1.
        SnsApi.joinGroup(groupId, 2, object : ApiCallback<CommonResponse>() {
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                tv_join.isEnabled = true
                // 20010 means the user has already left, so the state is kept.
                if (!ClubDetailActivity2.isLeader && netModel?.code != 20010) {
                    restoreJoinState(1)
                }
            }

            override fun onSuccess(commonBean: CommonResponse?) {

                // Sets the button to not joined again. For a leader, the view was not switched
                // early, so this is the first change the leader sees. The posted JoinStateBean(0)
                // tells other subscribers that the user left.
                showJoinedState(false)
                EventBusManager.getInstance().post(JoinStateBean(0))

            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                tv_join.isEnabled = true
                if (!ClubDetailActivity2.isLeader) {
                    restoreJoinState(1)
                }
            }
        })

    }

    /**
     * Public, unlike exitGroup. An empty id shows a toast and returns before any state changes.
     */
    fun joinGroup(groupId: String) {
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showShort("社团id为空")
            return
        }

        // The UI shows joined at once, before the request returns. The failure paths below restore
        // the not-joined state, unless the server says the user has already joined.
        showJoinedState(true)
        this.clubDetailResult?.data?.isJoin = 1
        this.clubDetailResult?.let {
            bindData(it, this.groupItem, false)
        }

        SnsApi.joinGroup(groupId, 1, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(commonBean: CommonResponse?) {
                // Only the event post happens here, because the UI and data.isJoin were already
                // set to joined before the request.
                EventBusManager.getInstance().post(JoinStateBean(1))
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                tv_join.isEnabled = true
                // 20009 means the user has already joined, so the state is kept.
                if (netModel?.code != 20009) {
                    restoreJoinState(0)
                }
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                tv_join.isEnabled = true
                // A network failure always rolls back. Unlike onError, no server code can keep the
                // joined state.
                restoreJoinState(0)
            }
        })
    }

    /**
     * showJoinedState handles the case where clubDetailResult or its data is null and bindData
     * draws nothing. When data exists, bindData then reapplies it so that the isJoin field and the
     * button agree.
     */
    private fun restoreJoinState(joined: Int) {
        showJoinedState(joined == 1)
        this.clubDetailResult?.data?.isJoin = joined
        this.clubDetailResult?.let {
            bindData(it, this.groupItem, false)
        }
    }


}
