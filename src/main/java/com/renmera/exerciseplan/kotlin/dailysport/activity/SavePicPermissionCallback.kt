package com.renmera.exerciseplan.kotlin.dailysport.activity

import com.common.business.media.image.ImageSaver as PhotoAssist
import com.common.business.permission.PermissionManager

class SavePicPermissionCallback(private val listener: ShareItemClickListener) : PermissionManager.PermissionResultCallback {
    override fun onGranted(permissions: MutableList<String>) {
        // Stores the snapshot through PhotoAssist and keeps its path in picPath for the WeChat
        // shares.
        listener.activity.picPath = PhotoAssist.saveBitmap(listener.activity.bitmap)
    }

    override fun onDenied(permissions: MutableList<String>) {
        // Shown on any denial, unlike savePic, which checks for permanent denial first.
        PermissionManager.showStoragePerssionSettingDialog(listener.activity)
    }
}
