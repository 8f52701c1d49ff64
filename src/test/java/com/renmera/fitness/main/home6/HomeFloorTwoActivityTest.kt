package com.renmera.fitness.main.home6

import android.content.Intent
import android.widget.TextView
import com.common.business.config.HostConfig
import com.renmera.fitness.R
import com.renmera.fitness.app.FitnessApplication
import com.renmera.fitness.interceptor.RouterTestSupport
import com.renmera.log.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home tab's second floor: the H5 game page under a bar that leads back to the home page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv", "com.umeng.commonsdk"])
class HomeFloorTwoActivityTest {

    @After
    fun forgetConsent() {
        RouterTestSupport.forgetAppKey()
    }

    @Test
    fun opensTheSecondFloorPageAndItsBarClosesIt() {
        HostConfig.HOST_H5 = "http://127.0.0.1:9"
        // the privacy dialog was accepted: the router and the other SDKs run
        FitnessApplication.initBusiness(RuntimeEnvironment.getApplication())
        // as the home page starts it when its header opens the second floor
        val controller = Robolectric.buildActivity(HomeFloorTwoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HomeFloorTwoActivity::class.java)).setup()
        val floor = controller.get()

        assertEquals("http://127.0.0.1:9/le-game-app?secondFloor=true", floor.intent.getStringExtra("url"))
        val root = floor.findViewById<android.view.ViewGroup>(R.id.root_lay)
        val bar = root.getChildAt(root.childCount - 1) as TextView
        assertEquals(floor.getString(R.string.home6_floor_two_back), bar.text.toString())
        assertTrue(bar.isShown && bar.height > 0)

        bar.performClick()
        assertTrue(floor.isFinishing)
    }
}
