package com.renmera.fitness.main.home6.config

import com.alibaba.fastjson.JSON
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template.filemanager.LMResManager
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The home tab's config: loaded from the template server (a loopback MockWebServer here) and parsed
 * into the groups the home page builds its floors from.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConfigRepositoryTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        val context = RuntimeEnvironment.getApplication()
        SharedPreferencesManager.appContext(context)
        LeoLogSdk.saveLeoLogEnable(false)
        val dir = File(context.cacheDir, "home-config-" + System.nanoTime())
        LMResManager.install(context, "no-such-asset-dir", object : LMResManager.ResPathAdapter {
            override fun getRemoteUrl(resId: String, resType: LMResManager.ResType) =
                server.url("/" + resType.name.lowercase() + "/" + resId).toString()

            override fun getLocalPath(resId: String, resType: LMResManager.ResType) =
                File(dir, resType.name.lowercase() + "/" + resId + ".json").absolutePath
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun loadsTheHomeConfigIntoItsFloorGroups() {
        server.enqueue(MockResponse().setBody(
            """{"global":{"preaction":{"storeid":true}},"groups":[""" +
                """{"module":"topbar","config":{"dsl":"home_topbar"}},""" +
                """{"module":"feedflow","config":{"dsl":"home_feed","dataset":{"api":"/feed/list","requestBody":"{\"page\":1}"}}}]}"""))

        val content = runBlocking {
            HomeConfigRepository.loadConfigPageSuspen(RuntimeEnvironment.getApplication(), "home", true)
        }
        val config = JSON.parseObject(content, HomeConfigBean::class.java)

        assertEquals("/page/home", server.takeRequest().path)
        assertEquals(true, config.global?.preaction?.storeid)
        assertEquals(listOf("topbar", "feedflow"), config.groups!!.map { it.module })
        assertEquals("home_feed", config.groups!![1].config?.dsl)
        assertEquals("{\"page\":1}", config.groups!![1].config?.dataset?.requestBody)
    }

    @Test
    fun aConfigThatCannotBeLoadedFailsTheLoad() {
        server.enqueue(MockResponse().setResponseCode(404))

        try {
            runBlocking {
                HomeConfigRepository.loadConfigPageSuspen(RuntimeEnvironment.getApplication(), "home", true)
            }
            fail("a missing config must not load")
        } catch (e: Exception) {
            assertEquals(1, server.requestCount)
        }
    }
}
