package com.renmera.fitness

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.didichuxing.doraemonkit.kit.AbstractKit

class AppConfigToolKit(
    private val iconRes: Int = R.mipmap.lanvivia_ic_launcher,
    private val nameRes: Int = R.string.renmera_tools
) : AbstractKit() {
    override fun getIcon(): Int {
        return iconRes
    }

    override fun getName(): Int {
        return nameRes
    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        // Explicit component in a separate package. startActivity throws ActivityNotFoundException
        // if that app is not installed; that case is caught below.
        val componentName = ComponentName("com.renmera.appconfigtool", "com.renmera.appconfigtool.MainActivity")
        val intent = Intent().apply {
            this.component = componentName
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // config tool app not installed
        }
        return super.onClickWithReturn(activity)
    }


    override fun onAppInit(context: Context?) {
        //ignore 我们一般不需要这个抽象方法哟~
    }
}
