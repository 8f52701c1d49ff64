/*
 * Shows an invite preview picture and forwards sharing to ShareSingleActivity. afterCreate first
 * copies four intent extras into fields, then loads the picture and wires the share and back
 * buttons, which read those fields. The share button always sends the share data and a fixed
 * router path, and adds the poster image and scene code only when present.
 */
package com.renmera.fitness.main.course3.detail.act

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.common.business.base.AbsActivity
import com.common.business.utils.onClick
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.log.annotation.Logable
import com.renmera.share.sharepic.activity.ShareSingleActivity

/**
 * 邀请好友预览界面
 */
@Logable(id = "InviteFriendPreview")
class InviteFriendPreviewAct : AbsActivity() {

    /**
     * Filled by getIntentData; empty when the extra is absent.
     */
    var showPicUrl = ""
    var posterPicUrl = ""
    var originSceneCode = ""
    var shareDataStr = ""

    companion object {
        const val INVITE_FRIEND_SHARE_DATA = "inviteFriendShareData"
        const val INVITE_FRIEND_SHOW_PIC = "inviteFriendShowPic"
    }

    override fun getContentViewId(): Int = R.layout.act_invite_friend_preview

    override fun needWhiteStatusBar(): Boolean = false

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Must run before setValue2Activity, which reads these fields.
        getIntentData()
        setValue2Activity()
        showContentView()
    }

    private fun setValue2Activity() {
        ImageFactory.start()
                .originSize(IImage.OriginSize.ORIGIN)
                .imageview(findViewById<ImageView>(R.id.iv_bg_image))
                .fromUrl(showPicUrl)
                .load()
        findViewById<CustomTextView>(R.id.ctv_share).onClick {
            val intent = Intent(this@InviteFriendPreviewAct, ShareSingleActivity::class.java)
            val bundle = Bundle()
            bundle.putString("shareRouterUrl", "/groupCourse/inviteShareService")
            bundle.putString("shareData", shareDataStr)
            // Empty values are left out, so the receiver sees no key rather than an empty string.
            if (!TextUtils.isEmpty(posterPicUrl)) {
                bundle.putString("activityPosterImage", posterPicUrl)
            }
            if (!TextUtils.isEmpty(originSceneCode)) {
                bundle.putString("originSceneCode", originSceneCode)
            }
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }
    }

    private fun getIntentData() {
        // With no extras at all, the safe-call chain is null and toString() yields the text
        // "null", which is not empty and so passes the isEmpty checks.
        showPicUrl = intent?.extras?.getString(INVITE_FRIEND_SHOW_PIC, "").toString()
        posterPicUrl = intent?.extras?.getString("activityPosterImage", "").toString()
        originSceneCode = intent?.extras?.getString("originSceneCode", "").toString()
        shareDataStr = intent?.extras?.getString(INVITE_FRIEND_SHARE_DATA, "").toString()
    }
}
