/*
 * Loads the native p7zip library the first time this object is used. Compress and extract requests
 * become 7z command strings that the native executeCommand runs, and its integer result is
 * returned to the caller.
 */
package com.renmera.p7zip

object P7ZipJNIHelper {

    init {
        System.loadLibrary("p7zip")
    }

    external fun get7zVersionInfo(): String

    external fun executeCommand(command: String): Int

    /**
     * compress file
     *
     * @param filePath
     * @param outPath
     */
    fun compress(filePath: String, outPath: String): Int {
        val cmd = String.format("7z a  '%s' '%s'", outPath, filePath)
        return executeCommand(cmd)
    }

    /**
     * extract file
     *
     * @param archivePath
     * @param outPath
     */
    fun extract(archivePath: String, outPath: String): Int {
        // The -o switch sets the output directory and -aoa overwrites existing files without
        // prompting.
        val cmd = String.format("7z x '%s' '-o%s' -aoa", archivePath, outPath)
        return executeCommand(cmd)
    }
}
