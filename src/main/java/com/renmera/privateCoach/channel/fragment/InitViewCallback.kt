/*
 * A shared callback that ignores its argument and does nothing.
 */
package com.renmera.privateCoach.channel.fragment

object InitViewCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
