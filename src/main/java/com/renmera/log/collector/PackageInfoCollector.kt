/*
 * Process-wide map from log type to pack info; a later put for the same type replaces the earlier
 * value.
 */
package com.renmera.log.collector

object PackageInfoCollector {

    private val packInfoMap = HashMap<String, String>()

    fun putPackInfo(log_type: String, pack_info: String) {
        packInfoMap[log_type] = pack_info
    }

    fun getPackInfo(log_type: String): String? {
        return packInfoMap[log_type]
    }

}
