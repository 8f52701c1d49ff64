/*
 * Pairs a remote URL with a local path and sorts entries by URL text.
 */
package com.renmera.template.filemanager

class DownloadEntry(val remoteUrl: String, val localPath: String): Comparable<DownloadEntry> {
    override fun compareTo(other: DownloadEntry): Int {
        return remoteUrl.compareTo(other.remoteUrl)
    }
}
