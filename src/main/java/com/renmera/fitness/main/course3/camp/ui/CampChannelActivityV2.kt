/*
 * Activity for the newer training camp channel screen. onCreate sets its layout and, on a fresh
 * start, adds a CampChannelFragmentV2 with search shown, keeping it for getFragment. Results from
 * started activities are passed to the fragment in R.id.fragment_container. back closes the screen
 * and search opens SearchResultGroupOrSceneActivity. Lifecycle callbacks are wrapped in
 * ActivityAgent entry and exit trace calls.
 */
package com.renmera.fitness.main.course3.camp.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.BaseActivity
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.SearchResultGroupOrSceneActivity
import com.renmera.log.annotation.Logable
import com.renmera.sdk.common.utils.LogUtils

/**
 *
 * des: 训练营频道页
 */
@Logable(id = "CampV2")
class CampChannelActivityV2 : BaseActivity() {

    /**
     * Only addFragment sets this field. It stays null after the activity is recreated from saved
     * state, because addFragment returns before assigning it, so callers of getFragment must
     * handle null.
     */
    private var mFragment: CampChannelFragmentV2? = null
    fun getFragment(): CampChannelFragmentV2? {
        return mFragment
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camp_channel_v2)
        // The layout is set first so the container view exists when the fragment transaction runs.
        addFragment(savedInstanceState)
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onCreate", false)
    }

    /**
     * 将onActivityResult响应转发给当前Fragment
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("CampChannelActivityV2-janedoe", "onActivityResult = RESULT_OK")
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }


    private fun addFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager brings back the earlier fragment with its arguments,
        // so no new one is added.
        if (savedInstanceState != null) {
            return
        }
        try {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            mFragment = CampChannelFragmentV2()
            // The arguments come from a fresh Bundle holding only showSearch set to true, not from
            // the intent's extras.
            val bundle = Bundle().apply {
                putBoolean("showSearch", true)
            }
            mFragment?.arguments = bundle
            // The non-null assertion holds because mFragment was assigned just above on the same
            // thread.
            fragmentTransaction.add(R.id.fragment_container, mFragment!!)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * back and search ignore their View argument. back only finishes this activity.
     */
    fun back(view: View?) {
        finish()
    }

    fun search(view: View?) {
        val intent = Intent(this, SearchResultGroupOrSceneActivity::class.java)
        intent.putExtra("FROM", 3)
        startActivity(intent)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.fitness.main.course3.camp.ui.CampChannelActivityV2", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
