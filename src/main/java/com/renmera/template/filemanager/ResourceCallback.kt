package com.renmera.template.filemanager

/**
 * A callback that listens for when a resource is loaded asynchronously.
 */
interface  ResourceCallback {
    /**
     * Called with the local file path and its content when loading succeeds.
     */
    fun onResourceReady(localPath: String?, content: String?)
    fun onLoadFailed(e: LoadError?)
}
