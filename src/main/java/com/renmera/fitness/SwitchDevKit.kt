/*
 * Adds a debug panel entry that opens a gymapp changehost deep link with packEnv=debug and
 * http_setting=test; SwitchReleaseKit and SwitchUatKit differ only in packEnv and label.
 */
package com.renmera.fitness

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.didichuxing.doraemonkit.kit.AbstractKit

class SwitchDevKit(
    private val iconRes: Int = R.mipmap.lanvivia_ic_launcher,
    private val nameRes: Int = R.string.switch_dev
) : AbstractKit() {
    override fun getIcon(): Int {
        return iconRes
    }

    override fun getName(): Int {
        return nameRes
    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        val intent = Intent()
        // Only data is set, so Android picks the target by this URI; an unmatched link makes
        // startActivity throw, and nothing here catches it.
        intent.data = Uri.parse("gymapp://app.gymapp.example/changehost?http_setting=test&packEnv=debug")
        activity.startActivity(intent)
        return super.onClickWithReturn(activity)
    }


    override fun onAppInit(context: Context?) {
        //ignore 我们一般不需要这个抽象方法哟~
    }
}
