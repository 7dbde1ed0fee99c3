/*
 * Turns add-on sensor input into scrolling of the calc viewer's book view. Smart-scroll events
 * start a repeating timer task that posts a vertical fling of +500 or -500 to the UI thread every
 * 100 ms, and an idle event stops it. Rear-gesture flings are forwarded to the view guide with
 * their velocity negated. The motion handler is an empty implementation.
 */
package com.tf.thinkdroid.calc;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;
import com.tf.thinkdroid.common.sensor.AddOnServiceHandler;
import com.tf.thinkdroid.common.sensor.IMotionHandler;
import com.tf.thinkdroid.common.sensor.OnSmartScrollChangeListener;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;

import java.util.Timer;
import java.util.TimerTask;

public class CalcAddOnFunctionALCHelper extends AddOnFunctionALCHelper {
	/**
	 * At most one scroll timer is kept. Starting a new one cancels the previous timer, and
	 * onScrollIdle cancels it and clears the field.
	 */
	private Timer timer = null;

	public CalcAddOnFunctionALCHelper(Activity activity) {
		this(activity, null);
	}

	public CalcAddOnFunctionALCHelper(Activity activity, Handler handler) {
		super(activity, handler);
		// The cast requires mActivity to be a CalcViewerActivity and throws otherwise.
		mCalcViewerActivity = (CalcViewerActivity) mActivity;
	}

	@Override
	protected AddOnServiceHandler.OnAddOnServiceChangeListener[] createOnServiceChangeListeners() {
		return new AddOnServiceHandler.OnAddOnServiceChangeListener[] {
				new OnSmartScrollChangeListener() {

					@Override
					public boolean onScrollDown(int section, float distance) {
						CalcAddOnFunctionALCHelper.log("onScrollDown");
						// Section 2 keeps a downward scroll from starting a timer, but a timer
						// already running keeps running. The event is reported as handled either
						// way.
						if (section != 2) {
							if (timer != null)
								timer.cancel();
							long delay = 0, timerTime = 100;
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									// Runs on the timer thread, so the fling is posted to the UI thread.
									mCalcViewerActivity.runOnUiThread(new Runnable() {
										public void run() {
											mCalcViewerActivity
													.getBookView().viewGuide
													.startFling(this, 0f, 500f);
										}
									});
								}
							};
							timer = new Timer();
							// With no delay and a 100 ms period, the first fling is issued at once
							// and repeats until the timer is cancelled.
							timer.schedule(task, delay, timerTime);
						}
						return true;
					}

					@Override
					public boolean onScrollUp(int section, float distance) {
						CalcAddOnFunctionALCHelper.log("onScrollUp");
						// Section 1 keeps an upward scroll from starting a timer; a running timer
						// is left alone.
						if (section != 1) {
							if (timer != null)
								timer.cancel();

							long delay = 0, timerTime = 100;
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									mCalcViewerActivity.runOnUiThread(new Runnable() {
										public void run() {
											mCalcViewerActivity.getBookView().viewGuide
													.startFling(this, 0f, -500f);
										}
									});
								}
							};
							timer = new Timer();
							timer.schedule(task, delay, timerTime);
						}
						return true;
					}

					@Override
					public boolean onScrollIdle() {
						CalcAddOnFunctionALCHelper.log("onScrollIdle");
						// Idle is the only event that clears the timer field.
						if (timer != null) {
							timer.cancel();
							timer = null;
						}

						return true;
					}

				} };
	}

	@Override
	protected IMotionHandler createMotionHandler() {
		return new IMotionHandler() {
		};
	}

	@Override
	protected RearGestureDetector.OnFlingListener createOnFlingListener() {
		return new RearGestureDetector.OnFlingListener() {

			@Override
			public boolean onFlingRight(MotionEvent e1, MotionEvent e2,
					float velocityX) {
				// Right and left flings pass the same expression, so the direction comes only from
				// the sign of velocityX; up and down do the same with velocityY.
				mCalcViewerActivity.getBookView().viewGuide.startFling(this,
						-velocityX, 0f);
				return true;
			}

			@Override
			public boolean onFlingUp(MotionEvent e1, MotionEvent e2,
					float velocityY) {
				mCalcViewerActivity.getBookView().viewGuide.startFling(this,
						0f, -velocityY);
				return true;
			}

			@Override
			public boolean onFlingLeft(MotionEvent e1, MotionEvent e2,
					float velocityX) {
				mCalcViewerActivity.getBookView().viewGuide.startFling(this,
						-velocityX, 0f);
				return true;
			}

			@Override
			public boolean onFlingDown(MotionEvent e1, MotionEvent e2,
					float velocityY) {
				mCalcViewerActivity.getBookView().viewGuide.startFling(this,
						0f, -velocityY);
				return true;
			}

		};
	}

	/**
	 * This initializer runs after the superclass constructor returns and before the assignment in
	 * the constructor, so the constructor's value is the one kept.
	 */
	private CalcViewerActivity mCalcViewerActivity = null;
}
