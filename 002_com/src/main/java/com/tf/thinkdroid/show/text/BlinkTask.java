/*
 * Runs on the caret's timer thread. On each tick it repaints the whole root view if the composing
 * range object has changed since the last tick. Otherwise it toggles the caret's paint flag and
 * repaints a small strip around the caret. Any exception is printed and swallowed so the timer
 * thread keeps running.
 */
package com.tf.thinkdroid.show.text;

import java.awt.geom.Rectangle2D;
import java.util.TimerTask;

/**
 * It manages the flashing of the character cursor.
 */
final class BlinkTask extends TimerTask {
	
	private final Caret caret;
	private Range mPrevComposingRange = null;
	
	/**
	 * Initializes with a caret.
	 * @param caret a caret.
	 */
	BlinkTask(Caret caret) {
		this.caret = caret;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		if (caret.mRootView == null) {
			return;
		}
		try {
			Range composing = caret.mRootView.getSelection().getComposingRange();
			// This is a reference comparison, so a new Range object with equal offsets still
			// triggers a full repaint and is remembered for the next tick.
			if(mPrevComposingRange != composing) {
				caret.mRootView.repaint();
				mPrevComposingRange = composing;
			} else {
				Range range = caret.mRootView.getSelection().current();
				if (range == null || range.isSelection()) {
					return;
				}
				
				Rectangle2D.Float rc = caret.mRootView.modelToView(range.mDot, range.mDotBias);
				if (rc == null) {
					return;
				}
				
				caret.mPaintable = !caret.mPaintable;
				
				// the caret and composing involved in redrawing.
				final int gap = Math.round(AttrCache.density * 5.0f * caret.mRootView.getZoomFactor());
				int x = (int)Math.max(0, rc.x - gap - 1);
				int y = (int)Math.max(0, rc.y - 1);
				int w = (int)(rc.width + rc.height / 5 + gap * 2 + 2);
				int h = (int)rc.height + 2;
				caret.mRootView.repaint(x, y, w, h);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
