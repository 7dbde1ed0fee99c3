/*
 * Maps rear-panel fling gestures and smart-scroll sensor events onto the Show activity. Flings are
 * passed to the activity's rear gesture handler as fixed integer codes. Scroll-up and scroll-down
 * each start a background thread that posts a 15-pixel scroll step to the UI thread, then sleeps
 * 100 ms, and repeats. The two boolean flags are shared between those threads and the idle
 * callback: a loop runs while its flag is set, clears the flag itself when the view nears the
 * edge, and onScrollIdle clears both flags to stop any running loop.
 */
package com.tf.thinkdroid.show;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;
import com.tf.thinkdroid.common.sensor.AddOnServiceHandler;
import com.tf.thinkdroid.common.sensor.IMotionHandler;
import com.tf.thinkdroid.common.sensor.OnSmartScrollChangeListener;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.widget.ShowScrollView;

public class ShowAddOnFunctionALCHelper extends AddOnFunctionALCHelper {
	private ShowActivity mShowActivity = null;

	private boolean bPreviousSlide;//전 슬라이드로 갈지 여부
	private boolean bNextSlide;//다음 슬라이드로 갈지 여부
	
	/**
	 * Pause in milliseconds between scroll steps; with SCROLL_DISTANCE this moves about 150 pixels
	 * per second.
	 */
	private final static int SCROLL_IDLE_TIME = 100;
	/**
	 * Pixels moved per step, also used as slack in the edge checks so a loop ends within one step
	 * of the boundary.
	 */
	private final static int SCROLL_DISTANCE = 15;
	
	public ShowAddOnFunctionALCHelper(Activity activity) {
		this(activity, null);
	}	
	
	public ShowAddOnFunctionALCHelper(Activity activity, Handler waitHandler) {
		super(activity,waitHandler);
		// The cast means the activity passed in must be a ShowActivity, or construction fails with
		// ClassCastException.
		this.mShowActivity = (ShowActivity)activity;
	}	

	@Override
	protected RearGestureDetector.OnFlingListener createOnFlingListener() {
		// Each direction sends its own integer code to the activity's rear gesture handler, and
		// the handler's return value tells the detector whether the fling was consumed.
		return new RearGestureDetector.OnFlingListener() {
			@Override
			public boolean onFlingRight(MotionEvent p1, MotionEvent p2, float velocity) {
				return mShowActivity.getRearGestureHandler().handleRearGesture(4);
			}
			
			@Override
			public boolean onFlingLeft(MotionEvent p1, MotionEvent p2, float velocity) {
				return mShowActivity.getRearGestureHandler().handleRearGesture(3);
			}
			
			@Override
			public boolean onFlingDown(MotionEvent p1, MotionEvent p2, float velocity) {
				return mShowActivity.getRearGestureHandler().handleRearGesture(2);
			}
			
			@Override
			public boolean onFlingUp(MotionEvent p1, MotionEvent p2, float velocity) {
				return mShowActivity.getRearGestureHandler().handleRearGesture(1);
			}
		};
	}
	

	@Override
	protected IMotionHandler createMotionHandler() {
		// Overrides nothing, so motion events get only what IMotionHandler itself provides.
		return new IMotionHandler() {};
	}

