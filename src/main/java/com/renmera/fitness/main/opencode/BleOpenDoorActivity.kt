/*
 * Hosts an OpenDoorFragment under a top bar whose function label opens a help page through
 * UrlRouter. onCreate inflates the layout, adds the fragment to fl_content, then sets up the
 * TopLayout and its click callback. The other lifecycle overrides only wrap the superclass call in
 * ActivityAgent.onTrace calls.
 */
package com.renmera.fitness.main.opencode

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.BaseActivity
import com.common.business.router.UrlRouter
import com.renmera.ble.view.OpenDoorFragment
import com.renmera.commonui.view.TopLayout
import com.renmera.fitness.R
import com.renmera.fitness.ResourceIds

class BleOpenDoorActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each traced lifecycle method places its work between a true and a false onTrace call
        // that use the same class and method names.
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscanner_activity_ble)
        val fragment = OpenDoorFragment.getInstance()
        // The fragment is added rather than replaced, and commit is asynchronous, so the fragment
        // attaches only after onCreate has returned.
        supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
        val topLayout = findViewById<TopLayout>(R.id.top_layout)
        topLayout.setUi(4)
        topLayout.setFunction("帮助")
        // This recolours the function label that setFunction has just filled. The TextView is
        // looked up inside topLayout by ResourceIds rather than R.
        topLayout.findViewById<TextView>(ResourceIds.id.tv_function).setTextColor(Color.parseColor("#534E63"))
        topLayout.setTopLayoutClickCallBack { v ->
            when (v.id) {
                // Only taps on the function label are routed. Any other view id that reaches this
                // callback falls through the when and does nothing.
                R.id.tv_function -> UrlRouter(this@BleOpenDoorActivity).router("https://h5.fitapp.example/render/prod/d/h/4npaxsc/ozQrLHJKyU.html?lk-tenantid=1&sourceCode=platform_userh5_fitapp")
            }
        }
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.BleOpenDoorActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
