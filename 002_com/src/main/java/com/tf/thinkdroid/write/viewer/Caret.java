/*
 * Drives caret blinking for a RootView. Each start cancels any running timer and, when blinking is
 * enabled, schedules a daemon Timer whose task flips mPaintable and repaints a small area around
 * the caret. Selection changes and setBlinkable restart the timer with the caret shown. The task
 * skips ticks while the view is reformatting or in a non-zero rendering mode, does a full repaint
 * when the composing range changes, and does nothing for a range selection or a position that
 * cannot be mapped.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Range;
import com.tf.write.model.Selection;

import java.awt.Rectangle;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is an abstraction of caret.
 */
public final class Caret implements Selection.OnSelectionChangeListener {

    public boolean mPaintable = true;
    float mIMeta;
    private int mBlinkTime = 500;
    private Timer mTimer;
    private TimerTask mBlinkTask;
    RootView mRootView;
    private boolean mBlinkable = true;

    public Caret(int viewId, RootView rootView) {
        mBlinkTime = 500; // default
        mRootView = rootView;
        // Horizontal margin around the caret in unscaled pixels, five times the view density. The
        // task multiplies it by the zoom factor.
        mIMeta = 5 * mRootView.getDensity();
    }

    @Override
    public void onSelectionChange(Selection selection) {
        // paint first, for prompt feedback
        mPaintable = true;
        start();        
    }

    public void setBlinkable(boolean blinkable) {
        mBlinkable = blinkable;
        // Disabling also clears mPaintable, so the caret stays hidden rather than frozen in its
        // last blink state.
        mPaintable = blinkable;
        if (blinkable) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        // Each start replaces the timer, so the first blink runs after mBlinkTime ms and then
        // every mBlinkTime ms.
        stop();
        if (mBlinkable) {
            mTimer = new Timer("Caret-Timer", true);
            mBlinkTask = new BlinkTask();
            mTimer.schedule(mBlinkTask, mBlinkTime, mBlinkTime);
        }
	}

    public void stop() {
        if (mTimer != null){
        	mTimer.cancel();
        	// A cancelled Timer cannot be rescheduled, which is why start creates a new one each
        	// time.
        	mBlinkTask.cancel();
        }
    }

    private final class BlinkTask extends TimerTask {

        private Range mPrevComposingRange = null;

        @Override
        public void run() {
            try {
                // blinking only happens in rendering mode 0
                if (mRootView.isReformatting()
                        || mRootView.getRendringMode() != 0) {
                    return;
                }

                Range range;

                Range composingRange = mRootView.getDocument()
                        .getSelection().getComposingRange();
                // Compares references, so only a different Range object, including a change to or
                // from null, triggers the full repaint. That tick does not toggle the caret.
                if (mPrevComposingRange != composingRange) {
                    mRootView.repaint();
                    mPrevComposingRange = composingRange;
                    return;
                } else {
                    range = mRootView.getDocument().getSelection()
                            .current();
                    if (range == null) {
                        return;
                    }
                    if (range.isSelection()) {
                        return;
                    }
                }

                Rectangle r = mRootView.modelToView(
                        range.getStory(), range.getDot(),
                        range.getDotBias());
                if (r == null) {
                    return;
                }

                mPaintable = !mPaintable;
                int meta = Math.round(mIMeta * mRootView.getZoomFactor());

                int x = Math.max(0, r.x - meta - 1);
                int y = Math.max(0, r.y - 1);
                // With density 2 and zoom 1, meta is 10. A caret of width 1 and height 20 at x 50
                // gives x 39 and width 20 + (1 + 4) + 2 = 27, covering the margin on both sides.
                int width = meta * 2 + (r.width + r.height / 5) + 2;
                int height = r.height + 2;

                mRootView.repaint(x, y, width, height);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
