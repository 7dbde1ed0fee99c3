/*
 * Drives an Android Scroller one frame at a time on the book view, turning each new position into
 * the distance from the previous one and handing it to bookView.propertyChange as a "scrolling"
 * event. Both scroll and fling start from the headers' present offsets, so events carry steps, not
 * absolute places. stop cancels both the scroller and any step already posted.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.view;

import java.awt.Point;

import android.widget.Scroller;

import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/**
 * Scrolls the chart data grid smoothly (to a place, or by a fling) by firing "scrolling" events
 * with the distance moved since the last step.
 */
final class SmoothScroller implements Runnable {

    private final GridControlBookView bookView;

    private final Scroller delegatee;

    private int lastX;

    private int lastY;

    private Object source;

    SmoothScroller(GridControlBookView bookView) {
        this.bookView = bookView;
        this.delegatee = new Scroller(bookView.getContext());
    }

    /**
     * Scrolls from the grid's present place to (x, y).
     */
    public void scroll(Object source, int x, int y, int duration) {
        this.source = source;
        lastX = bookView.getColHeader().getStartOffsetX(0);
        lastY = bookView.getRowHeader().getStartOffsetY(0);
        delegatee.startScroll(lastX, lastY, x - lastX, y - lastY, duration);
        bookView.post(this);
    }

    public void fling(Object source, int velocityX, int velocityY) {
        this.source = source;
        lastX = bookView.getColHeader().getStartOffsetX(0);
        lastY = bookView.getRowHeader().getStartOffsetY(0);
        // Bounds the fling to positions from zero upward.
        delegatee.fling(lastX, lastY, velocityX, velocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
        bookView.post(this);
    }

    public boolean isRunning() {
        return !delegatee.isFinished();
    }

    public void stop() {
        delegatee.forceFinished(true);
        bookView.removeCallbacks(this);
    }

    public void run() {
        if (!delegatee.computeScrollOffset()) {
            return;
        }
        int x = delegatee.getCurrX();
        int y = delegatee.getCurrY();
        CVMutableEvent e = CVMutableEvent.obtain(source, "scrolling", null, new Point(x - lastX, y - lastY));
        bookView.propertyChange(e);
        // The event is recycled right after delivery, so receivers must not keep it.
        e.recycle();
        lastX = x;
        lastY = y;
        // Posts itself again until the scroller finishes.
        if (!delegatee.isFinished()) {
            bookView.post(this);
        }
    }
}
