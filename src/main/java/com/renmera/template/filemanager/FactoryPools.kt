package com.renmera.template.filemanager

import androidx.core.util.Pools

/**
 * Object pools that make a new instance through their factory when they are empty.
 */
object FactoryPools {

    fun interface PoolFactory<T> {
        fun create(): T?
    }

    fun <T : Any> threadSafe(size: Int, factory: PoolFactory<T>): Pools.Pool<T> {
        return object : Pools.SynchronizedPool<T>(size) {
            override fun acquire(): T? = super.acquire() ?: factory.create()
        }
    }
}
