package com.mathworks.eps.notificationclient.impl.executors;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class acts as a singleton executor service maintenance class for
 * the JVM.
 */
public class ExecutorServiceGroup {

    // Sends HTTP requests.
    private static ExecutorService apsHttpService;

    // Runs logging tasks.
    private static ExecutorService apsLoggerService;

    // The error dispatcher. We need one of these for the whole JVM.
    private static ExecutorService notificationErrorDispatcher;

    // Schedules message polling.
    private static ScheduledExecutorService pollMessageService;

    // Dispatches notifications to listeners.
    private static ExecutorService notificationDispatcherService;

    /**
     * Null until createInstance runs, and reset to null by either shutdown path so the next
     * createInstance builds fresh pools.
     */
    private static ExecutorServiceGroup singleton = null;
    private static AtomicInteger numberOfClients;

    /**
     * Creates a new instance of the service group.
     */
    protected ExecutorServiceGroup() {
        // The constructor assigns the static fields, so each new instance replaces every pool the
        // getters return but the error dispatcher.
        ThreadFactory threadFactory = new LabelledThreadFactory("notificationclient");
        apsHttpService = Executors.newCachedThreadPool(threadFactory);

        // The cast holds because newCachedThreadPool returns a ThreadPoolExecutor. With its
        // hand-off queue, tasks submitted while all maximum threads are busy are rejected rather
        // than queued.
        ThreadPoolExecutor httpPoolExecutor = (ThreadPoolExecutor) apsHttpService;
        httpPoolExecutor.setMaximumPoolSize(APSConstants.MAX_HTTP_SENDER_THREADS);

        apsLoggerService = Executors.newSingleThreadExecutor(threadFactory);
        // We want only one background thread for the whole application for the error
        // dispatcher, so a rebuilt group keeps the existing one.
        if (notificationErrorDispatcher == null) {
            notificationErrorDispatcher = Executors.newSingleThreadExecutor(threadFactory);
        }
        pollMessageService = Executors.newSingleThreadScheduledExecutor(threadFactory);
        // Dispatcher threads are created only when needed, up to the configured maximum,
        // and time out when idle.
        notificationDispatcherService = Executors.newCachedThreadPool(threadFactory);
        ThreadPoolExecutor dispatcherExecutor = (ThreadPoolExecutor) notificationDispatcherService;
        dispatcherExecutor.setMaximumPoolSize(APSConstants.MAX_NOTIFICATION_DISPATCHER_THREADS);
        // This must run before setKeepAliveTime. With core timeout allowed, a keep-alive of zero
        // throws IllegalArgumentException, so the wait time must be positive.
        dispatcherExecutor.allowCoreThreadTimeOut(true);
        dispatcherExecutor.setKeepAliveTime(APSConstants.DEFAULT_NOTIFICATION_LISTENER_WAIT_TIME,
                APSConstants.TIME_UNIT);
        // The client count restarts at zero for every new group.
        numberOfClients = new AtomicInteger();
    }

