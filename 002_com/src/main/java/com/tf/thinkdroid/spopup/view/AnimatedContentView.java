package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

import java.util.ArrayList;

/**
 * This class is to provide a special list view and an icons navigator for list
 * (ViewFlipper).
 * 
 * 
 */
public class AnimatedContentView extends LinearLayout implements
		ISlidingDrawerListener {

	private AnimatedFlipper mAnimatedFlipper;
	private ViewFlipperNavigator mViewFlipperNavigator;

	/**
	 * The contructor
	 * 
	 * @param context
	 *            the parent context
	 */
	public AnimatedContentView(Context context) {
		super(context);

		setOrientation(VERTICAL);

		// create animated flipper
		mAnimatedFlipper = new AnimatedFlipper(getContext());

		// create navigator that contains a flipper
		mViewFlipperNavigator = new ViewFlipperNavigator(getContext(),
				mAnimatedFlipper);
		// The navigator is notified when the flipper pages forward or back.
		mAnimatedFlipper.addAnimatedFlipperListener(mViewFlipperNavigator);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

		LinearLayout.LayoutParams fillWidthParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams navigatorParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		navigatorParams.gravity = Gravity.CENTER_HORIZONTAL;

		// create scroll view for the content
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.addView(mAnimatedFlipper, fillWidthParams);

		// These calls use the (View, LayoutParams) overload, which is not overridden, so the two
		// children really go into this layout. Adding the navigator first puts it above the
		// content.
		addView(mViewFlipperNavigator, navigatorParams);
		addView(scrollView, scrollViewParams);
	}

	@Override
	public void addView(View v) {
		// A single-argument addView puts the view into the flipper, not this layout. The navigator
		// is then refreshed to match.
		mAnimatedFlipper.addView(v);
		mViewFlipperNavigator.changeContentViews(mAnimatedFlipper);
	}

	/**
	 * Adds a list of views to content view.
	 * 
	 * @param views
	 *            the list of views.
	 */
	public final void addViewList(ArrayList<View> views) {
		for (int i = 0; i < views.size(); i++) {
			View content = views.get(i);
			// Null entries are skipped, and the navigator is refreshed once after the whole batch.
			if (null != content) {
				mAnimatedFlipper.addView(content);
			}
		}
		mViewFlipperNavigator.changeContentViews(mAnimatedFlipper);
	}

	@Override
	public final void close() {
		getContext();
		SPopupUIStateUtils.isInitFlipperSelected();
		// go back to the first view without animation
		mAnimatedFlipper.showFirst();
	}

	/**
	 * Passes touch events to the flipper so it can detect swipes.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// animated flipper will handle most of the case
		mAnimatedFlipper.onTouchEvent(ev);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void open() {

	}

	@Override
	public void removeAllViews() {
		mAnimatedFlipper.removeAllViews();
		mViewFlipperNavigator.changeContentViews(mAnimatedFlipper);
	}

}
