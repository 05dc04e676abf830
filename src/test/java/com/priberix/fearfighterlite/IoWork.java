package com.priberix.fearfighterlite;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app's rx io work on background threads, as Schedulers.io() does, and counts it, so
 * a test can wait until all of it, work it schedules in turn included, is done.
 */
public final class IoWork implements Executor {
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private int running;

    /**
     * Routes Schedulers.io() through this executor.
     */
    public void install() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(this));
    }

    /**
     * Waits for the work, then gives Schedulers.io() back.
     */
    public void finish() throws InterruptedException {
        await();
        RxJavaHooks.setOnIOScheduler(null);
        threads.shutdown();
    }

    @Override
    public void execute(Runnable work) {
        synchronized (this) {
            running++;
        }
        threads.execute(() -> {
            try {
                work.run();
            } finally {
                synchronized (this) {
                    running--;
                    notifyAll();
                }
            }
        });
    }

    public synchronized void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (running > 0) {
            long left = end - System.currentTimeMillis();
            assertTrue("rx io work still running", left > 0);
            wait(left);
        }
    }
}
