/*
 * Builds a shareable long-image page for a group course from a GroupShareData object carried in
 * the launching Intent. initContentView inflates the layout, reads that extra, fills a four-cell
 * stats list, then fills the cover, user avatar, caption, course name and up to two coach rows. A
 * mini-program code is requested through CommonApi and drawn into the QR view when its Base64
 * reply arrives; each Call is kept so a destroy-time lifecycle observer can cancel it. The
 * base-class overrides tell the sharing code which ScrollView to capture and which area is the QR
 * block.
 */
package com.renmera.fitness.main.course3.detail.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.api.CommonApi
import com.common.business.bean.BaseBean
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.fitness.R
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.Base64Utils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.makeramen.roundedimageview.RoundedImageView
import okhttp3.Call

class GroupCourseShareWall : SingleWallPageBase() {
    private var mActivity: Activity? = null
    private lateinit var mScrollView: ScrollView
    private lateinit var mContentRootLay: RoundConstraintLayout
    private lateinit var mQrCodeArea: ViewGroup

    private lateinit var mRootView: ViewGroup
    private lateinit var mGroupRV: RecyclerView
    private var mShareData: GroupShareData? = null
    /**
     * Holds every network Call started by this page so the ON_DESTROY observer can reach them;
     * entries are only added, never removed.
     */
    private var mCallSet = HashSet<Call>()

    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        // Inflated with a null parent because the returned view is handed back to the caller to
        // attach.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.group_share_course_view, null) as ViewGroup
        mActivity = activity
        // initView must run first: it reads mShareData from the Intent, which initShareData and
        // the stats list both depend on.
        initView(activity, intent)
        initShareData()
        return mRootView
    }

    private fun initView(activity: Activity, intent: Intent) {
        mScrollView = mRootView.findViewById(R.id.sv_content)
        mContentRootLay = mRootView.findViewById(R.id.content_root_lay)
        // Rounded corners for on-screen display; appointShareView sets this radius to 0 before a
        // capture.
        mContentRootLay.setRadius(DensityUtils.dip2px(12))

        mRootView.findViewById<RoundConstraintLayout>(R.id.cl_group_lay).setRadius(DensityUtils.dip2px(12))
        mGroupRV = mRootView.findViewById(R.id.rv_group_data)
        mQrCodeArea = mRootView.findViewById(R.id.qr_code_area)
        // Parsing happens before initRecyclerView so the stats cells are built from the real share
        // data, not from null.
        parseData(intent)
        initRecyclerView(activity, intent)
    }

    private fun parseData(intent: Intent) {
        // Yields null when the extra is absent; later code then falls back to placeholders or
        // returns early.
        mShareData = intent.getSerializableExtra(SHARE_EXTRA_GROUP_DATA) as GroupShareData?
    }

    private fun initRecyclerView(activity: Activity, intent: Intent) {
        val adapter = GroupDataAdapter(activity)
        mGroupRV.adapter = adapter
        initAdapterItem(adapter)
        // clear and addItem do not notify the adapter themselves, so this single call publishes
        // all four cells.
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
    }

    private fun initShareData() {
        // Without share data nothing is loaded, not even the QR request, and the views keep their
        // layout defaults.
        mShareData ?: return
        getQrCode()
        // 课程图片
        val bgItem = mRootView.findViewById<ImageView>(R.id.iv_bg)
        // The cover is asked for at LARGE size while avatars use SMALL, since it fills the
        // background.
        val classBgUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, mShareData?.getClassCoverUrl())
        Glide.with(mRootView.context).load(classBgUrl).into(bgItem)

        // 用户头像
        val userUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getSelfHeadImg())
        ImageLoadFactory.getLoad()
            .loadRoundImage(mRootView.findViewById<View>(R.id.iv_user_avatar) as RoundedImageView, userUrl, 0, R.mipmap.icon_circle_user_portrait)
        // 文案
        mRootView.findViewById<TextView>(R.id.tv_name).text =
            mRootView.context.resources.getString(R.string.group_course_share_msg, UserSessionUtils.getUserName(), mShareData?.getClassName())

        val courseNameItem = mRootView.findViewById<TextView>(R.id.tv_course_name)
        courseNameItem.text = mShareData?.getClassName()

        // A coach row is hidden only when both its header URL and nickname are null or empty;
        // either one alone keeps it visible.
        if (mShareData?.getCoach1Header().isNullOrEmpty() && mShareData?.getCoach1NickName().isNullOrEmpty()) {
            mRootView.findViewById<View>(R.id.coach_lay_1).visibility = View.GONE
        } else {
            mRootView.findViewById<View>(R.id.coach_lay_1).visibility = View.VISIBLE
            // 教练信息
            val coachHeader1 = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, mShareData?.getCoach1Header())
            ImageLoadFactory.getLoad().loadRoundImage(
                mRootView.findViewById<RoundedImageView>(R.id.coach_header_1), coachHeader1, 0,
                R.mipmap.icon_circle_user_portrait
            )
            mRootView.findViewById<TextView>(R.id.tv_coach_name_1).text = mShareData?.getCoach1NickName()
        }

        // Same rule as the first coach row, applied to the second coach.
        if (mShareData?.getCoach2Header().isNullOrEmpty() && mShareData?.getCoach2NickName().isNullOrEmpty()) {
            mRootView.findViewById<View>(R.id.coach_lay_2).visibility = View.GONE
        } else {
            mRootView.findViewById<View>(R.id.coach_lay_2).visibility = View.VISIBLE
            // 教练信息
            val coachHeader2 = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, mShareData?.getCoach2Header())
            ImageLoadFactory.getLoad().loadRoundImage(
                mRootView.findViewById<RoundedImageView>(R.id.coach_header_2), coachHeader2, 0,
                R.mipmap.icon_circle_user_portrait
            )
            mRootView.findViewById<TextView>(R.id.tv_coach_name_2).text = mShareData?.getCoach2NickName()
        }
    }

    private fun getQrCode() {
        // 二维码
        val item = StringBuilder("tcDetail").apply {
            // The scene string is "tcDetail#<scheduleId>#<scheduleDate>"; for schedule id 42 it
            // begins "tcDetail#42#" followed by the date value.
            append("#")
            append(mShareData?.getScheduleId())
            append("#")
            append(mShareData?.getScheduleDate())
        }
        val str = item.toString()
        val call = CommonApi.findWeChatMiniProgramCode(
            str, "YOUR_WECHAT_MINI_PROGRAM_APP_ID", "develop",
            object : ApiCallback<BaseBean<String>?>() {
                override fun onSuccess(t: BaseBean<String>?) {
                    t ?: return
                    val activity = mActivity
                    // The image is set only if the reply holds data and the activity still exists
                    // and is not finishing, so a late reply after closing does nothing.
                    if (!TextUtils.isEmpty(t.data) && activity != null && !activity.isFinishing) {
                        // The reply data is Base64 text; it is decoded to bytes and then to a
                        // Bitmap for the QR ImageView.
                        val decode = Base64Utils.decode(t.data)
                        val bitMap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                        mRootView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitMap)
                    }
                }
            })
        // Recorded so registerLifecycleObserver can cancel it when the page is destroyed.
        mCallSet.add(call)
    }

    /**
     * Rebuilds the four stats cells in fixed order: duration, intention, difficulty, calories.
     * Duration is divided by 60 with integer division, so 2700 shows "45" min and 90 shows "1"; a
     * null duration shows "0", and null text fields show "-".
     */
    private fun initAdapterItem(adapter: GroupDataAdapter): GroupDataAdapter {
        adapter.clear()
        // 时长
        val timeItem =
            GroupDataAdapter.GroupDataItem(title = "时长", content = ((mShareData?.getClassDuration() ?: 0L) / 60).toString(), unit = "min", textSizeSP = 19f)
        // 功效
        val classTypeItem = GroupDataAdapter.GroupDataItem(title = "作用", content = mShareData?.getClassIntention() ?: "-", unit = "")
        // 难度
        val difficultyItem = GroupDataAdapter.GroupDataItem(title = "难度", content = mShareData?.getClassDifficulty() ?: "-", unit = "")
        // 热量
        val kcalItem = GroupDataAdapter.GroupDataItem(title = "热量", content = mShareData?.getClassKcal() ?: "-", unit = "kcal", textSizeSP = 19f)
        // addItem returns the adapter itself, which allows this chained call.
        adapter.addItem(timeItem).addItem(classTypeItem).addItem(difficultyItem).addItem(kcalItem)
        return adapter
    }

    /**
     * Plain adapter over dataList; each row's title, content and unit come straight from a
     * GroupDataItem.
     */
    class GroupDataAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataList = ArrayList<GroupDataItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(activity).inflate(R.layout.group_share_course_item_view, parent, false)
            return GroupDataViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return dataList.count()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            holder.itemView.findViewById<TextView>(R.id.item_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.item_content).apply {
                text = item.content
                // TextView.setTextSize(float) treats the value as SP, so 19f cells render larger
                // than the default 16f.
                textSize = item.textSizeSP
            }
            holder.itemView.findViewById<TextView>(R.id.item_unit).text = item.unit
        }

        fun clear() {
            dataList.clear()
        }

        fun addItem(item: GroupDataItem): GroupDataAdapter {
            dataList.add(item)
            return this
        }

        class GroupDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }

        /**
         * textSizeSP defaults to 16f; only the duration and calorie cells pass 19f.
         */
        data class GroupDataItem(
            var title: String, var content: String, var unit: String, var textSizeSP: Float = 16f
        )
    }

    /**
     * 要长截图的界面
     */
    override fun appointShareView(): ViewGroup {
        // Removes the rounded corners before capture and makes the QR area visible, then returns
        // the ScrollView so its whole content is captured.
        mContentRootLay.setRadius(0)
        appointShareGoneView().visibility = View.VISIBLE
        return mScrollView
    }

    /**
     * 在长截图的时候隐藏掉的控件
     */
    override fun appointShareGoneView(): ViewGroup {
        // Returns the QR code container, the view that appointShareView makes visible.
        return mQrCodeArea
    }

    /**
     * 需要长截图的时候隐藏掉的其他控件
     */
    override fun operationList(): List<View> {
        // No extra views need hiding for this page.
        return emptyList()
    }

    override fun registerLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Cancels each recorded Call whose isExecuted is true when the owning lifecycle
                // reaches ON_DESTROY.
                if (mCallSet.count() > 0) {
                    for (item in mCallSet) {
                        if (item.isExecuted) {
                            item.cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed page title, returned the same on every read.
     */
    override val title: String get() {
        return "团课分享"
    }

    companion object {
        /**
         * Intent extra key under which the caller must put a Serializable GroupShareData.
         */
        const val SHARE_EXTRA_GROUP_DATA = "share_extra_group_data"
    }
}
