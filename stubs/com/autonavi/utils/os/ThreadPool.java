// Stands in for AutoNavi's ThreadPool.
package com.autonavi.utils.os;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static final ThreadPool defaultPool = new ThreadPool(Executors.newFixedThreadPool(4));
    private final ExecutorService executor;

    private ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public static ThreadPool defaultPool() {
        return defaultPool;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
