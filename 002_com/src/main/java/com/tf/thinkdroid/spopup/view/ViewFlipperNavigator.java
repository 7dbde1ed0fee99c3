/*
 * Shows a row of page indicator buttons, one for each child of the ViewFlipper, and marks the one
 * that matches the flipper's current view. showNext and showPrevious, from IViewFlipperListener,
 * both just recompute which button is marked. changeContentViews swaps in another flipper and
 * rebuilds the buttons. The row is hidden while the flipper has fewer than two children.
 */
package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tf.thinkdroid.common.spopup.IViewFlipperListener;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * Page indicator for a ViewFlipper. It shows one button per child view of the ViewFlipper and marks the current one.
 * It is hidden when the ViewFlipper has fewer than two child views.
 */
public class ViewFlipperNavigator extends LinearLayout implements IViewFlipperListener {

	/**
	 * Source of the page count and the current page; replaced by changeContentViews.
	 */
	private ViewFlipper mViewFlipper;

	/**
	 * To use the navigator, need ViewFlipper.
	 */
	public ViewFlipperNavigator(Context context, ViewFlipper viewFlipper) {
		super(context);
		mViewFlipper = viewFlipper;
		setGravity(Gravity.CENTER);
    	addNavigator();
    	setVisibilityByViewCount();
	}



	@Override
	public final void showNext() {
		onDrawNavigator();
	}

	@Override
	public final void showPrevious() {
		onDrawNavigator();
	}

	/**
	 * Indicator that switches between two drawables; a null drawable leaves the current background
	 * unchanged.
	 */
	protected class PageButton extends Button {

		private Drawable mNormalIcon;
		private Drawable mSelectedIcon;

		public PageButton(Context context, Drawable _normalIcon, Drawable _selectedIcon) {

			super(context);

			mNormalIcon = _normalIcon;
			mSelectedIcon = _selectedIcon;
		}

		public void setNormalBackground() {
			if (mNormalIcon != null) {
				setBackgroundDrawable(mNormalIcon);
			}
		}

		public void setSelectedBackground() {
			if (mSelectedIcon != null) {
				setBackgroundDrawable(mSelectedIcon);
			}
		}
	}

	/**
	 * Alternative indicator that paints a circle of radius mRadius, centred at (mRadius, mRadius),
	 * in the selected or unselected colour.
	 */
	protected class DrawPageButton extends View {

		private boolean mIsSelected;
		private Paint mPaint;
		private float mRadius;
		private int mSelectedColor;
		private int mUnSelectedColor;

		public DrawPageButton(Context context) {
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas) {
			if (mIsSelected) {
				mPaint.setColor(mSelectedColor);
			} else {
				mPaint.setColor(mUnSelectedColor);
			}
			canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
		}

		public void setNormalBackground() {
			mIsSelected = false;
			invalidate();
		}

		public void setSelectedBackground() {
			mIsSelected = true;
			invalidate();
		}
	}

	/**
	 * The old buttons are removed before new ones are added, so button i again lines up with child
	 * i of the new flipper.
	 */
	public final void changeContentViews(ViewFlipper viewflipper) {
		mViewFlipper = viewflipper;
		removeAllViews();
		addNavigator();
		setVisibilityByViewCount();
	}

	private void addNavigator() {
		final Resources resource =  getContext().getResources();

		int[] indicatorIds = SPopupUIStateUtils.getIndicatorDrawableIds();

		// Index 1 is the normal icon and index 0 the selected one. Every button shares these two
		// drawable objects and one layout params object sized to the normal icon's intrinsic size.
		final Drawable normalIcon = resource.getDrawable(indicatorIds[1]);
		final Drawable selectedIcon = resource.getDrawable(indicatorIds[0]);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(normalIcon.getIntrinsicWidth(), normalIcon.getIntrinsicHeight());
		int margin = (int)SPopupUIStateUtils.getIndicatorPadding(getContext());
		params.setMargins(margin, margin, margin, margin);

		int viewCount = mViewFlipper.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			final PageButton pageButton = new PageButton(getContext(), normalIcon, selectedIcon);

			// Ids are the page indices, and the first page starts out selected.
			pageButton.setId(i);
			if (i == 0) {
				pageButton.setSelectedBackground();
			} else {
				pageButton.setNormalBackground();
			}
			addView(pageButton, params);
		}
	}

	private void onDrawNavigator() {
		int viewCount = mViewFlipper.getChildCount();
		// Assumes child i of this layout is the button for child i of the flipper, as addNavigator
		// builds them. For example, with three pages showing the second, only button 1 is marked
		// selected.
		View currentView = mViewFlipper.getCurrentView();
		for (int i = 0; i < viewCount; i++) {
			PageButton pageButton = (PageButton)getChildAt(i);
			if (currentView.equals(mViewFlipper.getChildAt(i))) {
				pageButton.setSelectedBackground();
			} else {
				pageButton.setNormalBackground();
			}
		}
	}

	private void setVisibilityByViewCount() {
		// With zero or one page the row is GONE and takes no space.
		if (mViewFlipper.getChildCount() < 2) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}
}
