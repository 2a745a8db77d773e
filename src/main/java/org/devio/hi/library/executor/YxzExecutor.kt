/*
 * Runs each submitted Runnable on one shared cached thread pool, which reuses idle threads and
 * starts new ones when none are free.
 */
package org.devio.hi.library.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 后台线程池
 */
object YxzExecutor {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
