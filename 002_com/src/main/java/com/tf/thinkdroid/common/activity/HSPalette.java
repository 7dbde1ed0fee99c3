/*
 * Fixed-size touch view for picking hue and saturation. A touch point is clamped to the view,
 * turned into hue from x and saturation from y, and passed to the owning NaturalColorChooser
 * through setHS; the view then redraws a crosshair there.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.R;

final class HSPalette extends View {

	Bitmap bitmap;

	/** <div>Picker's x position</div> */
	float x;

	/** <div>Picker's Y position</div> */
	float y;

	/** <div>(Hue, Saturation) pair picker's paint. will be used to draw the picker.</div> */
	private Paint cursorPaint;

	private int height;
	private int width;

	private final NaturalColorChooser ncc;

	HSPalette(NaturalColorChooser ncc, Context context, int w, int h) {
		super(context);
		this.ncc = ncc;
		width = w;
		height = h;
		setBackgroundResource(R.drawable.hs_palette);
		cursorPaint = new Paint();
		cursorPaint.setStrokeWidth(3);
		cursorPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw cursor
		float x = this.x;
		float y = this.y;
		// Each stroke runs from 4 to 8 pixels out, so the picked point itself stays uncovered.
		canvas.drawLine(x, y + 4, x, y + 8, cursorPaint);
		canvas.drawLine(x + 4, y, x + 8, y, cursorPaint);
		canvas.drawLine(x, y - 4, x, y - 8, cursorPaint);
		canvas.drawLine(x - 4, y, x - 8, y, cursorPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The constructor's size is used whatever the parent's measure specs ask.
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}

		if (x > width) {
			x = width;
		}
		if (y > height) {
			y = height;
		}

		setXY(x, y);

		return true;
	}

	void setXY(float x, float y) {
		this.x = x;
		this.y = y;
		// With width 200 and height 180, the point (50, 45) gives h = 0.25 and s = 1 - 0.25 =
		// 0.75. Clamped touches keep both values within 0..1.
		float h = (x * 1) / (width * 1);
		float s = 1 - ((y * 1) / (height * 1));
		ncc.setHS(h, s);
		invalidate();
	}
}
