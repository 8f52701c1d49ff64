/*
 * Queues push dialogs and shows them one at a time on the main thread. Adding, removing and
 * showing run as runnables posted to a main-looper handler, which share dialoagList,
 * taskPushToFront and channel_status. ShowDialogTask polls about once a second while the queue is
 * non-empty. It shows the head once the channel is open and the top activity is a resumed
 * FragmentActivity, then closes the channel until openPushChannel is called.
 */
package com.common.business.power

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renmera.sdk.common.storage.AppManager
import java.util.LinkedList

object PushDialogManager {
    /**
     * Posting every queue task here keeps all reads and writes of dialoagList in runnables on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val dialoagList = LinkedList<PushModel>()
    /**
     * Non-null while a ShowDialogTask polling loop is scheduled, so at most one loop runs.
     */
    private var taskPushToFront: Runnable? = null
    const val STATUS_OPEN: Int = 0 //消息通道开放
    const val STATUS_CLOSE: Int = 1 //消息通道关闭
    /**
     * Becomes STATUS_CLOSE once a dialog is shown and changes back only through openPushChannel.
     */
    private var channel_status: Int = STATUS_OPEN

    fun pushDialog(globalPagePushModel: PushModel) {
        handler.post(AddDialogTask(globalPagePushModel))
    }

    fun removeDialog(globalPagePushModel: PushModel) {
        handler.post(RemoveDialogTask(globalPagePushModel))
    }

    fun openPushChannel() {
        channel_status = STATUS_OPEN
    }

    /**
     * 添加弹窗。会往消息队列增加消息
     */
    class AddDialogTask(var globalPagePushModel: PushModel) : Runnable {
        override fun run() {
            dialoagList.add(globalPagePushModel)
            // Starts a loop only if none is running; otherwise the running loop picks up the new
            // entry on its next pass.
            if (taskPushToFront == null) {
                taskPushToFront = ShowDialogTask()
                handler.post(taskPushToFront!!)
            }
        }
    }

    /**
     * 移除弹窗。会从消息队列删除该消息
     */
    class RemoveDialogTask(var globalPagePushModel: PushModel) : Runnable {
        override fun run() {
            dialoagList.remove(globalPagePushModel)
        }
    }

    /**
     * 显示弹窗。会检测消息队列
     */
    class ShowDialogTask : Runnable {
        override fun run() {
            // An empty queue ends the loop, and clearing the field lets the next AddDialogTask
            // start a fresh one.
            if (dialoagList.size == 0) {
                taskPushToFront = null
                return
            }
            if (STATUS_CLOSE == channel_status) { //通道关闭
                // While a dialog is up, check again every 1000 ms until the channel is reopened.
                handler.postDelayed(taskPushToFront!!, 1000)
                return
            }
            if (channel_status == STATUS_OPEN) { //通道开放
                val peekFirst = dialoagList.peekFirst()
                if (peekFirst != null) {
                    val topActiveActivity = AppManager.getAppManager().topActiveActivity ?: run {
                        handler.postDelayed(taskPushToFront!!, 1000)
                        return
                    }
                    if (topActiveActivity is FragmentActivity){
                        // Showing waits for ON_RESUME; a resumed activity receives it as soon as
                        // the observer is added. Nothing is reposted in this branch, so the loop
                        // continues only from onResume.
                        topActiveActivity.lifecycle.addObserver(object : LifecycleObserver {
                            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                            fun onResume() {
                                // Removing the observer first keeps later resumes from showing the
                                // same model again.
                                topActiveActivity.lifecycle.removeObserver(this)
                                val dialog = peekFirst.builder.withActivity(topActiveActivity).build()
                                val supportFragmentManager = topActiveActivity.supportFragmentManager
                                dialog.show(supportFragmentManager, null)
                                channel_status = STATUS_CLOSE
                                // The head leaves the queue before the next poll, which runs 1000
                                // ms later.
                                handler.post(RemoveDialogTask(peekFirst))
                                handler.postDelayed(taskPushToFront!!, 1000)
                            }
                        })
                    }else{
                        handler.postDelayed(taskPushToFront!!, 1000)
                    }
                } else { //当该列表此时已经处理过该消息，则直接执行下一个
                    handler.postDelayed(taskPushToFront!!, 1000)
                }
            }
        }
    }
}
