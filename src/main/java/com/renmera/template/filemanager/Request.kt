/*
 * Declares what a request must support: start, clear, recycle, equivalence and state queries.
 */
package com.renmera.template.filemanager

interface Request {

    fun isEquivalentTo(other: Request): Boolean
    fun begin()
    fun clear()
    fun recycle()

    fun isCleared(): Boolean
    fun isComplete(): Boolean
    fun isFailed(): Boolean
    fun isRunning(): Boolean
}
