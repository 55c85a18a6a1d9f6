/*
 * Implements TaskExecutor with a fixed thread pool sized to the processor count for background
 * work, and a Handler bound to the main Looper for main-thread callbacks. Background runnables go
 * through runOnDiskIO into the pool, which getExecutor also hands out directly. Main-thread
 * runnables are posted to the handler, either at once or after a delay. isMainThread compares the
 * calling thread with the main Looper's thread, and the base class uses that result to decide
 * whether to run a task inline.
 */
package com.albetix.phone.Task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

//Task的默认TaskExecutor
/**
 * <p>
 * Default implementation of {@link TaskExecutor}. This class pushes the work to a fixed pool of
 * background threads, while callbacks are sent on the main thread.
 */

final class DefaultTaskExecutor extends TaskExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();//CPU数量
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());//主线程使用的Handler，用于发送在主线程中执行的操作
    /**
     * The pool keeps CPU_COUNT threads, and any extra tasks wait in its queue. Threads are created
     * as tasks arrive, so names follow creation order: task_disk_io_0, then task_disk_io_1, and so
     * on.
     */
    private final ExecutorService mDiskIO = Executors.newFixedThreadPool(CPU_COUNT, new ThreadFactory() {
        private static final String THREAD_NAME_STEM = "task_disk_io_%d";

        private final AtomicInteger mThreadId = new AtomicInteger(0);
//AtomicInteger采用一种“乐观锁”的思路来实现多线程下的安全性。
//DefaultTaskExecutor使用CPU数量作为核心线程数创建线程池，利用Executors.newFixedThreadPool()，并自定义了线程工厂
//线程名：task_disk_io_序号
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread t = new Thread(r);
            // getAndIncrement returns the previous value, so numbering starts at 0 and each number
            // is handed out once, even when threads are created concurrently.
            t.setName(String.format(THREAD_NAME_STEM, mThreadId.getAndIncrement()));
            return t;
        }
    });

    @Override
    public void runOnDiskIO(@NonNull Runnable runnable) {//在磁盘IO线程池中执行Runnable
        mDiskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {//将Runnable发送到主线程执行
        mMainHandler.post(runnable);
    }

    @Override
    public void postDelayedToMainThread(@NonNull Runnable runnable, long delayMillis) {//将Runnable延迟发送到主线程执行
        // The delay is counted from the moment of posting, and a zero or negative delay posts
        // without waiting.
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public Executor getExecutor() {//返回线程池
        return mDiskIO;
    }

    @Override
    public boolean isMainThread() {//判断当前线程是否在主线程
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
