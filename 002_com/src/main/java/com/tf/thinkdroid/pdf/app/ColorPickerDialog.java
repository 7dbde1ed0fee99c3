/*
 * Builds a dialog of square color swatches in a scrolling table, with an optional wide "no color"
 * button, and reports a pick to a listener. Each swatch writes the enclosing dialog's
 * selectedColor, redraws the table and calls onColorSelected. That method notifies the listener
 * only when the color differs from the initial one, and then always dismisses. Swatch size comes
 * from the screen's shorter side; it is computed once in the constructor and shared by every
 * button's onMeasure and drawing.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Color-picker dialog that shows a fixed palette of colors.
 * 
 */
public final class ColorPickerDialog extends AlertDialog {
	/**
	 * Receives the picked color value, or 0 from the no-color button.
	 */
	public interface OnColorChangeListener {
		public void onColorChange(int newColor);
	}

	/**
	 * Holds 40 entries, read row by row into the 5×8 grid the constructor builds. The loop bounds
	 * consume exactly this many, so changing the count means changing the loops too.
	 */
	private static int colors[] = { -16777216, -5619712, -12566528,
			-16760832, -16760747, -16777088, -12566358, -12566464,
			-8388608, -43776, -8355840, -16733696, -16744320,
			-16776961, -11184726, -8355712, -65536, -22016,
			-5587200, -12539307, -12533825, -12560897, -8388480,
			-5592406, -65281, -16640, -256, -16711936,
			-16711681, -16728065, -5619627, -4210753, -21825,
			-16470, -86, -4194369, -4194305, -5586945,
			-4216065, -1 };

	/**
	 * selectedColor is read by every button's onDraw to mark the current pick. initialColor lets
	 * onColorSelected skip the listener when the pick is unchanged.
	 */
	private int selectedColor;
	private int initialColor;

	private TableLayout tableLayout;

	private OnColorChangeListener listener;

	private int colorSize;

	/**
	 * ctx must be an Activity, since it is cast to one to read the display metrics.
	 */
	protected ColorPickerDialog(Context ctx, String title, int color,
			boolean useNoColor, OnColorChangeListener listener) {
		super(ctx);
		this.selectedColor = color;
		this.initialColor = color;
		this.listener = listener;

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Uses one tenth of the shorter side, so 720×1280 gives 72 px swatches and a row of eight
		// is 576 px wide.
		colorSize = Math.min(dm.widthPixels, dm.heightPixels) / 10;

		setTitle(title);

		tableLayout = new TableLayout(ctx);
		tableLayout.setGravity(Gravity.CENTER);
		tableLayout.setPadding(0, 0, 0, 0);

		int i = 0;
		for (int rdx = 1; rdx <= 5; rdx++) {
			new TableRow(ctx);
			TableRow tableRow_2 = new TableRow(ctx);
			tableRow_2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tableRow_2.setPadding(0, 0, 0, 0);

			for (int cdx = 1; cdx <= 8; cdx++) {
				int c = colors[i++];
				ColorButton btn = new ColorButton(ctx, c);
				tableRow_2.addView(btn);

				// The swatch equal to the given color takes focus; a color not in the palette
				// leaves no swatch focused.
				if (c == color) {
					btn.requestFocus();
				}
			}

			tableLayout.addView(tableRow_2);
		}

		// The no-color row sits under the grid and holds one button as wide as eight swatches.
		if (useNoColor) {
			TableRow tableRow = new TableRow(ctx);
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tableRow.setPadding(0, 0, 0, 0);

			tableRow.addView(new NoColorButton(ctx));
			tableLayout.addView(tableRow);
		}

		ScrollView scrollView = new ScrollView(ctx);
		scrollView.addView(tableLayout);

		setView(scrollView);
	}

	private class ColorButton extends View {
		protected int color;

		public ColorButton(Context ctx, int color) {
			super(ctx);
			this.color = color;

			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		/**
		 * Touch and trackball picks share this path.
		 */
		private void select() {
			selectedColor = color;
			requestFocus();
			tableLayout.invalidate();
			ColorPickerDialog.this.onColorSelected();
		}

		@Override
		public boolean onTrackballEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				select();
			}
			return super.onTrackballEvent(event);
		}