    /**
     * Creates (or returns) the singleton instance of the service group.
     *
     * @return The ExecutorServiceGroup singleton.
     */
    public static synchronized ExecutorServiceGroup createInstance() {
        // The shutdown hook is registered only when a group is built. A group rebuilt after a
        // release registers another hook.
        if (singleton == null) {
            singleton = new ExecutorServiceGroup();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    shutDownThreads();
                }
            });
        }
        // Every call counts as a client, including calls that return the existing group, so each
        // call needs one matching releaseExecutors.
        numberOfClients.incrementAndGet();
        return singleton;
    }

    /**
     * Returns the HTTP communication service.
     *
     * @return The ExecutorService.
     */
    public static ExecutorService getApsHttpService() {
        // The getters do not count as clients and may return a pool that has already been shut
        // down.
        return apsHttpService;
    }

    /**
     * Returns the Logging service.
     *
     * @return The ExecutorService.
     */
    public static ExecutorService getApsLoggerService() {
        return apsLoggerService;
    }

    /**
     * Returns the notification error dispatcher service.
     *
     * @return The ExecutorService.
     */
    public static ExecutorService getErrorDispatcherService() {
        return notificationErrorDispatcher;
    }

    /**
     * Returns the Notification dispatcher service
     *
     * @return The ExecutorService.
     */
    public static ExecutorService getNotificationDispatcherService() {
        return notificationDispatcherService;
    }

    /**
     * Returns the Scheduler service for polling.
     *
     * @return The ScheduledExecutorService.
     */
    public static ScheduledExecutorService getPollMessageService() {
        return pollMessageService;
    }

    /**
     * Override the default Logging service.
     *
     * @param executor The new executor.
     */
    protected static void setApsLoggerService(ExecutorService executor) {
        apsLoggerService = executor;
    }

    /**
     * Override the default HTTP service.
     *
     * @param executor The new executor.
     */
    protected static void setApsHttpService(ExecutorService executor) {
        apsHttpService = executor;
    }

    /**
     * Override the default PollMessageService.
     *
     * @param executor The new executor.
     */
    protected static void setPollMessageService(ScheduledExecutorService executor) {
        pollMessageService = executor;
    }

    /**
     * Override the default NotificationDispatcherService.
     *
     * @param executor The new executor.
     */
    protected static void setNotificationDispatcherService(ScheduledExecutorService executor) {
        notificationDispatcherService = executor;
    }

    /**
     * Releases all PollMessage and HTTP service thread pools unless another client currently
     * has these pools in use.
     */
    public static synchronized void releaseExecutors() {
        // Null only before any group has been built. shutDownThreads skips null pools, so that
        // path is harmless.
        if (numberOfClients != null) {
            int numConnections = numberOfClients.decrementAndGet();
            // Pools stay up while any counted client remains. For example, two createInstance
            // calls followed by one release leave the count at 1.
            if (numConnections > 0) {
                return;
            }
            else {
                shutDownThreads();
            }
        }
        else {
            shutDownThreads();
        }
    }

    /**
     * shutdown lets queued tasks finish but accepts no new ones. The isShutdown checks make
     * repeated calls, such as from the JVM shutdown hook, no-ops.
     */
    private static void shutDownThreads() {
        if (apsHttpService != null && !apsHttpService.isShutdown()) {
            apsHttpService.shutdown();
        }
        if (apsLoggerService != null && !apsLoggerService.isShutdown()) {
            apsLoggerService.shutdown();
        }
        if (pollMessageService != null && !pollMessageService.isShutdown()) {
            pollMessageService.shutdown();
        }
        if (notificationDispatcherService != null && !notificationDispatcherService.isShutdown()) {
            notificationDispatcherService.shutdown();
        }
        singleton = null;
    }

    /**
     * Shuts downs all thread pools.
     */
    public static synchronized void shutdownNow() {
        // Zeroing first means any later releaseExecutors call goes negative and only repeats the
        // already-finished shutdown.
        numberOfClients.set(0);
        if (apsLoggerService != null) {
            // shutdownNow interrupts running tasks and drops queued ones.
            apsLoggerService.shutdownNow();
        }
        if (pollMessageService != null) {
            pollMessageService.shutdownNow();
        }
        if (notificationDispatcherService != null) {
            notificationDispatcherService.shutdownNow();
        }
        if (apsHttpService != null) {
            apsHttpService.shutdownNow();
        }
        singleton = null;
    }

    /**
     * Replaces the singleton instance.
     *
     * @param executorServiceGroup The ExecutorServiceGroup to replace the singleton instance with.
     */
    protected void setServiceGroup(ExecutorServiceGroup executorServiceGroup) {
        // Only the reference changes; the pools and the client count are left as they are.
        singleton = executorServiceGroup;
    }

    protected static int getNumOfClients() {
        return numberOfClients.get();
    }

    protected static void setNumberOfClients(AtomicInteger numClients) {
        numberOfClients = numClients;
    }

    protected static ExecutorServiceGroup getInstance() {
        return singleton;
    }
}
