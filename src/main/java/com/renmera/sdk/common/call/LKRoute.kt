/*
 * Tags provider classes and their methods with a service path, kept at runtime for reflection.
 */
package com.renmera.sdk.common.call

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class LKRoute(val path: String)
