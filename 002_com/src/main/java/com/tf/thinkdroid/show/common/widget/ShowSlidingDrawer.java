/*
 * Implements a drawer that slides its content child in or out from one side when the user drags or
 * taps the handle. Touches on the handle's first child feed a gesture detector. When the detector
 * does not consume the release, runAnimation works out the final state from mState, the tracked
 * offset and the fling velocity, then either snaps at once or starts a TranslateAnimation on the
 * whole view. While dragging, dispatchDraw shifts the canvas by the tracked offset, and
 * postProcess swaps the handle background. Content sizes come from the last layout pass.
 */
package com.tf.thinkdroid.show.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;

public class ShowSlidingDrawer extends FrameLayout implements View.OnLongClickListener {
	private OnDrawerListener drawerListener;
	/**
	 * Time in ms for a full-length move, read from attribute index 0 (default 500); shorter moves
	 * get a proportional share.
	 */
	private int mDuration;
	/**
	 * When true, a finished snap hides the content and postProcess shows the closed-handle
	 * background; runAnimation sets it from the gesture.
	 */
	boolean mIsOpen;
	private Drawable mOpenedHandle;
	/**
	 * LinearLayout.VERTICAL for positions 0 and 1, HORIZONTAL for 2 and 3; it picks the axis the
	 * drawer slides on.
	 */
	int mOrientation;
	private DrawerOnGestureListener mGestureListener;
	private GestureDetector mGestureDetector;
	View mContent;
	View mHandle;
	private Interpolator mInterpolator;
	/**
	 * Side code from attribute index 1 (default 1); for positions 0 and 2 the content extent is
	 * negated, so those sides move toward negative coordinates.
	 */
	int mPosition;
	
	private Drawable mClosedHandle;

	
	/**
	 * Height of the content.
	 */
	int mContentHeight;
	/**
	 * Width of the content.
	 */
	int mContentWidth;
	State mState;
	/**
	 * Offset that dispatchDraw applies while TRACKING or MOVING, and the start point of the next
	 * animation; runAnimation resets both to zero.
	 */
	float mTrackX;
	float mTrackY;
	/**
	 * Only its sign is used, to decide the final state after a fling.
	 */
	float mVelocity;
	/**
	 * Handles touches on the drawer handle.
	 */
	OnTouchListener touchListener;
	
	// 点击handle后的动画
	Runnable runAnimation;

	
	private Animation.AnimationListener animationListener = new SSDAnimationListener(this);

	public ShowSlidingDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		touchListener = new OnTouchListener()
		{

			/**
			 * Whether make initial position.
			 */
			boolean setInitialPosition;
			// Offset, first as a sign and then in pixels, added to every event after the down so
			// the gesture detector sees coordinates as if the content were already showing.
			int initX;
			int initY;
			
			public final boolean onTouch(View view, MotionEvent event)
			{
				int action = event.getAction();
				// On ACTION_DOWN with the content hidden, the sign is +1 for positions 1 and 3 and
				// -1 for 0 and 2; with the content visible both stay zero and no shift happens.
				if (action == 0) // MotionEvent.ACTION_DOWN : press
				{
					initX = 0;
					initY = 0;
					
					// ヘッダの位置を設定する
					if (mContent.getVisibility() == View.GONE)
					{
						if (mOrientation == LinearLayout.VERTICAL)
						{
							if (mPosition != 0)
								initY = 1;
							else 
								initY = -1;
						}
						else
						{
							if (mPosition != 2) 
								initX = 1;
							else 
								initX = -1;
						}
					}
					
					setInitialPosition = true;
				}
				else
				{
					// Runs once per gesture, on the first event after the down: scale to pixels,
					// hand the offset to the gesture listener, then negate it. Example: vertical,
					// position 1, height 300, content hidden gives setScroll(0, 300), and later
					// events move up by 300.
					if (setInitialPosition)
					{
						initX *= mContentWidth;
						initY *= mContentHeight;
						
						mGestureListener.setScroll(initX, initY);
						setInitialPosition = false;
						initX = -initX;
						initY = -initY;
					}
					
					event.offsetLocation(initX, initY);
				}
				
				// The settle animation starts only when the detector leaves the release
				// unconsumed; posting defers it past the current event dispatch.
				if (!mGestureDetector.onTouchEvent(event))
				{
					if (action == MotionEvent.ACTION_UP)
					{
						post(runAnimation);
					}
				}
				
				// Returning false lets the handle's own press and click handling still see the
				// event.
				return false;
				
			}
		};

