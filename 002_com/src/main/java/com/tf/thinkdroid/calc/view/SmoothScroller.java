/*
 * Drives animated scrolls and flings for the sheet view guide using an Android Scroller. Each step
 * reads the scroller's current position, fires a movedBy event with the distance since the
 * previous step, and fires flingFinished once the scroller is done or stopped. When the activity
 * contains a surface view, one step runs at once and the surface drawing thread keeps stepping.
 * Otherwise this object reposts itself to the book view until the scroller finishes.
 */
package com.tf.thinkdroid.calc.view;

import android.widget.Scroller;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.awt.Point;

/**
 * BookView에서 scroll 과 fling을 제어하기 위한 컨트롤러.
 */
final class SmoothScroller implements Runnable {
	private final SheetViewGuide sheetViewGuide;
	private Scroller delegatee;
	private int lastX;
	private int lastY;
	private Object source;

	SmoothScroller(SheetViewGuide sheetViewGuide) {
		this.sheetViewGuide = sheetViewGuide;
		this.delegatee = new Scroller(this.sheetViewGuide.bookView.getContext());
	}

	private void notifyScrollFinished() {
		CVMutableEvent e = CVMutableEvent.obtain(this, "flingFinished", (Object) null, (Object) null);
		sheetViewGuide.bookView.fireEvent(e);
		e.recycle();
	}

	public final void fling(Object source, int velX, int velY) {
		this.source = source;
		// The start is the guide's scroll entry at index 1, and lastX and lastY track the position
		// already reported in movedBy events.
		this.lastX = sheetViewGuide.scrollX[1];
		this.lastY = sheetViewGuide.scrollY[1];
		// The fling may range from 0 to Integer.MAX_VALUE on both axes.
		this.delegatee.fling(this.lastX, this.lastY, velX, velY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
		
		if(((CalcViewerActivity)sheetViewGuide.bookView.getContext()).containsSurfaceView()) {
			scrolling();
		} else {
			sheetViewGuide.bookView.post(this);
		}
	}

	public final boolean isRunning() {
		return !this.delegatee.isFinished();
	}

	public final void run() {
		scrolling();
		if (!delegatee.isFinished() && !((CalcViewerActivity)sheetViewGuide.bookView.getContext()).containsSurfaceView()) {
			sheetViewGuide.bookView.post(this);
		}
	}

	public final void scroll(Object source, int dx, int dy, int duration) {
		this.source = source;
		this.lastX = sheetViewGuide.scrollX[1];
		this.lastY = sheetViewGuide.scrollY[1];
		// dx and dy act as target positions: the scroller moves by their difference from the
		// current scroll position.
		this.delegatee.startScroll(this.lastX, this.lastY, dx - this.lastX, dy - this.lastY, 600);
		
		if(((CalcViewerActivity)sheetViewGuide.bookView.getContext()).containsSurfaceView()) {
			scrolling();
		} else {
			sheetViewGuide.bookView.post(this);
		}
	}

	public final void scrolling() {
		final Scroller scroller = this.delegatee;

		scroller.computeScrollOffset();

		int x = scroller.getCurrX();
		int y = scroller.getCurrY();

		// For example, with lastX 100 and a current X of 130, the event carries dx 30 and lastX
		// becomes 130 for the next step.
		int dx = x - this.lastX;
		int dy = y - this.lastY;

		CVMutableEvent e = CVMutableEvent.obtain(this.source, "movedBy", (Object) null,
				(Object) new Point(dx, dy));
		sheetViewGuide.bookView.fireEvent(e);
		e.recycle();

		this.lastX = x;
		this.lastY = y;

		if (this.delegatee.isFinished()) {
			notifyScrollFinished();
		}
	}

	public final void stop() {
		this.delegatee.forceFinished(true);
		notifyScrollFinished();
	}
}
