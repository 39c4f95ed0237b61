package de.pelsavia.framework.utility;

/**
 * Runs work off the UI thread.
 */
public class ThreadFactory {
    public Thread trigger(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
        return thread;
    }
}
