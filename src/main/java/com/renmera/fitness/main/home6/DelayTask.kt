/*
 * Suspends the calling coroutine for 10 milliseconds without blocking its thread.
 */
package com.renmera.fitness.main.home6

import kotlinx.coroutines.delay

suspend fun delayTask() {
    delay(10L)
}
