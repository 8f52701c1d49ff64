package com.renmera.template.loader

import android.content.Context
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template2.DefaultTemplateParser
import com.renmera.template2.TemplateNode
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * A set of parsed XML templates, keyed by the template's url (or asset path for bundled ones).
 * A template that does not parse is left out of the set.
 */
class XmlTemplateLoader(val templateNode: Map<String, TemplateNode>) {

    companion object {
        private const val TAG = "XmlTemplateLoader"

        /** Folder in the app's assets that holds the templates shipped with the app. */
        const val APP_BUNDLE_DIR = "template"

        /**
         * Parses the templates of sources (url to XML text) in parallel on executor and returns
         * them once all are done.
         */
        @JvmStatic
        fun loadRemoteXml(executor: ExecutorService, sources: Map<String, String>): XmlTemplateLoader {
            val futures = sources.map { (url, xml) -> url to executor.submit(Callable { DefaultTemplateParser.compiler(xml) }) }
            val nodes = HashMap<String, TemplateNode>()
            for ((url, future) in futures) {
                val node = try {
                    future.get()
                } catch (e: Exception) {
                    LogUtils.e(TAG, "template $url: ${e.message}")
                    null
                }
                if (node != null) {
                    nodes[url] = node
                }
            }
            return XmlTemplateLoader(nodes)
        }

        /**
         * The templates shipped in the app's assets under [APP_BUNDLE_DIR], keyed by their path
         * there (e.g. "template/home.flexml"); none when the folder is absent.
         */
        @JvmStatic
        fun loadAppBundle(context: Context, executor: ExecutorService): XmlTemplateLoader {
            val names = try {
                context.assets.list(APP_BUNDLE_DIR) ?: emptyArray()
            } catch (e: Exception) {
                emptyArray<String>()
            }
            val sources = names.associate { "$APP_BUNDLE_DIR/$it" to loadpageXml(context, "$APP_BUNDLE_DIR/$it") }
            return loadRemoteXml(executor, sources)
        }

        /** The text of the asset at path, or "" when it can't be read. */
        @JvmStatic
        fun loadpageXml(context: Context, path: String): String {
            return try {
                context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
            } catch (e: Exception) {
                LogUtils.e(TAG, "asset $path: ${e.message}")
                ""
            }
        }
    }
}
