package com.renmera.privateCoach.channel.nativewidget

import org.junit.Assert.assertNotNull
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** The trial-class row's source asked without params: the load still answers, so the channel does not wait forever. */
class UserTrailContractTest {
    @Test
    fun withoutParamsTheLoadAnswers() {
        var answer: Result<Any>? = null
        val load: suspend () -> Any = { UserTrailContract.TrailRemoteSource.getRemoteData(null, null, null, false) }
        load.startCoroutine(Continuation(EmptyCoroutineContext) { answer = it })
        assertNotNull("the load is resumed", answer)
    }
}
