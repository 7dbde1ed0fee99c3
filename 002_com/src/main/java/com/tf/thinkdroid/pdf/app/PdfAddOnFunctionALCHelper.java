/*
 * Adapts the shared add-on helper to the PDF viewer. Rear-panel flings become messages 1 to 4 on
 * the base class handler, and no motion handling is added. Smart-scroll events start a worker
 * thread that keeps broadcasting navigation intents with a vertical scroll step until the scroll
 * goes idle, the thread is interrupted or a count limit passes. Both scroll callbacks share one
 * thread slot and one state flag, so a new scroll in either direction replaces the running thread.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;
import com.tf.thinkdroid.common.sensor.AddOnServiceHandler;
import com.tf.thinkdroid.common.sensor.IMotionHandler;
import com.tf.thinkdroid.common.sensor.OnSmartScrollChangeListener;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;

/**
 * Handles gestures and motion sensor events for the add-on functions of the PDF viewer.
 */
public class PdfAddOnFunctionALCHelper extends
		AddOnFunctionALCHelper {
	
	private UnifiedRenderScreen mUnifiedRenderScreen = null;

	public PdfAddOnFunctionALCHelper(Activity activity) {
		this(activity, null);
	}
	
	public PdfAddOnFunctionALCHelper(Activity activity, Handler handler) {
		super(activity, handler);
		
		// The activity must be a UnifiedRenderScreen, or this cast throws ClassCastException.
		mUnifiedRenderScreen = (UnifiedRenderScreen) mActivity;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper#createOnFlingListener()
	 */
	@Override
	protected RearGestureDetector.OnFlingListener createOnFlingListener() {
		// Each direction maps to a fixed message code (right 1, left 2, down 3, up 4), and every
		// fling is consumed by returning true.
		return new RearGestureDetector.OnFlingListener() {

			@Override
			public boolean onFlingDown(MotionEvent e1, MotionEvent e2,
					float velocity) {
				Message msg = mHandler.obtainMessage(3);
		        mHandler.sendMessage(msg);
		        
				return true;
			}

			@Override
			public boolean onFlingLeft(MotionEvent e1, MotionEvent e2,
					float velocity) {
				Message msg = mHandler.obtainMessage(2);
		        mHandler.sendMessage(msg);

				return true;
			}

			@Override
			public boolean onFlingRight(MotionEvent e1, MotionEvent e2,
					float velocity) {
				Message msg = mHandler.obtainMessage(1);
		        mHandler.sendMessage(msg);

				return true;
			}

			@Override
			public boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocity) {
				Message msg = mHandler.obtainMessage(4);
		        mHandler.sendMessage(msg);
		        
				return true;
			}
			
		};
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper#createMotionHandler()
	 */
	@Override
	protected IMotionHandler  createMotionHandler() {
		return new IMotionHandler() {
		};
	}		

	
	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper#createOnServiceChangeListeners()
	 */
	@Override
	protected AddOnServiceHandler.OnAddOnServiceChangeListener[] createOnServiceChangeListeners() {
		return new AddOnServiceHandler.OnAddOnServiceChangeListener[] {
				new OnSmartScrollChangeListener() {
	            
	            // Shared by both scroll directions: the callbacks write mState, and the worker
	            // thread reads it on each pass.
	            private Thread t = null;
	            private int mState = 0; // 0 : idle, 1 : scrolling
					@Override
					public boolean onScrollDown(int smartCode, float velocity) {
						// Only smartCode 4 starts downward scrolling; any other code is consumed
						// with no effect.
						if(smartCode == 4) {
							log("onScrollDown:ACTION_SCROLL_DOWN");
							mState = 1;
							
							if (t != null) {
								t.interrupt();
							}
							t = new Thread(new Runnable() {
								private final int LIMIT = 100;
								private int mCount = 0;

								@Override
								public void run() {
									// Each pass broadcasts a {0,100} scroll and sleeps 100 ms. The
									// finally counts every pass, so with LIMIT 100 the loop ends
									// after 101 broadcasts, about ten seconds. It ends sooner if
									// onScrollIdle sets mState to 0 or an interrupt breaks the
									// sleep.
									while(true) {
										
										log("onScrollDown:run()");
										if(mState == 1) {
											Intent intent = new Intent("com.tf.intent.action.ACTION_NAVIGATION_RECEIVED");
											intent.putExtra("scroll", new int[]{0,100});
											mActivity.sendBroadcast(intent);
											
											try {
												Thread.sleep(100);
											} catch (InterruptedException e) {
												e.printStackTrace();
												break;
											} finally {
												mCount++;
											}
										} else if (mState == 0) {
											break;
										}
										
										if(mCount > LIMIT) {
											break;
										}
									}
								}
							});
							
							// Each scroll event interrupts the previous thread, which then ends,
							// and starts a new thread in t.
							t.start();
						}
						return true;
					}
					@Override
					public boolean onScrollIdle() {
						log("onScrollIdle");
						// Clearing the flag makes the running worker leave its loop on its next
						// pass.
						mState = 0;
						return true;
					}
					@Override
					public boolean onScrollUp(int smartCode, float velocity) {
						log("onScrollUp");
						// Mirror of onScrollDown for smartCode 3, broadcasting {0,-100} with the
						// same stop conditions.
						if(smartCode == 3) {
							log("onScrollDown:ACTION_SCROLL_UP");
							mState = 1;
							if (t != null) {
								// The old worker sees the interrupt at its next sleep and exits,
								// leaving the new thread to broadcast.
								t.interrupt();
							}
							t = new Thread(new Runnable() {
								private final int LIMIT = 100;
								private int mCount = 0;

								@Override
								public void run() {
									while(true) {
										
										log("onScrollUp:run()");
										if(mState == 1) {
											Intent intent = new Intent("com.tf.intent.action.ACTION_NAVIGATION_RECEIVED");
											intent.putExtra("scroll", new int[]{0,-100});
											mActivity.sendBroadcast(intent);
											
											try {
												Thread.sleep(100);
											} catch (InterruptedException e) {
												e.printStackTrace();
												break;
											} finally {
												mCount++;
											}
										} else if (mState == 0) {
											break;
										}
										
										if(mCount > LIMIT) {
											break;
										}
									}
								}
							});
							
							t.start();
						}
						return true;
					}
	            }
				};
	}

}
