package com.renmera.template.filemanager

import java.util.concurrent.Executor

object ExecutorUtils {

    fun directExecutor(): Executor = ResourceExecutors.directExecutor()
}
