package com.common.business.pag

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.common.business.pool.LkPoolExecutor
import com.renmera.net.NetConfig
import com.renmera.sdk.common.utils.Md5Utils
import okhttp3.Request
import org.libpag.PAGFile
import java.io.File
import java.io.IOException

/**
 * Loads a PAG animation from a url for PAGImageView: the file is downloaded once into the app's
 * cache (named by the url's MD5) and read with PAGFile.Load. The callback runs on the main thread
 * with the file, or with null when it can't be fetched or read.
 */
object PagLoader {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadUrl(context: Context, url: String?, callback: (PAGFile?) -> Unit) {
        val dir = File(context.cacheDir, "pag")
        LkPoolExecutor.getInstance().execute {
            val pag = try {
                PAGFile.Load(fetch(dir, url!!).path)
            } catch (e: Throwable) {
                null
            }
            mainHandler.post { callback(pag) }
        }
    }

    private fun fetch(dir: File, url: String): File {
        val file = File(dir, Md5Utils.MD5(url) + ".pag")
        if (file.exists()) {
            return file
        }
        dir.mkdirs()
        NetConfig.getOkHttpClientInstance().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code())
            }
            val tmp = File(dir, file.name + ".tmp")
            tmp.outputStream().use { response.body()!!.byteStream().copyTo(it) }
            tmp.renameTo(file)
        }
        return file
    }
}
