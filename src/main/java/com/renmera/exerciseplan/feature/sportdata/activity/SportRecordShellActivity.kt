/*
 * Hosts one SportRecordFragment in the shell layout's container. It forwards the intent's
 * "dateYmd" value and a fixed "locationPage" label as fragment arguments. The content view is
 * shown and the status bar is styled before the fragment transaction is committed.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import android.os.Bundle
import com.common.business.base.AbsActivity
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.fragment.SportRecordFragment
import com.renmera.screenadaptation.util.StatusBarUtils

/**
 * 壳, 只展示一个contentFragment内容
 */
class SportRecordShellActivity : AbsActivity() {

    override fun getContentViewId(): Int = R.layout.exercise_activity_sportdata_shell_layout

    override fun afterCreate(savedInstanceState: Bundle?) {
        showContentView()
        // 白内容
        StatusBarUtils.setWindowLightBar(this@SportRecordShellActivity, false)
        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()

        // This is null when the intent lacks the extra, and it is passed on unchanged, so the
        // fragment then reads a null date.
        val  param = intent?.getStringExtra("dateYmd")

        val contentFragment = SportRecordFragment().also {
            var args = Bundle().also { bundle ->
                bundle.putString("locationPage", "我的-运动模块")
                bundle.putString("dateYmd", param)
            }
            it.arguments = args
        }
        // The fragment is added under the tag "content", so it can be looked up later by that tag.
        transaction.add(R.id.exercise_today_allcontent_fragment, contentFragment, "content")
        transaction.commit()
    }

    override fun needWhiteStatusBar(): Boolean = false


}
