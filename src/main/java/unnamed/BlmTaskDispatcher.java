/*
 * Holds process-wide executors sized from the processor count, built once in the static
 * initializer. The main pool runs tasks on its core threads first, then queues up to eight, then
 * adds threads up to twice the processor count, and hands anything beyond that to the rejection
 * handler. A second, unbounded cached pool shares the same thread factory, so threads from both
 * pools carry one name prefix.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BlmTaskDispatcher {
    public static final int corePoolSize;
    public static final int cpuCount;
    public static final int maxPoolSize;
    public static ThreadPoolExecutor executor;
    public static ExecutorService cachedExecutor;
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(8);
    public static final TaskThreadFactory threadFactory = new TaskThreadFactory();
    public static final RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Each rejected task runs on a newly built cached pool that does not use
            // threadFactory, so its thread gets the default name rather than the dispatcher
            // prefix.
            Executors.newCachedThreadPool().execute(runnable);
        }
    };

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        cpuCount = availableProcessors;
        // Clamps the core size to between 2 and 5. For example, 8 processors give min(7,5)=5, 4
        // give 3, and 1 gives max(2,0)=2.
        int max = Math.max(2, Math.min(availableProcessors - 1, 5));
        corePoolSize = max;
        maxPoolSize = availableProcessors * 2;
        executor = new ThreadPoolExecutor(max, maxPoolSize, 60L, TimeUnit.SECONDS, taskQueue, threadFactory, rejectedHandler);
        // Lets idle core threads also exit after the 60-second keep-alive.
        executor.allowCoreThreadTimeOut(true);
        cachedExecutor = Executors.newCachedThreadPool(threadFactory);
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static class TaskThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public TaskThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "BlmTaskDispatcherPool-" + poolNumber.getAndIncrement() + "-Thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
