package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.text.TextUtils
import com.common.business.media.image.ImageSaver as PhotoAssist
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.renmera.exerciseplan.kotlin.dailysport.view.share.ShareView
import com.renmera.share.bean.ShareTemp
import com.renmera.share.core.ShareManager
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.exercise_activity_daily_sport_share.*

class ShareItemClickListener(val activity: DailyExerciseShareActivity) : ShareView.OnShareItemClickListener {
    // The first tap snapshots the card and caches it in activity.bitmap. picPath is set only by
    // SavePicPermissionCallback after storage is granted, which then runs the tap again. The WeChat
    // branches pass whatever picPath holds at that moment.
    override fun itemClick(shareItemBean: ShareView.ShareItemBean) {
        if (activity.bitmap == null) {
            //先获取分享view的bitmap，并且缓存到本地
            activity.bitmap = activity.getCacheBitmapFromView(activity.ll_share_content)
            if (TextUtils.isEmpty(activity.picPath)) {
                val callback = SavePicPermissionCallback(this, shareItemBean)
                PermissionManager.requestPermission(activity, callback, *PermissionConstants.STORAGE)
                return
            }
        }
        // Channels are matched by display name.
        if ("保存图片" == shareItemBean.channelName) {
            //保存到本地相册
            activity.photoFileName = PhotoAssist.getPhotoFileName()
            activity.savePic()
        } else if ("微信" == shareItemBean.channelName) {
            val shareTemp = ShareTemp()
            shareTemp.setImagePth(activity.picPath)
            ShareManager.share(activity, SHARE_MEDIA.WEIXIN, shareTemp)
        } else if ("朋友圈" == shareItemBean.channelName) {
            val shareTemp = ShareTemp()
            shareTemp.setImagePth(activity.picPath)
            ShareManager.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareTemp)
        }
        // The screen closes after any item, including names that match no branch.
        activity.finish()
    }
}
