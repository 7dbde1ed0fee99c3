/*
 * A popup color picker made of a hue/saturation palette, a brightness bar, an optional
 * transparency bar and two swatches: one shows the starting color and one the color being built.
 * Palette touches and bar moves all write into the shared mHSL array and mAlpha, and updatePreview
 * turns those into an ARGB int on the preview swatch. The constructor must create the seek bars
 * before initColorValue runs, because that method reads their maxima and sets their progress. On
 * OK, performDelegatedWork sends the preview color to the hosting activity, reseeds the chooser
 * from it and refreshes the popup and the standard chooser tab.
 */
package com.tf.thinkdroid.spopup.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.IOKButtonDelegator;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.TFSeekBar;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * This class represent the color chooser in the Stand-Alone Popup.
 */
public class NaturalColorChooser extends ColorChooser implements IOKButtonDelegator {
	/** Hue/saturation palette with a cursor */
	private final class ColorPalette extends View {
		/**
		 * @param context
		 * @param width
		 * @param height
		 */
		public ColorPalette(Context context, int width, int height) {
			super(context);
			mWidth = width;
			mHeight = height;

			// The background resource is the palette image itself; onDraw only adds the cursor on
			// top of it.
			setBackgroundResource(SPopupUIStateUtils.getColorPalette());

			mCursorPaint = new Paint();
			mCursorPaint.setStrokeWidth(3f);
			mCursorPaint.setColor(0xFF000000);
		}

		/**
		 * Sets whether the ancestors of this view are allowed to intercept
		 * touch events.
		 * 
		 * @param disallowIntercept
		 *            True if the ancestors of this view don't have to attempt to
		 *            intercept touch events.
		 */
		private void requestDisallowIntercept(boolean disallowIntercept) {
			// Walks the whole parent chain so every enclosing ScrollView stops or resumes taking
			// the gesture; without this a vertical drag on the palette would scroll the popup
			// instead of moving the cursor.
			ViewParent parent = getParent();

			while (parent != null) {
				if (parent instanceof ScrollView) {
					((ScrollView) parent).requestDisallowInterceptTouchEvent(disallowIntercept);
				}
				parent = parent.getParent();
			}
		}

		@Override
		protected final void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			float x = mX;
			float y = mY;

			// The cursor is four 4-pixel arms with a 4-pixel gap around (mX, mY), so the picked
			// point stays visible; at (10, 10) the arms cover y 14..18, x 14..18, y 2..6 and x
			// 2..6.
			canvas.drawLine(x, y + 4, x, y + 8, mCursorPaint);
			canvas.drawLine(x + 4, y, x + 8, y, mCursorPaint);
			canvas.drawLine(x, y - 4, x, y - 8, mCursorPaint);
			canvas.drawLine(x - 4, y, x - 8, y, mCursorPaint);
		}

		@Override
		protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Ignores the measure specs so the view always has the constructor's size, which the
			// touch-to-color mapping and initColorValue's cursor placement rely on.
			setMeasuredDimension(mWidth, mHeight);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();

			// DOWN locks out scrolling ancestors and UP, CANCEL and OUTSIDE release them; after
			// the switch every event, MOVE included, updates the color.
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					requestDisallowIntercept(true);
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_UP:
					requestDisallowIntercept(false);
					break;

