/*
 * Builds the header of a club detail screen from a ClubDetailResult: cover image, name, leader, up
 * to three member avatars, introduction, member count and a join/leave button, plus a blurred
 * background. bindData is the single place that pushes state into the views, so every join-state
 * change first writes data.isJoin and then calls bindData again, which also refreshes the isJoin
 * field that the button's click handler reads. joinGroup and exitGroup update the UI before the
 * server answers, then roll back through restoreJoinState if the request fails. A successful
 * change is announced with a JoinStateBean on the event bus.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.common.business.utils.ViewUtils
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.activity.ClubDetailActivity2
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubDetailResult
import com.renmera.sns.bean.MemberBean
import com.renmera.sns.dialog.ClubNoticeDialog
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.wrapper.JoinStateBean
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import jp.wasabeef.glide.transformations.BlurTransformation
import okhttp3.Request

class ClubDetailTopView2 @kotlin.jvm.JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Last result passed to bindData, kept so join and leave can change its data.isJoin and
     * rebind; while it is null, rebinding does nothing.
     */
    var clubDetailResult: ClubDetailResult? = null
    var groupItem: ClubBean? = null
    var customPopupWindow: CustomPopupWindow? = null
    /**
     * Join state copied from data.isJoin on each bind. 1 means joined and any other value means
     * not joined, and the join button's click handler checks this at click time.
     */
    var isJoin = -1
    val screenWidth = DensityUtils.getDisplayWidth()
    val dp106 = DensityUtils.dip2px(106)
    /**
     * Requested width and height in pixels for the cover image URL from CDNUtils.
     */
    val dp80 = DensityUtils.dip2px(80)

    var activity: FragmentActivity? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_club_detail_topview2, this)
        // The cast throws if the view is inflated with a context that is not a FragmentActivity.
        // The introduction dialog later needs this activity.
        activity = context as FragmentActivity
    }

    /**
     * Does nothing when clubDetailResult.data is null. Each call clears and rebuilds the member
     * avatars and registers the click handlers again, so it can be repeated safely for state
     * refreshes.
     */
    fun bindData(clubDetailResult: ClubDetailResult, groupItem: ClubBean?, hasViewAnim: Boolean) {
        this.clubDetailResult = clubDetailResult
        this.groupItem = groupItem
        val data = clubDetailResult.data
        if (data != null) {
            val imageUrl = CDNUtils.getImageUrl(data.pic, dp80, dp80)
            val option = RequestOptions()
            // Both listener methods return false, so Glide still delivers the image or error to
            // the ImageView as usual.
            Glide.with(context).load(imageUrl).apply(option).transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(),
                    DensityUtils.dip2px(4),
                    GlideRoundCornersTransformation.CornerType.ALL))
                    .priority(Priority.IMMEDIATE).listener(object :
                            RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                    }).into(findViewById<ImageView>(R.id.iv_club))
            findViewById<TextView>(R.id.tv_club_name).text = data.name
            val memberList = data.memberList
            if (memberList != null && memberList.isNotEmpty()) {
                // The first member is shown as the club leader, both name and avatar.
                findViewById<TextView>(R.id.tv_club_leader_name).text = memberList[0]?.showName
                ImageUrlUtils.loadImgwithHolder(findViewById<RoundedImageView>(R.id.iv_club_leader_header), memberList[0]?.showHeadPic, R.mipmap
                        .common_resources_default_head_portrait)

                // 成员头像
                findViewById<CirclePileLayout>(R.id.club_member_list).removeAllViews()
                val showMembers = ArrayList<MemberBean>()
                // Caps the pile at three avatars. For example, 5 members gives subList(0, 3),
                // showing members 0, 1 and 2; 2 members shows both.
                if (memberList.size > 3) {
                    showMembers.addAll(memberList.subList(0, 3))
                } else {
                    showMembers.addAll(memberList)
                }
                showMembers.forEachIndexed { _, item ->
                    val view = LayoutInflater.from(context).inflate(R.layout.circle_item_member_pile, findViewById(R.id.club_member_list), false)
                    ImageUrlUtils.loadImgwithHolder(view.findViewById(R.id.iv), item?.showHeadPic, R.mipmap.common_resources_default_head_portrait)
                    findViewById<CirclePileLayout>(R.id.club_member_list).addView(view)
                }
            }

            if (StringUtils.isEmpty(data.introduce)) {
                // A null or empty introduction is normalised to "" so the text view and the expand
                // dialog both get a non-null string.
                data.introduce = ""
            }
            findViewById<ExpandableTextView>(R.id.tv_introduce).setContent(data.introduce)
            // Leaders get no join button, and their introduction uses the full width. Otherwise a
            // right padding of 106dp is applied while the button is visible.
            if (data.isLeader) {
                findViewById<TextView>(R.id.tv_homepage).text = "我的主页"
                ViewUtils.setVisible(findViewById<TextView>(R.id.tv_join), false)
                findViewById<ExpandableTextView>(R.id.tv_introduce).setPadding(0, 0, 0, 0)
            } else {
                findViewById<TextView>(R.id.tv_homepage).text = "个人主页"
                ViewUtils.setVisible(findViewById<TextView>(R.id.tv_join), true)
                findViewById<ExpandableTextView>(R.id.tv_introduce).setPadding(0, 0, dp106, 0)
            }
            findViewById<ExpandableTextView>(R.id.tv_introduce).setExpandOrContractClickListener(
                    object : ExpandableTextView.OnExpandOrContractClickListener {
                        override fun onClick(statusType: StatusType?) {
                            // 弹出简介窗口
                            if (statusType ==
                                    StatusType.STATUS_EXPAND) {
                                val clubNoticeDialog = ClubNoticeDialog(activity!!, com.common.business.R.style.commonui_dialog)
                                clubNoticeDialog.setContent(data.introduce).show()
                            }
                        }

                    }, false)
            findViewById<TextView>(R.id.tv_club_member_num).text = "${data.memberNum}人已加入"

            isJoin = data.isJoin
            // isJoin must be set before this so the button label and the click branch agree.
            showJoinedState(isJoin == 1)

            ViewUtils.onClick(findViewById<RelativeLayout>(R.id.rl_club_leader)) {
                SnsTrackingUtils.elementClick("PersonalHome", "ClubDetail")
                SnsRouter.gotoPersonalHomePage(context, data.leaderId)
            }

            // 加入/已加入按钮
            ViewUtils.onClick(findViewById<TextView>(R.id.tv_join)) {
                // Reads the field rather than data.isJoin captured at bind time, so it reflects
                // the latest optimistic or restored state.
                if (isJoin == 1) {
                    // 提示退出
                    showDialog(data.id)
                } else {
                    // 加入
                    SnsTrackingUtils.elementClick("JoinClub", "ClubDetail")
                    joinGroup(data.id)
                }
            }

            // 跳转到成员列表
            ViewUtils.onClick(findViewById<ConstraintLayout>(R.id.cl_memberlist)) {
                val bundle = Bundle()
                bundle.putString("identifier", data.id)
                SnsRouter.goToMemberListActivity(context, "1", bundle)
                SnsTrackingUtils.elementClick("ClubDetailMemberNumberClick", "ClubDetail")
            }

            // The blurred background is loaded from the small-size version of the cover picture.
            // Caching the transformed resource on disk lets later binds reuse the blurred bitmap.
            ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, data.pic).run {
                val blurOption = RequestOptions()
                blurOption.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                Glide.with(context).asBitmap().load(this).transform(BlurTransformation(1, 200)).apply(blurOption).into(findViewById<ImageView>(R.id.iv_blur_bg))
            }
            // Warms Glide's cache with a blurred copy of the cover URL at display width minus 24dp
            // by 328dp, without showing it in any view.
            Glide.with(context).asBitmap().load(imageUrl).transform(BlurTransformation(1, 200)).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy
                    .RESOURCE).skipMemoryCache(false))
                    .preload(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(24),
                            DensityUtils.dip2px(328))
        }

    }

    /**
     * Joined shows a transparent button with no icon. Not joined shows the add icon on the left
     * with 5dp padding and a red background.
     */
    private fun showJoinedState(isJoin: Boolean) {
        if (isJoin) {
            findViewById<TextView>(R.id.tv_join).text = "已加入"
            findViewById<TextView>(R.id.tv_join).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            findViewById<TextView>(R.id.tv_join).setBackgroundResource(R.drawable.circle_bg_join_button_transparent)
        } else {
            findViewById<TextView>(R.id.tv_join).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.mipmap.circle_icon_add_white), null,
                    null, null)
            findViewById<TextView>(R.id.tv_join).compoundDrawablePadding = DensityUtils.dip2px(5)
            findViewById<TextView>(R.id.tv_join).text = "加入"
            findViewById<TextView>(R.id.tv_join).setBackgroundResource(R.drawable.circle_bg_join_button_red)
        }
    }

    /**
     * Rolls an optimistic change back by writing the old value into data.isJoin and rebinding, so
     * the isJoin field and every view match it again.
     */
    private fun restoreJoinState(joined: Int) {
        showJoinedState(joined == 1)
        clubDetailResult?.data?.isJoin = joined
        clubDetailResult?.let {
            bindData(it, groupItem, false)
        }
    }

    private fun showDialog(groupId: String?) {
        // The listener fires for any click in the popup, but it only leaves the club when the
        // clicked view is a TextView whose text equals the label set on entry 1 below. The two
        // tracker calls run on every click.
        customPopupWindow = CustomPopupWindow((context as Activity), View.OnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            if (it is TextView && it.text.toString() == "退出社团") {
                SnsTrackingUtils.elementClick("LeaveClub", "ClubDetail")
                exitGroup(groupId)
                customPopupWindow?.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }, 2)
        customPopupWindow!!.setPopup1Text("退出社团")
        customPopupWindow!!.setPopup1TextColor(R.color.color_main)
        val window = ((context as Activity)).window
        customPopupWindow!!.showPopupWindow(window.decorView)
    }

    private fun exitGroup(groupId: String?) {
        // An empty id shows a toast and returns before any UI change or request.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showShort("社团id为空")
            return
        }

        // Only non-leaders see the optimistic switch to not joined. For leaders, the view changes
        // only in onSuccess.
        if (!ClubDetailActivity2.isLeader) {
            showJoinedState(false)
            clubDetailResult?.data?.isJoin = 0
            clubDetailResult?.let {
                bindData(it, groupItem, false)
            }
        }

        // The second argument is 2 here and 1 in joinGroup; that is the only difference between
        // the leave and join requests.
        SnsApi.joinGroup(groupId, 2, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(commonBean: CommonResponse?) {
                showJoinedState(false)
                // Tells other listeners that the user is no longer a member.
                EventBusManager.getInstance().post(JoinStateBean(0))
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // 20010 means the user has already left, so the state is kept.
                if (!ClubDetailActivity2.isLeader && netModel?.code != 20010) {
                    restoreJoinState(1)
                }
            }

            override
            fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                // A transport failure rolls a non-leader back to joined with no exception for
                // error codes.
                if (!ClubDetailActivity2.isLeader) {
                    restoreJoinState(1)
                }
            }
        })
    }

    /**
     * Public entry point besides the button. It switches to joined immediately for every user,
     * leaders included, then sends the request.
     */
    fun joinGroup(groupId: String?) {
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showShort("社团id为空")
            return
        }

        showJoinedState(true)
        clubDetailResult?.data?.isJoin = 1
        clubDetailResult?.let {
            bindData(it, groupItem, false)
        }
        SnsApi.joinGroup(groupId, 1, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(commonBean: CommonResponse?) {
                // On success the UI is already correct, so only the event bus is notified.
                EventBusManager.getInstance().post(JoinStateBean(1))
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // 20009 means the user has already joined, so the state is kept.
                if (netModel?.code != 20009) {
                    restoreJoinState(0)
                }
            }

            override
            fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                // Any transport failure restores the not-joined state.
                restoreJoinState(0)
            }
        })

    }

    companion object {
        /**
         * Stored on the companion, so one value is shared by every instance in the process; it
         * starts at 0.
         */
        var clubDetailTopHeight = 0
    }
}
