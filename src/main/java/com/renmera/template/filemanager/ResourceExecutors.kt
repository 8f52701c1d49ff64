/*
 * Supplies executors and thread setup for resource work. A main-thread executor posts to a Handler
 * on the main looper, and a direct executor runs tasks on the calling thread. A thread factory
 * builds background threads. Each of those threads sets its own priority, can forbid network calls
 * through StrictMode, and passes any throwable from its task to an UncaughtThrowableStrategy. The
 * strategies ignore, log or rethrow, and logging is the default.
 */
package com.renmera.template.filemanager

import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory

object ResourceExecutors {

    private const val TAG = "LemobileResExecutor"
    private val MAIN_THREAD_EXECUTOR: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posting means the command runs later, even when the caller is already on the main
            // thread.
            handler.post(command)
        }
    }
    /**
     * Runs the command at once on the calling thread.
     */
    private val DIRECT_EXECUTOR: Executor = Executor { it.run() }

    fun mainThreadExecutor(): Executor {
        return MAIN_THREAD_EXECUTOR
    }

    fun directExecutor(): Executor {
        return DIRECT_EXECUTOR
    }

    class PriorityThreadFactory(private val name: String, val uncaughtThrowableStrategy: UncaughtThrowableStrategy, val preventNetworkOperations: Boolean): ThreadFactory {
        private var threadNum = 0

        companion object PriorityThreadFactoryCompanion {
            private const val DEFAULT_PRIORITY = 9
        }

        /**
         * Synchronized so concurrent calls never reuse a number; the first two threads end in
         * -thread-0 and -thread-1.
         */
        @Synchronized
        override fun newThread(runnable: Runnable): Thread {
            val result = PriorityThread(this, runnable, runnable, "lemobile-res-$name-thread-$threadNum")
            threadNum ++
            return result
        }

        class PriorityThread(private val threadFactory: PriorityThreadFactory, private val runnable: Runnable, target: Runnable, name: String): Thread(target, name) {
            override fun run() {
                // Set inside run because this Process call changes the priority of the calling
                // thread, which is this new thread.
                Process.setThreadPriority(PriorityThreadFactory.DEFAULT_PRIORITY)
                if (threadFactory.preventNetworkOperations) {
                    // With penaltyDeath, any network call on this thread ends the process.
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build())
                }
                try {
                    super.run()
                } catch (t: Throwable) {
                    // The task's throwable goes to the strategy instead of the thread's uncaught
                    // handler; under THROW it escapes again, wrapped.
                    threadFactory.uncaughtThrowableStrategy.handle(t)
                }
            }
        }
    }

    interface UncaughtThrowableStrategy {
        companion object UncaughtThrowableStrategies {
            val IGNORE = object : UncaughtThrowableStrategy {
                override fun handle(t: Throwable?) {}
            }

            val LOG = object : UncaughtThrowableStrategy {
                override fun handle(t: Throwable?) {
                    // Logs only when the tag is loggable at ERROR level; a null throwable is
                    // ignored.
                    if (t != null && Log.isLoggable(ResourceExecutors.TAG, Log.ERROR)) {
                        Log.e(ResourceExecutors.TAG, "Request threw uncaught throwable", t)
                    }
                }
            }

            val THROW = object : UncaughtThrowableStrategy {
                override fun handle(t: Throwable?) {
                    if (t != null) {
                        // Wraps the throwable and rethrows it on the worker thread.
                        throw RuntimeException("Request threw uncaught throwable", t)
                    }
                }
            }

            val DEFAULT = LOG
        }

        fun handle(t: Throwable?)
    }
}