		runAnimation = new Runnable()
		{
	
			
			@Override
			public final void run()
			{
				int startX = 0;
				int startY = 0;
				int stopX = 0;
				int stopY = 0;
				int duration = 0;
				
				// After a fling the velocity sign alone decides. For positions 0 and 2, mIsOpen
				// becomes true when the velocity is not positive; for 1 and 3, when it is
				// positive.
				if (mState == State.MOVING)
				{
					mIsOpen = ((mPosition == 0) || (mPosition == 2)) ^ (mVelocity > 0);
				}
				
				boolean isOpen = mIsOpen;
				
				// Default move along the axis: with mIsOpen true it runs from 0 to the signed
				// content extent, otherwise from that extent back to 0.
				if (mOrientation == LinearLayout.VERTICAL) 
				{
					stopY = mContentHeight;
					
					if (isOpen) 
					{ // closed
						if (mPosition == 0) stopY = -stopY;
						startY = 0;
					} 
					else 
					{ // opened
						if (mPosition == 0) stopY = -stopY;
						startY = stopY;
						stopY = 0;
					}
					
					// While dragging, the move starts at the tracked offset and heads for the
					// nearer end. Example: position 1, height 300, mIsOpen true, mTrackY 100 gives
					// start 0 and stop 300; 100 is nearer 0, so mIsOpen flips and the move runs
					// 100 to 0.
					if (mState == State.TRACKING)
					{
						float diffStart = Math.abs(mTrackY-startY);
						float diffEnd = Math.abs(mTrackY-stopY);
						
						if (diffStart < diffEnd)
						{
							mIsOpen = !isOpen;
							stopY = startY;
							startY = (int)mTrackY;
						}
						else
						{
							startY = (int)mTrackY;
						}
					}
					else if (mState == State.MOVING) 
					{
						startY = (int)mTrackY;
					}
					
					// Time scales with distance in integer math: mDuration 500, height 300 and
					// distance 200 give 333 ms; a zero height gives 0 and takes the snap path.
					duration = (mContentHeight == 0)?0:mDuration*Math.abs(stopY-startY)/mContentHeight;
				} 
				else 
				{
					stopX = mContentWidth;
					
					if (isOpen)  // closed
					{ 
						if (mPosition == 2) stopX = -stopX;
						startX = 0;
					} 
					else  // opened
					{ 
						if (mPosition == 2) stopX = -stopX;
						startX = stopX;
						stopX = 0;
					}
					
					if (mState == State.TRACKING)
					{
						float diffStart = Math.abs(mTrackX-startX);
						float diffEnd = Math.abs(mTrackX-stopX);
						
						if (diffStart < diffEnd) 
						{
							mIsOpen = !isOpen;
							stopX = startX;
							startX = (int)mTrackX;
						}
						else 
						{
							startX = (int)mTrackX;
						}
					}
					else if (mState == State.MOVING) 
					{
						startX = (int)mTrackX;
					}
					
					duration = (mContentWidth == 0)?0:mDuration*Math.abs(stopX-startX)/mContentWidth;
				}
				
				// Cleared before animating so dispatchDraw stops adding the drag offset on top of
				// the TranslateAnimation.
				mTrackY = 0.0F;
				mTrackX = 0.0F;
	
				// Nothing to animate, so the final state is applied at once; 8 is View.GONE.
				if (duration == 0) 
				{
					mState = State.READY;
					if (mIsOpen)
						mContent.setVisibility(8);
					postProcess();
				} 
				else 
				{
					// The animation moves the whole drawer, content and handle together, and its
					// end is reported to animationListener.
					TranslateAnimation animation = new TranslateAnimation( startX, stopX, startY, stopY);
					
					animation.setDuration(duration);
					animation.setAnimationListener(animationListener);
					if (mInterpolator != null)
						animation.setInterpolator(mInterpolator);
					startAnimation(animation);
				}
			}
		};
		
		// Styleable indices 0 to 3 are duration, position, opened-handle drawable and
		// closed-handle drawable; recycle hands the TypedArray back to the framework.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShowSlidingDrawer);
		
