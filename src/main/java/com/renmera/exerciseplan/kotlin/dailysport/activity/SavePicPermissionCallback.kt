package com.renmera.exerciseplan.kotlin.dailysport.activity

import com.common.business.media.image.ImageSaver as PhotoAssist
import com.common.business.permission.PermissionManager
import com.renmera.exerciseplan.kotlin.dailysport.view.share.ShareView

class SavePicPermissionCallback(private val listener: ShareItemClickListener, private val shareItemBean: ShareView.ShareItemBean) : PermissionManager.PermissionResultCallback {
    override fun onGranted(permissions: MutableList<String>) {
        // Stores the snapshot through PhotoAssist and keeps its path in picPath for the WeChat
        // shares, then carries out the tap that asked for it.
        listener.activity.picPath = PhotoAssist.saveBitmap(listener.activity.bitmap)
        listener.itemClick(shareItemBean)
    }

    override fun onDenied(permissions: MutableList<String>) {
        // Shown on any denial, unlike savePic, which checks for permanent denial first.
        PermissionManager.showStoragePerssionSettingDialog(listener.activity)
    }
}