				case MotionEvent.ACTION_MOVE:
				default:
					break;
			}

			float x = ev.getX();
			float y = ev.getY();

			// Clamps the touch to [0, width] by [0, height], so a drag past the edge pins the
			// cursor there and keeps both ratios within [0, 1].
			if (x < 0) {
				x = 0;
			}

			if (y < 0) {
				y = 0;
			}

			if (x > mWidth) {
				x = mWidth;
			}

			if (y > mHeight) {
				y = mHeight;
			}

			mX = x;
			mY = y;

			// x maps to hue from left to right and y to saturation with top = 1 and bottom = 0;
			// with a 200x100 palette a touch at (50, 25) gives hue 0.25 and saturation 0.75, while
			// lightness in mHSL[2] is left as the brightness bar set it.
			float xRatio = x * 1.f / mWidth;
			float yRatio = 1.f - (y / mHeight);

			mHSL[0] = xRatio;
			mHSL[1] = yRatio;

			updatePreview();
			invalidate();
			
			// Any palette touch makes the tab's OK button clickable, when a tab view exists for
			// this action.
			if (mSPopupManager.getTabView(mActionId) != null) {
				mSPopupManager.getTabView(mActionId).setOkButtonClickable(true);
			}
			
			return true;
		}

		private int mHeight;
		private int mWidth;
		private float mX;
		private float mY;
		private Paint mCursorPaint;
	}

	/** Rounded rectangle color swatch */
	protected class RoundRectColorView extends ImageView {

		/**
		 * @param context
		 */
		protected RoundRectColorView(Context context, int cornerSize, int color, int width, int height) {
			super(context);
			mColor = color;
			mWidth = width;
			mHeight = height;
			mCornerSize = cornerSize;
		}

		protected final int getColor() {
			return mColor;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Fills the whole view with mColor as an anti-aliased rounded rectangle using the
			// constructor's corner radius.
			Paint paint = new Paint();

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(mColor);
			paint.setAntiAlias(true);

			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerSize, mCornerSize, paint);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(mWidth, mHeight);
		}

		/**
		 * Only stores the color; it shows on the view's next draw, which is why updatePreview
		 * calls invalidate afterwards.
		 */
		protected final void setColor(int color) {
			mColor = color;
		}

		private int mColor;
		private int mHeight;
		private int mWidth;
		private int mCornerSize;
	}

	/** SeekBar Listener */
	protected final class SPopupOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
		/**
		 * @see android.widget.SeekBar$OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar,
		 *      int, boolean)
		 */
		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The bar is told apart by the view ID createSeekBar gave it; brightness progress over
			// max becomes lightness in [0, 1].
			if (seekBar.getId() == INDEX_BRIGHTNESS) {
				float brightness = 1.f * progress / mBrightnessBar.getMax();
				mHSL[2] = brightness;
				updatePreview();
			} else {
				// Transparency progress is inverted into alpha, so progress 0 is opaque; with max
				// 100, progress 25 gives 255 - round(63.75) = 191.
				int alpha = 255 - Math.round(255.f * progress / mTransparencyBar.getMax());
				mAlpha = alpha;
				updatePreview();
			}
		}

		/**
		 * @see android.widget.SeekBar$OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
		 */
		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {

		}

		/**
		 * @see android.widget.SeekBar$OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
		 */
		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/** OK Button Click Listener */
	private final class OkButtonOnClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			// Reacts only to mBtnOK.
			if (view.equals(mBtnOK)) {
				performDelegatedWork();
			}
		}
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context
	 * @param actionId
	 *            The action ID of this object
	 * @param color
	 *            The natural color in huge color style. null means No color.
	 * @param transparent
	 *            If true, the transparency bar will be shown.
	 * @param moreColorBack
	 *            If true, the popup content is changed back after OK;
	 *            otherwise the popup content is hidden.
	 */
	public NaturalColorChooser(Context context, int actionId, Integer color, boolean transparent, boolean moreColorBack) {
		super(context, actionId);

		// The palette size is fixed here and is the scale for both touch mapping and the cursor
		// position set in initColorValue.
		mPaletteWidth = (int) SPopupUIStateUtils.getColorPaletteWidth(context);
		mPaletteHeight = (int) SPopupUIStateUtils.getColorPaletteHeight(context);
		mUseTransparency = transparent;
		mIsMenuBack = moreColorBack;

		// The layout is stacked: the palette row, then a row of swatches and seek bars, then on
		// large screens the OK button.
		ItemContainer colorPaletteContainer = new ItemContainer(context, 0);
		colorPaletteContainer.setPadding(0, 0, 0, mGap);
		mPalette = new ColorPalette(context, mPaletteWidth, mPaletteHeight);
		colorPaletteContainer.addView(mPalette);
		addView(colorPaletteContainer);

		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		
		if (mUseTransparency) {
			container.setGravity(Gravity.CENTER);
		} else {
			container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		}
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The current color is not displayed when there's no proper color
		// value.
		int result = SPopupUIStateUtils.abnormalColorCheck(color);

		int previewWidth = (int) SPopupUIStateUtils.getColorPreviewWidth(context);
		int previewHeight = (int) SPopupUIStateUtils.getColorPreviewHeight(context);
		int cornerSize = (int) SPopupUIStateUtils.getColorPreviewOutlineCorner(context);
		// Inner swatch padding is one twentieth of the preview width, e.g. 80 gives 4.
		int padding = (int) (SPopupUIStateUtils.getColorPreviewWidth(context) / 20.0f);

		mPreviousColorView = new RoundRectColorView(context, cornerSize, result, previewWidth, previewHeight);
		ItemContainer previous = new ItemContainer(context, 0);
		previous.addView(mPreviousColorView);
		previous.setPadding(0, 0, 0, padding);

		// The preview swatch sits below the previous-color swatch inside a white-filled outline;
		// both start from the checked color.
		mPreview = new RoundRectColorView(context, cornerSize, result, previewWidth, previewHeight);
		ItemContainer preview = new ItemContainer(context, 0);
		preview.setBackgroundDrawable(new OutlineDrawable(context, cornerSize, Paint.Style.FILL, Color.WHITE));
		preview.setPadding(padding, padding, padding, padding);
		LinearLayout.LayoutParams previewParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		preview.setLayoutParams(previewParent);
		preview.addView(previous);
		preview.addView(mPreview);

		container.addView(preview);

		container.addView(getGapView((int) SPopupUIStateUtils.getToolBarGap_HORIZONTAL(context)));

		// SeekBar
		int[] iconBrightness = SPopupUIStateUtils.getSeekBarIcon_brightness();
		ItemContainer barContainer = new ItemContainer(context, 0);
		barContainer.addView(createSeekBar(context, 
				INDEX_BRIGHTNESS, 
				iconBrightness[0], 
				iconBrightness[1]));
		barContainer.setPadding(0, 0, 0, mGap);

		ItemContainer barParentContainer = new ItemContainer(context, 0);
		barParentContainer.addView(barContainer);
		// The transparency bar is built only when requested; otherwise mTransparencyBar stays null
		// and initColorValue skips it.
		if (mUseTransparency) {
			int[] iconOpacity = SPopupUIStateUtils.getSeekBarIcon_opacity();
			barParentContainer.addView(createSeekBar(context, 
					INDEX_TRANSPARENCY, 
					iconOpacity[0], 
					iconOpacity[1]));
		}
		container.addView(barParentContainer);

		addView(container);

		// The OK button exists only on large screens; elsewhere mBtnOK stays null.
		if (AndroidUtils.isLargeScreen(context)) {
			// OK Button
			mBtnOK = new ColorModeButton(context, SPopupUIStateUtils.getOKButtonText(context));
			mBtnOK.setOnClickListener(new OkButtonOnClickListener());

			ItemContainer buttonContainer = new ItemContainer(context, 0);
			buttonContainer.setPadding(0, mGap, 0, mGap);
			buttonContainer.addView(mBtnOK);

			addView(buttonContainer);
		}

		// Initialize the color
		initColorValue(color);
	}

	/**
	 * A utility function for converting HSL Model to RGB Model<br>
	 * 
	 * @param m1
	 * @param m2
	 * @param h
	 * @return
	 */
	private static float calcHue2RGB(float m1, float m2, float h) {
		// Helper for HSL-to-RGB: wraps h into [0, 1], then ramps from m1 up to m2 in the first
		// sixth, holds m2 until one half, ramps back down until two thirds and is m1 after; with
		// m1 = 0, m2 = 1 and h = 0.1 the result is 0.6.
		float v;

		if (h < 0) {
			h += 1f;
		}

		if (h > 1) {
			h -= 1f;
		}

		if (6 * h < 1) {
			v = m1 + (m2 - m1) * 6 * h;
		} else if (2 * h < 1) {
			v = m2;
		} else if (3 * h < 2) {
			v = m1 + (m2 - m1) * (2.f / 3 - h) * 6;
		} else {
			v = m1;
		}

		return v;
	}

	/**
	 * Create another SeekBar.<br>
	 * 
	 * @param context
	 *            The Current Context
	 * @param seekId
	 *            The ID of SeekBar
	 * @param iconLeft
	 *            The drawable resource of the left icon
	 * @param iconRight
	 *            The drawable resource of the right icon
	 * @return LinearLayout for SeekBar.
	 */
	private LinearLayout createSeekBar(Context context, int seekId, int iconLeft, int iconRight) {
		// Builds an outlined horizontal row: optional left icon and gap, the seek bar, then gap
		// and optional right icon.
		Resources res = context.getResources();
		int gap = SPopupUIStateUtils.getSliderBarItemGap(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		int outlilneColor = SPopupUIStateUtils.getSPopupOutlineColor(context);
		int outlineCorner = (int) SPopupUIStateUtils.getSPopupOutlineCorner(context);
		layout.setBackgroundDrawable(new OutlineDrawable(context, outlineCorner, Paint.Style.STROKE, outlilneColor));

		int size = SPopupUIStateUtils.getSliderBarIconSize(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

		// ===== Add Icon(Left)
		Drawable drawable = res.getDrawable(iconLeft);
		if (drawable != null) {
			ImageView image = new ImageView(context);
			image.setImageDrawable(drawable);
			image.setLayoutParams(params);
			layout.addView(image);
			layout.addView(getGapView(gap));
		}

		// ===== Add SeekBar
		Resources resources = res;
		Bitmap thumbImage_source = BitmapFactory.decodeResource(resources,
				SPopupUIStateUtils.getSliderButton());

		// The thumb is scaled to the icon size; the source is recycled only when
		// createScaledBitmap returned a new bitmap, since it can hand back the same instance when
		// the size already matches.
		Bitmap thumbImage_new = Bitmap.createScaledBitmap(thumbImage_source, size, size, false);

		if (thumbImage_source != thumbImage_new) {
			thumbImage_source.recycle();
		}

		BitmapDrawable thumb = new BitmapDrawable(thumbImage_new);

		// The bar's height is the thumb's height, so the thumb fits without clipping.
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(SPopupUIStateUtils.getSeekBarWidth(context),
				thumb.getIntrinsicHeight());
		
		// Horizontal padding of a third of the thumb width keeps the thumb inside the bar at both
		// ends; a 30-pixel thumb gives 10 horizontally and 4 (small screens) or 3 vertically.
		int paddingHorizontal = (int) (thumb.getIntrinsicWidth() / 3.0f);
		int paddingVertical;
		if (AndroidUtils.isSmallScreen(getContext())) {
			paddingVertical = (int)(thumb.getIntrinsicHeight() / 7.0f);
		} else {
			paddingVertical = (int)(thumb.getIntrinsicHeight() / 10.0f);
		}

		// Bar
		SeekBar bar = new TFSeekBar(context);
		// This ID is how the change listener tells brightness (1) from transparency (0).
		bar.setId(seekId);
		bar.setThumb(thumb);
		bar.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		bar.setOnSeekBarChangeListener(new SPopupOnSeekBarChangeListener());
		bar.setProgressDrawable(res.getDrawable(SPopupUIStateUtils.getSeekBarProgressColor()));
		bar.setLayoutParams(barParams);
		// Keeps the bar so initColorValue and the listener can read its max and set its progress.
		if (seekId == INDEX_BRIGHTNESS) {
			mBrightnessBar = bar;
		} else if (seekId == INDEX_TRANSPARENCY) {
			mTransparencyBar = bar;
		}
		layout.addView(bar);

		// ===== Add Icon(Right)
		drawable = res.getDrawable(iconRight);
		if (drawable != null) {
			ImageView image = new ImageView(context);
			image.setImageDrawable(drawable);
			image.setLayoutParams(params);
			layout.addView(getGapView(gap));
			layout.addView(image);
		}

		return layout;
	}

	/** @param color The altered color so far color */
	private void initColorValue(Integer color) {
		// A checked result of 0 is treated as no color and takes the else branch's defaults.
		int result = SPopupUIStateUtils.abnormalColorCheck(color);

		if (result != 0) {
			float[] hsl = new float[3];
			// RGB to HSL; for opaque pure red r = 1, g = b = 0 gives l = 0.5, s = 1/(2 - 1) = 1,
			// cg = cb = 1/6 + 0.5, so h = cb - cg = 0.
			float r = ((result >> 16) & 0xff) / 255f;
			float g = ((result >> 8) & 0xff) / 255f;
			float b = ((result >> 0) & 0xff) / 255f;
			float minValue = Math.min(r, Math.min(g, b));
			float maxValue = Math.max(r, Math.max(g, b));
			float diff = maxValue - minValue;
			float h, s, l;

			l = (maxValue + minValue) / 2;

			// A grey has no hue, so hue and saturation are both 0.
			if (diff == 0) {
				s = 0;
				h = 0;
			} else {
				s = l < 0.5 ? diff / (maxValue + minValue) : diff / (2 - maxValue - minValue);

				float cr = ((maxValue - r) / 6 + diff / 2) / diff;
				float cg = ((maxValue - g) / 6 + diff / 2) / diff;
				float cb = ((maxValue - b) / 6 + diff / 2) / diff;

				if (r == maxValue) {
					h = cb - cg;
				} else if (g == maxValue) {
					h = 1.f / 3 + cr - cb;
				} else if (b == maxValue) {
					h = 2.f / 3 + cg - cr;
				} else {
					h = 0;
				}

				if (h < 0) {
					h += 1f;
				}

				if (h > 1) {
					h -= 1f;
				}
			}

			hsl[0] = h;
			hsl[1] = s;
			hsl[2] = l;

			// Replaces the shared array rather than copying into it.
			mHSL = hsl;

			// Alpha comes from the color's top byte.
			mAlpha = (result >> 24) & 0xFF;
		} else {
			// With no color, the model starts at full saturation and 0.5 lightness, the HSL for
			// pure red, fully opaque.
			mAlpha = 255;
			mHSL[0] = 0.f;
			mHSL[1] = 1.f;
			mHSL[2] = 0.5f;
		}

		// Setting Brightness
		float brightness = mHSL[2];
		// Lightness 0.5 on a bar with max 100 gives progress 50.
		int progress = Math.round(brightness * mBrightnessBar.getMax());
		mBrightnessBar.setProgress(progress);

		// Transparency
		if (mUseTransparency) {
			// The inverse of the listener's mapping: alpha 191 with max 100 gives round(25.1) =
			// 25.
			float alpha = (255 - mAlpha) / 255.f;
			progress = Math.round(alpha * mTransparencyBar.getMax());
			mTransparencyBar.setProgress(progress);
		}

		// Setting hue and saturation
		float hue = mHSL[0];
		// Saturation is inverted because the palette has full saturation at the top.
		float saturation = 1 - mHSL[1]; // need to be reversed.
		// Hue 0.25 on a 200-wide palette puts the cursor at x 50; saturation 0.75 on height 100
		// puts it at y 25 after the inversion.
		float x = hue * mPaletteWidth / 1;
		float y = saturation * mPaletteHeight / 1;

		mPalette.mX = (int) x;
		mPalette.mY = (int) y;
		mPalette.invalidate();

		// Finally set to the preview.
		mPreview.setColor(result);
		mPreviousColorView.setColor(result);
	}

	/** Updating the Color Preview. */
	private void updatePreview() {
		// Converts mHSL and mAlpha to an ARGB int for the preview swatch.
		float h = mHSL[0];
		float s = mHSL[1];
		float l = mHSL[2];

		int red;
		int green;
		int blue;

		// With zero saturation every channel equals lightness times 255, truncated.
		if (s == 0) {
			red = (int) (l * 255.f);
			green = red;
			blue = red;
		} else {
			// Standard HSL bounds: for h 0, s 1, l 0.5 this gives m2 = 1 and m1 = 0, and the
			// channel calls below yield red 255, green 0, blue 0.
			float m2 = (l < 0.5) ? (l * (1 + s)) : (l + s - l * s);
			float m1 = (2 * l - m2);

			red = Math.round(calcHue2RGB(m1, m2, h + 1.f / 3) * 255f); // to [0,
																		// 255]
			green = Math.round(calcHue2RGB(m1, m2, h) * 255f); // to [0, 255]
			blue = Math.round(calcHue2RGB(m1, m2, h - 1.f / 3) * 255f); // to
																		// [0,
																		// 255]
		}

		// Packs an opaque color, then rebuilds it with mAlpha so the transparency bar is applied.
		int color = ((red & 0xff) << 16) | (0xff << 24) | ((green & 0xff) << 8) | ((blue & 0xff) << 0);
		color = Color.argb(mAlpha, Color.red(color), Color.green(color), Color.blue(color));
		mPreview.setColor(color);
		mPreview.invalidate();
	}

	//=========================================================================================
	// Interface Methods and Implementation Methods.
	//=========================================================================================
	/**
	 * Perform some work when the OK Button is clicked!!
	 * This work will work in the Stand Alone Popup.
	 * The chosen color is passed to the target Activity's changeColor method,
	 * then all of the Choosers are refreshed to be up to date.
	 */
	@Override
	public final void performDelegatedWork() {
		// The color sent is whatever the preview swatch currently holds.
		final int currentColor = mPreview.getColor();
		Intent intent = new Intent();
		intent.putExtra("color", currentColor);
		// The context is assumed to be an Activity; the ISPopupActivity check gates the
		// changeColor call through ActionFrameWorkActivity.
		Activity activity = (Activity) getContext();
		if (null != activity && activity instanceof ISPopupActivity) {
			((ActionFrameWorkActivity) activity).changeColor(mActionId, -1, intent);
			
			// Reseeds from the chosen color so it becomes the new starting color in both swatches.
			initColorValue(currentColor);
			// refresh
			if (null != mSPopupManager) {
				// mIsMenuBack chooses between switching the popup content and hiding it.
				if (mIsMenuBack) {
					mSPopupManager.changeContent();
				} else {
					//For the TabColorPopup
					if (mSPopupManager.isShowSPopupContent()) {
						mSPopupManager.hideSPopupContent();
					}
				}
				
				// The tab's content view at index 1 is cast to StandardColorChooser and brought in
				// line with the chosen color.
				if (null != mSPopupManager.getTabView(mActionId)) {
					StandardColorChooser chooserContainer = (StandardColorChooser) mSPopupManager.getTabView(mActionId).getContentView(1);
					chooserContainer.updateColor(currentColor);
				}
			}
		}
	}
	
	/**
	 * Lets other choosers reseed this one with the same logic as construction.
	 */
	public final void updateColor(int color) {
		initColorValue(color);
	}

	//=========================================================================================
	// OK Button declaration
	//=========================================================================================
	public View mBtnOK;
	
	//=========================================================================================
	// Member Variables Declaration
	//=========================================================================================
	private float[] mHSL = new float[3];
	/**
	 * Holds the color being built; its color is what OK sends.
	 */
	private RoundRectColorView mPreview;
	/**
	 * Shows the color the chooser was seeded with.
	 */
	private RoundRectColorView mPreviousColorView;
	/**
	 * Alpha in 0..255, set from the seed color or the transparency bar.
	 */
	private int mAlpha = 255;
	private ColorPalette mPalette;
	private int mPaletteWidth;
	private int mPaletteHeight;
	/**
	 * Null until createSeekBar builds it, so it must exist before initColorValue.
	 */
	private SeekBar mBrightnessBar;
	/**
	 * Stays null unless transparency was requested.
	 */
	private SeekBar mTransparencyBar;
	private boolean mUseTransparency = false;
	/**
	 * True switches the popup content after OK; false hides it.
	 */
	private boolean mIsMenuBack;

	//=========================================================================================
	// Constants declaration
	//=========================================================================================
	/** View ID of the brightness SeekBar */
	private static final int INDEX_BRIGHTNESS = 1;
	/** View ID of the transparency SeekBar */
	private static final int INDEX_TRANSPARENCY = 0;
}
