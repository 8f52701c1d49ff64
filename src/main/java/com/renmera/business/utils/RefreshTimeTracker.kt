/*
 * Stores per-key timestamps in a process-wide sparse array and decides whether to post a refresh
 * event when the foreground key is stamped. setTime records the current time and then calls
 * needPreRefresh, which only acts for KEY_APP_FOREGROUND. A dirty flag set through setDirty makes
 * one foreground stamp skip the check, then clears itself. Otherwise a background stamp from an
 * earlier day posts ScheduleType(1), and a gap of at least ten minutes posts ScheduleType(3), so
 * KEY_APP_BACKGROUND must be stamped before KEY_APP_FOREGROUND. needLazyRefresh separately reports
 * whether a key's stamp is not from today.
 */
package com.renmera.business.utils

import android.util.SparseLongArray
import com.renmera.business.event.ScheduleType
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DateUtils2
import java.util.Calendar

/**
 * description ：简易时间记录，用于页面缓存数据刷新
 */
class RefreshTimeTracker {

    companion object {

        const val KEY_GROUP_CHANNEL = 1
        const val KEY_FM_CHANNEL = 2
        const val KEY_SCENE_CROSS_FIT_CHANNEL = 3
        const val KEY_SCENE_LANVIVIA_PLUS_CHANNEL = 4;
        const val KEY_SCENE_LANVIVIA_CHANNEL = 5
        /** 从后台切回前台  */
        const val KEY_APP_FOREGROUND = 98
        /** 切至后台  */
        const val KEY_APP_BACKGROUND = 99
        /** 时间间隔  */
        private const val TIME_TIME_MINUTE_30 = 1000 * 60 * 30
        /**
         * 600000 ms, which is ten minutes; this is the threshold needPreRefresh compares against.
         */
        private const val TIME_TIME_DEFAULT = 1000 * 60 * 10

        /**
         * While true, the next foreground stamp skips the refresh check and resets this to false.
         */
        private var mDirty = false

        fun setDirty(dirty: Boolean) {
            this.mDirty = dirty
        }

        /**
         * A key that was never stamped reads as 0, and every reader treats 0 as "never recorded".
         */
        private val sTimeMap = SparseLongArray()

        /**
         * 记录当前时间
         */
        fun setTime(key: Int) {
            val timeMillis = System.currentTimeMillis()
            sTimeMap.put(key, timeMillis)
            // The stamp is stored before needPreRefresh runs, so the foreground time it compares
            // is this call's time.
            needPreRefresh(key)
        }

        /**
         * 读取保存的时间（不返回结果）
         */
        fun getTime(key: Int) {
            sTimeMap[key]
        }

        /**
         * 记录的时间不在今天时需要刷新
         * @return true 表示需要进行刷新， false 表示为本次无需进行刷新
         */
        fun needLazyRefresh(key: Int): Boolean {
            val time = sTimeMap[key]
            // A key that was never stamped is reported as not needing a refresh.
            if (time == 0L) {
                return false
            }
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(time)
            var today = DateUtils2.isToday(calendar)
            return !today
        }

        /**
         * 切回前台时判断是否需要发送刷新事件
         */
        fun needPreRefresh(
            key: Int
        ) {
            if (key != KEY_APP_FOREGROUND) {
                return
            }
            if (mDirty) {
                mDirty = false
                return
            }
            val time = sTimeMap[KEY_APP_BACKGROUND]
            if (time == 0L) {
                return
            }
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(time)
            // A background stamp from an earlier day wins over the interval check and returns
            // early.
            if (!DateUtils2.isToday(calendar)) {
                EventBusManager.getInstance().post(ScheduleType(1))
                return
            }
            val timeNow = sTimeMap[KEY_APP_FOREGROUND]
            if (timeNow == 0L) {
                return
            }
            // Example: background at 10:00:00 and foreground at 10:10:00 give 600000 ms, which
            // meets the threshold and posts ScheduleType(3); a return at 10:09:59 posts nothing.
            val needRefresh = timeNow - time >= TIME_TIME_DEFAULT
            if (needRefresh) {
                EventBusManager.getInstance().post(ScheduleType(3))
            }
        }
    
    }
}
