package com.renmera.template.filemanager

object CpuCounter {

    fun availableProcessors(): Int = Runtime.getRuntime().availableProcessors()
}
