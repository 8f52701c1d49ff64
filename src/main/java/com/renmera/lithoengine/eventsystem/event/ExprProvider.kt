/*
 * Gives an event a callable expression that WeakEventTarget runs as a fallback.
 */
package com.renmera.lithoengine.eventsystem.event

import java.util.concurrent.Callable

interface ExprProvider {

    fun getExpr(): Callable<Any>?

}
