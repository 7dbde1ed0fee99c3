/*
 * Combines a GestureDetector and a ScaleGestureDetector behind one listener, so a view gets both
 * plain gesture callbacks and pinch-scale callbacks from a single onTouchEvent call. The listener
 * goes straight to the GestureDetector. The scale callbacks reach it through the inner
 * OnDualGestureListenerImpl, which forwards each ScaleGestureDetector callback unchanged.
 */
package com.tf.thinkdroid.common.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 
 * @see GestureDetector
 * @see ScaleGestureDetector
 */
public final class TFScaleGestureDetector {
	/**
	 * Callback implementation all callbacks from {@link GestureDetector.OnGestureListener} and OnTFScaleGestureListener.
	 * You only need to implement the methods that are interesting for your application.
	 *
	 * {@see GestureDetector.OnGestureListener}
	 */
    public interface OnTFScaleGestureListener extends GestureDetector.OnGestureListener {
    	public boolean onScale(final ScaleGestureDetector detector);
    	public boolean onScaleBegin(final ScaleGestureDetector detector);
    	public void onScaleEnd(final ScaleGestureDetector detector);
    }

    /**
     * Convenience listener with default implementations of all callbacks.
     */
    public static class TFSimpleOnScaleGestureListener extends GestureDetector.SimpleOnGestureListener implements OnTFScaleGestureListener {
		public boolean onScale(final ScaleGestureDetector detector) { return false; }
		/**
		 * Returning true lets the ScaleGestureDetector go on with the gesture; the other defaults
		 * report that a scale step was not consumed.
		 */
		public boolean onScaleBegin(final ScaleGestureDetector detector) { return true; }
		public void onScaleEnd(final ScaleGestureDetector detector) { }
    }
    
    final OnTFScaleGestureListener l;

	public final GestureDetector d;
	private final ScaleGestureDetector sd;
	
    public TFScaleGestureDetector(final Context context, final OnTFScaleGestureListener l) {
    	// A null listener is rejected here, because both detectors and the forwarding methods call
    	// it without a check.
    	if (l == null) {
    		throw new NullPointerException();
    	}
    	this.l = l;
        this.d = new GestureDetector(context, l);
        this.sd = new ScaleGestureDetector(context, new OnDualGestureListenerImpl());
    }
    
	public final boolean onTouchEvent(final MotionEvent ev) {
		// Because of the short-circuit, the GestureDetector sees an event only if the
		// ScaleGestureDetector returned true for it.
		return this.sd.onTouchEvent(ev) && this.d.onTouchEvent(ev);
	}

    // forwards scale callbacks to the OnTFScaleGestureListener
    final class OnDualGestureListenerImpl implements ScaleGestureDetector.OnScaleGestureListener {

		public final boolean onScale(final ScaleGestureDetector detector) {
			return TFScaleGestureDetector.this.l.onScale(detector);
		}

		public final boolean onScaleBegin(ScaleGestureDetector detector) {
			return TFScaleGestureDetector.this.l.onScaleBegin(detector);
		}

		public final void onScaleEnd(ScaleGestureDetector detector) {
			TFScaleGestureDetector.this.l.onScaleEnd(detector);
		}
    	
    }
}
