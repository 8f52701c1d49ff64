/*
 * Runs the diagnostic log collection as WorkManager background work: doWork calls the shared
 * collector once, writes a log line and reports success without checking any result.
 */
package com.renmera.fitness.main.self.grapinfo

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.renmera.business.diagnostics.DiagnosticLogCollector
import com.renmera.sdk.common.utils.LogUtils

class   GrapInfoWorker (context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {


    override fun doWork(): Result {


        DiagnosticLogCollector.getInstance().getGrapLogInfo();
        LogUtils.e("myworker","执行。。。。。")

    return Result.success()
    }

    override fun onStopped() {
        super.onStopped()

    }


    }
