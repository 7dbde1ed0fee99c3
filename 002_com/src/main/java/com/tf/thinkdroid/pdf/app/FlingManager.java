package com.tf.thinkdroid.pdf.app;

import android.widget.Scroller;

/**
 * Handles fling and smooth scroll actions during panning, driven by a
 * {@link android.widget.Scroller} whose offsets are polled on the view's
 * message queue.
 */
public final class FlingManager implements Runnable {
    /** true only if a fling action starts. */
    boolean flinging;

    /** true if the current fling action should be aborted. */
    private boolean aborted;
    /** The last vertical offset. */
    private int lastY;
    /** The last horizontal offset. */
    private int lastX;
    /**
     * Scroll hint passed to the view: 1 for the first step, 2 for the
     * following steps, 3 once the scroll has finished.
     */
    private int hint;
    /** Can be used for both fling and scrolling. */
    private Scroller scroller;
    /** The parent of this. */
    private RenderView rv;

    public FlingManager(RenderView rv) {
        this.rv = rv;
        scroller = new Scroller(rv.getContext());
    }

    /** Returns true if fling happens. */
    public boolean isFlinging() {
        return flinging;
    }

    /** Does the fling action depends on the Scroller class. */
    @Override
    public void run() {
        if (!aborted) {
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();

                if (newX != lastX || newY != lastY) {
                    // The delta is last minus new, so the view moves opposite to the scroller's
                    // coordinate change.
                    int deltaX = lastX - newX;
                    int deltaY = lastY - newY;
                    rv.scrollDelta(deltaX, deltaY, hint);

                    lastX = newX;
                    lastY = newY;

                    if (hint == 1) {
                        hint = 2;
                    }
                }

                rv.post(this);
            } else {
                // The final call with hint 3 tells the view that scrolling has ended.
                rv.scrollDelta(0, 0, 3);
                flinging = false;
            }
        }
    }

    private void init() {
        // Stops any running scroll first so that at most one instance of this runnable is ever
        // queued.
        stop();

        lastY = 0;
        lastX = 0;
        aborted = false;
        flinging = true;
        hint = 1;
    }

    /**
     * Smoothly scrolls by a given offset (i.e. gradually move to the new
     * position).
     *
     * @param deltaX
     *            the horizontal offset
     * @param deltaY
     *            the vertical offset
     * @param durationMs
     *            the duration
     */
    public void start(int deltaX, int deltaY, int durationMs) {
        init();
        // The scroll starts at 0,0, so the scroller's position equals the distance moved so far.
        scroller.startScroll(lastX, lastY, deltaX, deltaY, durationMs);
        rv.post(this);
    }

    /**
     * Starts a fling action.
     *
     * @param velocityX
     *            the horizontal velocity
     * @param velocityY
     *            the vertical velocity
     * @param minX
     *            the minimum boundary in the x-axis
     * @param maxX
     *            the maximum boundary in the x-axis
     * @param minY
     *            the minimum boundary in the y-axis
     * @param maxY
     *            the maximum boundary in the y-axis
     */
    public void start(int velocityX, int velocityY, int minX, int maxX, int
            minY, int maxY) {
        init();
        scroller.fling(lastX, lastY, velocityX, velocityY, minX, maxX, minY,
                maxY);

        // If only one bound is given on an axis, the scroll ends at that
        // bound.
        if (minX != Integer.MIN_VALUE && maxX == Integer.MAX_VALUE) {
            scroller.setFinalX(minX);
        } else if (minX == Integer.MIN_VALUE && maxX != Integer.MAX_VALUE) {
            scroller.setFinalX(maxX);
        }

        if (minY != Integer.MIN_VALUE && maxY == Integer.MAX_VALUE) {
            scroller.setFinalY(minY);
        } else if (minY == Integer.MIN_VALUE && maxY != Integer.MAX_VALUE) {
            scroller.setFinalY(maxY);
        }

        rv.post(this);
    }

    public void stop() {
        aborted = true;
        flinging = false;
        rv.removeCallbacks(this);
        scroller.abortAnimation();
    }
}
