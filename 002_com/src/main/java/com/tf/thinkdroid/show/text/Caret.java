package com.tf.thinkdroid.show.text;

import java.util.Timer;
import java.util.TimerTask;

/**
 * It is like a caret on mobile screen.
 * It always flashes and keeps moving according to the context. 
 */
public final class Caret implements Selection.OnSelectionChangeListener {
	
	private int mBlinkTime	= 100;		// flash rate
	boolean mPaintable	= false;	// if paintable
	private boolean mBlinkable	= true;
	RootView mRootView;			// the rootview which includes the caret.
	private Timer mTimer;
	private TimerTask mBlinkTask;
	
	/**
	 * Initializes with a root view; the flash rate is fixed at 500 ms.
	 * @param rate unused.
	 * @param rootView the root view which includes the caret.
	 */
	public Caret(int rate, RootView rootView) {
		// The rate argument is ignored; the period is always 500 ms.
		mBlinkTime	= 500;
		mRootView	= rootView;
	}
	
	/**
	 * @see Selection.OnSelectionChangeListener#onSelectionChange(Selection)
	 */
	public final void onSelectionChange(Selection selection) {
		
		// The caret is shown right away on every selection change, and blinking restarts from the
		// visible state.
		mPaintable	= true;

		start();
	}
	
	/**
	 * Sets whether the caret flashes.
	 * @param value If value = true, the caret will be flashed, otherwise not.
	 */
	public final void setBlinkable(boolean value) {		
		mBlinkable	= value;
		
		if (mBlinkable) {			
			start();
		} else {
			// A caret that stops blinking stays visible.
			mPaintable	= true;
			stop();
		}
	}
	
	/**
	 * It starts to flash the caret.
	 */
	public final void start() {
		
		// A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped and
		// rebuilt here.
		stop();
		
		if (mBlinkable) {			
			if(mTimer == null){
				// Daemon thread, so the timer does not keep the process alive.
				mTimer = new Timer(true);
			}
			if(mBlinkTask == null){
				mBlinkTask = new BlinkTask(this);
			}
			mTimer.schedule(mBlinkTask, mBlinkTime, mBlinkTime);
		}
	}

	/**
	 * It stops to flash the caret.
	 */
	public final void stop() {
		if (mBlinkTask != null) {
			mBlinkTask.cancel();
			mBlinkTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
