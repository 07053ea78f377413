/*
 * Helpers for running font work off the caller's thread. They provide a pool that runs one task at
 * a time on a named thread with an Android thread priority, and a runner that hands a Callable's
 * result back to the main thread through a Consumer. A blocking call waits a bounded time for a
 * result.
 */
package font.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExecutorUtils {

    private static class CallbackRunnable<T> implements Runnable {
        private Callable<T> callable;
        private Consumer<T> callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable<T> callable, Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        /**
         * Any exception from the callable is swallowed and turned into a null result, so the
         * consumer is always called and must accept null.
         */
        public void run() {
            T result;
            try {
                result = this.callable.call();
            } catch (Exception e) {
                result = null;
            }
            final Consumer<T> consumer = this.callback;
            final T finalResult = result;
            this.handler.post(new Runnable() {
                public void run() {
                    consumer.accept(finalResult);
                }
            });
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private String threadName;
        private int threadPriority;

        NamedThreadFactory(String threadName, int threadPriority) {
            this.threadName = threadName;
            this.threadPriority = threadPriority;
        }

        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, this.threadName, this.threadPriority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            /**
             * Process.setThreadPriority acts on the calling thread, so it is applied here, on the
             * new thread itself, before the task runs. Setting it in the constructor would change
             * the creating thread instead.
             */
            public void run() {
                Process.setThreadPriority(this.priority);
                super.run();
            }
        }
    }

    /**
     * Core size 0, maximum 1 and an unbounded queue give at most one worker, so queued tasks run
     * in order one after another. The thread exits after keepAliveMs idle. keepAliveMs must be
     * positive, since allowCoreThreadTimeOut(true) rejects a zero keep-alive.
     */
    static ThreadPoolExecutor createThreadPool(String threadName, int priority, int keepAliveMs) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, (long) keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(threadName, priority));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    static <T> void executeWithCallback(Executor executor, Callable<T> callable, Consumer<T> consumer) {
        executor.execute(new CallbackRunnable<>(new Handler(Looper.getMainLooper()), callable, consumer));
    }

    /**
     * Blocks the caller for up to timeoutMs. A timeout is reported as InterruptedException, and an
     * exception thrown by the callable comes back wrapped in a RuntimeException.
     */
    static <T> T runWithTimeout(ExecutorService executorService, Callable<T> callable, int timeoutMs) throws InterruptedException {
        Future<T> future = executorService.submit(callable);
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e2) {
            throw e2;
        } catch (TimeoutException e3) {
            throw new InterruptedException("timeout");
        }
    }
}
