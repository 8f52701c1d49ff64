/*
 * Creates Yoga nodes whose native memory is freed after the Java node is garbage-collected. create
 * registers each node with a PhantomReference on a shared queue and records its native pointer. A
 * daemon thread blocks on that queue and frees the pointer once the reference is enqueued. init
 * initializes SoLoader and then installs this object as the node factory.
 */
package com.facebook.yoga

import android.content.Context
import com.facebook.litho.NodeConfig
import com.facebook.soloader.SoLoader
import com.renmera.lithoengine.build.base.ContextInitializer
import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import kotlin.concurrent.thread

object YogaNodeManager : NodeConfig.InternalYogaNodeFactory, ContextInitializer {

    private val queue: ReferenceQueue<YogaNode> = ReferenceQueue()
    /**
     * Holds each PhantomReference so it stays reachable until it is enqueued, and keys compare by
     * identity. Access is synchronized because create and the free thread use the map
     * concurrently.
     */
    private val entries: HashMap<PhantomReference<RefQueueFreeYogaNode>, Long> = HashMap()

    init {
        // Frees the native node once its Java wrapper has been collected.
        thread(isDaemon = true, name = "YogaNodeFree") {
            while (true) {
                val ref = queue.remove()
                synchronized(entries) {
                    val nativeInstance = entries.remove(ref) ?: 0L
                    if (nativeInstance != 0L) {
                        YogaNative.jni_YGNodeFreeJNI(nativeInstance)
                    }
                }
            }
        }
    }

    override fun init(c: Context) {
        SoLoader.init(c, false)
        NodeConfig.sYogaNodeFactory = this
    }

    override fun create(config: YogaConfig): YogaNode {
        val result = RefQueueFreeYogaNode(config)
        val ref = PhantomReference(result, queue)
        // The pointer is recorded now because a phantom reference never returns its referent.
        synchronized(entries) { entries.put(ref, result.nativeInstance) }
        return result
    }

    private class RefQueueFreeYogaNode(config: YogaConfig) : YogaNodeJNIBase(config) {
        val nativeInstance: Long
            get() = mNativePointer
    }
}