	@Override
	protected AddOnServiceHandler.OnAddOnServiceChangeListener[] createOnServiceChangeListeners() {
		
		return new AddOnServiceHandler.OnAddOnServiceChangeListener[] { new OnSmartScrollChangeListener() {
			
			@Override
			public boolean onScrollUp(int position, float velocity) {
								
				log("onScrollUp");
				
				// A position of 1 returns at once and starts no scroll thread, yet still reports
				// the event as handled.
				if(position == 1){
					//top
					return true;
				}
				
				// In full-screen mode nothing is scrolled either.
				if(mShowActivity.isFullScreenMode()){				
					return true;
				}
				
				// The loop runs off the UI thread so its sleep does not block the UI; each
				// scrollTo is posted back to the UI thread because views must be changed there.
				new Thread(new Runnable() {				
					public void run() {
						// Cleared either by the edge checks below or by onScrollIdle, which ends
						// the loop at its next check.
						bPreviousSlide = true;
						
						while(bPreviousSlide){
							// Flow mode scrolls the flow scroller within the active slide's
							// bounds; otherwise the screen scroller moves only when zoomed in past
							// fit.
							if(mShowActivity.getFlowModeManager().mIsFlowMode){
								final FlowSlideView fView = (FlowSlideView)mShowActivity.findViewById(R.id.show_ui_flow);
								
								if(fView != null){
									int activeSlideIdx = mShowActivity.getCore().activeSlideIndex;
									Rect flowViewBounds = new Rect();
									
									
									fView.getFlowViewBounds(activeSlideIdx, flowViewBounds);
									
									final ZoomScrollView scrollView = (ZoomScrollView)mShowActivity.findViewById(R.id.show_ui_flow_scroller);
									if(scrollView != null){
																		
										// Stops once the next step would reach the slide's top,
										// e.g. top 200 and scrollY 210 gives 195 <= 200; the step
										// below is still posted after the flag is cleared.
										if(scrollView.getScrollY() - SCROLL_DISTANCE <= flowViewBounds.top){
											bPreviousSlide = false;
										}
										
										// Scrolls only when the slide is taller than the viewport;
										// otherwise the loop just polls every 100 ms until its
										// flag is cleared.
										if(flowViewBounds.height() > scrollView.getHeight()){
											mShowActivity.post(new Runnable() {
												@Override
												public void run() {
													scrollView.scrollTo(scrollView.getScrollX(),  scrollView.getScrollY() - SCROLL_DISTANCE);
												}
											});
										}
									}
								}
							}else{
								float fitZoom = mShowActivity.getViewHandler().zoomHandler.getFitZoom();
								float workingZoom = mShowActivity.getViewHandler().getZoom();

								// At or below fit zoom nothing is scrolled, and the loop keeps
								// polling.
								if(workingZoom > fitZoom){
									final ShowScrollView view = (ShowScrollView)mShowActivity.findViewById(R.id.show_ui_screen_scroller);
									if(view != null){				
										// Ends within one step of the top, e.g. scrollY 12 clears
										// the flag, and this last step is still posted.
										if(view.getScrollY() <= SCROLL_DISTANCE){
											bPreviousSlide = false;
										}
											
										mShowActivity.post(new  Runnable() {
											@Override
											public void run() {
												view.scrollTo(view.getScrollX(), view.getScrollY() - SCROLL_DISTANCE);													
											}
										});
											
									}
								}
							}//end if flow mode check
							
							try{
								// An interrupt is only printed and does not end the loop; only the
								// flag does.
								Thread.sleep(SCROLL_IDLE_TIME);
							}catch( InterruptedException ie){
								ie.printStackTrace();
							}
						}
					}
				}).start();
				
				return true;
			}
			
			@Override
			public boolean onScrollIdle() {
				
				log("onScrollIdle");
				
				// Clearing both flags stops whichever scroll loop is running at its next check, at
				// most about one sleep period later.
				bPreviousSlide = false;
				bNextSlide = false;
				
				return true;
			}
			
			@Override
			public boolean onScrollDown(int position, float velocity) {
				
				log("onScrollDown");
				
				// Position 2 ends the call the same way position 1 does in onScrollUp.
				if(position == 2){
					//down
					return true;
				}
				
				if(mShowActivity.isFullScreenMode()){				
					return true;
				}
				
				new Thread(new Runnable() {															
					public void run() {
						bNextSlide = true;
						
						while(bNextSlide){
							if(mShowActivity.getFlowModeManager().mIsFlowMode){
								final FlowSlideView fView = (FlowSlideView)mShowActivity.findViewById(R.id.show_ui_flow);

								if(fView != null){
									int activeSlideIdx = mShowActivity.getCore().activeSlideIndex;
									Rect flowViewBounds = new Rect();

									fView.getFlowViewBounds(activeSlideIdx, flowViewBounds);

									final ZoomScrollView scrollView = (ZoomScrollView)mShowActivity.findViewById(R.id.show_ui_flow_scroller);
									if(scrollView != null){
										

										// Stops once the viewport bottom plus one step reaches the
										// slide's bottom, e.g. bottom 1000, scrollY 600, height
										// 390 gives 1005 >= 1000.
										if(flowViewBounds.bottom <= scrollView.getScrollY() + scrollView.getHeight() + SCROLL_DISTANCE ){
											bNextSlide = false;
										}
										
										if(flowViewBounds.height() > scrollView.getHeight()){
										
											mShowActivity.post(new Runnable() {
												@Override
												public void run() {
													scrollView.scrollTo(scrollView.getScrollX(),  scrollView.getScrollY() + SCROLL_DISTANCE);
												}
											});
										}
									}
								}
							}else{
								float fitZoom = mShowActivity.getViewHandler().zoomHandler.getFitZoom();
								float workingZoom = mShowActivity.getViewHandler().getZoom();

								if(workingZoom > fitZoom){
									final ShowScrollView view = (ShowScrollView)mShowActivity.findViewById(R.id.show_ui_screen_scroller);
									if(view != null){													
										// The first child's height marks the bottom limit; with no
										// child the flag is never cleared here, so only
										// onScrollIdle stops the loop.
										View child = view.getChildAt(0);

										if(child != null){
											// Example: child height 2000, scrollY 1600 and height
											// 390 give 2005 >= 2000, which ends the loop after
											// this step.
											if(child.getHeight() <= view.getScrollY() + view.getHeight() + SCROLL_DISTANCE){
												bNextSlide = false;
											}
										}

										mShowActivity.post(new  Runnable() {
											@Override
											public void run() {
												view.scrollTo(view.getScrollX(), view.getScrollY() + SCROLL_DISTANCE);													
											}
										});
									}
								}
							}//end flow mode check

							try{
								Thread.sleep(SCROLL_IDLE_TIME);
							}catch( InterruptedException ie){
								ie.printStackTrace();
							}
						}
					}
				}).start();
				
				return true;
			}
		} };
	}
}
