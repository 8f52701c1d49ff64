package com.renmera.lithoengine.build.base

import android.content.Context

/** A kit that a build tool sets up once with the application context. */
interface ContextInitializer {
    fun init(c: Context)
}
