/*
 * Responds to a storage permission request made for DailyExerciseShareActivity, either saving its
 * bitmap or showing the storage-permission settings dialog.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import com.common.business.media.image.ImageSaver as PhotoFiles
import com.common.business.permission.PermissionManager

class StoragePermissionCallback(activity: DailyExerciseShareActivity) : PermissionManager.PermissionResultCallback {
    private val activity: DailyExerciseShareActivity?

    init {
        this.activity = activity
    }

    override fun onGranted(permissions: List<String>) {
        // The path returned by saveBitmap is stored on the activity as picPath.
        activity!!.picPath = PhotoFiles.saveBitmap(activity!!.bitmap)
    }

    override fun onDenied(permissions: List<String>) {
        PermissionManager.showStoragePerssionSettingDialog(activity)
    }

}
