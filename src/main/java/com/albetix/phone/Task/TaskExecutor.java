/*
 * Defines how work is run either on a background executor or on the main thread. Subclasses supply
 * the five abstract methods. runOnMainThread and runOnUI are built on isMainThread and
 * postToMainThread: they run the task inline when already on the main thread and post it
 * otherwise.
 */
package com.albetix.phone.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public abstract class TaskExecutor {
    public abstract void runOnDiskIO(@NonNull Runnable runnable);//在磁盘IO线程池中执行Runnable

    public abstract void postToMainThread(@NonNull Runnable runnable);//将Runnable发送到主线程执行

    public abstract void postDelayedToMainThread(@NonNull Runnable runnable, long delayMillis);//将Runnable延迟发送到主线程执行

    public abstract Executor getExecutor();//返回线程池

    public abstract boolean isMainThread();//判断当前线程是否在主线程，下面两个方法如果是在主线程就直接执行，否则把子线程转到主线程执行

    /**
     * When called on the main thread, the task has finished before this returns. When called from
     * any other thread, it only runs later, once the main looper reaches it.
     */
    public void runOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public void runOnUI(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

}
