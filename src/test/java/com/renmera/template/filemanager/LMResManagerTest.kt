package com.renmera.template.filemanager

import android.content.Context
import android.util.Base64
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import org.robolectric.RuntimeEnvironment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LMResManagerTest {

    private val server = MockWebServer()
    private lateinit var context: Context
    private lateinit var dir: File

    private class Result : ResourceCallback {
        val latch = CountDownLatch(1)
        var path: String? = null
        var content: String? = null
        var error: LoadError? = null

        override fun onResourceReady(localPath: String?, content: String?) {
            path = localPath
            this.content = content
            latch.countDown()
        }

        override fun onLoadFailed(e: LoadError?) {
            error = e
            latch.countDown()
        }
    }

    @Before
    fun setUp() {
        server.start()
        context = RuntimeEnvironment.getApplication()
        SharedPreferencesManager.appContext(context) // as the app's start does; the engine's error log reads it
        LeoLogSdk.saveLeoLogEnable(false) // the platform log's storage is native (MMKV); its own switch keeps it off
        dir = File(context.cacheDir, "templates-" + System.nanoTime())
        LMResManager.install(context, "no-such-asset-dir", object : LMResManager.ResPathAdapter {
            override fun getRemoteUrl(resId: String, resType: LMResManager.ResType) =
                server.url("/" + resType.name.lowercase() + "/" + resId).toString()

            override fun getLocalPath(resId: String, resType: LMResManager.ResType) =
                File(dir, resType.name.lowercase() + "/" + resId + ".xml").absolutePath
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun load(resId: String, refresh: Boolean = false): Result {
        val result = Result()
        LMResManager.loadView(context, resId, refresh, false, result)
        assertTrue(result.latch.await(10, TimeUnit.SECONDS))
        return result
    }

    private fun md5(text: String) =
        Base64.encodeToString(MessageDigest.getInstance("MD5").digest(text.toByteArray()), Base64.NO_WRAP)

    @Test
    fun downloadsStoresAndThenServesFromDisk() {
        server.enqueue(MockResponse().setBody("<View/>").setHeader("Content-MD5", md5("<View/>")))

        val first = load("card")
        assertEquals("<View/>", first.content)
        assertEquals(File(dir, "view/card.xml").absolutePath, first.path)
        assertEquals("<View/>", File(first.path!!).readText())
        assertEquals("/view/card", server.takeRequest().path)

        val second = load("card")
        assertEquals("<View/>", second.content)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun refreshFetchesTheNewVersion() {
        server.enqueue(MockResponse().setBody("<View/>"))
        server.enqueue(MockResponse().setBody("<Text/>"))
        load("card")

        val refreshed = load("card", refresh = true)
        assertEquals("<Text/>", refreshed.content)
        assertEquals("<Text/>", File(dir, "view/card.xml").readText())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aDownloadFailingItsChecksumKeepsTheStoredVersion() {
        server.enqueue(MockResponse().setBody("<View/>"))
        load("card")
        server.enqueue(MockResponse().setBody("<Broken").setHeader("Content-MD5", md5("<Text/>")))

        val result = load("card", refresh = true)
        assertEquals("<View/>", result.content)
        assertEquals("<View/>", File(dir, "view/card.xml").readText())
        assertTrue(!File(dir, "view/card.xml-temp").exists())
    }

    @Test
    fun aMissingTemplateFailsWithTheCause() {
        server.enqueue(MockResponse().setResponseCode(404))

        val result = load("missing")
        assertNull(result.content)
        assertEquals(-1, result.error!!.code)
        assertTrue(result.error!!.msg!!.contains("FileNotFoundException"))
    }

    @Test
    fun redirectsAreFollowed() {
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "/moved"))
        server.enqueue(MockResponse().setBody("<Img/>"))

        assertEquals("<Img/>", load("card").content)
        assertEquals("/view/card", server.takeRequest().path)
        assertEquals("/moved", server.takeRequest().path)
    }

    @Test
    fun aLoadClearedWhileTheResponseOpensEndsCleanly() {
        server.enqueue(MockResponse().setBody("<View/>").setHeadersDelay(1, TimeUnit.SECONDS))
        var thrown: Throwable? = null
        val executor = object : ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()) {
            override fun afterExecute(r: Runnable?, t: Throwable?) {
                thrown = t
            }
        }
        val entry = DownloadEntry(server.url("/view/card").toString(), File(dir, "view/card.xml").absolutePath)
        val request = SimpleRequest.obtain(context, ResourceEngine(executor), entry, true, Result(), ResourceExecutors.directExecutor())

        request.begin()
        server.takeRequest()
        request.clear()
        executor.shutdown()
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS))
        assertNull(thrown)
    }
}
