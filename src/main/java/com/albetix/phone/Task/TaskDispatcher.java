/*
 * Provides one shared TaskExecutor that forwards every call to a DefaultTaskExecutor created in
 * its private constructor. The dispatcher is built when the nested Holder class is first
 * initialized, which normally happens on the first getInstance call, so background work and
 * main-thread posts share the one thread pool and handler that this instance owns.
 */
package com.albetix.phone.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Task任务管理器，TaskDispatcher继承了TaskExecutor，
 * 最终还是通过TaskExecutor的分发使用DefaultTaskExecutor的方法
 * */
public final class TaskDispatcher extends TaskExecutor {
    @NonNull
    private final TaskExecutor mDefaultTaskExecutor;
    private TaskDispatcher() {
        mDefaultTaskExecutor = new DefaultTaskExecutor();
    }

    public static class Holder {
        /**
         * Assigned during Holder's class initialization, which the JVM runs lazily and only once.
         */
        public static TaskDispatcher sInstance = new TaskDispatcher();
    }

    @NonNull
    public static TaskDispatcher getInstance() {
        return Holder.sInstance;
    }

    @Override
    public void runOnDiskIO(@NonNull Runnable runnable) {
        mDefaultTaskExecutor.runOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mDefaultTaskExecutor.postToMainThread(runnable);
    }

    @Override
    public void postDelayedToMainThread(@NonNull Runnable runnable, long delayMillis) {
        mDefaultTaskExecutor.postDelayedToMainThread(runnable, delayMillis);
    }

    @Override
    public Executor getExecutor() {
        return mDefaultTaskExecutor.getExecutor();
    }

    @Override
    public boolean isMainThread() {
        return mDefaultTaskExecutor.isMainThread();
    }
}
