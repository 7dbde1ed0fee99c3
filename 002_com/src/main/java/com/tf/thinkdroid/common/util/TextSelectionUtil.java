package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Process-wide selection UI state. Getters return 0 or null, and the size getters cannot be used,
 * until setSelectionControllerUI has run.
 */
public final class TextSelectionUtil {

	private static float IMG_SIDE_PADDING;
	private static float IMG_TOP_PADDING;

	private static int STROKE_COLOR;
	private static int HIGHLIGHT_COLOR;

	private static Bitmap handleRight = null;
	private static Bitmap handleLeft = null;
	private static Bitmap handle = null;

	/**
	 * initialize selection controller's UI
	 * 
	 * @param context
	 *            - {@link Context}
	 * @param feature
	 *            - color set of the controller (1, 2 or 3)
	 * @param res
	 *            - {@link Resources}
	 */
	public static void setSelectionControllerUI(final Context context, final int feature, final Resources res) {
		Resources.Theme theme = context.getTheme();

		// Handles come from the platform Theme style. Each must be a BitmapDrawable, or the casts
		// below throw.
		TypedArray a = theme.obtainStyledAttributes(android.R.style.Theme, new int[] { android.R.attr.textSelectHandle,
				android.R.attr.textSelectHandleLeft, android.R.attr.textSelectHandleRight });

		Drawable handle = a.getDrawable(0);
		Drawable handleL = a.getDrawable(1);
		Drawable handleR = a.getDrawable(2);

		TextSelectionUtil.handle = ((BitmapDrawable) handle).getBitmap();
		TextSelectionUtil.handleLeft = ((BitmapDrawable) handleL).getBitmap();
		TextSelectionUtil.handleRight = ((BitmapDrawable) handleR).getBitmap();

		float density = res.getDisplayMetrics().density;
		// Any other feature value leaves the previously set colors in place.
		if (feature == 2) {
			STROKE_COLOR = Color.parseColor("#0079bf");
			HIGHLIGHT_COLOR = Color.parseColor("#a9f3fc");
		} else if (feature == 1) {
			STROKE_COLOR = Color.parseColor("#0c8300");
			HIGHLIGHT_COLOR = Color.parseColor("#cbf083");
		} else if (feature == 3) {
			STROKE_COLOR = Color.parseColor("#dc6c00");
			HIGHLIGHT_COLOR = Color.parseColor("#ffeb7c");
		}

		// 이미지 위쪽 & 양 옆 여백
		IMG_SIDE_PADDING = 10.5f * density;
		// Paddings are in dp scaled to pixels. At density 2.0 this gives 21 px at the side and 8
		// px at the top.
		IMG_TOP_PADDING = 4.0f * density;
	}

	/** get controller's side padding * */
	public static float getControllerSidePadding() {
		return IMG_SIDE_PADDING;
	}

	/** get controller's top padding * */
	public static float getControllerTopPadding() {
		return IMG_TOP_PADDING;
	}

	/** get hightlight color * */
	public static int getHighlightColor() {
		return HIGHLIGHT_COLOR;
	}

	/** get controller's stroke color * */
	public static int getStrokeColor() {
		return STROKE_COLOR;
	}

	/** get caret controller handle * */
	public static Bitmap getCaretHandle() {
		return handle;
	}

	/** get selection controller handle left * */
	public static Bitmap getSelectionHandleLeft() {
		return handleLeft;
	}

	/** get selection controller handle right * */
	public static Bitmap getSelectionHandleRight() {
		return handleRight;
	}

	/** get caret controller handle's height * */
	public static int getCaretHandleHeight() {
		return handle.getHeight();
	}

	/** get caret controller handle's width * */
	public static int getCaretHandleWidth() {
		return handle.getWidth();
	}

	/** get selection controller handle's height * */
	public static int getSelectionHandleHeight() {
		return handleLeft.getHeight();
	}

	/** get selection controller handle's width * */
	public static int getSelectionHandleWidth() {
		return handleLeft.getWidth();
	}

}//~
