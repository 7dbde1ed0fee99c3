package com.tf.thinkdroid.calc;

/**
 * Lets the loading thread wait for the screen: the loader asks the UI for something (a password,
 * handling out of memory) and waits in {@link #waitThread(Thread)} until the UI sets
 * {@link #isDone}.
 */
public final class ThreadUtil {

    /** Set by the UI thread when the waiting thread may go on. */
    public static volatile boolean isDone = false;

    /**
     * Only static members; not meant to be instantiated.
     */
    private ThreadUtil() {
    }

    /**
     * Blocks the given (current) thread until {@link #isDone} is set or the thread is interrupted,
     * then clears the flag for the next wait.
     */
    public static void waitThread(Thread thread) {
        while (!isDone) {
            if (thread.isInterrupted()) {
                break;
            }
            try {
                // Polls every 50 ms, since the UI thread only sets a flag and never signals.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt status that sleep cleared, so the caller can still see
                // it.
                thread.interrupt();
                break;
            }
        }
        // Cleared even after an interrupt, so the next wait starts from false.
        isDone = false;
    }
}
