/*
 * Keeps recently entered sport names in preferences as one comma-terminated string, oldest first,
 * for example "run,swim,". addValue reads that string back into the shared list, trims it, moves a
 * repeated name to the end and writes it back. allValues parses the same string on its own and
 * returns it newest first, so the list field is only working space for addValue.
 */
package com.renmera.exerciseplan.feature.recordsport

import android.text.TextUtils
import com.renmera.sdk.common.storage.PreferenceHelper

/*
* 添加运动页面历史记录
* */
object SportNameHistory {
    var list = ArrayList<String>()
    var KEY = "add_sport_name_history_list"
        private set

    fun addValue(value: String) {
        val history = PreferenceHelper.getInstance().getString(KEY)
        list.clear()
        if (TextUtils.isEmpty(history)) {
            PreferenceHelper.getInstance().setString(KEY, "$value,")
        } else {
            history.split(",").forEach {
                if (!TextUtils.isEmpty(it)) list.add(it)
            }
            // The oldest entry is dropped before the duplicate check, so re-adding an existing
            // name when ten are stored leaves nine. For example, "a,b,c," plus "b" becomes
            // "a,c,b,".
            if (list.size >= 10) list.removeAt(0)
            if (list.contains(value)) {
                list.remove(value)
                list.add(value)
            } else {
                list.add(value)
            }
            val sb = StringBuilder()
            list.forEach {
                if (!TextUtils.isEmpty(it)) sb.append(it).append(",")
            }
            PreferenceHelper.getInstance().setString(KEY, sb.toString())
        }
    }

    val allValues: ArrayList<String>
        get() {
        val allList = ArrayList<String>()
        val allHistory = PreferenceHelper.getInstance().getStringDefault(KEY, "")
        if (!TextUtils.isEmpty(allHistory)) {
            allHistory.split(",").forEach {
                if (!TextUtils.isEmpty(it)) allList.add(it)
            }
        }
        allList.reverse()
        return allList
        }
}
