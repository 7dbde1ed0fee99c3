/*
 * Selects one page point by touch. The first press takes the point from the RenderView for the
 * current page and sets state 3, while later presses and cancels set state 4. A touch counts as
 * handled while bit 2 of state is set, so 3 reports true and 4 false.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Point;
import android.view.MotionEvent;

public final class PointSelector extends ObjectSelector {

	public interface OnPointSelectedListener {

	}

	Point point;

	private OnPointSelectedListener listener;

	PointSelector(final RenderView rv, final Point point, final OnPointSelectedListener listener) {

		super(rv);
		this.point = point;
		this.listener = null;
	}

	public boolean isEmpty() {
		// Stays empty until the constructor or the first press supplies a point.
		return point == null;
	}

	public boolean onTouchEvent(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (point == null) {
				point = rv.getPagePoint(rv.getRenderState().pageNum, event);
				state = 3;
			} else {
				state = 4;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (listener != null) {
				OnPointSelectedListener listener = this.listener;
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			state = 4;
		}
		return (state & 2) != 0;
	}

	public int type() {
		return 1;
	}
}
