package com.renmera.template.filemanager

/**
 * One unit of work; RequestTracker starts it through begin.
 */
interface Request {

    fun isEquivalentTo(other: Request): Boolean
    fun begin()
    fun clear()
    fun recycle()

    val isCleared: Boolean
    val isComplete: Boolean
    val isFailed: Boolean
    val isRunning: Boolean
}