		/**
		 * Consuming ACTION_DOWN keeps the gesture coming to this view, and selection happens on
		 * ACTION_UP. Other actions get View's default handling.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				select();
			} else if (event.getAction() != MotionEvent.ACTION_DOWN) {
				return super.onTouchEvent(event);
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draw order matters here. The 8 px selection stroke straddles the inset rect, and the
			// fill drawn next hides its inner half, leaving a 4 px ring outside the swatch. The 2
			// px white border and then the focus outline go on top.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			RectF r = new RectF(0, 0, getWidth(), getHeight());
			r.inset(6, 6);

			if (color == selectedColor) {
				paint.setColor(0xFFFF9900);
				paint.setStrokeWidth(8f);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRoundRect(r, 5f, 5f, paint);
			}

			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(r, 5f, 5f, paint);

			paint.setColor(0xFFFFFFFF);
			paint.setStrokeWidth(2f);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(r, 5f, 5f, paint);

			if (hasFocus()) {
				paint.setColor(0xFFFFCC00);
				paint.setStrokeWidth(2f);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRoundRect(r, 5f, 5f, paint);
			}
		}

		@Override
		protected void onMeasure(int wms, int hms) {
			setMeasuredDimension(colorSize, colorSize);
		}
	}

	/**
	 * Uses color 0 to stand for no color, and selection compares against it like any other swatch.
	 */
	private final class NoColorButton extends ColorButton {
		private Context ctx;

		NoColorButton(Context ctx) {
			super(ctx, 0);
			this.ctx = ctx;
		}

		@Override
		protected final void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			RectF r = new RectF(0, 0, getWidth(), getHeight());
			r.inset(6, 6);

			if (this.color == ColorPickerDialog.this.selectedColor) {
				paint.setColor(0xFFFF9900);
				paint.setStrokeWidth(8f);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRoundRect(r, 5f, 5f, paint);
			}
			
			paint.setColor(0xFFCCCCCC);
			paint.setStrokeWidth(2f);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(r, 5f, 5f, paint);

			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(colorSize / 2);
			
			Resources res = this.ctx.getResources();
			// This baseline offset centers the text vertically. With ascent -30 and descent 8, (30
			// - 8) / 2 = 11, plus 1 gives a baseline 12 px below centerY.
			int ypos = Math.round((-paint.ascent() - paint.descent()) / 2) + 1;
			canvas.drawText(res.getString(ResourceHelper
					.getStringId("tfp_misc_no_color")), r.centerX(), ypos + r.centerY(), paint);

			// A small crossed-out swatch sits at the right end. It is colorSize wide and ends 6 px
			// from the edge, then is inset 6 px sideways and 12 px vertically. With colorSize 72
			// and width 576 it spans 498 to 570, and 504 to 564 after the inset.
			float x = getWidth() - 6;
			RectF rect = new RectF(x - colorSize, 0.0f, x, getHeight());
			rect.inset(6f, 12f);
			paint.setColor(0xFFFFFFFF);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, 5f, 5f, paint);
			
			paint.setColor(0xFFFF0000);
			paint.setStrokeWidth(3f);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(rect.left + 1.5f, rect.bottom - 1.5f,
					rect.right - 1.5f, rect.top + 1.5f, paint);			

			if (hasFocus()) {
				paint.setColor(0xFFFFCC00);
				paint.setStrokeWidth(2f);				
				canvas.drawRoundRect(r, 5f, 5f, paint);
			}
		}

		@Override
		protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Matches the width of a row of eight swatches and is 12 px taller than one swatch.
			setMeasuredDimension(colorSize * 8, colorSize + 12);
		}
	}

	/**
	 * Always dismisses, even when there is no listener or the color is unchanged.
	 */
	final void onColorSelected() {
		if (listener != null) {
			if (selectedColor != initialColor) {
				listener.onColorChange(selectedColor);
			}
		}
		dismiss();
	}

}
