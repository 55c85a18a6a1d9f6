/*
 * A standalone main that queues eleven tasks, each sleeping five seconds before printing its
 * index, on a SerialExecutor. Each loop pass adds one task and calls scheduleNext, which runs that
 * task on the main thread. The loop therefore prints loopers=0 through loopers=10 in order, about
 * five seconds apart.
 */
package com.albetix.phone;

import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class Test {

    public static void main(String[] args) {
        // j runs from 0 to 10 inclusive, giving eleven tasks.
        for (int j = 0; j <=10; j++) {
            int finalJ = j;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                        System.out.println("loopers="+ finalJ);
                    } catch (InterruptedException e) {

                    }
                }
            };
            se.addrun(runnable);
            se.scheduleNext();
        }

    }

    final static Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            Thread thread = new Thread(command);
            thread.start();
        }
    };

    final static SerialExecutor se = new SerialExecutor(executor);


    public static class SerialExecutor {
        final Queue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
        final Executor executor;
        Runnable active;

        public SerialExecutor(Executor executor) {
            this.executor = executor;
        }

        public void addrun(Runnable re) {
            tasks.add(re);
        }

        /**
         * The task runs on the calling thread. The finally block then polls for the next one, so
         * queued tasks drain one after another even if a task throws.
         */
        public void execute(final Runnable r) {
            try {
                r.run();
            } finally {
                scheduleNext();
            }
        }

        public void scheduleNext() {
            // A null poll means the queue is empty, which ends the chain of execute and
            // scheduleNext calls.
            if ((active = tasks.poll()) != null) {
                execute(active);
            }
        }
    }
}
