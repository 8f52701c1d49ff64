package com.renmera.template.filemanager

object HttpStatusUtils {

    fun isHttpOk(statusCode: Int): Boolean = statusCode / 100 == 2

    fun isHttpRedirect(statusCode: Int): Boolean = statusCode / 100 == 3
}
