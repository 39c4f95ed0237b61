package de.pelsavia.framework.utility;

/**
 * Told of a download's progress; the download goes on while isRunning().
 */
public interface ICallbackFromDownload {
    void doProgess(long current, long max);

    Thread getThread();

    boolean isRunning();
}
