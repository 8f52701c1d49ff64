/*
 * Adds a debug panel entry that opens the gymapp changehost deep link with packEnv=release and
 * http_setting=test, the same request SwitchDevKit sends apart from packEnv.
 */
package com.renmera.fitness

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.didichuxing.doraemonkit.kit.AbstractKit

class SwitchReleaseKit(
    private val iconRes: Int = R.mipmap.lanvivia_ic_launcher,
    private val nameRes: Int = R.string.switch_release
) : AbstractKit() {
    override fun getIcon(): Int {
        return iconRes
    }

    override fun getName(): Int {
        return nameRes
    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        val intent = Intent()
        // Only the URI picks the handler; if none exists, startActivity throws
        // ActivityNotFoundException and this method does not catch it.
        intent.data = Uri.parse("gymapp://app.gymapp.example/changehost?http_setting=test&packEnv=release")
        activity.startActivity(intent)
        return super.onClickWithReturn(activity)
    }


    override fun onAppInit(context: Context?) {
        //ignore 我们一般不需要这个抽象方法哟~
    }
}
