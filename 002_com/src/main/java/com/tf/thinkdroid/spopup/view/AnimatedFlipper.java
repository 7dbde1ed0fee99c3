package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.tf.thinkdroid.common.spopup.IViewFlipperListener;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

import java.util.ArrayList;

/**
 * Add functionality to ViewFlipper
 * 
 */
public class AnimatedFlipper extends ViewFlipper {

	protected final class AnimatedFlipperAnimationListener implements Animation.AnimationListener {
		public AnimatedFlipperAnimationListener(){
			super();
		}
		public final void onAnimationEnd(Animation anim) {
		}

		public final void onAnimationRepeat(Animation anim) {
		}

		public final void onAnimationStart(Animation anim) {
		}
	}

	protected float xAtDown, xAtUp, yAtDown, yAtUp;
	private AnimationSet mNextInSet, mNextOutSet, mPrevInSet, mPrevOutSet;
	private ArrayList<IViewFlipperListener> mViewFlipperListeners;

	/**
	 * @param context
	 */
	public AnimatedFlipper(Context context) {
		super(context);
		initAnimation();
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public AnimatedFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	/**
	 * Fires {@link IViewFlipperListener#showNext()}
	 */
	private void fireShowNext() {
		if (mViewFlipperListeners != null) {
			for (int i = 0, End = mViewFlipperListeners.size(); i < End; i++) {
				mViewFlipperListeners.get(i).showNext();
			}
		}
	}

	/**
	 * Initializes sliding animations of List
	 */
	private void initAnimation() {
		/** half of the screen size value used as sliding distance */
		float screenWidth = SPopupUIStateUtils.getScreenSize(getContext())[1] / 2.0F;

		/** animation for sliding in to the right */
		mNextInSet = new AnimationSet(true);
		// The listener's callbacks are empty.
		mNextInSet.setAnimationListener(new AnimatedFlipperAnimationListener());
		AlphaAnimation alphaAni1 = new AlphaAnimation(0.0F, 1.0F);
		alphaAni1.setDuration(300);
		mNextInSet.addAnimation(alphaAni1);
		TranslateAnimation transAni1 = new TranslateAnimation(screenWidth,
				0.0F, 0.0F, 0.0F);
		transAni1.setDuration(300);
		mNextInSet.addAnimation(transAni1);

		/** animation for sliding out to the right */
		mNextOutSet = new AnimationSet(true);
		mNextOutSet.setAnimationListener(new AnimatedFlipperAnimationListener());
		AlphaAnimation alphaAni2 = new AlphaAnimation(1.0F, 0.0F);
		alphaAni2.setDuration(300);
		mNextOutSet.addAnimation(alphaAni2);
		TranslateAnimation transAni2 = new TranslateAnimation(0.0F,
				-1 * screenWidth, 0.0F, 0.0F);
		transAni2.setDuration(300);
		mNextOutSet.addAnimation(transAni2);

		/** animation for sliding in to the left */
		mPrevInSet = new AnimationSet(true);
		mPrevInSet.setAnimationListener(new AnimatedFlipperAnimationListener());
		AlphaAnimation alphaAni3 = new AlphaAnimation(0.0F, 1.0F);
		alphaAni3.setDuration(300);
		mPrevInSet.addAnimation(alphaAni3);
		TranslateAnimation transAni3 = new TranslateAnimation(-1 * screenWidth,
				0.0F, 0.0F, 0.0F);
		transAni3.setDuration(300);
		mPrevInSet.addAnimation(transAni3);

		/** animation for sliding out to the left */
		mPrevOutSet = new AnimationSet(true);
		mPrevOutSet
				.setAnimationListener(new AnimatedFlipperAnimationListener());
		AlphaAnimation alphaAni4 = new AlphaAnimation(1.0F, 0.0F);
		alphaAni4.setDuration(300);
		mPrevOutSet.addAnimation(alphaAni4);
		TranslateAnimation transAni4 = new TranslateAnimation(0.0F,
				screenWidth, 0.0F, 0.0F);
		transAni4.setDuration(300);
		mPrevOutSet.addAnimation(transAni4);
	}

	/**
	 * Adds {@link IViewFlipperListener}
	 * 
	 * @see IViewFlipperListener#showNext()
	 * @see IViewFlipperListener#showPrevious()
	 * 
	 * @param listener
	 *            IViewFlipperListener to be added
	 */
	public final void addAnimatedFlipperListener(IViewFlipperListener listener) {
		if (mViewFlipperListeners == null) {
			mViewFlipperListeners = new ArrayList<IViewFlipperListener>();
		}
		mViewFlipperListeners.add(listener);
	}

	 /**
	  * Set once a move passes the threshold, so a gesture flips at most one page. It is reset on
	  * ACTION_DOWN.
	  */
	 private boolean swipeHandled = false; 
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// swallow the ACTION_UP that ends a swipe
		if (swipeHandled && ev.getAction() == MotionEvent.ACTION_UP) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Sliding over list, switch to the next
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consume = true;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			
			swipeHandled = false;  // Initialization
			
			xAtDown = ev.getX();
			yAtDown = ev.getY();
			consume = super.onTouchEvent(ev);
		} else if (!swipeHandled) {
				if( action == MotionEvent.ACTION_UP){
					swipeHandled = false;
					consume = false;
				}		
				
				else if( action == MotionEvent.ACTION_MOVE){
					
					xAtUp = ev.getX();
					yAtUp = ev.getY();

					// The threshold is 40 dp; at density 1.5 that is 60 px of horizontal travel.
					int startMoveLimit = AndroidUtils.dipToPixel(getContext(), 40);
					if (Math.abs(xAtUp - xAtDown) > startMoveLimit) {	// start move to left or right
						if (getChildCount() > 1) {
							/** treated as sliding over */
							if (Math.abs((xAtDown - xAtUp) / (yAtDown - yAtUp)) > 1) {
								if (xAtUp < xAtDown) { // sliding to left
									setInAnimation(mNextInSet);
									setOutAnimation(mNextOutSet);
									showNext();
								} else if (xAtUp > xAtDown) { // sliding to
																// right
									setInAnimation(mPrevInSet);
									setOutAnimation(mPrevOutSet);
									showPrevious();
								}
							}
						}
						
						// Set even when no flip happened (one child, or a mostly vertical move),
						// so this gesture cannot flip later.
						swipeHandled = true;
						
					}
					else {
						consume = false;
					}
				}
				else {
					consume = false;
				}
		}
		return consume;
	}

	/**
	 * Show the First View, removes animation
	 */
	public final void showFirst() {
		// Animations are cleared first so the jump to page 0 is instant. Listeners are then told
		// showNext.
		setInAnimation(null);
		setOutAnimation(null);
		setDisplayedChild(0);
		fireShowNext();
	}

	/**
	 * Shows the next child, animation will be displayed.
	 * <p>
	 * <b>If the current view is the last one, then returns back to first</b>
	 * </p>
	 * 
	 * @see ViewFlipper#showNext()
	 */
	@Override
	public void showNext() {
		// With no children, or no current view, this returns without notifying listeners.
		View lastChild = getChildAt(getChildCount() - 1);
		View currentView = getCurrentView();
		if (lastChild == null || currentView == null) {
			return;
		}
		if (!lastChild.equals(currentView)) {
			super.showNext();
		} else {
			// From the last child it wraps to the first.
			setDisplayedChild(0);
		}
		fireShowNext();
	}

	/**
	 * Shows previous child, animation will be displayed.
	 * <p>
	 * <b>If the current view is the first one, then goes to the last one</b>
	 * </p>
	 * 
	 * @see ViewFlipper#showPrevious()
	 */
	@Override
	public void showPrevious() {
		View firstChild = getChildAt(0);
		View currentView = getCurrentView();
		if (firstChild == null || currentView == null) {
			return;
		}

		if (!firstChild.equals(currentView)) {
			super.showPrevious();
		} else {
			// From the first child it wraps to the last.
			setDisplayedChild(getChildCount() - 1);
		}

		// Fire showPrevious
		if (mViewFlipperListeners != null) {
			for (int i = 0, End = mViewFlipperListeners.size(); i < End; i++) {
				mViewFlipperListeners.get(i).showPrevious();
			}
		}
	}
}
