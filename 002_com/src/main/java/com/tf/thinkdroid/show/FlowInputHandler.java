/*
 * Turns touch, scale and key input into zoom, scroll and slide selection on the flow view and its
 * ZoomScrollView, looking the views up by id on every call; when a view is missing the call does
 * nothing but still reports the event as handled, except for key and scale-begin events. A pinch
 * puts the scroll view in mode 4 for the gesture and back to 0 at its end, recording the end time.
 * Scrolls and flings within 50 ms of that time are ignored, so finger movement left over from a
 * pinch is not read as a drag. The fling handler is created lazily on first use.
 */
package com.tf.thinkdroid.show;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.flow.AbstractFlingHandler;
import com.tf.thinkdroid.show.flow.DefaultFlingHandler;
import com.tf.thinkdroid.show.flow.FlowSlideView;

final class FlowInputHandler extends AbstractHandler {
	private AbstractFlingHandler mFlingHandler;
	/**
	 * Time in milliseconds of the last scale end; it starts at 0, so gestures before any pinch
	 * pass the timeout check.
	 */
	private long mScaleEnd;

	FlowInputHandler(ShowActivity showActivity, boolean zoomEnabled) {
		super(showActivity, zoomEnabled);
	}

	private AbstractFlingHandler getFlingHandler() {
		if (mFlingHandler == null) {
			mFlingHandler = new DefaultFlingHandler(showActivity);
		}

		return mFlingHandler;
	}

	/**
	 * With a scale ending at 1000 ms, a fling at 1030 ms gives 30 < 50 and is ignored, while one
	 * at 1050 ms is handled.
	 */
	private boolean isScaleTimeout() {
		long now = System.currentTimeMillis();
		long timeout = 50L;

		return now - mScaleEnd >= timeout;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		ZoomScrollView scroll = (ZoomScrollView) showActivity
				.findViewById(R.id.show_ui_flow_scroller);
		if (scroll != null) {
			float x = event.getX();
			float y = event.getY();

			// A double tap switches between fit and original zoom, centred on the tap point.
			if (scroll.isFit()) {
				scroll.zoomToOriginal(x, y);
			} else {
				scroll.zoomToFit(x, y);
			}
		}

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		ZoomScrollView scroll = (ZoomScrollView) showActivity
				.findViewById(R.id.show_ui_flow_scroller);
		if (scroll != null) {
			Scroller scroller = scroll.getScroller();

			// Touching down stops a running fling or scroll animation, so the content stops under
			// the finger.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();

				AbstractFlingHandler fh = getFlingHandler();
				if (fh != null) {
					scroll.getCurrentMode();
				}
			}
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (isScaleTimeout()) {
			ZoomScrollView scroll = (ZoomScrollView) showActivity
					.findViewById(R.id.show_ui_flow_scroller);
			// only vertical flings are handled
			if (scroll != null && Math.abs(velocityX) < Math.abs(velocityY)) {
				AbstractFlingHandler fh = getFlingHandler();
				// The vertical velocity is rounded and negated before it reaches the fling
				// handler; a velocityY of 1200.4 becomes -1200.
				fh.onFling(scroll, -Math.round(velocityY));
			}
		}

		return true;
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		boolean consumed = false;
		ZoomScrollView scroll = (ZoomScrollView) showActivity
				.findViewById(R.id.show_ui_flow_scroller);
		if (scroll != null) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_I:
				case KeyEvent.KEYCODE_PLUS:
					scroll.zoomIn();
					consumed = true;
					break;
				case KeyEvent.KEYCODE_O:
				case KeyEvent.KEYCODE_MINUS:
					scroll.zoomOut();
					consumed = true;
					break;
				}
			}

			// Keys other than the zoom keys, and any key event that is not a press, go to the
			// scroll view's own key handling.
			if (!consumed) {
				consumed = scroll.executeKeyEvent(event);
			}
		}

		return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Key releases are never consumed.
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		ZoomScrollView scroller = (ZoomScrollView) showActivity
				.findViewById(R.id.show_ui_flow_scroller);
		if (scroller != null) {
			scroller.zoomBy(detector.getScaleFactor(), detector.getFocusX(),
					detector.getFocusY());
		}

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning false when zoom is disabled or the view is missing makes ScaleGestureDetector
		// ignore the rest of that pinch, so onScale and onScaleEnd are not called for it.
		if (zoomEnabled) {
			ZoomScrollView scroller = (ZoomScrollView) showActivity
					.findViewById(R.id.show_ui_flow_scroller);
			if (scroller != null) {
				scroller.setCurrentMode(4);
				return true;
			}
		}

		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		ZoomScrollView scroller = (ZoomScrollView) showActivity
				.findViewById(R.id.show_ui_flow_scroller);
		if (scroller != null) {
			scroller.setCurrentMode(0);
			mScaleEnd = System.currentTimeMillis();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (isScaleTimeout()) {

			ZoomScrollView scroll = (ZoomScrollView) showActivity
					.findViewById(R.id.show_ui_flow_scroller);
			if (scroll != null) {
				scroll.scrollBy(Math.round(distanceX), Math.round(distanceY));
			}
		}

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent event) {
		FlowSlideView flow = (FlowSlideView) showActivity
				.findViewById(R.id.show_ui_flow);
		if (flow != null) {
			ZoomScrollView scrView = ((ZoomScrollView) flow.getParent());

			// The flow view may not be attached to a scroll view yet; the tap is then consumed
			// without selecting.
			if (scrView == null) {
				return true;
			}

			// convert the tap position into the flow view's scrolled coordinates
			int flowx = Math.round(event.getX())
					+ scrView.getScrollX();
			int flowy = Math.round(event.getY())
					+ scrView.getScrollY();
			// A tap at (100, 40) with the view scrolled to (0, 900) looks up the slide at (100,
			// 940).
			int slideIndex = flow.getSlideViewIndex(flowx, flowy);

			flow.setSelectedIndex(slideIndex);
		}

		return true;
	}
}
