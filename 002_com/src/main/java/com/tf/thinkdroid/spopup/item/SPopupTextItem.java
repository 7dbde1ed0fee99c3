/*
 * Builds a full-width popup row with an optional icon and single-line marquee text, showing a
 * gradient background while pressed. A touch down sets the gradient, an up or cancel clears it,
 * and a move leaves it as it is. setEnabled switches the icon tint and text colour between their
 * normal and disabled values.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

public class SPopupTextItem extends SPopupItem {

	protected TextView mTextView;
	protected int mTextColor;
	protected ImageView mIconView;
	private Drawable mBackground;

	public SPopupTextItem(Context context, Integer actionId, String name, Integer iconResId) {

		super(context, actionId, name);

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

		setGravity(Gravity.CENTER_VERTICAL);
		
		// The normal colour is kept so that setEnabled(true) can restore it.
		this.mTextColor = SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity);
	
		if (iconResId != null) {

			Drawable iconDrawable = mActivity.getResources().getDrawable(
					iconResId);

			if (iconDrawable != null) {

				mIconView = new ImageView(mActivity);

				mIconView.setImageDrawable(iconDrawable);

				mIconView.setPadding((int) SPopupUIStateUtils.getSPopupIconViewPadding(mActivity), 0, 0, 0);

				int setIconWidth = (int) SPopupUIStateUtils.getOutlineViewIconWidth(mActivity);

				int setIconHeight = (int) SPopupUIStateUtils.getOutlineViewIconHeight(mActivity);

				// If either icon size is 0, the ImageView keeps its default layout params.
				if (setIconWidth != 0 && setIconHeight != 0) {
					LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
							setIconWidth, setIconHeight);

					mIconView.setLayoutParams(layoutparam);

				}

				this.addView(mIconView);

			}

		}

		// Text 설정
		if (mName != null) {
			mTextView = new TextView(mActivity);

			mTextView.setGravity(Gravity.LEFT);

			mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

			mTextView.setFocusable(true);

			mTextView.setSingleLine();

			mTextView.setText(mName);

			// A TextView must be selected for its marquee to scroll.
			mTextView.setSelected(true);

			mTextView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity));

			mTextView.setTextColor(mTextColor);

			// A weight of 1 lets the text take the width left after the icon.
			mTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			addView(mTextView);

			// The pressed gradient is built only when there is text; without a name, mBackground
			// stays null and pressing shows no background.
			int[] w = SPopupUIStateUtils.getItemSelectedColors(mActivity);
			
			mBackground = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, w);
		}
	}
	
	@Override
	protected void doUpAction() {
		this.setBackgroundDrawable(null);
	}
	
	@Override
	protected final void doDownAction() {
		this.setBackgroundDrawable(mBackground);
	}
	
	@Override
	protected final void doMoveAction() {		
	}
	
	@Override
	protected final void doCancelAction() {
		this.setBackgroundDrawable(null);
		
	}

	/**
	 * Does nothing on an item created without a name.
	 */
	public void setText(String text) {
		if (mTextView != null) {
			mTextView.setText(text);
		}
	}

	@Override
	protected final Drawable getSelectedBackgroundDrawable() {
		return mBackground;
	}

	@Override
	protected final Drawable getUnSelectedBackgroundDrawable() {
		return null;
	}

	@Override
	public void setEnabled(boolean isEnabled) {

		if (isEnabled) {

			if (mIconView != null) {
				mIconView.clearColorFilter();
				mIconView.setAlpha(255);
			}

			if (mTextView != null)
				mTextView.setTextColor(mTextColor);

		} else {

			if (mIconView != null) {
				mIconView.setColorFilter(DISABLE_COLOR_FILTER);

				mIconView.setAlpha(128);
			}

			if (mTextView != null)
				mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextDisableColor(mActivity));

		}

		super.setEnabled(isEnabled);
	}

	@Override
	public void setSelected(Object obj) {
		// 여기에선 pass
	}
}
