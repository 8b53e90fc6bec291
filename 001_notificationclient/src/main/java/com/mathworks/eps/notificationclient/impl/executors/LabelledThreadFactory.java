package com.mathworks.eps.notificationclient.impl.executors;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates the threads of the client's executor services, named from a label ("label-1",
 * "label-2", ...). They are daemon threads: the error dispatcher pool is never shut down, and a
 * caller's JVM must still be able to exit after close().
 */
public class LabelledThreadFactory implements ThreadFactory {

    private final String label;
    private final AtomicInteger threadCount = new AtomicInteger();

    public LabelledThreadFactory(String label) {
        this.label = label;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, label + "-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