		mDuration = a.getInteger(0, 500);
		mPosition = a.getInteger(1, 1);
		mOpenedHandle = a.getDrawable(2);
		mClosedHandle = a.getDrawable(3);
		
		a.recycle();
		
		mOrientation = mPosition == 0 || mPosition == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
		
		mState = State.READY;
		
		mGestureListener = new DrawerOnGestureListener(this);
		mGestureDetector = new GestureDetector(context, mGestureListener);
		
		setOnLongClickListener(this);
	}

	/**
	 * Clamps value into [min, max]; when min exceeds max the result is max.
	 */
	static float ensureRange(float value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * mHandle must be a FrameLayout, or a ClassCastException is thrown; its first child takes the
	 * touches and the handle backgrounds.
	 */
	private View getHandle() {
		FrameLayout layout = (FrameLayout) mHandle;
		return layout.getChildAt(0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Before an animation starts with mIsOpen false, children are drawn shifted by the full
		// signed content extent, the same start offset runAnimation uses in that case.
		if (mState == State.READY_TO_ANIMATE && !mIsOpen)
		{
			int width = mOrientation == LinearLayout.VERTICAL ? mContentHeight : mContentWidth;

			if (mPosition == 2 || mPosition == 0)
			{
				width = -width;
			}
			if (mOrientation == LinearLayout.VERTICAL)
			{
				canvas.translate(0.0F, width);
			}
			else
			{
				canvas.translate(width, 0.0F);
			}
		}

		// During a drag or fling, children follow the tracked offset.
		if (mState == State.TRACKING || mState == State.MOVING)
		{
			canvas.translate(mTrackX, mTrackY);
		}
		
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Both children are required; a layout missing either id fails at inflation with a
		// RuntimeException.
		mHandle = findViewById(com.tf.thinkdroid.common.R.id.show_drawerHandle);

		if (mHandle == null)
		{
			throw new RuntimeException("The handle attribute is must refer to an existing child.");
		}
		getHandle().setOnTouchListener(touchListener);

		mContent = findViewById(com.tf.thinkdroid.common.R.id.show_drawerContent);
		if (mContent == null)
		{
			throw new RuntimeException("The content attribute is must refer to an existing child.");
		}
		removeView(mHandle);
		removeView(mContent);

		// Re-order those views! This will result in that the content will be
		// drawn on the lower layer.
		addView(mContent);
		addView(mHandle);

		// Initialize the handle's background.
		if (mClosedHandle != null)
			getHandle().setBackgroundDrawable(mClosedHandle);
		// Close the content.
		mContent.setVisibility(View.GONE);
	}
	/**
	 * Called when this view should assign a size and position to all of its
	 * children.
	 * 
	 * @param changed
	 *            Changed flag.
	 * @param left
	 *            Left position, relative to parent.
	 * @param top
	 *            Top position, relative to parent.
	 * @param right
	 *            Right position, relative to parent.
	 * @param bottom
	 *            Bottom position, relative to parent.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// Cached for runAnimation and the touch listener, which scale offsets and durations by
		// them.
		mContentWidth = mContent.getWidth();
		mContentHeight = mContent.getHeight();
	}

	@Override
	public boolean onLongClick(View v)
	{
		// The context must be a ShowActivity for this cast to succeed; returning false leaves the
		// long press unconsumed.
		ShowActivity activity = (ShowActivity)getContext();
		if (activity != null)
		{
			ShowActivity.isSplitMainAndSplitMode();
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns false, so touches on the drawer outside the handle go back to the parent.
		super.onTouchEvent(event);
		
		return false;
	}
	

	final void postProcess()
	{

		// If the drawable for the target state is null, the handle background stays as it is.
		if (mIsOpen && mClosedHandle != null)
		{
			getHandle().setBackgroundDrawable(mClosedHandle);
		}
		else if (!mIsOpen && mOpenedHandle != null)
		{
			getHandle().setBackgroundDrawable(mOpenedHandle);
		}
		return;
	}

	public void setInterpolator(Interpolator interpolator)
	{
		// Null keeps the animation's default interpolator.
		mInterpolator = interpolator;
	}

	public void setOnDrawerListener(OnDrawerListener listener)
	{
		drawerListener = listener;
	}
	
	/**
	 * The listener interface for receiving drawer events.
	 */
	public interface OnDrawerListener 
	{
	}
	
}
