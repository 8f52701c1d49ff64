package com.common.business.bridge

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.storage.AppManager
import org.json.JSONObject

/**
 * The app's authorisation settings for pages (getAppAuthorizeSetting / openAppAuthorizeSetting):
 * each permission answers "authorized" or "denied".
 */
object MeizuStatusBar {

    fun getAppAuthorizeSetting(): JSONObject {
        val context: Context = AppContextHolder.getApplicationContext()
        val result = JSONObject()
        result.put("albumAuthorized", state(context, Manifest.permission.READ_EXTERNAL_STORAGE))
        result.put("cameraAuthorized", state(context, Manifest.permission.CAMERA))
        result.put("locationAuthorized", state(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        result.put("microphoneAuthorized", state(context, Manifest.permission.RECORD_AUDIO))
        result.put("notificationAuthorized",
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "authorized" else "denied")
        return result
    }

    /** Opens the system's detail page of this app (from the top activity, else as a new task). */
    fun openSystemSetting() {
        val activity = AppManager.getAppManager().topActiveActivity
        val context: Context = activity ?: AppContextHolder.getApplicationContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun state(context: Context, vararg permissions: String): String =
        if (permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) "authorized" else "denied"
}
