package com.renmera.template.filemanager

/**
 * Why a resource could not be loaded: a code (-1 when there is none), the data at hand and a
 * message.
 */
class LoadError(val code: Int = -1, val data: Any? = null, val msg: String? = null)
