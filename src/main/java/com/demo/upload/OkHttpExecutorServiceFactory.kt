/*
 * Supplies a new fixed pool of three threads on every call.
 */
package com.demo.upload

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object OkHttpExecutorServiceFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newFixedThreadPool(3)
    }
}
