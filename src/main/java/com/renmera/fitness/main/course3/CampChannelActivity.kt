/*
 * Activity for the training camp channel screen, which hosts one CampChannelFragment in
 * R.id.fragment_container. afterCreate sets the title and shows the content view. On a fresh start
 * it then adds the fragment, passing the launching intent's extras as its arguments. Results from
 * started activities are passed on to whichever fragment sits in the container.
 */
package com.renmera.fitness.main.course3

import android.content.Intent
import android.os.Bundle
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsTitleActivity
import com.renmera.fitness.R
import com.renmera.log.annotation.Logable
import com.renmera.sdk.common.utils.LogUtils

/**
 *
 * desc   : 训练营频道页，只是承载Fragment，不做任何其他操作
 *
 */
@Logable(id = "Camp")
class CampChannelActivity : AbsTitleActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_camp_channel
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        mTopLayout.setTitle("训练营")
        showContentView()
        addFragment(savedInstanceState)
    }

    /**
     * 将onActivityResult响应转发给当前Fragment
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("CampChannelActivity-janedoe","onActivityResult = RESULT_OK")
        // The fragment is found by container id, so a result reaches it whether it was added here
        // or restored by the fragment manager. An empty container forwards nothing.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }


    private fun addFragment(savedInstanceState: Bundle?) {
        // A non-null saved state means the fragment manager restores the fragment added earlier,
        // so adding here would stack a second copy.
        if (savedInstanceState != null) {
            return
        }
        try {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = CampChannelFragment()
            // The fragment receives the intent's extras unchanged, so it reads the same keys the
            // activity was started with.
            fragment.arguments = intent?.extras
            fragmentTransaction.add(R.id.fragment_container, fragment)
            // This commit is not rejected after state has been saved, but the add may then be lost
            // on a later restore.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    public override fun onCreate(bundle: Bundle?) {
        // Each traced callback records an entry marker before super and an exit marker after it.
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.CampChannelActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
