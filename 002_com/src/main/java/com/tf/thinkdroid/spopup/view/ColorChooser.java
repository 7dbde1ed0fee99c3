/*
 * Abstract layout, vertical, full size and centered horizontally, that color-picker subclasses
 * build on. The constructor stores the action id, reads the gap and item border sizes from
 * SPopupUIStateUtils, and takes the popup manager from the hosting activity. Nested helpers give
 * subclasses a styled mode button, a rounded outline drawable, a colored vertical item container
 * and a blank gap view.
 */
package com.tf.thinkdroid.spopup.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

public abstract class ColorChooser extends LinearLayout {

	protected class ColorModeButton extends TextView {

		/**
		 * Mode button: single-line, centered text with the table-input background and the shared
		 * button font size, color, minimum width and height.
		 */
		public ColorModeButton(Context context, String text) {
			super(context);
			setText(text);
			setGravity(Gravity.CENTER);
			
			Resources res = context.getResources();
			int res_id = SPopupUIStateUtils.getTableInputButtonImageId(context);

			setBackgroundDrawable(res.getDrawable(res_id));
			setTextSize(SPopupUIStateUtils.getButtonFontSize(context));
			setTextColor(SPopupUIStateUtils.getButtonFontColor());
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
			setSingleLine();
			setMinimumWidth(SPopupUIStateUtils.getButtonWidth(context));
			// Width wraps the text but never falls below the minimum button width, while the
			// height is fixed at the button height.
			LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					SPopupUIStateUtils.getButtonHeight(context));
			setLayoutParams(params);
		}
	}

	/**
	 * A drawable that can make outline to the color border
	 * 
	 */
	protected final class OutlineDrawable extends Drawable {
		private int mBorderWidth;
		private int mColor;
		private int mCornerSize;
		private Paint mBorderPaint;
		private Path mRoundRectPath = new Path();

		protected OutlineDrawable(Context context, int cornerSize, Paint.Style style,
				int color) {
			super();

			mColor = color;
			mCornerSize = cornerSize;
			// The outline width is cast to int, so 1.5 px strokes at 1 px; the style passed in
			// chooses whether the path is stroked or filled.
			mBorderWidth = (int) SPopupUIStateUtils.getSPopupOutlineWidth(context);

			mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mBorderPaint.setColor(mColor);
			mBorderPaint.setStyle(style);
			mBorderPaint.setStrokeWidth(mBorderWidth);
		}

		/**
		 * Draws a round border rectangle.
		 */
		@Override
		public final void draw(Canvas canvas) {
			// The path is built only in setBounds, so before bounds are set it is empty and
			// nothing is drawn.
			canvas.drawPath(mRoundRectPath, mBorderPaint);
		}

		@Override
		public final int getOpacity() {
			// Reported as translucent because the area outside the rounded corners is left
			// undrawn.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public final void setAlpha(int alpha) {
			// alpha is ignored
		}

		@Override
		public final void setBounds(int left, int top, int right, int bottom) {
			super.setBounds(left, top, right, bottom);
			// Reset so that a new bounds call replaces the old rectangle instead of adding a
			// second one; bounds 0,0,100,40 with a corner size of 8 give a 100 by 40 box with 8 px
			// radii.
			mRoundRectPath.reset();
			RectF rect = new RectF(copyBounds());
			mRoundRectPath.addRoundRect(rect, mCornerSize, mCornerSize, Path.Direction.CCW);
		}

		@Override
		public final void setColorFilter(ColorFilter cf) {
			// not necessary
		}
	}

	protected class ItemContainer extends LinearLayout {
		public ItemContainer(Context context, int bgColor) {
			super(context);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
			
			setLayoutParams(params);
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundColor(bgColor);
		}
	}

	protected int mActionId;
	/**
	 * Stays null unless the hosting activity implements ISPopupActivity.
	 */
	protected ISPopupManager mSPopupManager;
	protected int mGap;
	protected int mColorItemBorder;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the application context.
	 * @param actionId
	 *            the id of the action.
	 */
	public ColorChooser(Context context, int actionId) {
		super(context);

		mActionId = actionId;

		// initialize layout
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,	LinearLayout.LayoutParams.MATCH_PARENT));

		mGap = (int) SPopupUIStateUtils.getControlHeightGap(context);
		mColorItemBorder = (int) SPopupUIStateUtils.getColorItemBorder(context);

		// The context must be an Activity, since the cast runs before the null check.
		Activity activity = (Activity) getContext();
		if (activity != null) {
			if (activity instanceof ISPopupActivity) {
				mSPopupManager = ((ISPopupActivity) activity)
						.getSPopupManager();
			}
		}

	}

	/**
	 * Gets a text view to create a gap between rows (or buttons).
	 * 
	 * @return a blank view.
	 */
	protected final TextView getGapView(int width) {
		// The single space gives the view the height of one text line; the width is only a
		// minimum, so getGapView(mGap) is at least mGap px wide.
		TextView gap = new TextView(getContext());
		gap.setMinWidth(width);
		gap.setText(" ");
		return gap;
	}

}
