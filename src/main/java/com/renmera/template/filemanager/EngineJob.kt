/*
 * Runs a reusable download job for one DownloadEntry. Unless a refresh is forced, it serves a file
 * already at the entry's local path; otherwise it downloads the remote URL into a "-temp" sibling
 * file, checks the file against a Content-MD5 header when one is sent, and copies it to the local
 * path. Callers register ResourceCallback and Executor pairs, and on completion a ready or failed
 * runnable is posted to each pair's executor. Each delivery removes its callback, and once the
 * list empties after completion, release resets the job and returns it to the pool. The expected
 * order is init, then start, then addCallback calls.
 */
package com.renmera.template.filemanager

import android.text.TextUtils
import android.util.Log
import androidx.core.util.Pools
import com.renmera.lithoengine.log.TagLogger
import com.renmera.sdk.common.utils.Base64Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URISyntaxException
import java.net.URL
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.io.FileAlreadyExistsException

/**
 * The executor runs this job's run method; pool may be null, in which case release only resets
 * fields.
 */
class EngineJob(
    val executor: ExecutorService,
    val pool: Pools.Pool<EngineJob>?,
    val listener: EngineJobListener?
) : Comparable<EngineJob>, Runnable {

    /**
     * Callbacks waiting for this job's outcome; run snapshots it under the job lock before
     * dispatching, so callbacks added or removed during dispatch do not disturb the loop.
     */
    val cbs = CallbackList()
    /**
     * Defaults to true, so a job whose init never passes false skips the disk cache and downloads.
     */
    var focusRefresh = true


    // 下载的key
    var key: DownloadEntry? = null

    companion object {
        private const val TAG = "ResEngineJob"
    }

    /**
     * Sets the key and refresh mode together under the job lock and returns this so start can be
     * chained; release does not reset focusRefresh, so init is what sets it for each reuse.
     */
    fun init(key: DownloadEntry?, focusRefresh: Boolean): EngineJob {
        synchronized(this) {
            this.key = key
            this.focusRefresh = focusRefresh
            return this
        }
    }

    @Synchronized
    fun start() {
        // The job must be initialised first, because run returns at once with no callbacks when
        // key is null.
        executor.execute(this)
    }

    @Synchronized
    fun addCallback(cb: ResourceCallback, callbackExecutor: Executor) {
        cbs.add(cb, callbackExecutor)
        // A callback added after the job has finished is answered straight away on its own
        // executor instead of waiting for run's dispatch.
        if (hasResource) {
            callbackExecutor.execute(ResourceReadyRunnable(cb))
        } else if (hasLoadFailed) {
            callbackExecutor.execute(LoadFailedRunnable(cb))
        }
    }

    @Synchronized
    fun removeCallback(cb: ResourceCallback) {
        cbs.remove(cb)
        // 再也没有任何callback来follow一个job的话
        if (cbs.isEmpty) {
            // cancel returns early for a finished job, so a finished job skips the listener's
            // cancel notice and is only released back to the pool here.
            cancel()
            if (hasResource || hasLoadFailed) {
                release()
            }
        }
    }

    private fun isDone(): Boolean {
        return hasLoadFailed || hasResource || isCancelled
    }

    // 发现所有callback都被取消后会调用这里
    fun cancel() {
        // 已经完成或者取消，则无需进行后续取消操作
        if (isDone()) {
            return
        }
        // Marks the job cancelled and tells the listener; key must be set, since it is passed with
        // !!.
        isCancelled = true
        listener?.onEngineJobCancelled(this, key!!)
        if (LMResManager.logEnable) {
            Log.d(TAG, "cancel")
        }
    }

    private var hasResource: Boolean = false // 任务是否成功
    private var hasLoadFailed: Boolean = false // 任务是否失败
    private var isCancelled: Boolean = false // 任务是否取消

    /**
     * Absolute or local path handed to ready callbacks, and resourceContent is that file's text,
     * read when the job completes.
     */
    private var resource: String? = null
    private var resourceContent: String? = null
    var stream: InputStream? = null
    var urlConnection: HttpURLConnection? = null
    var exception: Exception? = null
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private val timeout = 2500
    var downloadFile: File? = null
    /**
     * Value of the Content-MD5 header from the last response, compared with the Base64 form of the
     * downloaded file's digest.
     */
    var contentMD5: String? = null

    @Synchronized
    private fun release() {
        // 重置状态，准备下次使用
        cbs.clear()
        key = null
        hasLoadFailed = false
        isCancelled = false
        hasResource = false

        resource = null
        resourceContent = null
        stream = null
        exception = null
        downloadFile = null
        pool?.release(this)
    }

    override fun run() {
        try {
            // With no key, the job ends without notifying the listener or any callback.
            val localKey = key ?: return
            var fileSrc = loadFromDiskCache(localKey, focusRefresh)
            resource = fileSrc

            // 命中缓存
            if (fileSrc != null) {
                // The listener is told about a cache hit before the cancel check, and a job
                // cancelled in the meantime is released instead of delivering.
                hasResource = true
                listener?.onEngineJobComplete(this, localKey, fileSrc)
                val currentCallbacks: CallbackList
                synchronized(this) {
                    if (isCancelled) {
                        release()
                        return
                    }
                    currentCallbacks = cbs.copy()
                }
                for (entry in currentCallbacks) {
                    entry.executor.execute(ResourceReadyRunnable(entry.cb))
                }
                if (LMResManager.logEnable) {
                    Log.d(TAG, "命中磁盘缓存")
                }
                return
            }

            // A malformed remoteUrl throws here and goes to the catch below like any network
            // error.
            val url = URL(localKey!!.remoteUrl)
            loadDataWithRedirects(url, 0, null)
        } catch (e: Exception) {
            // Any failure in the cache read, connection or transfer lands here: the partial temp
            // file is removed, then handleFailCallback may still deliver an older file at the
            // local path.
            exception = e
            val currentCallbacks: CallbackList
            val tempDownloadFile = downloadFile
            if (tempDownloadFile != null && tempDownloadFile.exists()) {
                tempDownloadFile.delete()
            }
            synchronized(this) {
                currentCallbacks = cbs.copy()
            }
            handleFailCallback(currentCallbacks)
            return
        } finally {
            // Runs on every exit of the try, including the cache-hit return and a normal download.
            urlConnection?.disconnect()
        }

        val currentCallbacks: CallbackList
        synchronized(this) {
            // A job cancelled during the transfer is released with no callbacks run.
            if (isCancelled) {
                release()
                return
            }
            currentCallbacks = cbs.copy()
        }

        var tempDownloadFile0 = downloadFile
        // 文件存在，说明已下载完成
        if (tempDownloadFile0 != null && tempDownloadFile0.exists()) {
            val digest = md5ForFile(downloadFile!!)
            val downloadMd5Base64 = if (digest != null) Base64Utils.encode(digest) else null


            // The check runs only when both values exist; a response without Content-MD5, or a
            // digest that failed, lets the file through unchecked.
            if (contentMD5 != null && downloadMd5Base64 != null && contentMD5 != downloadMd5Base64) {
                // 删除文件
                tempDownloadFile0.delete()
                // 远端md5 和 本地下载完成后md5  不一致
                exception = ResException("文件校验失败 contentMD5=${contentMD5} downloadMd5Base64=${downloadMd5Base64}")
                handleFailCallback(currentCallbacks)
                return
            }

            // 文件下载完成
            try {
                // Overwrites the local path; a FileAlreadyExistsException is only logged and the
                // flow goes on to delivery.
                tempDownloadFile0.copyTo(File(key!!.localPath), true)
            } catch (e: FileAlreadyExistsException) {
                e.printStackTrace()
            } catch (e: IOException) {
                exception = e
                tempDownloadFile0.delete()
                handleFailCallback(currentCallbacks)
                return
            }

            // 删除文件
            try {
                // The temp copy is removed before the local file is read; a read failure is passed
                // to handleFailCallback, which tries the same file again.
                tempDownloadFile0.delete()

                resource = key!!.localPath
                resourceContent = File(resource!!).readText()
                hasResource = true
                listener?.onEngineJobComplete(this, key!!, resource)

                for (entry in currentCallbacks) {
                    entry.executor.execute(ResourceReadyRunnable(entry.cb))
                }
                if (LMResManager.logEnable) {
                    Log.d(TAG, "download success resource=${resource}")
                }
                return
            } catch (e: Exception) {
                exception = e
            }
            handleFailCallback(currentCallbacks)
            return
        } else {
            // Reached when no temp file was produced by the transfer.
            exception = ResException("下载后本地文件不存在")
            handleFailCallback(currentCallbacks)
            return
        }
    }

    /**
     * Logs the error with its URL, then reports success instead of failure if a file from an
     * earlier download exists at the local path; on a real failure the listener gets a null
     * resource.
     */
    fun handleFailCallback(copy: CallbackList) {
        if (LMResManager.logEnable) {
            Log.d(TAG, "exception info：${this.exception?.message}")
        }
        exception?.let {
            val message = key!!.remoteUrl + '\n'
            TagLogger.getLog().error(message + Log.getStackTraceString(it))
        }

        // 如果文件已经存在，则取出来。这里不应该是最新的资源么？
        if (File(key!!.localPath).exists()) {
            resource = key!!.localPath
            resourceContent = File(resource!!).readText()
            hasResource = true
            listener?.onEngineJobComplete(this, key!!, resource)
            for (entry in copy) {
                entry.executor.execute(ResourceReadyRunnable(entry.cb))
            }
        } else {
            hasLoadFailed = true
            listener?.onEngineJobComplete(this, key!!, null)
            for (entry in copy) {
                entry.executor.execute(LoadFailedRunnable(entry.cb))
            }
        }
    }


    /**
     * Returns the absolute path of the cached file and, as a side effect, loads its text into
     * resourceContent.
     */
    fun loadFromDiskCache(key: DownloadEntry, focusRefresh: Boolean): String? {
        // 强制刷新，返回null，后续会进行下载流程
        if (focusRefresh) {
            return null
        }

        val contentFile = File(key.localPath)
        if (contentFile.exists()) {
            val localPath = contentFile.absolutePath
            resourceContent = File(localPath).readText()
            return localPath
        }
        return null
    }


    @Throws(IOException::class, URISyntaxException::class)
    private fun loadDataWithRedirects(url: URL, redirects: Int, lastUrl: URL?) {
        // The first call passes 0, so up to four redirects are followed: after four hops the call
        // has 4, and a fifth Location leads to a call with 5, which throws.
        if (redirects >= 5) {
            throw ResException("Too many (> 5) redirects!")
        }
        // Only compares with the immediately previous URL, so only a redirect to itself is caught
        // here.
        if (lastUrl != null && url.toURI() == lastUrl.toURI()) {
            throw ResException("In re-direct loop")
        }
        urlConnection = url.openConnection() as HttpURLConnection
        val urlConnectionTemp = urlConnection!!
        urlConnectionTemp.connectTimeout = timeout
        urlConnectionTemp.readTimeout = timeout
        urlConnectionTemp.useCaches = false
        urlConnectionTemp.doInput = true


        // 重定向手动处理，最多跟随5次
        urlConnectionTemp.instanceFollowRedirects = false
        urlConnectionTemp.connect()
        // For status codes of 400 and above, HttpURLConnection's getInputStream throws, so such
        // responses leave through run's catch rather than the branches below.
        stream = urlConnectionTemp!!.getInputStream()
        contentMD5 = urlConnectionTemp!!.getHeaderField("Content-MD5")
        // After a cancel, no temp file is made; run's own cancel check then releases the job.
        if (isCancelled) {
            cleanup()
            return
        }
        val statusCode: Int = urlConnectionTemp.getResponseCode()
        if (HttpStatusUtils.isHttpOk(statusCode)) {
            // 下载文件
            downloadFile = File(key!!.localPath + "-temp")
            if (downloadFile!!.exists()) {
                downloadFile!!.delete()
            } else {
                downloadFile!!.parentFile!!.mkdirs()
            }
            downloadFile!!.createNewFile()

            downloadFile!!.setReadable(true)
            downloadFile!!.setWritable(true)

            // Copies in 8 KB chunks; at end of stream the data is flushed and synced to disk
            // before run hashes and copies it.
            var outputStream: FileOutputStream = FileOutputStream(downloadFile!!)
            val buffer = ByteArray(8192)
            try {
                while (true) {
                    val length: Int = stream!!.read(buffer)
                    if (length == -1) {
                        // 将缓存数据写入到文件
                        outputStream.flush()
                        outputStream.fd.sync()
                        break
                    }
                    outputStream.write(buffer, 0, length)
                }
            } finally {
                outputStream.close()
                stream?.close()
                urlConnection?.disconnect()
            }

        } else if (HttpStatusUtils.isHttpRedirect(statusCode)) {
            val redirectUrlString = urlConnectionTemp.getHeaderField("Location")
            if (TextUtils.isEmpty(redirectUrlString)) {
                throw ResException("Received empty or null redirect url")
            }
            // Resolved against the current URL, so a relative Location header works.
            val redirectUrl = URL(url, redirectUrlString)
            // Close the current stream and connection before following the redirect.
            cleanup()
            loadDataWithRedirects(redirectUrl, redirects + 1, url)
        } else if (statusCode == -1) {
            // getResponseCode returns -1 when the response is not valid HTTP.
            throw ResException(statusCode)
        } else {
            val message = urlConnection!!.getResponseMessage()
            throw ResException(message, statusCode)
        }
    }


    /**
     * Closes the stream, ignoring close errors, then disconnects and clears urlConnection so run's
     * finally block does not disconnect it again.
     */
    fun cleanup() {
        if (stream != null) {
            try {
                stream?.close()
            } catch (e: IOException) {
            }
        }
        urlConnection?.disconnect()
        urlConnection = null
    }


    /**
     * Orders jobs by their keys; both jobs must have a key set.
     */
    override fun compareTo(other: EngineJob): Int {
        return key!!.compareTo(other.key!!)
    }

    interface EngineJobListener {
        fun onEngineJobComplete(
            engineJob: EngineJob,
            downloadEntry: DownloadEntry,
            resource: String?
        )

        fun onEngineJobCancelled(
            engineJob: EngineJob,
            downloadEntry: DownloadEntry
        )
    }

    /**
     * Pairs a callback with the executor its notifications are posted to.
     */
    class CallbackEntry(val cb: ResourceCallback, val executor: Executor) {

        // Entries are equal when they hold the same callback, so lookups
        // ignore the executor.
        override fun equals(other: Any?): Boolean {
            if (other is CallbackEntry) {
                return this.cb == other.cb
            }
            return false
        }

        override fun hashCode(): Int {
            return cb.hashCode()
        }
    }

    class CallbackList(
        private val callbacks: MutableList<CallbackEntry> = ArrayList<CallbackEntry>(
            2
        )
    ) :
        Iterable<CallbackEntry> {


        fun add(cb: ResourceCallback, executor: Executor) {
            callbacks.add(CallbackEntry(cb, executor))
        }


        fun remove(cb: ResourceCallback) {
            // The direct executor is only a placeholder, since equality looks at the callback
            // alone; the first matching entry is removed.
            callbacks.remove(CallbackEntry(cb, ExecutorUtils.directExecutor()))
        }


        operator fun contains(cb: ResourceCallback): Boolean {
            return callbacks.contains(CallbackEntry(cb, ExecutorUtils.directExecutor()))
        }


        val isEmpty: Boolean
            get() = callbacks.isEmpty()


        fun size(): Int {
            return callbacks.size
        }


        fun clear() {
            callbacks.clear()
        }

        /**
         * Shallow snapshot: the entries are shared but the backing list is new.
         */
        fun copy(): CallbackList {
            return CallbackList(ArrayList(callbacks))
        }


        override fun iterator(): MutableIterator<CallbackEntry> {
            return callbacks.iterator()
        }


    }


    @Synchronized
    fun callCallbackOnResourceReady(cb: ResourceCallback) {
        cb.onResourceReady(resource, resourceContent)
    }

    @Synchronized
    fun callCallbackOnLoadFailed(cb: ResourceCallback) {
        if (exception != null) {
            // Failures carry code -1 and the exception's string form when an exception was
            // recorded.
            cb.onLoadFailed(LoadError(-1, null, exception.toString()))
        } else {
            cb.onLoadFailed(LoadError())
        }
    }

    inner class ResourceReadyRunnable(private val cb: ResourceCallback) : Runnable {
        override fun run() {
            // Make sure we always acquire the job lock before the callback lock and avoid deadlocks.
            synchronized(this@EngineJob) {
                // The contains check means a callback removed before this runs gets nothing, and
                // each registration is answered once; removing it may release the whole job if it
                // was the last.
                if (cbs.contains(cb)) {
                    callCallbackOnResourceReady(cb)
                    removeCallback(cb)
                }
            }
        }
    }

    inner class LoadFailedRunnable(private val cb: ResourceCallback) : Runnable {
        override fun run() {
            // Make sure we always acquire the job lock before the callback lock to avoid deadlocks.
            synchronized(this@EngineJob) {
                if (cbs.contains(cb)) {
                    callCallbackOnLoadFailed(cb)
                    removeCallback(cb)
                }
            }
        }
    }

    /**
     * 根据已下载文件，计算md5
     * @param file 下载文件
     * @return 计算失败时为null
     */

    fun md5ForFile(file: File): ByteArray? {
        // Reading through the DigestInputStream feeds every byte into the MD5 digest; the loop
        // stops when read returns -1, and any error yields null, which disables the check in run.
        try {
            val digest = MessageDigest.getInstance("MD5")
            val fis = FileInputStream(file)
            val dis = DigestInputStream(fis, digest)
            val buffer = ByteArray(1024)
            try {
                while (dis.read(buffer) > 0);
            } finally {
                dis.close()
            }

            return dis.getMessageDigest().digest()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }
}
