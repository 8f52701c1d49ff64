/*
 * Keeps one process-wide cache of parsed template nodes keyed by URL and builds TemplatePage
 * objects from it on request. Bundle and remote loads run on loaderExecutor and fill templateNode
 * while holding the object's monitor. They then post their callback to the main looper. Page
 * requests read the same map under that monitor, so a lookup waits until any running load has
 * finished. A URL missing from the cache gives a null page and a logged event instead of an
 * exception.
 */
package com.renmera.fitness.main.home5.loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.renmera.fitness.main.home5.el.ElContext
import com.renmera.litholog.LithoYogaLog
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.TemplatePage
import com.renmera.template.loader.XmlTemplateLoader
import com.renmera.template2.TemplateNode
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TemplateLoader {

    /**
     * With no core threads and a SynchronousQueue, each task goes straight to an idle thread or a
     * new one, so tasks never wait in a queue. Threads idle for 10 seconds exit. The same pool is
     * also passed to XmlTemplateLoader for its own work.
     */
    private val loaderExecutor = ThreadPoolExecutor(0, Integer.MAX_VALUE,
            10L, TimeUnit.SECONDS, SynchronousQueue())

    /**
     * Shared by every load and lookup, and read or written only inside synchronized blocks on
     * TemplateLoader.
     */
    private var templateNode = HashMap<String, TemplateNode>()
    private var appBundle: XmlTemplateLoader? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Loads the templates shipped with the app (once; later calls reuse them) and then runs
     * callback on the main thread.
     */
    @JvmStatic
    fun loadWithCallback(ctx: Context?, callback: () -> Unit) {
        // A null context returns here, so the callback never runs.
        val context = ctx?.applicationContext ?: return
        loaderExecutor.execute {
            synchronized(this@TemplateLoader) {
                // The app bundle is parsed once and kept in appBundle, and later calls reuse it
                // under the lock.
                val bundle = appBundle ?: XmlTemplateLoader.loadAppBundle(context, loaderExecutor).also { appBundle = it }
                // putIfAbsent keeps any node already present, such as one added by
                // loadRemoteWithCallback, so bundled templates never replace it.
                bundle.templateNode.forEach { (url, node) -> templateNode.putIfAbsent(url, node) }
                handler.post { callback() }
            }
        }
    }

    /**
     * Runs the remote load on loaderExecutor and posts callback to the main thread. putAll
     * replaces any cached node with the same URL, so remote templates win over bundled ones.
     */
    @JvmStatic
    fun loadRemoteWithCallback(ctx: Context, sources: Map<String, String>, callback: () -> Unit) {
        ctx.applicationContext
        loaderExecutor.execute {
            synchronized(this@TemplateLoader) {
                templateNode.putAll(XmlTemplateLoader.loadRemoteXml(loaderExecutor, sources).templateNode)

                handler.post { callback() }
            }

        }

    }

    /**
     * Asynchronous form of loadPageSync: it runs LoadPageTask on loaderExecutor and delivers the
     * page on the main thread, or null when url is not cached.
     */
    fun loadPage(c: Context, url: String, o: Any?, callback: ((TemplatePage?) -> Unit)) {
        loaderExecutor.execute(LoadPageTask(url, o, c, callback))
    }

    private class LoadPageTask(private val url: String, private val data: Any?, private val c: Context, private val callback: ((TemplatePage?) -> Unit)) : Runnable {

        override fun run() {
            var temp: TemplateNode? = null
            synchronized(TemplateLoader) {
            try {
                // getValue throws when url is absent. The catch logs the URL with the cached map's
                // text and leaves temp null.
                temp = templateNode.getValue(url)
            } catch (e: Exception) {
                val `object` = JSONObject()
                val map = HashMap<String, TemplateNode>()
                map.putAll(templateNode)
                `object`.put("templateNodes", map.toString())
                `object`.put("loadNode", url)
                LithoYogaLog.logYogaExceptionEvent("loadXmlNoElement", `object`)
            }
            }

            var pageData = data
            // A plain Map gets a new merged copy in which ElContext.dataMaps entries win on shared
            // keys, so {"a":1} plus {"a":2} gives {"a":2}. A fastjson JSONObject is updated in
            // place instead, so the caller's object changes.
            if (data is Map<*, *> && data !is com.alibaba.fastjson.JSONObject) {
                pageData = data.plus(ElContext.dataMaps)
            }

            if (data is com.alibaba.fastjson.JSONObject) {
                data.putAll(ElContext.dataMaps)

            }
            LogUtils.d("xmlloader", "XmlLoader: loadpage $url: \n $data")
            val pageTemplate = if (temp != null) {
                TemplatePage.create(c).template(temp).data(pageData).build()
            } else {
                null
            }
            handler.post { callback.invoke(pageTemplate) }
        }
    }

    /**
     * Same lookup and merge as LoadPageTask but on the calling thread, returning the page
     * directly. It blocks while a load holds the lock.
     */
    fun loadPageSync(c: Context, url: String, o: Any?): TemplatePage? {
        var data = o
        var temp: TemplateNode? = null
        synchronized(TemplateLoader) {
        try {
            temp = templateNode.getValue(url)
        } catch (e: Exception) {
            val `object` = JSONObject()
            val map = HashMap<String, TemplateNode>()
            map.putAll(templateNode)
            `object`.put("templateNodes", map.toString())
            `object`.put("loadNode", url)
            LithoYogaLog.logYogaExceptionEvent("loadXmlNoElement", `object`)
        }
        }

        if (data is Map<*, *> && data !is com.alibaba.fastjson.JSONObject) {
            data = data.plus(ElContext.dataMaps)
        }

        if (data is com.alibaba.fastjson.JSONObject) {
            data.putAll(ElContext.dataMaps)

        }
        LogUtils.d("xmlloader", "XmlLoader: loadpage $url:  \n $data")
        return if (temp != null) {
            TemplatePage.create(c).template(temp).data(data).build()
        } else {
            null
        }
    }
}
